/*
 * Builds the discover screen. It holds a fixed list of entries (sign-in or punch, activity, group
 * chat, mall, and an optional Taiwan anchor entry) stored as maps for FindAdapter, then requests
 * the tab list. A preference read in onCreate sets entryMode, which picks the first entry's label
 * and is also given to the adapter. On every resume it refreshes the list and requests the chat
 * message count. Both responses go to handlers built with this activity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.FindAdapter;
import com.netease.vshow.android.entity.FindListIncreaseItem;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.utils.WindowUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现 页面
 */
public class FindActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ListView listView;

	private VshowPreferences prefs;
	private static String signInKey = "sign_in_new";
	/**
	 * Preference key for the stored chat message count; onResume resets it to 0 when the user is
	 * logged out.
	 */
	static String chatMessageCountKey = "chat_message_count";
	private ArrayList<HashMap<String, Object>> items;
	FindAdapter adapter;
	List<FindListIncreaseItem> increaseItems;
	/**
	 * 0 labels the first entry as sign-in, 1 as punch.
	 */
	private int entryMode = 0;

	private void startActivityWithFade(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * Each map has an "image" drawable id and a "text" string, and insertion order is list order:
	 * 4 entries, or 5 when hideTaiwanAnchor is false.
	 */
	private void buildEntries() {
		items = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> signInItem = new HashMap<String, Object>();
		signInItem.put("image", R.drawable.find_item_icon_sign);
		// For any entryMode other than 0 or 1, the sign-in map gets no "text" key.
		if (entryMode == 0) {
			signInItem.put("text", getResources().getString(R.string.find_signin));
		} else if (entryMode == 1) {
			signInItem.put("text", getResources().getString(R.string.menu_punch));
		}
		items.add(signInItem);

		HashMap<String, Object> activityItem = new HashMap<String, Object>();
		activityItem.put("image", R.drawable.find_item_icon_activity);
		activityItem.put("text", getResources().getString(R.string.find_special_huodong));
		items.add(activityItem);

		HashMap<String, Object> groupChatItem = new HashMap<String, Object>();
		groupChatItem.put("image", R.drawable.find_item_icon_group_chat);
		groupChatItem.put("text", getResources().getString(R.string.find_groupchat));
		items.add(groupChatItem);

		HashMap<String, Object> mallItem = new HashMap<String, Object>();
		mallItem.put("image", R.drawable.find_item_icon_mall);
		mallItem.put("text", getResources().getString(R.string.find_mall));
		items.add(mallItem);
		
		if(!AppConfig.hideTaiwanAnchor) {
			HashMap<String, Object> taiwanAnchor = new HashMap<String, Object>();
			taiwanAnchor.put("image", R.drawable.find_item_icon_taiwan_anchor);
			taiwanAnchor.put("text", getResources().getString(R.string.find_taiwan_anchor));
			items.add(taiwanAnchor);
		}
	}
	
	/**
	 * Sends the login token, timestamp and random value alongside userId. It runs on every resume,
	 * logged in or not, with whatever LoginInfo returns.
	 */
	public void fetchChatMessageCount() {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpHelper.getObject("https://m.live.example/chat/message/count.htm", params, new FindCountResponseHandler(this));
	}
	
	public void loadTabList() {
		HttpHelper.getArray("http://www.liveshow.example/spe-data/api/find/tab_list.htm", new RequestParams(), new FindListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			// The search event is tracked before the search screen opens with a fade.
			DATracker.getInstance().trackEvent("discover_search", "发现", "搜索");
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivityWithFade(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is set, hence before super.onCreate and
		// setContentView; calling it later throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowUtils.setupWindow(getApplicationContext(), getWindow());
		super.onCreate(savedInstanceState);

		prefs = VshowPreferences.getInstance(this);
		// entryMode is read before buildEntries and the adapter, because both depend on it.
		entryMode = prefs.getInt("show_punch_or_signin", 0);
		setContentView(R.layout.activity_find);
		// items must exist before the adapter is built, since the adapter is given the list.
		buildEntries();
		listView =  (ListView)findViewById(R.id.find_listview);
		adapter = new FindAdapter(this, items, entryMode);
		listView.setAdapter(adapter);
		loadTabList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The reset happens before the redraw below, so a logged-out user sees the count as 0.
		if (!LoginInfo.isLogin())
			prefs.putInt(chatMessageCountKey, 0);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// The count is requested again on every resume, not only on first creation.
		fetchChatMessageCount();
	}
	
}
