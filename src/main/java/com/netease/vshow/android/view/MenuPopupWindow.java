/*
 * Drop-down menu that shows either a logged-out layout with a login entry or a logged-in layout
 * with sign-in, follow-list and recharge entries, chosen from the login state when it is
 * constructed. setMode sets the sign-in labels to punch or sign-in text and decides which screen
 * the sign-in entries open. toggleDropDown shows the window under an anchor or hides it. A click
 * on the login, follow-list or recharge entry, or on a sign-in entry while the mode is 0 or 1,
 * starts an activity from the stored context and records a tracking event; a click on any of the
 * five entries dismisses the window.
 */
package com.netease.vshow.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.TrackEvents;
import com.netease.vshow.android.yese.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

	private final Context context;
	private final View unloginLayout;
	private final View loginedLayout;
	private View loginLayout;
	private View signin1Layout;
	private View signin2Layout;
	private View myFollowLayout;
	private View rechargeLayout;
	private TextView signin1Text;
	private TextView signin2Text;

	private View menuView;

	/**
	 * 0 selects sign-in mode and 1 punch mode. Any other value leaves the labels as they were, and
	 * a sign-in click then only dismisses the window.
	 */
	private int mode = 0; // 打卡模式或签到模式

	public MenuPopupWindow(Context ctx) {

		super(ctx);

		context = ctx;

		// Inflated with no parent, so the window itself sets the size below, wrapping the content
		// in both directions.
		menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.menu_popup_dialog, null);
		this.setContentView(menuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A background drawable lets touches outside the window dismiss it; colour 0 keeps that
		// background fully transparent.
		this.setBackgroundDrawable(new ColorDrawable(0));

		unloginLayout = menuView.findViewById(R.id.menu_unlogin_layout);
		loginedLayout = menuView.findViewById(R.id.menu_logined_layout);

		loginLayout = menuView.findViewById(R.id.menu_login_layout);
		signin1Layout = menuView.findViewById(R.id.menu_signin1_layout);
		signin2Layout = menuView.findViewById(R.id.menu_signin2_layout);
		myFollowLayout = menuView.findViewById(R.id.menu_myfollow_layout);
		rechargeLayout = menuView.findViewById(R.id.menu_recharge_layout);

		signin1Text = (TextView) menuView.findViewById(R.id.menu_signin1_text);
		signin2Text = (TextView) menuView.findViewById(R.id.menu_signin2_text);

		// Login state is read only here, so a window built before the user logs in keeps the
		// logged-out layout until a new window is created.
		if (LoginInfo.isLogin()) {
			unloginLayout.setVisibility(View.GONE);
			loginedLayout.setVisibility(View.VISIBLE);
		} else {
			unloginLayout.setVisibility(View.VISIBLE);
			loginedLayout.setVisibility(View.GONE);
		}

		loginLayout.setOnClickListener(this);
		signin1Layout.setOnClickListener(this);
		signin2Layout.setOnClickListener(this);
		myFollowLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);

	}

	/**
	 * Casts the context to Activity, so callers on this path must pass an Activity context; fade
	 * animations replace the default transition.
	 */
	private void startActivityWithTransition(Intent intent) {
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void setMode(int mode) {
		this.mode = mode;

		// Both labels get the same text because both sign-in entries follow the same mode.
		if (this.mode == 1) {
			signin1Text.setText(context.getResources().getString(R.string.menu_punch));
			signin2Text.setText(context.getResources().getString(R.string.menu_punch));
		} else if (this.mode == 0) {
			signin1Text.setText(context.getResources().getString(R.string.menu_signin));
			signin2Text.setText(context.getResources().getString(R.string.menu_signin));
		}
	}

	public void toggleDropDown(View anchor) {
		if (!isShowing()) {
			// Places the drop-down 18 dp below the anchor, converted to pixels for the screen
			// density.
			showAsDropDown(anchor, 0, DensityUtils.dipToPx(context, 18.0f));
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_login_layout: {
			Intent intent = new Intent();
			intent.putExtra("login_entrance", "home_login/home_register");
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			this.dismiss();
			DATracker.getInstance().trackEvent("home_duo_denglu", "首页", "右上角按钮-登录");
		}
			break;
		// Both sign-in entries share one branch; the mode read at click time decides between the
		// web punch page and the native sign-in screen.
		case R.id.menu_signin1_layout:
		case R.id.menu_signin2_layout: {
			// 先判断是签到模式还是打卡模式，签到模式需要跳转客户端签到界面，打卡模式跳转打卡H5界面
			if (mode == 1) {
				Intent intent = new Intent(context, SpecialActivity.class);
				intent.putExtra("url", "http://www.live.example/special/clock_app/");
				intent.putExtra("isShowShare", false);
				intent.putExtra("title", context.getResources().getString(R.string.punch));
				context.startActivity(intent);

				TrackEvents.trackHomeCheckInEnter();
			} else if (mode == 0) {
				Intent intent = new Intent(context, SignInActivity.class);
				startActivityWithTransition(intent);
				DATracker.getInstance().trackEvent("home_duo_qiandao", "首页", "右上角按钮-签到");
			}

			this.dismiss();
		}
			break;
		case R.id.menu_myfollow_layout: {
			context.startActivity(new Intent(context, MineFollowActivity.class));
			this.dismiss();
			DATracker.getInstance().trackEvent("home_duo_guanzhu", "首页", "右上角按钮-我的关注");
		}
			break;
		case R.id.menu_recharge_layout: {
			context.startActivity(new Intent(context, RechargeNewActivity.class));
			this.dismiss();
			DATracker.getInstance().trackEvent("home_duo_chongzhi", "首页", "右上角按钮-充值");
		}
			break;
		}
	}
}
