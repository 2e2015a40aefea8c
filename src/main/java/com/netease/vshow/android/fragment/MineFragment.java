/*
 * Profile-hub fragment. It inflates a layout of buttons and count labels, routes every button
 * click through one onClick switch, and shows the follow, fan and group counts of a user set from
 * outside. Each click records an analytics event. Most clicks then start an activity. The edit
 * button instead switches the host MineActivity's edit model into edit mode. setUser only stores
 * the user; the labels change on the next refreshCounts, which onResume calls.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.ChatGroupActivity;
import com.netease.vshow.android.activity.MineActivity;
import com.netease.vshow.android.activity.MineFansActivity;
import com.netease.vshow.android.activity.MineFollowActivity;
import com.netease.vshow.android.activity.SettingActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.yese.R;

public class MineFragment extends Fragment implements View.OnClickListener {
	private TextView attentionCountView, fansCountView, groupCountView;

    private User user;

	/**
	 * Registers this fragment as the listener for all six buttons, and caches the three count
	 * labels that refreshCounts writes to.
	 */
	private void bindButtons(View v){
		v.findViewById(R.id.btn_attention).setOnClickListener(this);
		v.findViewById(R.id.btn_fans).setOnClickListener(this);
        v.findViewById(R.id.btn_groups).setOnClickListener(this);
		v.findViewById(R.id.btn_props).setOnClickListener(this);
		v.findViewById(R.id.btn_edit_info).setOnClickListener(this);
		v.findViewById(R.id.btn_settings).setOnClickListener(this);
		this.attentionCountView = (TextView) v.findViewById(R.id.attention_number);
		this.fansCountView = (TextView) v.findViewById(R.id.fans_number);
        this.groupCountView = (TextView) v.findViewById(R.id.group_number);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its own layout params are not applied; they
		// are set to match the parent explicitly.
		View v = inflater.inflate(R.layout.fragment_mine, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bindButtons(v);
		return v;
	}

    /**
     * Relies on the count labels cached in onCreateView. It does nothing while no user has been
     * set.
     */
    public void refreshCounts() {
        if (user != null) {
            attentionCountView.setText(String.valueOf(user.getFollowCount()));
            fansCountView.setText(String.valueOf(user.getFollowedCount()));
            groupCountView.setText(String.valueOf(user.getGroupNum()));
        }
    }

    public void setUser(User user) {
        this.user = user;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        refreshCounts();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_attention:
				// Each case records an event with an id and two label strings before acting.
				DATracker.getInstance().trackEvent("mine_focus", "我", "我的关注");
				Intent i = new Intent();
				i.setClass(getActivity(), MineFollowActivity.class);
				startActivity(i);
				break;
			case R.id.btn_fans:
				DATracker.getInstance().trackEvent("mine_fans", "我", "我的粉丝");
				Intent y = new Intent();
				y.setClass(getActivity(), MineFansActivity.class);
				startActivity(y);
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
			    // The cast needs the host to be a MineActivity. Edit mode is switched on only when
			    // its user model already holds a user, so the click does nothing before the
			    // profile has loaded.
			    if(((MineActivity)getActivity()).getUserModel() != null && ((MineActivity)getActivity()).getUserModel().getUser() != null){
			        DATracker.getInstance().trackEvent("mine_edit", "我", "我的编辑");
	                ((MineActivity)getActivity()).getEditModel().setEdit(true);
			    }
				break;
			case R.id.btn_settings:
				DATracker.getInstance().trackEvent("mine_setting", "我", "设置");
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			default:
				break;
		}
	}
}
