/*
 * Full-screen popup that invites a room viewer to log in or register. The constructor inflates the
 * layout, makes the popup focusable and touchable outside, and routes the close, login, register,
 * QQ and Weibo buttons to onClick, which starts the matching activity. The context must be a
 * RoomActivity because it is cast and used for the application object and every launch. A dismiss
 * while still logged out turns the speak fragment's login guide back on.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.PhoneRegisterActivity;
import com.netease.vshow.android.activity.QQLoginActivity;
import com.netease.vshow.android.activity.RegisterActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.WeiboLoginActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.yese.R;

/**
 * 登录引导框
 * 
 */
public class LoginPopupWindow extends PopupWindow implements View.OnClickListener {
	private RoomActivity roomActivity;
	private VshowApplication app;
	private View contentView;
	private Context context;
	private TextView hintView;
	private LiveSpeakFragment speakFragment;

	public LoginPopupWindow(final Context context, LiveSpeakFragment speakFragment) {
		super(context);
		this.context = context;
		this.speakFragment = speakFragment;
		roomActivity = (RoomActivity) this.context;
		// The cast requires the application to be a VshowApplication; onClick records
		// pending-activity keys on it.
		app = (VshowApplication) roomActivity.getApplication();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_login_popup_window, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A zero-colour drawable gives a fully transparent background behind the content.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.CommonPopupBottom);
		ImageView close = (ImageView) contentView.findViewById(R.id.popup_close);
		close.setOnClickListener(this);
		hintView = (TextView) contentView.findViewById(R.id.live_login_hint);
		Button loginBtn = (Button) contentView.findViewById(R.id.live_login_login_btn);
		Button registerBtn = (Button) contentView.findViewById(R.id.live_login_register_btn);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		View qqLoginBtn = contentView.findViewById(R.id.qq_login_btn);
		View weiboLoginBtn = contentView.findViewById(R.id.weibo_login_btn);
		qqLoginBtn.setOnClickListener(this);
		weiboLoginBtn.setOnClickListener(this);
	}

	public void toggle(View parent) {
		// Does nothing once the activity is finishing, so no popup window is shown or removed on a
		// window that is going away.
		if (roomActivity.isFinishing()) {
			return;
		}
		if (!isShowing()) {
			// Anchored below parent with no offset, while the popup itself spans the full screen.
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
		}
	}
	
	public void setHint(String hint) {
		if(hintView != null) {
			hintView.setText(hint);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss, the close button and toggle included. A null speakFragment means
		// nothing beyond the dismissal happens.
		if(!LoginInfo.isLogin() && speakFragment != null) {
			speakFragment.setLoginGuideVisible(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_close:
			dismiss();
			break;
		case R.id.live_login_login_btn:
			Intent loginIntent = new Intent(roomActivity, LoginActivity.class);
			// Records the current room on the application before launching login. The entrance
			// extra is added only for LiveActivity and FamilyActivity.
			app.setPendingResultActivity(ActivityNavigator.activityPageKey(roomActivity));
			if (roomActivity instanceof LiveActivity
					|| roomActivity instanceof FamilyActivity) {
				loginIntent.putExtra("login_entrance", "live_login/live_register");
			}
			roomActivity.startActivity(loginIntent);
			break;
		case R.id.live_login_register_btn:
			Intent registerIntent;
			// The config flag picks the flow. False launches phone registration and records the
			// room through activityKey; true launches RegisterActivity without recording it. Both
			// add the entrance extra only for LiveActivity and FamilyActivity.
			if (!AppConfig.useRegisterActivity){
				registerIntent = new Intent(roomActivity, PhoneRegisterActivity.class);
				app.setPendingActivity(ActivityNavigator.activityKey(roomActivity));
				if (roomActivity instanceof LiveActivity
						|| roomActivity instanceof FamilyActivity) {
					registerIntent.putExtra("register_entrance", "live_register");
				}
			} else {
				registerIntent = new Intent(roomActivity,RegisterActivity.class);
				if (roomActivity instanceof LiveActivity
						|| roomActivity instanceof FamilyActivity) {
					registerIntent.putExtra("register_entrance", "live_register");
				}
			}
			roomActivity.startActivity(registerIntent);
			break;
		case R.id.qq_login_btn:
			// Each third-party button logs a tracking event before launching its login activity,
			// and no launch branch dismisses the popup.
			DATracker.getInstance().trackEvent("login_qqlogin", "登录/注册", "第三方登录 qq账号");
			Intent qqlogin = new Intent(roomActivity,QQLoginActivity.class);
			roomActivity.startActivity(qqlogin);
			break;
		case R.id.weibo_login_btn:
			DATracker.getInstance().trackEvent("login_weibologin", "登录/注册", "第三方登录 微博帐号");
			Intent weibologin= new Intent(roomActivity,WeiboLoginActivity.class);
			roomActivity.startActivity(weibologin);
			break;
		default:
			break;
		}
	}
}
