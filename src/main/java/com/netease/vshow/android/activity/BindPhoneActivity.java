/*
 * Phone-binding screen. The user picks a country code, types a number and requests a verification
 * code, which sends a request and starts a once-per-second countdown on the activity's Timer.
 * Submitting the code sends a bind request with the same login values. Both replies arrive in
 * onSuccess and onFailure, which tell them apart by the endpoint address in response and react to
 * respCode with toasts, field resets, a login prompt, a reward dialog or finishing. onDestroy
 * tears down the countdown task, the Timer and the SMS receiver that initViews registered.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.dialog.BindRewardsDialogFragment;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.Country;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.PhoneNumberFormatLoader;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class BindPhoneActivity extends BaseFragmentActivity implements
        View.OnClickListener, ObjectResultListener {
    private Button backButton;
    EditText phoneEditText;
    EditText verifyCodeEditText;
    Button verifyCodeButton;
    Button submitButton;
    Spinner countryCodeSpinner;
    private TextView tipText;
    /**
     * Compared as text with today's date in initViews. The rule intro tip is set only while today
     * sorts before this value.
     */
    private final String ruleDate = "2014-11-04";
    /**
     * Set to 5*60 on each code request. Like timerTask and timerCancelled, it is package-private,
     * so helpers in this package that receive the activity can reach it.
     */
    int countdownSeconds;
    // 倒记时，为了在Activity的destory时，正确地停掉Activity
    private Timer timer;
    TimerTask timerTask;
    /**
     * Set by a callback that has already cancelled the countdown, so onDestroy skips cancelling it
     * again. A 200 reply to the code request clears it.
     */
    boolean timerCancelled;

    final String[] smsSenderNumbers = new String[]{"10690163",
            "106575555163"};
    /**
     * Set when a code request goes out and cleared when that request fails.
     */
    boolean codeSent = false;

    /**
     * Looks up the views, wires the listeners, fills the country spinner and registers the SMS
     * receiver. Both buttons start disabled; only phoneTextWatcher enables the code button, once
     * the number field has text.
     */
    private void initViews() {
        tipText = (TextView) findViewById(R.id.tiptext);
        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        // yyyy-MM-dd strings are zero-padded, so their text order matches date order, and a
        // negative compareTo means today is earlier than ruleDate.
        int rule = date.compareTo(ruleDate);
        if (rule < 0) {
            tipText.setText(getResources().getString(R.string.bind_phone_rule_intro));
        }
        backButton = (Button) findViewById(R.id.bind_phone_btn_back);
        backButton.setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEidtText);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        verifyCodeButton = (Button) findViewById(R.id.verifyCode);
        verifyCodeButton.setOnClickListener(this);
        verifyCodeButton.setEnabled(false);
        phoneEditText.addTextChangedListener(phoneTextWatcher);

        countryCodeSpinner = (Spinner) findViewById(R.id.bind_phone_countrycode_spinner);
        // LinkedHashMap keeps insertion order, so the spinner lists countries in the loader's
        // order. Each entry becomes "name +code", e.g. "China +86", which onClick later cuts back
        // to "86".
        LinkedHashMap<String, Country> phoneFormats = PhoneNumberFormatLoader.loadPhoneFormats(BindPhoneActivity.this);
        String[] countrycodes = new String[phoneFormats.size()];
        int i = 0;
        for (Map.Entry<String, Country> entry : phoneFormats.entrySet()) {
            countrycodes[i] = entry.getValue().getName() + " +" + entry.getValue().getCountrycode();
            i++;
        }

        ArrayAdapter<String> industryAdapter = new ArrayAdapter<String>(this, R.layout.countrycode_item, countrycodes);
        industryAdapter.setDropDownViewResource(R.layout.drop_down_item);
        countryCodeSpinner.setAdapter(industryAdapter);
        countryCodeSpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));


        // Listens for the system SMS-received broadcast through smsReceiver. The receiver must be
        // unregistered in onDestroy, or the registration outlives the activity.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        // One Timer carries every countdown task for this activity. onDestroy cancels it, and
        // after that it can schedule nothing more.
        this.timer = new Timer();
    }

    /**
     * Makes the code button track the number field: non-empty enables it with the red background,
     * empty disables it with the default one. Clearing the field from code, as onSuccess does,
     * fires this watcher too.
     */
    private final TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only a truly empty string disables the button. Spaces alone enable it, and onClick
            // then trims them away and shows the empty-number toast.
            if (s.toString().equals("")) {
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setBackgroundResource(R.drawable.verify_code_btn);
            } else {
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setBackgroundResource(R.drawable.red_button);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bind_phone_btn_back:
                this.finish();
                break;
            case R.id.verifyCode:
                // Both requests are refused on a device that DeviceUtils reports as an emulator; a
                // generic system-error toast is shown instead.
                if (!DeviceUtils.isEmulator(BindPhoneActivity.this)) {
                    String str = phoneEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        // The button is disabled and greyed before the request, so it cannot be
                        // pressed again during the countdown. The callbacks re-enable it on
                        // failure or on a non-200 code.
                        verifyCodeButton.setEnabled(false);
                        verifyCodeButton.setBackgroundColor(Color.rgb(136, 136, 136));
                        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                        String countrycode = countryCodeSpinner.getSelectedItem().toString();
                        // indexOf finds the "+" that initViews put into the label, and substring
                        // keeps only the digits after it.
                        countrycode = countrycode.substring(countrycode.indexOf("+")+1, countrycode.length());
                        params.put("countryCode", countrycode);
                        params.put("phone", str);
                        // The same four login values go with both requests and are read afresh
                        // from LoginInfo on each click.
                        params.put("userId", LoginInfo.getUserId());
                        params.put("encryptToken", LoginInfo.getNewToken());
                        params.put("timeStamp", LoginInfo.getTimestamp());
                        params.put("random", LoginInfo.getRandom());
                        HttpHelper.getObject("https://www.liveshow.example/spe-data/api/phoneCode/getPhoneCode1.htm", params,
                                this);
                        // The request is asynchronous, so the countdown of 5*60 = 300 seconds
                        // starts before any reply arrives, and it is reset on every request.
                        countdownSeconds = 5*60;
                        timerTask = new VerifyCodeCountdown(this);

                        // With delay 0 and period 1000 ms, the task runs at once and then every
                        // second. It runs on the Timer's own thread, not the UI thread, until it
                        // is cancelled.
                        timer.schedule(timerTask, 0, 1000);
                        codeSent = true;
                    } else {
                        Toast.makeText(BindPhoneActivity.this,
                                getResources().getString(R.string.phone_num_null_toast), Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(BindPhoneActivity.this,
                            getResources().getString(R.string.system_error), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.submit:
                if (!DeviceUtils.isEmulator(BindPhoneActivity.this)) {
                    // Only the code field is checked for emptiness. The number is read again from
                    // its field, so if it was edited after requesting a code, the new number is
                    // sent.
                    String str = verifyCodeEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                        String countrycode = countryCodeSpinner.getSelectedItem().toString();
                        countrycode = countrycode.substring(countrycode.indexOf("+")+1, countrycode.length());
                        params.put("countryCode",countrycode);
                        params.put("phone", phoneEditText.getText().toString().trim());
                        params.put("userId", LoginInfo.getUserId());
                        params.put("encryptToken", LoginInfo.getNewToken());

                        params.put("timeStamp", LoginInfo.getTimestamp());
                        params.put("random", LoginInfo.getRandom());
                        params.put("verifyCode", str);
                        HttpHelper.getObject("https://www.liveshow.example/spe-data/api/phoneCode/bindPhone1.htm", params,
                                this);
                    } else {
                        Toast.makeText(BindPhoneActivity.this, getResources()
                                        .getString(R.string.verfiy_code_null_toast),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BindPhoneActivity.this,
                            getResources().getString(R.string.system_error), Toast.LENGTH_LONG)
                            .show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from initViews and cancels a countdown task that is still live.
        // It then cancels the Timer, so no further run touches the destroyed views.
        unregisterReceiver(smsReceiver);
        // timerTask is null if no code was ever requested. timerCancelled skips a task that a
        // callback has already stopped.
        if (this.timerTask != null && !timerCancelled) {
            timerTask.cancel();
        }
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A failed code request stops the countdown and restores the code button, as a non-200 reply
     * does.
     */
    @Override
    public void onFailure(String response, int statusCode,
                          Header[] headers, Throwable throwable,
                          String res) {
        // Only a failed code request is handled. A failed bind request matches neither address and
        // has no effect.
        if (response.indexOf("https://www.liveshow.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            // Marks the task as cancelled for onDestroy and clears codeSent. It then re-enables
            // the button and restores its label so the user can request again.
            timerCancelled = true;
            codeSent = false;
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setText(R.string.get_verfiy_code);
            Toast.makeText(BindPhoneActivity.this,
                    getResources().getString(R.string.short_msg_send_failed_toast),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String response, int statusCode,
                          Header[] headers, org.json.JSONObject result) {
        // A reply that contains neither endpoint address is ignored.
        if (response.indexOf("https://www.liveshow.example/spe-data/api/phoneCode/getPhoneCode1.htm") != -1) {
            int respCode;
            try {
                // A reply without an integer respCode makes getInt throw. The catch only prints
                // the trace, so the countdown keeps running and the button stays disabled.
                respCode = result.getInt("respCode");
                // Any non-200 code stops the countdown and restores the button before the switch
                // picks a message. Codes the switch does not list, such as 10005, restore the
                // button with no toast.
                if (respCode != 200) {
                    timerTask.cancel();
                    timerCancelled = true;
                    verifyCodeButton.setEnabled(true);
                    verifyCodeButton.setText(R.string.get_verfiy_code);
                }
                switch (respCode) {
                    case 200:
                        // Clearing the flag lets onDestroy cancel the countdown that is still
                        // running.
                        timerCancelled = false;
                        break;
                    case 10000:
                        Toast.makeText(BindPhoneActivity.this,
                                getResources().getString(R.string.phone_num_null_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10001:// session 失效
                        Toast.makeText(BindPhoneActivity.this, getResources()
                                        .getString(R.string.login_toast),
                                Toast.LENGTH_LONG).show();
                        // Besides the toast, a LoginPromptDialog is shown under the same tag that
                        // the bind branch uses.
                        DialogFragment newFragment = new LoginPromptDialog();
                        newFragment.show(getSupportFragmentManager(),
                                "loginWindowDialogFragment");
                        break;
                    case 10002:
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources()
                                        .getString(R.string.phone_num_error_toast),
                                Toast.LENGTH_LONG).show();
                        // Clearing the field fires phoneTextWatcher, which disables the code
                        // button again right after it was re-enabled above. It stays disabled
                        // until a new number is typed.
                        phoneEditText.setText("");
                        phoneEditText.setFocusable(true);
                        phoneEditText.setFocusableInTouchMode(true);
                        phoneEditText.requestFocus();
                        phoneEditText.requestFocusFromTouch();
                        break;
                    case 10003:
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources().getString(
                                        R.string.short_msg_send_failed_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10006:
                        Toast.makeText(BindPhoneActivity.this, getResources()
                                        .getString(R.string.retry_24_hours_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10007:
                        // 绑定手机号已经被其他账号绑定
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources()
                                        .getString(
                                                R.string.phone_num_has_bind_othor_account_toast),
                                Toast.LENGTH_LONG).show();
                        phoneEditText.setText("");
                        phoneEditText.setFocusable(true);
                        phoneEditText.setFocusableInTouchMode(true);
                        phoneEditText.requestFocus();
                        phoneEditText.requestFocusFromTouch();
                        break;
                    case 10009:
                        // 手机号已绑定
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources().getString(
                                        R.string.phone_num_has_bind_toast),
                                Toast.LENGTH_LONG).show();
                        // finish runs right after the toast and plays the fade transition from
                        // BaseFragmentActivity.
                        this.finish();
                        break;
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        } else if (response.indexOf("https://www.liveshow.example/spe-data/api/phoneCode/bindPhone1.htm") != -1) {
            int respCode;
            try {
                // The bind reply never touches the countdown. It reads only respCode and, on 200,
                // hasReward.
                respCode = result.getInt("respCode");
                switch (respCode) {
                    case 200:
                        // 绑定成功
                        Toast.makeText(BindPhoneActivity.this,
                                getResources().getString(R.string.bind_success_toast),
                                Toast.LENGTH_LONG).show();
                        // getBoolean throws if hasReward is absent. That skips the preference
                        // write and leaves the activity open, although the success toast has
                        // already been shown.
                        boolean hasReward = result.getBoolean("hasReward");
                        // Records the bind under the phone_bind preference key before choosing
                        // between the dialog and finishing.
                        VshowPreferences.getInstance(BindPhoneActivity.this).putBoolean("phone_bind", true);
                        if(hasReward){
                            // The reward dialog gets its texts through arguments, with giftImage
                            // fixed to "money". The activity stays open under the dialog.
                            Bundle args=new Bundle();
                            args.putString("title", getResources().getString(R.string.bind_phone_reward));
                            args.putString("description", getResources().getString(R.string.bind_phone_reward_tips));
                            args.putString("giftName", getResources().getString(R.string.bind_phone_reward_gift_name));
                            args.putString("giftImage", "money");
                            DialogFragment newFragment = new BindRewardsDialogFragment();
                            newFragment.setArguments(args);
                            newFragment.show(getSupportFragmentManager(),"bindRewardsDialogFragment");
                        }else{
                            this.finish();
                        }
                        break;
                    case 10001:// session 失效
                        Toast.makeText(BindPhoneActivity.this, getResources()
                                        .getString(R.string.login_toast),
                                Toast.LENGTH_LONG).show();
                        DialogFragment newFragment = new LoginPromptDialog();
                        newFragment.show(getSupportFragmentManager(),
                                "loginWindowDialogFragment");
                        break;
                    case 10004:// 验证码不能为空
                        Toast.makeText(BindPhoneActivity.this,
                                getResources().getString(R.string.verfiy_code_null_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10005:// 验证码错误
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources()
                                        .getString(R.string.verfiy_code_error_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10007:
                        // 绑定手机号已经被其他账号绑定
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources()
                                        .getString(
                                                R.string.phone_num_has_bind_othor_account_toast),
                                Toast.LENGTH_LONG).show();
                        // As in the code-request branch, clearing the number also disables the
                        // code button through phoneTextWatcher.
                        phoneEditText.setText("");
                        phoneEditText.setFocusable(true);
                        phoneEditText.setFocusableInTouchMode(true);
                        phoneEditText.requestFocus();
                        phoneEditText.requestFocusFromTouch();
                        break;
                    case 10008:// 同一手机号验证错误次数太多
                        Toast.makeText(BindPhoneActivity.this, getResources()
                                        .getString(R.string.verfiy_code_error_8_times_toast),
                                Toast.LENGTH_LONG).show();
                        break;
                    case 10009:
                        // 手机号已绑定
                        Toast.makeText(
                                BindPhoneActivity.this,
                                getResources().getString(
                                        R.string.phone_num_has_bind_toast),
                                Toast.LENGTH_LONG).show();
                        this.finish();
                        break;
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created at construction, before onCreate runs, so it already exists when initViews registers
     * it. The receiver is handed this activity.
     */
    private final BroadcastReceiver smsReceiver = new SmsVerifyCodeReceiver(this);
}
