/*
 * Two-step phone-number registration screen. On creation it requests an image verification code.
 * submitStep1 sends the phone number and the typed image code to the step-1 endpoint, and
 * VerifyCodeResponseHandler handles the reply. submitRegistration then sends the phone number, SMS
 * code and encrypted password to the step-2 endpoint, handled by RegisterResponseHandler. Several
 * fields are package-private, so the same-package handlers and watchers built with this activity
 * can reach them, and one Timer lives as long as the activity and is cancelled in onDestroy.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.ClauseFragment;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ChannelUtils;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

	EditText phoneEditText;
	EditText picVerifyCodeEditText;
	private EditText verifyCodeEditText;
	private EditText passwordEditText;

	ImageView picVerifyCodeImageView;
	Button verifyCodeButton;
	private Button registerButton;
	private Button backButton;
	private Button picVerifyCodeButton;

	private CheckBox clauseCheckBox;
	private TextView clauseTextView;

	// 倒数
	int countdown;
	/**
	 * One Timer serves the whole activity lifetime; after onDestroy cancels it, it can never
	 * schedule tasks again. The countdown and timerTask fields are not touched in this class, and
	 * being package-private, same-package code can drive them.
	 */
	final Timer timer = new Timer();

	TimerTask timerTask;

	// picture verify code
	String picVerifyCode;

	/**
	 * Binds the views and builds the clause line from three spans: the agree text plus an opening
	 * bracket in grey rgb(136, 136, 136), the terms title in rgb(253, 53, 1), and a closing
	 * bracket in grey. Tapping that line opens the clause dialog through onClick.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.register_btn_back);
		verifyCodeButton = (Button) findViewById(R.id.verifyCode);
		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		registerButton = (Button) findViewById(R.id.registerButton);
		verifyCodeEditText = (EditText) findViewById(R.id.verifyCodeEidtText);
		passwordEditText = (EditText) findViewById(R.id.passwordEidtText);
		clauseCheckBox = (CheckBox) findViewById(R.id.clauseCheckBox);
		clauseTextView = (TextView) findViewById(R.id.clauseTextView);

		picVerifyCodeEditText = (EditText) findViewById(R.id.pic_verify_code_eidt_text);
		picVerifyCodeImageView = (ImageView) findViewById(R.id.pic_verify_code_image_view);
		picVerifyCodeButton = (Button) findViewById(R.id.pic_verify_code_state);
		picVerifyCodeButton.setOnClickListener(this);

		String tempStr = getResources().getString(R.string.phone_register_i_agree);
		SpannableString sp1 = new SpannableString(tempStr + "《");
		sp1.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, sp1.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		String tempStr2 = getResources().getString(R.string.phone_register_terms_of_service);
		SpannableString sp2 = new SpannableString(tempStr2);
		sp2.setSpan(new ForegroundColorSpan(Color.rgb(253, 53, 1)), 0, sp2.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString sp3 = new SpannableString("》");
		sp3.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, sp3.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(sp1);
		ssb.append(sp2);
		ssb.append(sp3);

		clauseTextView.setText(ssb);
		backButton.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		clauseTextView.setOnClickListener(this);
		phoneEditText.addTextChangedListener(new RegisterPasswordTextWatcher(this));
		picVerifyCodeEditText.addTextChangedListener(new RegisterPhoneTextWatcher(this));
	}

	/**
	 * Checks, in order, that the phone is non-empty, that it matches the format, that the image
	 * code is non-empty, and that it equals the field picVerifyCode ignoring case. The request is
	 * sent only when all four pass. An empty or badly formatted phone shows a toast; an empty or
	 * mismatched image code returns with no message.
	 */
	private void submitStep1() {
		String phoneNum = phoneEditText.getText().toString();
		// This local shadows the field of the same name, so the field is reached below as
		// this.picVerifyCode.
		String picVerifyCode = picVerifyCodeEditText.getText().toString();

		// 检查手机号是否合法
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(this,
					getResources().getString(R.string.phone_register_toast_phone_number_empty),
					Toast.LENGTH_LONG).show();
		} else if (!phoneNum.matches("[1][358]\\d{9}")) {
			// Reached when the number fails the pattern, which needs exactly 11 digits: a 1, then
			// 3, 5 or 8, then nine more. 13812345678 passes, while 12812345678 and 1381234567
			// fail.
			Toast.makeText(
					this,
					getResources().getString(
							R.string.phone_register_toast_phone_number_format_error),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(picVerifyCode)) {
		} else if (picVerifyCode.equalsIgnoreCase(this.picVerifyCode)) {
			// 手机号合法
			RequestParams params = new RequestParams();
			// Step 1 carries the device id from DeviceUtils.getImei, the typed image code and the
			// phone number; the handler is given this activity.
			params.add("device_id", DeviceUtils.getImei(this));
			params.add("code", picVerifyCode);
			params.add("mobile", phoneNum);
			HttpHelper.getObject("http://www.live.example/spe-data/api/phoneRegister/newRegMobAccountStep1.htm", params,
					new VerifyCodeResponseHandler(this));
		}
	}

	/**
	 * Validates phone presence, the same 11-digit pattern as step 1, SMS code presence, password
	 * presence and the clause checkbox, in that order. It stops at the first failure with its own
	 * toast, which is short for the checkbox and long for the rest. The image code is not
	 * rechecked here.
	 */
	private void submitRegistration() {
		final String phoneNum = phoneEditText.getText().toString();
		String verifyCode = verifyCodeEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		// 检查手机号是否合法
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(this, getResources().getString(R.string.phone_num_null_toast),
					Toast.LENGTH_LONG).show();
		} else if (!phoneNum.matches("[1][358]\\d{9}")) {
			Toast.makeText(this,
					getResources().getString(R.string.phone_num_format_error_toast),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(this, getResources().getString(R.string.verfiy_code_null_toast),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getResources().getString(R.string.password_null_toast),
					Toast.LENGTH_LONG).show();
		} else if (!clauseCheckBox.isChecked()) {
			Toast.makeText(this, getResources().getString(R.string.not_agree_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			// 手机号合法
			// 加密
			String encryPwd = CryptoUtils.encryptDes(phoneNum, password);

			// Only the CryptoUtils.encryptDes result, computed from the phone number and password,
			// goes in the request, never the typed password. distChannel comes from ChannelUtils,
			// test is fixed at 0, and RegisterResponseHandler also receives the phone number.
			RequestParams params = new RequestParams();
			params.add("mobile", phoneNum);
			params.add("smscode", verifyCode);
			params.add("password", encryPwd);
			params.put("distChannel", ChannelUtils.resolveChannel(this));
			params.add("test", "0");
			HttpHelper.getObject("http://www.live.example/spe-data/api/phoneRegister/newRegMobAccountStep2.htm", params,
					new RegisterResponseHandler(this, phoneNum));
		}
	}

	/**
	 * Adds a new ClauseFragment under the tag RegisterClauseDialogFragment with no container view.
	 * Nothing looks up an existing fragment by that tag, so each call adds another instance.
	 */
	private void showClauseDialog() {
		FragmentManager fm = getSupportFragmentManager();
		ClauseFragment dialogFragment = new ClauseFragment();
		android.support.v4.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(dialogFragment, "RegisterClauseDialogFragment");
		fragmentTransaction.commit();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_back:
			finish();
			break;
		case R.id.pic_verify_code_state:
			// 获取图片验证码
			picVerifyCodeEditText.setText("");
			// The typed image code is cleared first, so the field starts empty for the newly
			// requested image.
			fetchVerifyCode();
			break;
		case R.id.verifyCode:
			submitStep1();
			break;
		case R.id.registerButton:
			submitRegistration();
			break;
		case R.id.clauseTextView:
			showClauseDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests a fresh image verification code for this device, reading the id through the
	 * application context; CaptchaResponseHandler handles the reply. It is called from onCreate
	 * and from the refresh button, and being package-private, same-package code can call it too.
	 */
	final void fetchVerifyCode() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("device_id", DeviceUtils.getImei(getApplicationContext()));

		HttpHelper.getObject("http://www.live.example/spe-data/api/phoneRegister/getVerifyCode.htm", requestParams,
				new CaptchaResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this precedes
		// setContentView; requesting it afterwards throws AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_register);
		initViews();
		// get verify code
		fetchVerifyCode();
		// A missing register_entrance extra yields null and no tracking event. Otherwise the
		// suffix picks the label: an entrance ending in mine_register is tracked with the 我来源
		// label, and an unmatched suffix tracks nothing.
		String registerEntrance = getIntent().getStringExtra("register_entrance");

		if (registerEntrance != null) {
			if (registerEntrance.endsWith("home_register")) {
				DATracker.getInstance().trackEvent(registerEntrance, "登录/注册", "登录页来源 签到来源");
			} else if (registerEntrance.endsWith("discover_register")) {
				DATracker.getInstance().trackEvent(registerEntrance, "登录/注册", "登录页来源 发现来源");
			} else if (registerEntrance.endsWith("mine_register")) {
				DATracker.getInstance().trackEvent(registerEntrance, "登录/注册", "登录页来源 我来源");
			} else if (registerEntrance.endsWith("live_register")) {
				DATracker.getInstance().trackEvent(registerEntrance, "登录/注册", "登录页来源 直播间来源");
			}
		}
	}

	/**
	 * Cancelling discards the timer's scheduled tasks, so none of them runs after the activity is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}
}
