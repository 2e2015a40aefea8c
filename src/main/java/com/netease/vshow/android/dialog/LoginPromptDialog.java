/*
 * Dialog asking the user to log in or register, reusing the shared white dialog layout. The
 * negative button opens LoginActivity and the positive button opens PhoneRegisterActivity or
 * RegisterActivity, depending on AppConfig.skipPhoneRegister. Each intent gets an entrance tag
 * chosen from the host activity's class, and the login intent also carries the flag set by
 * setReloadWebview. Before starting login or phone registration, the host page is recorded in
 * VshowApplication.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.FindActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.activity.PhoneRegisterActivity;
import com.netease.vshow.android.activity.RegisterActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.yese.R;

public class LoginPromptDialog extends DialogFragment 
				implements OnClickListener {
	
	private View rootView;
	private Button loginButton;
	private Button registerButton;
	private TextView tipText;
	private Activity activity;
	/**
	 * Read only when login is clicked and passed on as an extra, so it must be set before the user
	 * clicks.
	 */
	private boolean reloadWebview = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			               ViewGroup container,Bundle savedInstanceState) {
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(
						new BitmapDrawable());
		
		rootView = inflater.inflate(R.layout.dialog_white_theme_layout,
				null, false);
		
		initViews();
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		 activity = getActivity();
	}
	
	public void setReloadWebview(boolean state) {
		reloadWebview = state;
	}
	
	/***
	 * 初始化视图
	 */
	private void initViews() {
		
		// The layout's negative and positive buttons are relabelled as login and register, which
		// onClick matches by id.
		loginButton = (Button) rootView.findViewById(R.id.negativeButton);
		loginButton.setText(R.string.login_window_login_text);
		registerButton = (Button) rootView.findViewById(R.id.positiveButton);
		registerButton.setText(R.string.login_window_register_text);
		tipText = (TextView) rootView.findViewById(R.id.dialog_tv);
		tipText.setText(R.string.login_window_tip_text);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}	
	
	@Override
	public void onClick(View button) {
		switch (button.getId()) {
			case R.id.negativeButton :// 登录
				
				// The host's page key is stored as the pending result activity before
				// LoginActivity starts.
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				((VshowApplication)activity.getApplication()).setPendingResultActivity(ActivityNavigator.activityPageKey(activity));
				// Tag by host: SignInActivity or MainActivity gives the home tag, FindActivity the
				// discover tag, and LiveActivity or FamilyActivity the live tag. Any other host
				// gets no tag extra.
				if(activity instanceof SignInActivity || activity instanceof MainActivity){
					loginIntent.putExtra("login_entrance", "home_login/home_register");
				}
				else if(activity instanceof FindActivity){
					loginIntent.putExtra("login_entrance", "discover_login/discover_register");
				}
				else if(activity instanceof LiveActivity|| activity instanceof FamilyActivity){

					loginIntent.putExtra("login_entrance", "live_login/live_register");
				}
				loginIntent.putExtra("login_is_need_reload_webview_after_login", reloadWebview);
				
				startActivity(loginIntent);
				dismiss();
				
			break;
			
			case R.id.positiveButton:// 注册
				// When skipPhoneRegister is false, phone registration is used and the host key is
				// stored as pending activity. When true, RegisterActivity starts and nothing is
				// recorded.
				if(!AppConfig.skipPhoneRegister){
					
					Intent registerIntent = new Intent(activity, PhoneRegisterActivity.class);
					((VshowApplication)activity.getApplication()).setPendingActivity(ActivityNavigator.activityKey(activity));
					if(activity instanceof SignInActivity || activity instanceof MainActivity){
						registerIntent.putExtra("register_entrance", "home_register");
					}
					else if(activity instanceof FindActivity){
						registerIntent.putExtra("register_entrance", "discover_register");
					}
					else if(activity instanceof LiveActivity || activity instanceof FamilyActivity){
						
						registerIntent.putExtra("register_entrance", "live_register");
					}
					
					startActivity(registerIntent);
				}else {
					
					Intent registerIntent = new Intent(activity, RegisterActivity.class);
					if(activity instanceof SignInActivity || activity instanceof MainActivity){
						registerIntent.putExtra("register_entrance", "home_register");
					}
					else if(activity instanceof FindActivity){
						registerIntent.putExtra("register_entrance", "discover_register");
					}
					else if(activity instanceof LiveActivity || activity instanceof FamilyActivity){
						
						registerIntent.putExtra("register_entrance", "live_register");
					}
					
					startActivity(registerIntent);
				}
				
				// Both registration branches end here, so the dialog closes after either activity
				// starts.
				dismiss();
			break;
			
			default:
		}
	}
	
	/****
	 * 设置对话框在屏幕显示的高度
	 */
	@Override
	public void onStart() {
		// Uses the activity cached in onCreate, which has already run by the time onStart is
		// called.
		super.onStart();
		getDialog().getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(
						R.dimen.dialog_with_white_theme_layout_height));
	}
}
