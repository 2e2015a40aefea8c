/*
 * Backs the discover list: the fixed rows from the items maps come first, then the increaseItems
 * entries. A position below items.size() is a fixed row, and any higher position indexes
 * increaseItems after subtracting that size. getView binds each row through a FindViewHolder,
 * draws badges and separators by position, and attaches a FindClickListener that calls
 * handleItemClick with the same position. Clicks on fixed rows open screens chosen by position and
 * by AppConfig.isMainland, while clicks on the other rows dispatch on the entry's link type. The
 * sign_in_new preference is shared state: openSignInOrPunch clears it, and getView reads it for
 * the badge on row 0.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.ChatListActivity;
import com.netease.vshow.android.activity.ChatRecSwitchActivity;
import com.netease.vshow.android.activity.MallActivity;
import com.netease.vshow.android.activity.SignInActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.FindListIncreaseItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindAdapter extends BaseAdapter {

	/**
	 * Fixed rows; each map must hold an Integer drawable id under "image" and a String under
	 * "text", because getView casts both without checks.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>();

	/**
	 * Extra rows shown after the fixed ones; starting with an empty list lets getCount and getView
	 * work before setIncreaseItems is called.
	 */
	private List<FindListIncreaseItem> increaseItems = new ArrayList<FindListIncreaseItem>();

	private Context context;

	/**
	 * Preference key that reads as true by default, so the new badge on row 0 shows until
	 * openSignInOrPunch first stores false.
	 */
	private static String signInNewKey = "sign_in_new";

	/**
	 * Preference key for a count read in getView; any value above 0 puts a red dot on row 2. It is
	 * not written anywhere in this class.
	 */
	private static String chatCountKey = "chat_message_count";

	// type = 0:签到，type = 1:打卡
	private int type = 0;

	public FindAdapter(Context context, ArrayList<HashMap<String, Object>> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}

	/**
	 * Both branches track the tap and clear the sign_in_new flag before opening their screen, and
	 * any type other than 0 or 1 does nothing at all.
	 */
	private void openSignInOrPunch() {
		if (type == 0) {
			DATracker.getInstance().trackEvent("discover_qiandao", "发现", "签到");
			VshowPreferences vp = VshowPreferences.getInstance(context);
			// Writes only while the flag is still true, so later taps skip the store; getView
			// hides the row 0 badge the next time it binds that row.
			if (vp.getBoolean(signInNewKey, true)) {
				vp.putBoolean(signInNewKey, false);
			}
			context.startActivity(new Intent(context, SignInActivity.class));
		} else if (type == 1) {
			DATracker.getInstance().trackEvent("discover_qiandao", "发现", "打卡");
			VshowPreferences vp = VshowPreferences.getInstance(context);
			if (vp.getBoolean(signInNewKey, true)) {
				vp.putBoolean(signInNewKey, false);
			}
			Intent intent = new Intent(context,SpecialActivity.class);
			intent.putExtra("url",  "http://www.live.example/special/clock_app/");
			intent.putExtra("title", context.getResources().getString(R.string.punch));
			context.startActivity(intent);
		}
	}
	
	/**
	 * Package-private so FindClickListener can call it with the position it captured when the row
	 * was bound.
	 */
	void handleItemClick(int position) {

		if (position < items.size()) {
			// 不同渠道处理
			if (AppConfig.isMainland) {
				switch (position) {
				case 0:
					openSignInOrPunch();
					break;
				case 1: {
					DATracker.getInstance().trackEvent("discover_huodong", "发现", "活动");
					Intent intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.live.example/special/activity_app/");
					intent.putExtra("title", context.getResources().getString(R.string.find_special_huodong));
					context.startActivity(intent);
				}
				break;
				case 2: {
					DATracker.getInstance().trackEvent("discover_qunliao", "发现", "群聊");
					// Signed-out users get ChatRecSwitchActivity instead of the chat list.
					if (!LoginInfo.isLogin()) {
						Intent intent = new Intent(context, ChatRecSwitchActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, ChatListActivity.class);
						context.startActivity(intent);
					}
				}
				break;
				case 3:
					DATracker.getInstance().trackEvent("discover_shop", "发现", "商城");
					context.startActivity(new Intent(context, MallActivity.class));
					break;
				default:
					break;
				}
			} else {
				switch (position) {
				case 0:
					openSignInOrPunch();
					break;
				case 1: {
					DATracker.getInstance().trackEvent("discover_huodong", "发现", "活动");
					Intent intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.live.example/special/activity_app/");
					intent.putExtra("title",
							context.getResources().getString(R.string.find_special_huodong));
					context.startActivity(intent);
				}
				break;
				case 2: {
					DATracker.getInstance().trackEvent("discover_qunliao", "发现", "群聊");
					if (!LoginInfo.isLogin()) {
						Intent intent = new Intent(context, ChatRecSwitchActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, ChatListActivity.class);
						context.startActivity(intent);
					}
				}
				break;
				case 3:
					DATracker.getInstance().trackEvent("discover_shop", "发现", "商城");
					context.startActivity(new Intent(context, MallActivity.class));
					break;
				case 4: {
					DATracker.getInstance().trackEvent("discover_taiwan", "发现", "台湾主播");
					Intent intent = new Intent(context, SpecialActivity.class);
					intent.putExtra("url", "http://www.live.example/special/twzb_mobile/");
					intent.putExtra("title",
							context.getResources().getString(R.string.find_taiwan_anchor));
					context.startActivity(intent);
				}
				break;
				default:
					break;
				}
			}
		} else {
			// Offset into the extra rows: with 4 fixed rows, position 5 reads
			// increaseItems.get(1). getRoomInfo() is dereferenced for logging before the link type
			// is checked, so every entry needs room info, even a web link.
			FindListIncreaseItem item = increaseItems.get(position - items.size());
			Logger.debug("testuser", "item.getRoomInfo().getRoomType(): " + item.getRoomInfo().getRoomType());
			Logger.debug("testuser", "item.getRoomInfo().getRoomId(): " + item.getRoomInfo().getRoomId());
			// Link type 0 opens the entry's link as a web page titled with its content, type 1
			// opens a room, and other types do nothing.
			switch (item.getLinkType()) {
			case 0:
				DATracker.getInstance().trackEvent("discover_HTML5", "发现", "" + item.getTitle());
				Intent intent = new Intent(context, SpecialActivity.class);
				intent.putExtra("url", item.getLink());
				intent.putExtra("title", item.getContent());
				context.startActivity(intent);
				break;

			case 1:
				DATracker.getInstance().trackEvent("discover_room_" + item.getRoomInfo().getRoomType(), "发现", "" + item.getTitle());
				// Room types 1 and 3 pass 0 as the third argument and type 2 passes 1; any other
				// room type is tracked but opens nothing.
				switch (item.getRoomInfo().getRoomType()) {
				case 1:
				case 3:
					ActivityNavigator.launchRoomByPlatform(
							context,
							item.getRoomInfo().getRoomId(),
							0,
							item.getRoomInfo().getPlat());
					break;
				case 2:
					ActivityNavigator.launchRoomByPlatform(
							context,
							item.getRoomInfo().getRoomId(),
							1,
							item.getRoomInfo().getPlat());
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Replaces the list reference without notifying, so the caller must call
	 * notifyDataSetChanged() for the new rows to appear.
	 */
	public void setIncreaseItems(List<FindListIncreaseItem> items) {
		this.increaseItems = items;
	}

	@Override
	public int getCount() {
		// Fixed rows plus extra rows, the same split that getView and handleItemClick use.
		return items.size() + increaseItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FindViewHolder holder = null;

		// Child views are looked up only for a new row; a recycled view brings its holder in the
		// tag, so every view the bind may change has to be reset below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.find_item, null);
			holder = new FindViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.find_item_icon);
			holder.text = (TextView) convertView
					.findViewById(R.id.find_item_text);
			holder.tips = (ImageView) convertView
					.findViewById(R.id.find_item_tips);
			holder.topBlankLayout = (LinearLayout) convertView
					.findViewById(R.id.find_item_top_blank_layout);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.find_item_content_layout);
			holder.middleLine = (LinearLayout) convertView
					.findViewById(R.id.find_item_middle_line);
			holder.bottomLine = (ImageView) convertView
					.findViewById(R.id.find_item_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (FindViewHolder) convertView.getTag();
		}

		if (position < items.size()) {
			int image = (Integer) items.get(position).get("image");
			holder.icon.setImageResource(image);
			String text = (String) items.get(position).get("text");
			holder.text.setText(text);
			// Fixed rows never show a tag image; hiding it here clears a tag left behind by a
			// recycled extra row.
			holder.tips.setVisibility(View.GONE);
		} else {
			FindListIncreaseItem item = increaseItems.get(position - items.size());
			ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.icon);
			holder.text.setText(item.getTitle());
			// A tag URL shows a 33 by 15 dp tag image 19 dp from the right edge; without one, the
			// tag view is hidden.
			if (!TextUtils.isEmpty(item.getTagUrl())) {
				holder.tips.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(item.getTagUrl(), holder.tips);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 33), DensityUtils.dipToPx(context, 15));
				params.setMargins(0, 0, DensityUtils.dipToPx(context, 19), 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.tips.setLayoutParams(params);
			} else {
				holder.tips.setVisibility(View.GONE);
			}
		}

		VshowPreferences preferences = VshowPreferences.getInstance(context);
		// Runs after the row's own tips setup, so on rows 0 and 2 the badge logic overrides any
		// tag image and replaces its layout params with wrap-content ones.
		if (position == 0) {
			if (preferences.getBoolean(signInNewKey, true)) {
				holder.tips.setVisibility(View.VISIBLE);
				holder.tips.setImageResource(R.drawable.red_point_new);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, DensityUtils.dipToPx(context, 19), 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.tips.setLayoutParams(lp);
			} else {
				holder.tips.setVisibility(View.GONE);
			}
		}
		if (position == 2) {
			if (preferences.getInt(chatCountKey, 0) > 0) {
				holder.tips.setVisibility(View.VISIBLE);
				holder.tips.setImageResource(R.drawable.find_red_point);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Row 2's dot sits 26 dp from the right, farther in than the 19 dp used for the
				// other badges.
				lp.setMargins(0, 0, DensityUtils.dipToPx(context, 26), 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.tips.setLayoutParams(lp);
			} else {
				holder.tips.setVisibility(View.GONE);
			}
		}

		// 如果当前item属于某一栏的第一个，在其上方显示空白栏
		if (position == 0 || position == 3 || position == 4) {
			holder.topBlankLayout.setVisibility(View.VISIBLE);
		} else {
			holder.topBlankLayout.setVisibility(View.GONE);

		}

		// Rows 2 and 3 and the last row (getCount() - 1) get the bottom line instead of the middle
		// line; with 5 fixed rows and 2 extra rows, position 6 is the last.
		if (position == 2 || position == 3
				|| position == items.size() + increaseItems.size() - 1) {
			holder.middleLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.middleLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}

		// A new listener on each bind keeps the click position in step with the row that a
		// recycled view now shows.
		holder.contentLayout.setOnClickListener(new FindClickListener(this,position));
		return convertView;
	}
}
