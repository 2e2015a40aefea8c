/*
 * Shows a dialog that links a phone number to the logged-in account in two server round trips:
 * first request an SMS code, then submit the phone and the code. onCreateView wires the views,
 * fills the country spinner from PhoneNumberFormatLoader, registers an SMS broadcast receiver and
 * creates the countdown Timer. onClick sends the requests through HttpHelper, and onSuccess or
 * onFailure reacts according to the request URL and the respCode. The helper classes in this
 * package read and write the package-private fields directly, so codeSending, countdownSeconds and
 * the button references are shared state.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.PhoneNumberFormatLoader;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener, ObjectResultListener{

	/**
	 * SmsReceiver parses only messages whose originating address equals one of these strings; it
	 * reads indexes 0 and 1 directly, so the array must keep at least two entries.
	 */
	String[] smsSenderNumbers = { "10690000", "106500000000" };
	EditText phoneEditText;
	EditText verifyCodeEditText;
	Button submitButton, verifyCodeButton;
	private Button cancelButton;
    BaseFragmentActivity hostActivity;
    Activity context;
    Spinner countryCodeSpinner;
    
	/**
	 * Created in onCreateView and cancelled in onDestroy; each code request schedules a new
	 * CountdownTimerTask on this same Timer.
	 */
	private Timer countdownTimer;
	TimerTask countdownTask;
    /**
     * True from when a code request is sent until the countdown reaches zero or the request fails;
     * while it is true, PhoneTextWatcher and CountryCodeSelectListener keep the code button
     * disabled even for a valid number.
     */
    boolean codeSending = false;
	/**
	 * Seconds left before another code can be requested; set to 300 on each request and
	 * decremented once per tick on the UI thread by CountdownRunnable.
	 */
	int countdownSeconds;
	/**
	 * Set when the code request failed at network level or returned a respCode other than 200;
	 * both paths have already cancelled the countdown task, and onDestroy checks this flag.
	 */
	boolean requestFailed;
	private ImageView rewardsHintImage;

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one
	 * must stay.
	 */
	public BindPhoneDialogFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The window feature has to be requested before the dialog's content is set, which happens
		// after this method returns the view.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		super.onCreate(savedInstanceState);
		
		// The cast requires the host to be a BaseFragmentActivity; its fragment manager and
		// runOnUiThread are used later.
		hostActivity = (BaseFragmentActivity) getActivity();
		
		View v = inflater.inflate(R.layout.bind_fragment_dialog, null);  
		phoneEditText = (EditText) v.findViewById(R.id.bind_phone_edit);
		verifyCodeEditText = (EditText) v.findViewById(R.id.bind_verify_code_edit);
		submitButton = (Button) v.findViewById(R.id.bind_submit_btn);
		submitButton.setOnClickListener(this);
		// Both action buttons start disabled; only PhoneTextWatcher or CountryCodeSelectListener
		// enables them, once the number matches the selected country's pattern.
		submitButton.setEnabled(false);
		
		cancelButton = (Button) v.findViewById(R.id.bind_cancel_btn);
		cancelButton.setOnClickListener(this);
		
		verifyCodeButton = (Button) v.findViewById(R.id.bind_verify_code_btn);
		verifyCodeButton.setOnClickListener(this);
		verifyCodeButton.setEnabled(false);
		
		phoneEditText.addTextChangedListener(phoneWatcher);
		
		rewardsHintImage = (ImageView)v.findViewById(R.id.bind_rewards_hint_image);
		String nowTime = DateUtils.format(new Date(), "yyyy-MM-dd");
		// The hint is shown only while today's date text sorts before the fixed cutoff string; the
		// fixed-width, zero-padded year-month-day format makes string order match date order.
		if(nowTime.compareTo("2014-11-04") < 0){ // 过了2014年11月4日此图将不再显示
			rewardsHintImage.setVisibility(View.VISIBLE);
		}

		countryCodeSpinner = (Spinner) v.findViewById(R.id.bind_phone_countrycode_spinner);
		// context was set in onCreate, which runs before this method; the map is iterated in
		// insertion order, so spinner positions follow the loader's order.
		LinkedHashMap<String, Country> loadPhoneFormats = PhoneNumberFormatLoader.loadPhoneFormats(context);
		int i = 0 ;
		String[] countrys = new String[loadPhoneFormats.size()];
		for(Map.Entry<String, Country> entry : loadPhoneFormats.entrySet()) {
			// Each label is "Name +code", for example "X +44"; every later reader gets the code
			// back by taking the text after the first '+', which gives "44".
			countrys[i] = entry.getValue().getName() + " +" + entry.getValue().getCountrycode();
			i++ ;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.countrycode_item, countrys);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        countryCodeSpinner.setAdapter(adapter);
        // Picking a country re-checks the current number against that country's pattern.
        countryCodeSpinner.setOnItemSelectedListener(new CountryCodeSelectListener(this));
		
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Registered on the host activity so an incoming SMS can fill in the code field; onDestroy
		// unregisters it from the same activity.
		hostActivity.registerReceiver(smsReceiver, filter);
		
		countdownTimer = new Timer();
		
		return v;
	}

	/**
	 * Runs before onCreateView, so context is ready for the loader and the adapter there, and for
	 * onStart's display metrics.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_verify_code_btn:
			String phoneNum = phoneEditText.getText().toString().trim();
			// An empty number, after trimming, only shows a toast; no request is sent and no
			// countdown starts.
			if(!TextUtils.isEmpty(phoneNum)) {
				// The button is greyed and disabled at once so that repeated taps cannot send
				// another request; the end of the countdown or a failed response enables it again.
				verifyCodeButton.setEnabled(false);  
				verifyCodeButton.setBackgroundColor(Color.rgb(136,136,136));
				
				RequestParams param = new RequestParams();
				String countryCode = countryCodeSpinner.getSelectedItem().toString();
				param.put("countryCode", countryCode.substring(countryCode.indexOf("+") + 1, countryCode.length()));
				param.put("phone", phoneNum);
				param.put("userId", LoginInfo.getUserId());
				param.put("encryptToken", LoginInfo.getNewToken());
				param.put("timeStamp", LoginInfo.getTimestamp());
				param.put("random", LoginInfo.getRandom());
				// The reply arrives in onSuccess or onFailure with this URL, and that URL is how
				// the handlers tell the two requests apart.
				HttpHelper.getObject("http://www.host.example/spe-data/api/phoneCode/getPhoneCode1.htm", param, this);
				
				// The countdown starts with the request, not on its success: the first tick at
				// delay 0 shows 300, then one tick follows every 1000 ms, so the tick at about 300
				// s sees 0 and enables the button again unless a failure cancels the countdown
				// first.
				countdownSeconds = 300;
				countdownTask = new CountdownTimerTask(this);
				countdownTimer.schedule(countdownTask, 0, 1000);
				
				// Set after scheduling, so the watchers keep the button disabled while the
				// countdown runs.
				codeSending = true;
			}else {
				String phoneNumNull = getActivity().getResources().getString(R.string.phone_num_null_toast);
				Toast.makeText(hostActivity, phoneNumNull, Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.bind_submit_btn: {
			String verifyCode = verifyCodeEditText.getText().toString().trim();
			// Submitting only needs a non-empty code here; the button itself is enabled only while
			// the phone number matches the selected pattern.
			if(!TextUtils.isEmpty(verifyCode)) {
				RequestParams param1 = new RequestParams();
				String countryCode = countryCodeSpinner.getSelectedItem().toString();
				param1.put("countryCode", countryCode.substring(countryCode.indexOf("+") + 1, countryCode.length()));
				param1.put("phone", phoneEditText.getText().toString().trim());
				param1.put("userId", LoginInfo.getUserId());
				param1.put("verifyCode", verifyCode);
				param1.put("encryptToken", LoginInfo.getNewToken());
				param1.put("timeStamp", LoginInfo.getTimestamp());
				param1.put("random", LoginInfo.getRandom());
				HttpHelper.getObject("http://www.host.example/spe-data/api/phoneCode/bindPhone1.htm", param1, this);
			}else {
				String verfiyCodeNull = getActivity().getResources().getString(R.string.verfiy_code_null_toast);
				Toast.makeText(hostActivity, verfiyCodeNull, Toast.LENGTH_LONG).show();
			}
			break;
		}
			
		case R.id.bind_cancel_btn:
			// Dismissing leads to onDestroy, which unregisters the SMS receiver and cancels the
			// timer.
			getDialog().dismiss();
			break;
		}
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		// A response without a respCode key ends in the JSONException handler and is only printed,
		// with no change to the buttons.
		if(url.indexOf("http://www.host.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1){
			try {
				int respCode = response.getInt("respCode");
				// Any code other than 200 stops the countdown and enables the code button again
				// before the specific message appears, so the user can retry at once; codes with
				// no case get only this reset.
				if(respCode != 200) {
					countdownTask.cancel();
					requestFailed = true;
					codeSending = false;
					verifyCodeButton.setEnabled(true); 
					verifyCodeButton.setText(R.string.get_verfiy_code);
				}
				switch (respCode) {
				case 200:
					// On success the countdown keeps running, so the button stays disabled until
					// it ends.
					requestFailed = false;
					
					break;
					
				case 10000:
					String phoneNumNull = getActivity().getResources().getString(R.string.phone_num_null_toast);
					Toast.makeText(hostActivity, phoneNumNull, Toast.LENGTH_LONG).show();
					break;
					
				case 10001:
					String loginToast = getActivity().getResources().getString(R.string.login_toast);
					Toast.makeText(hostActivity, loginToast, Toast.LENGTH_LONG).show();
	                LoginPromptDialog dialog = new LoginPromptDialog();
	                // The login dialog is shown through the host's fragment manager while this
	                // dialog stays open.
	                dialog.show(hostActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
					break;
					
				case 10002: // 手机号码错误
					String phoneNumError = getActivity().getResources().getString(R.string.phone_num_error_toast);
					Toast.makeText(hostActivity, phoneNumError, Toast.LENGTH_LONG).show();
					// Clearing the rejected number makes PhoneTextWatcher disable both buttons
					// again, and focus returns to the phone field.
					phoneEditText.setText("");
					phoneEditText.setFocusable(true);
					phoneEditText.setFocusableInTouchMode(true);
					phoneEditText.requestFocus();
					phoneEditText.requestFocusFromTouch();
					break;
					
				case 10003:
					String smsSendError = getActivity().getResources().getString(R.string.short_msg_send_failed_toast);
					Toast.makeText(hostActivity, smsSendError, Toast.LENGTH_LONG).show();
					break;
					
				case 10006:
					String verifyCodeError = getActivity().getResources().getString(R.string.three_times_verfiy_code_toast);
					Toast.makeText(hostActivity, verifyCodeError, Toast.LENGTH_LONG).show();
					break;
					
				case 10007:
					String phoneOthorAccount = getActivity().getResources().getString(R.string.phone_num_has_bind_othor_account_toast);
					Toast.makeText(hostActivity, phoneOthorAccount, Toast.LENGTH_LONG).show();
					phoneEditText.setText("");
					phoneEditText.setFocusable(true);
					phoneEditText.setFocusableInTouchMode(true);
					phoneEditText.requestFocus();
					phoneEditText.requestFocusFromTouch();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(url.indexOf("http://www.host.example/spe-data/api/phoneCode/bindPhone1.htm") != -1) {
			int respCode;
			try {
				respCode = response.getInt("respCode");
				switch (respCode) {
				case 200:
					String bindSuccess = getActivity().getResources().getString(R.string.bind_success_toast);
					Toast.makeText(hostActivity, bindSuccess, Toast.LENGTH_LONG).show();
					// hasReward is read only on 200; if that key is missing, the JSONException
					// skips the preference write, the reward dialog and the dismissal, even though
					// the success toast has already been shown.
					boolean hasReward = response.getBoolean("hasReward");
					// Records locally under "phone_bind" that the account now has a bound phone.
					VshowPreferences.getInstance(hostActivity).putBoolean("phone_bind", true);
					if(hasReward) {
						Bundle args = new Bundle();
						String title = getActivity().getResources().getString(R.string.bind_phone_reward);
						String description = getActivity().getResources().getString(R.string.bind_phone_reward_tips);
						String giftName = getActivity().getResources().getString(R.string.bind_phone_reward_gift_name);
						args.putString("title", title);
						args.putString("description", description);
						args.putString("giftName", giftName);
						args.putString("giftImage", "money");
						BindRewardsDialogFragment bindRewardsDialogFragment = new BindRewardsDialogFragment();
						bindRewardsDialogFragment.setArguments(args);
						// Shown through the host's fragment manager, so it is not a child of this
						// dialog, which is dismissed right after.
						bindRewardsDialogFragment.show(hostActivity.getSupportFragmentManager(), "bindRewardsDialogFragment");
					} 
					getDialog().dismiss();
					break;
					
				case 10001:
					String loginToast = getActivity().getResources().getString(R.string.login_toast);
					Toast.makeText(hostActivity, loginToast, Toast.LENGTH_LONG).show();
	                LoginPromptDialog dialog = new LoginPromptDialog();
	                dialog.show(hostActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
					break;
					
				case 10007:
					String phoneOthorAccount = getActivity().getResources().getString(R.string.phone_num_has_bind_othor_account_toast);
					Toast.makeText(hostActivity, phoneOthorAccount, Toast.LENGTH_LONG).show();
					phoneEditText.setText("");
					phoneEditText.setFocusable(true);
					phoneEditText.setFocusableInTouchMode(true);
					phoneEditText.requestFocus();
					phoneEditText.requestFocusFromTouch();
					break;
					
				case 10004:
					String verfiyCodeNull = getActivity().getResources().getString(R.string.verfiy_code_null_toast);
					Toast.makeText(hostActivity, verfiyCodeNull, Toast.LENGTH_LONG).show();
					break;
					
				case 10005:
					String verifyCodeError5 = getActivity().getResources().getString(R.string.bind_phone_toast_verfiy_code_error_reinput);
					Toast.makeText(hostActivity, verifyCodeError5, Toast.LENGTH_LONG).show();
					break;
					
				case 10008:
					String verifyCodeError8 = getActivity().getResources().getString(R.string.verfiy_code_error_8_times_toast);
					Toast.makeText(hostActivity, verifyCodeError8, Toast.LENGTH_LONG).show();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only a failed code request is handled here; it resets the same state as a non-200 code
	 * response, so the user can request a new code at once.
	 */
	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String jsonData) {
		if(url.indexOf("http://www.host.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1){
			if(null != countdownTask) {
				countdownTask.cancel();
			}
			requestFailed = true;
			codeSending = false;
			verifyCodeButton.setEnabled(true);
			verifyCodeButton.setText(R.string.get_verfiy_code);
			Toast.makeText(hostActivity, R.string.short_msg_send_failed_toast, Toast.LENGTH_LONG).show();
		}
	}
	
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	
	private BroadcastReceiver smsReceiver = new SmsReceiver(this);

	@Override
	public void onStart() {
		super.onStart();
		final DisplayMetrics metrics = new DisplayMetrics();
		DeviceUtils.getDefaultDisplay2(context).getMetrics(metrics);
		// Width is 6/7 of the screen with integer division; for example 1080 px gives 6480 / 7 =
		// 925 px, and the height wraps the content.
		int width = metrics.widthPixels * 6 / 7;
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onDestroy() {
		hostActivity.unregisterReceiver(smsReceiver);
		// The countdown task is cancelled here only when no failure was recorded, because the
		// failure paths have already cancelled it; cancelling the Timer then drops any task still
		// scheduled.
		if(null != countdownTask && !requestFailed) {
			countdownTask.cancel();
		}
		countdownTimer.cancel();
		super.onDestroy();
	}
}
