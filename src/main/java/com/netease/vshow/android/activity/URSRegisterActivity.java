/*
 * Runs the account registration form, which asks for a username, a password, an image verification
 * code and agreement to the terms. A VerifyCodeTask runs with the verify-code endpoint and the
 * device IMEI when the screen is created and again each time the code image is tapped.
 * attemptRegister checks the inputs locally, passes the password through CryptoUtils.encryptDes
 * together with the username, and starts a RegisterAccountTask. Other taps switch to phone
 * registration, close the screen or open the terms dialog.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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

import com.netease.vshow.android.dialog.ClauseFragment;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

public class URSRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView phoneRegisterText;
    private Button backButton;
    private Button registerButton;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private TextView clauseTextView;
    private CheckBox clauseCheckBox;
    ImageView verifyCodeImage;

    String username;
    String password;
    /**
     * The expected verification code. attemptRegister compares the typed code with it without
     * regard to case, and reaches it through this.verifyCode because a local variable of the same
     * name hides it.
     */
    String verifyCode;

    private void bindViews(){
        phoneRegisterText = (TextView) findViewById(R.id.use_phone_register_textview);
        backButton = (Button) findViewById(R.id.register_btn_back);
        verifyCodeImage = (ImageView) findViewById(R.id.code);

        registerButton = (Button) findViewById(R.id.registerButton);
        usernameEdit = (EditText) findViewById(R.id.usernameEditText);
        passwordEdit = (EditText) findViewById(R.id.passwordEidtText);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyEidtText);
        clauseCheckBox = (CheckBox) findViewById(R.id.clauseCheckBox);
        clauseTextView = (TextView) findViewById(R.id.clauseTextView);
        // Builds the label "我同意《服务条款》" from three spans: the text around the terms is grey
        // (136,136,136) and "服务条款" is orange-red (253,53,1). With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at the edge of a span does not take on its colour.
        SpannableString spannableString = new SpannableString("我同意《");
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, spannableString.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("服务条款");
        spannableString2.setSpan(new ForegroundColorSpan(Color.rgb(253, 53, 1)), 0, spannableString2.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString("》");
        spannableString3.setSpan(new ForegroundColorSpan(Color.rgb(136, 136, 136)), 0, spannableString3.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(spannableString2);
        spannableStringBuilder.append(spannableString3);
        clauseTextView.setText(spannableStringBuilder);

        phoneRegisterText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        clauseTextView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urs_register);
        bindViews();
        // A code is requested as soon as the form is shown, without waiting for a tap.
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        VerifyCodeTask task = new VerifyCodeTask(this);
        String url = "http://www.live.example/spe-data/api/fastRegPassport/getVerifyCode2.htm";
        // The IMEI is read from TelephonyManager and passed as the second task argument, after the
        // URL.
        String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        task.execute(new String[] {url, imei});
    }

    private void attemptRegister() {
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        // The checks run in order: empty username or password, empty code, mismatched code, then
        // the unchecked terms box. The first check that fails shows its toast and returns, so only
        // one message appears per attempt.
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(!verifyCode.toLowerCase().equals(this.verifyCode.toLowerCase())) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        } else if(!clauseCheckBox.isChecked()) {
            Toast.makeText(this, "未同意服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is sent only after passing through CryptoUtils.encryptDes with the
        // username; the plain password is kept only in the password field.
        String encryptedPassword = CryptoUtils.encryptDes(username, password);
        String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String url = "http://www.live.example/spe-data/api/fastRegPassport/register2.htm";
        RegisterAccountTask task = new RegisterAccountTask(this);
        // The arguments are positional (URL, username, encrypted password, typed code, IMEI), so
        // reordering them changes what each position carries.
        task.execute(new String[] {url, username, encryptedPassword, verifyCode, imei});
    }
    
    private void showClauseDialog() {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        ClauseFragment dialog = new ClauseFragment();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        String tag = "RegisterClauseDialogFragment";
        // The terms dialog is added under a fixed tag without being placed on the back stack.
        ft.add(dialog, tag);
        ft.commit();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.use_phone_register_textview:
                // This form is finished before phone registration starts, so the new screen
                // replaces it rather than opening on top of it.
                finish();
                startActivity(new Intent(this, PhoneRegisterActivity.class));
                break;
            case R.id.register_btn_back:
                finish();
                break;
            case R.id.code:
                requestVerifyCode();
                break;
            case R.id.registerButton:
                attemptRegister();
                break;
            case R.id.clauseTextView:
                showClauseDialog();
                break;
        }
    }
}
