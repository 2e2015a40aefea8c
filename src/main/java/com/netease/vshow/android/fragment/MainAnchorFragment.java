/*
 * Shows one anchor type's anchors as a paged two-column grid inside MainActivity. loadAnchors
 * requests a page of 26. AnchorListCallback merges the reply through parseAnchors, addAnchors2 and
 * showPage, and updateGridHeight reports the resulting grid height to the activity as
 * AnchorPanelListener. The flags created, loading and lastPage, shared with the callback, decide
 * when setUserVisibleHint, onStart, reload and loadMore actually send a request. The fragment
 * needs the arguments anchorType and position.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.adapter.MainAnchorGridAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.listener.AnchorPanelListener;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.AppConfig;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

public class MainAnchorFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	protected GridView anchorGridView;
	protected BaseAdapter adapter;
	protected ProgressBar progressBar;
	LoadView loadView;
	private String anchorType;
	/**
	 * This list is shared with the adapter and is only cleared for page 1, so notifyDataSetChanged
	 * is enough to refresh the grid.
	 */
	protected List<Anchor> anchors = new ArrayList<Anchor>();
	protected MainActivity activity;
	/**
	 * The last height computed by updateGridHeight, in pixels. It stays 0 until a page has been
	 * shown.
	 */
	private int gridHeight;
	int position;
	AnchorPanelListener listener;
	/**
	 * The next page to request, starting at 1. showPage increments it and reload resets it.
	 */
	int pageNo = 1;
	/**
	 * True once a page has been shown, or once a request has failed while anchors were present.
	 * While it is false, becoming visible or starting triggers a load.
	 */
	boolean loading = false;
	private boolean created = false;
	boolean lastPage = false;
	/**
	 * Location filter sent as the pid parameter; reload sets it.
	 */
	private int pid = 0;

	/**
	 * Requests the next page only after the view exists and the last page hasn't been reached.
	 * Otherwise it re-reports the current height, with a toast when the end was reached.
	 */
	public void loadMore() {
		if (created && !lastPage) {
			loadAnchors(true,pid);
		} else {
			if (lastPage) {
				String message = getActivity().getResources()
						.getString(R.string.chat_group_notice_toast_is_last_page);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT)
						.show();
			}
			if (listener != null) {
				listener.onHeightChanged(position, this, gridHeight);
			}
		}
	}

	/**
	 * Anchors already in the list are skipped by Anchor.equals, so overlapping pages add no
	 * duplicates. A page of fewer than 26 items marks the last page: 26 items leave lastPage
	 * false, 25 set it.
	 */
	void addAnchors2(List<Anchor> data) {
		Logger.debug("MainAnchorFragment","(addAnchors(List<Anchor> data)----->" + data.size());
		for (Anchor anchor : data) {
			if (!anchors.contains(anchor)) {
				anchors.add(anchor);
			}
		}
		Logger.debug("MainAnchorFragment","(anchors----->" + anchors.size());
		if (data.size() < 26) {
			lastPage = true;
		}
	}

	/**
	 * Builds one Anchor per array element. Fields checked with isNull are optional. ownerId,
	 * roomId, live, crowd, sex, level, avatar, userNum and roomType are read directly, so a
	 * missing one throws JSONException for the whole page.
	 */
	List<Anchor> parseAnchors(org.json.JSONArray response) throws org.json.JSONException {
		List<Anchor> anchors = new ArrayList<Anchor>();
		for (int i = 0; i < response.length(); i++) {
			Anchor anchor = new Anchor();
			org.json.JSONObject item = response.getJSONObject(i);
			
			if (!item.isNull("userId")) {
				anchor.setUserId(item.getLong("userId"));
			}
			anchor.setOwnerId(item.getLong("ownerId"));
			anchor.setRoomId(item.getInt("roomId"));
			
			if (!item.isNull("nick")) {
				anchor.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
			}
			
			// A non-empty promText replaces the nick set above.
			if (!item.isNull("promText") && !StringUtils.isEmpty(item.getString("promText"))) {
				anchor.setNick(StringUtils.unescapeHtml(item.getString("promText")));
			}
			if(!item.isNull("province")){
				anchor.setProvince(item.getString("province"));
			}
			if(!item.isNull("city")){
				anchor.setCity(item.getString("city"));
			}
			anchor.setLive(item.getBoolean("live"));
			if (!item.isNull("duration")) {
				anchor.setDuration(item.getString("duration"));
			}
			anchor.setCrowd(item.getInt("crowd"));
			if (!item.isNull("anchorType")) {
				anchor.setAnchorType(item.getInt("anchorType"));
			}
			if (!item.isNull("anchorCategory")) {
				anchor.setAnchorCategory(item.getInt("anchorCategory"));
			}
			if (!item.isNull("badge")) {
				anchor.setBadge(item.getString("badge"));
			}
			anchor.setSex(item.getInt("sex"));
			anchor.setLevel(item.getInt("level"));
			
			anchor.setAvatar(item.getString("avatar"));
			anchor.setUserNum(item.getLong("userNum"));
			anchor.setRoomType(item.getInt("roomType"));
			// Room type 1 takes its cover from familyCover; every other type takes it from cover.
			if (anchor.getRoomType() == 1) {
				if (!item.isNull("familyCover")) {
					anchor.setCover(item.getString("familyCover"));
				}
			} else {
				if (!item.isNull("cover")) {
					anchor.setCover(item.getString("cover"));
				}
			}
			if (!item.isNull("roomName")) {
				anchor.setRoomName(item.getString("roomName"));
			}
			if (!item.isNull("goldenSkinType")) {
				anchor.setGoldenSkinType(item.getInt("goldenSkinType"));
			}
			if(!item.isNull("tag")){
				anchor.setTag(item.getString("tag"));
			}
			
			// plat falls back to 0 when absent; onItemClick passes it on to launchRoomByPlatform.
			anchor.setPlat(JsonParamUtils.getIntOrDefault(item, "plat", 0));
			anchors.add(anchor);
		}
		return anchors;
	}

	/**
	 * pageNo advances only after a page has been shown, so a failed request is retried with the
	 * same page number. Sets loading, which stops setUserVisibleHint(boolean) and onStart() from requesting again.
	 */
	final void showPage() {
		progressBar.setVisibility(View.INVISIBLE);
		loading = true;
		updateGridHeight(anchorGridView);
		adapter.notifyDataSetChanged();
		pageNo++;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_view_main, null);
		anchorGridView = (GridView) rootView
				.findViewById(R.id.main_anchor_grid_view);
		anchorGridView.setOnItemClickListener(this);
		// The adapter gets the same anchors list the callback fills, so no copy has to be kept in
		// sync.
		adapter = new MainAnchorGridAdapter(activity, anchors, anchorType);
		anchorGridView.setAdapter(adapter);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.main_anchor_progress_bar);
		loadView = (LoadView) rootView.findViewById(R.id.load_view);
		// created gates every load, because loadAnchors uses progressBar and loadView, which exist
		// only once this has run.
		created = true;
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity, which also serves as the AnchorPanelListener.
		this.activity = (MainActivity) activity;
		try {
			listener = this.activity;
		} catch (ClassCastException e) {
			Logger.error("MainAnchorFragment", e.getMessage());
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null and carry anchorType and position.
		anchorType = this.getArguments().getString("anchorType");
		position = this.getArguments().getInt("position");
	}

	/**
	 * Computes a two-column grid height. Rows are the item count rounded up and halved, times the
	 * cached item height, plus twice the vertical spacing. Example: 7 items of 300px with 10px
	 * spacing give 4 × 300 + 20 = 1220.
	 */
	public void updateGridHeight(GridView gridView) {
		gridHeight = 0;
		int allItemHeight = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		if (gridItemHeight == 0) {
			// The first item's measured height is cached and reused for every later page.
			View listItem = listAdapter.getView(0, null, gridView);
			listItem.measure(0, 0);
			gridItemHeight = listItem.getMeasuredHeight();
		}
		if (listAdapter.getCount() % 2 == 1) {
			allItemHeight = allItemHeight + gridItemHeight
					* ((listAdapter.getCount() + 1) / 2);
		} else if (listAdapter.getCount() % 2 == 0) {
			allItemHeight = allItemHeight + gridItemHeight
					* (listAdapter.getCount() / 2);
		}
		allItemHeight = allItemHeight + 0;
		gridHeight = allItemHeight
				+ activity
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.main_anchor_gridview_verticalSpacing)
				* 2;
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
		if (listener != null) {
			listener.onHeightChanged(position, this, gridHeight);
		}
	}

	/**
	 * Re-sends the last computed height, but only once one exists.
	 */
	public void notifyGridHeight() {
		if (gridHeight > 0 && listener != null) {
			listener.onHeightChanged(position, this, gridHeight);
		}
	}

	private int gridItemHeight;

	/**
	 * Restarts at page 1 with a new location filter. The adapter gets the pid when it exists, and
	 * the request waits until the view has been created.
	 */
	public void reload(int pid) {
		pageNo = 1;
		this.pid = pid;
		if (adapter != null) {
			((MainAnchorGridAdapter) adapter).setLocationMode(pid);
		}
		if (created) {
			loadAnchors(false,this.pid);
		} else {
			Logger.debug("lisi", "reLoad()" + created);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the tab becomes visible, the view exists and loading is still false.
		if (isVisibleToUser && created) {
			if (!loading) {
				loadAnchors(false,this.pid);
			}
		}
	}

	private void loadAnchors(boolean isRefresh, int pid) {
		// Both flags are reset before the request, so the callback sets them again from its
		// result.
		loading = false;
		lastPage = false;
		if (listener != null) {
			listener.onLoadStart(position, this, pageNo);
		}
		progressBar.setVisibility(View.VISIBLE);
		if(!isRefresh){
			// loadMore requests keep the current grid on screen and show only the progress bar.
			loadView.showLoading();
		}
		RequestParams params = new RequestParams();
		String url = null;
		if (!AppConfig.isTaiwan) {
			params.put("typeId", anchorType);
			params.put("pid", pid);
			params.put("pageNo", pageNo);//当前页数
			// 26 matches the threshold in addAnchors2 that marks the last page.
			params.put("pageSize", 26);//每页条数
			url = "http://www.live-video.example/spe-data/api/index/2.5/anchorList.htm";
		} else {
			// The Taiwan endpoint carries type, page size and page number in its URL, so the
			// params object stays empty.
			url = "http://www.live-video.example/spe-data/api/taiwan/anchors-" + anchorType + ".htm?pageSize=26&pageNo="+pageNo;
		}
		HttpHelper.getArray(url, params, new AnchorListCallback(this,isRefresh));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Anchor anchor = anchors.get(position);
		ActivityNavigator.launchRoomByPlatform(activity, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// Only the first twelve grid positions send a tracking event, numbered from 1.
		if(position<=11){
			DATracker.getInstance().trackEvent("home_zhubo_"+(position+1), "首页", "内容区-第"+(position+1)+"个视频主播");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Same guard as setUserVisibleHint(boolean): no new request once a page has been shown.
		if (getUserVisibleHint() && !loading) {
			loadAnchors(false,this.pid);
		}
	}
}
