/*
 * Shows a paged grid of family rooms fetched from a JSON array endpoint, 16 per page. loadPage
 * sends the request with this activity as listener, so the result arrives in onSuccess2 or
 * onFailure. On success each element is parsed into an Anchor and appended to the anchors list,
 * which the adapter also holds; the page counter then advances and the pull-to-refresh indicator
 * stops. The page field decides the feedback: on page 1 the list is cleared and the full-screen
 * load view shows loading, empty or retry, while later pages use toasts. lastPageReached is set
 * once a page comes back short or empty.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.FamilyRoomAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyRoomListActivity extends BaseFragmentActivity implements ArrayResultListener {
	
	Context context;
	
	int page = 1;//当前页
	
	FamilyRoomAdapter adapter;

	PullToRefreshGridView gridView;
	
	private LoadView loadView;
	
	protected List<Anchor> anchors = new ArrayList<Anchor>();

	boolean lastPageReached = false;//判定最后一页

	/**
	 * Builds one Anchor per array element. A key is copied only when it is present and not JSON
	 * null, so absent keys leave the Anchor's defaults; plat falls back to 0. A non-object element
	 * or a wrongly typed value throws JSONException, and the whole page is dropped.
	 */
	private List<Anchor> parseAnchors(JSONArray array) throws JSONException {
		List<Anchor> result = new ArrayList<Anchor>();
		for (int i=0; i<array.length(); i++) {
			Anchor anchor = new Anchor();
			JSONObject object = array.getJSONObject(i);
			if (!object.isNull("userId"))
				anchor.setUserId(object.getLong("userId"));
			if (!object.isNull("ownerId"))
				anchor.setOwnerId(object.getLong("ownerId"));
			if (!object.isNull("roomId"))
				anchor.setRoomId(object.getInt("roomId"));
			anchor.setPlat(JsonParamUtils.getIntOrDefault(object, "plat", 0));
			if (!object.isNull("live"))
				anchor.setLive(object.getBoolean("live"));
			if (!object.isNull("cover"))
				anchor.setCover(object.getString("cover"));
			if (!object.isNull("anchorType"))
				anchor.setAnchorType(object.getInt("anchorType"));
			if (!object.isNull("anchorCategory"))
				anchor.setAnchorCategory(object.getInt("anchorCategory"));
			if (!object.isNull("badgeImageUrl"))
				anchor.setBadgeImageUrl(object.getString("badgeImageUrl"));
			if(!object.isNull("familyId"))
				anchor.setFamilyId(object.getInt("familyId"));
			if(!object.isNull("memberCount"))
				anchor.setMemberCount(object.getInt("memberCount"));
			if(!object.isNull("anchorCount"))
				anchor.setAnchorCount(object.getInt("anchorCount"));
			if(!object.isNull("title"))
				anchor.setTitle(object.getString("title"));
			if(!object.isNull("beginTime"))
				anchor.setBeginTime(object.getLong("beginTime"));
			if(!object.isNull("userNum"))
				anchor.setUserNum(object.getLong("userNum"));
			if(!object.isNull("roomType"))
				anchor.setRoomType(object.getInt("roomType"));
			if(!object.isNull("roomName"))
				anchor.setRoomName(object.getString("roomName"));
			result.add(anchor);
		}
		return result;
	}
	
	/**
	 * Example: a response of 10 items sets lastPageReached; a response of exactly 16 leaves it
	 * false, so the next request is the one that finds the empty page.
	 */
	private void appendAnchors(List<Anchor> list) {
		anchors.addAll(list);
		// a page shorter than the page size is the last one
		if (list.size() < 16)
			lastPageReached = true;
	}
	
	/**
	 * The response side reads the field page, not this argument, when it decides whether to clear
	 * the list and which feedback to give.
	 */
	public void loadPage(int page, boolean refresh) {
		// The full-screen loader appears only for a refreshing load of page 1; other loads rely on
		// the grid's own pull indicator.
		if (page == 1 && refresh)
			loadView.showLoading();
		// pageSize=16 must match the 16 in appendAnchors, or the last-page check misjudges.
		String url = "http://www.liveshow.example/spe-data/api/familyroom/hot.htm?pageSize=16&pageNo="+page;
		HttpHelper.getArray(url, null, FamilyRoomListActivity.this);
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray responseArray) {
		Logger.info("FamilyRoomListActivity", "url----->"+url);
		Logger.info("FamilyRoomListActivity", "response----->"+responseArray);
		// Clearing happens before parsing, so a page-1 response replaces the old items even if
		// parsing then fails.
		if (page == 1)
			anchors.clear();
		if (responseArray.length() > 0) {
			try {
				appendAnchors(parseAnchors(responseArray));
				loadView.hideAll();
				// page advances only after a non-empty page parses, so after any failure the next
				// load asks for the same page again.
				page++;
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
				String text = "";
				// With nothing on screen, page 1 offers retry in the load view; later pages keep
				// their items and only show a toast.
				if (page == 1) {
					loadView.showRetry();
				} else {
					text = getResources().getString(R.string.data_get_fail_net_bad_toast);
					Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			String text = "";
			// An empty first page shows the empty state; an empty later page is announced as the
			// last page. Both stop further paging.
			if (page == 1) {
				loadView.showEmpty();
				lastPageReached = true;
			} else {
				lastPageReached = true;
				text = getResources().getString(R.string.chat_group_notice_toast_is_last_page);
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
		}
		// Called on every success path so the pull indicator never stays spinning.
		gridView.onRefreshComplete();
	}
	
	/**
	 * Only the back button id reacts; it closes the activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.family_room__back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_room_list);
		
		context = this;
		
		gridView = (PullToRefreshGridView)findViewById(R.id.family_room_gridview);
		// BOTH allows pulling at either end. Proxy (false, true) sets the labels for the end (pull
		// up), and (true, false) for the start (pull down).
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		
		gridView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_refresh_listview_pull_up_label));
		gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_refresh_listview_refreshing_label));
		gridView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.pull_refresh_listview_release_label));
		gridView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_refresh_listview_pull_down_label));
		gridView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_refresh_listview_refreshing_label));
		gridView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.pull_refresh_listview_release_label));
		
		gridView.setOnRefreshListener(new FamilyRoomRefreshListener(this));
		gridView.setOnItemClickListener(new FamilyRoomItemClickListener(this));
		
		loadView = (LoadView)findViewById(R.id.load_view);
		loadView.setRetryListener(new FamilyRoomRefreshClickListener(this));
		
		// The adapter shares the anchors list, so appending and clearing, followed by
		// notifyDataSetChanged, update the grid directly.
		adapter = new FamilyRoomAdapter(this, anchors);
		gridView.setAdapter(adapter);
		
		// The first load uses page 1 with refresh true, which brings up the full-screen loader.
		loadPage(page, true);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
		String text = "";
		// Mirrors the parse-error path: retry view on page 1, toast on later pages, then the
		// indicator is stopped.
		if (page == 1) {
			loadView.showRetry();
		} else {
			text = getResources().getString(R.string.data_get_fail_net_bad_toast);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
		gridView.onRefreshComplete();
	}
	
}
