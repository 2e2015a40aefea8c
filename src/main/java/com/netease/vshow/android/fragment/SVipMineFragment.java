/*
 * Shows the signed-in user's profile page, with counts for follows, fans and groups and buttons
 * that lead to related screens. The counts come from a User passed in through setUser and are
 * drawn in onResume through updateCounts. A User set after resume appears only after updateCounts
 * is called again. Each button click first records an analytics event and then opens an activity.
 * The edit button instead turns on edit mode in the host activity.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.ChatGroupActivity;
import com.netease.vshow.android.activity.MineFansActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.SVipMineActivity;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.yese.R;

public class SVipMineFragment extends Fragment implements OnClickListener {
	private TextView attentionNumber;
	private TextView fansNumber;
	private TextView groupNumber;
	private User user;

	/**
	 * Registers this fragment as the click handler for all nine buttons, so onClick must have a
	 * case for each id, and keeps the three count views for updateCounts.
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.btn_attention).setOnClickListener(this);
		view.findViewById(R.id.btn_fans).setOnClickListener(this);
		view.findViewById(R.id.btn_groups).setOnClickListener(this);
		view.findViewById(R.id.btn_props).setOnClickListener(this);
		view.findViewById(R.id.btn_edit_info).setOnClickListener(this);
		view.findViewById(R.id.btn_settings).setOnClickListener(this);

		// SVIP
		view.findViewById(R.id.btn_svip_right).setOnClickListener(this);
		view.findViewById(R.id.btn_svip_wealth).setOnClickListener(this);
		view.findViewById(R.id.btn_svip_rank).setOnClickListener(this);

		attentionNumber = (TextView) view.findViewById(R.id.attention_number);
		fansNumber = (TextView) view.findViewById(R.id.fans_number);
		groupNumber = (TextView) view.findViewById(R.id.group_number);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_svip_mine, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		bindViews(view);
		return view;
	}

	/**
	 * Does nothing while no user is set. It needs bindViews to have run, since it writes into the
	 * count views directly.
	 */
	public void updateCounts() {
		if (user != null) {
			attentionNumber.setText(String.valueOf(user.getFollowCount()));
			fansNumber.setText(String.valueOf(user.getFollowedCount()));
			groupNumber.setText(String.valueOf(user.getGroupNum()));
		}
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateCounts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_attention:
			DATracker.getInstance().trackEvent("mine_focus", "我", "我的关注");
			Intent attention = new Intent();
			attention.setClass(getActivity(), MineFollowActivity.class);
			startActivity(attention);
			break;
		case R.id.btn_fans:
			DATracker.getInstance().trackEvent("mine_fans", "我", "我的粉丝");
			Intent fans = new Intent();
			fans.setClass(getActivity(), MineFansActivity.class);
			startActivity(fans);
			break;
		case R.id.btn_groups:
			DATracker.getInstance().trackEvent("mine_group", "我", "我的群组");
			startActivity(new Intent(getActivity(), ChatGroupActivity.class));
			break;
		case R.id.btn_props:
			DATracker.getInstance().trackEvent("mine_tool", "我", "道具");
			startActivity(new Intent(getActivity(), UserItemActivity.class));
			break;
		case R.id.btn_edit_info:
			DATracker.getInstance().trackEvent("mine_edit", "我", "我的编辑");
			// Edit mode is turned on only when the host is SVipMineActivity and its user model has
			// a loaded user; otherwise only the analytics event is sent.
			if (getActivity() instanceof SVipMineActivity) {
				if (((SVipMineActivity) getActivity()).getUserModel() != null
						&& (((SVipMineActivity) getActivity()).getUserModel()).getUser() != null) {
					((SVipMineActivity) getActivity()).getEditModel().setEdit(true);
				}
			}
			break;
		case R.id.btn_settings:
			DATracker.getInstance().trackEvent("mine_setting", "我", "设置");
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
			
		case R.id.btn_svip_right:
			// The three SVIP buttons use the same event id as settings and differ only by label.
			DATracker.getInstance().trackEvent("mine_setting", "我", "特权");
			// Each SVIP page opens in SpecialActivity with a page address, a title from resources
			// and sharing turned off.
			Intent svipRight = new Intent(getActivity(), SpecialActivity.class);
			svipRight.putExtra("url", "http://www.live.example/special/svip_tqhz/");
			svipRight.putExtra("title", getActivity().getResources().getString(R.string.svip_mine_right));
			svipRight.putExtra("isShowShare", false);
			startActivity(svipRight);
			break;
		case R.id.btn_svip_wealth:
			DATracker.getInstance().trackEvent("mine_setting", "我", "财富值");
			Intent svipWealth = new Intent(getActivity(), SpecialActivity.class);
			svipWealth.putExtra("url", "http://www.live.example/special/svip_cfz/");
			svipWealth.putExtra("title", getActivity().getResources().getString(R.string.svip_mine_wealth));
			svipWealth.putExtra("isShowShare", false);
			startActivity(svipWealth);
			break;
		case R.id.btn_svip_rank:
			DATracker.getInstance().trackEvent("mine_setting", "我", "排行榜");
			Intent svipRank = new Intent(getActivity(), SpecialActivity.class);
			svipRank.putExtra("url", "http://www.live.example/special/svip_phb");
			svipRank.putExtra("title", getActivity().getResources().getString(R.string.svip_mine_rank));
			svipRank.putExtra("isShowShare", false);
			startActivity(svipRank);
			break;
		default:
			break;
		}
	}

}
