/*
 * Shows a room's people as one sectioned list (anchor, svip, microphone, manager and ordinary
 * users) and keeps it current from request replies. onCreate builds the list view once and starts
 * a two-minute timer that calls reloadAll. reloadAll sends the user, manager and svip list
 * requests through the RoomActivity. Replies reach onResponse, which merges each page into its
 * list, moves the room's own user forward, pulls the anchor into its own section, adds a title row
 * and pushes all five lists to the adapter. refreshUserLists fills the microphone section from
 * outside that request flow. Title rows are Audience objects with showType 0 and userId "-1".
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.vshow.android.action.ListManagerAction;
import com.netease.vshow.android.action.SvipListAction;
import com.netease.vshow.android.action.UserListAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.AudienceListAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.callback.RequestCallback;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.entity.UserInfo;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.utils.AudienceParser;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudienceFragment extends Fragment implements AdapterView.OnItemClickListener, RequestCallback,
		XListViewListener {
	/**
	 * Host activity, set in onAttach; package-visible so RoomAudienceCallback can read the anchor
	 * through it.
	 */
	RoomActivity roomActivity;

	private LiveBlurListView listView;

	private AudienceListAdapter adapter;

	private FrameLayout container;

	/**
	 * Set through setHandler; RoomAudienceCallback posts to it only once it is non-null.
	 */
	Handler handler;

	private String roomId;

	/**
	 * Request limits: managers come in one page of 100, while users and svip come in pages of 30.
	 * userPageSize also decides when paging stops.
	 */
	private final int managerPageSize = 100;
	private final int userPageSize = 30;

	/**
	 * Server totals: slot 1 feeds the user title count, and slot 0 is written by both the manager
	 * and the svip replies.
	 */
	private final int[] totals = new int[] { 0, 0 };

	private final int startOffset = 0;

	private Timer refreshTimer;
	private TimerTask refreshTask;

	/**
	 * Section titles filled in onCreate by index: 0 manager, 1 audience, 2 microphone, 3 anchor, 4
	 * svip. Static, so all instances share the last values written, and any title-building code
	 * must run after the first onCreate.
	 */
	private static String[] labels;
	
	/**
	 * User pages handled since the last reset; it sets the next load offset and where the room's
	 * own user is placed.
	 */
	private int pageCount;
	
	private int tempTotal;

	/**
	 * Sections handed to the adapter together; null means the section is not loaded since the last
	 * reset. userList, managerList and svipList are package-visible so AudienceRefreshTask can
	 * clear them.
	 */
	private List<Audience> displayList;
	private List<Audience> microList;
	List<Audience> userList;
	List<Audience> managerList;
	List<Audience> svipList;
	/**
	 * Row of the room's anchor, found by matching the anchor's userId while a first page is
	 * parsed. It is shown alone in displayList and removed from the section it came from.
	 */
	private Audience selfAudience;

	/**
	 * Turns a microphone user into a row with showType 2 and the currency set to zero.
	 */
	private Audience toAudience(UserInfo userInfo) {
		Audience audience = new Audience();
		audience.setAnchor(userInfo.isAnchor());
		audience.setAnchorLevel(userInfo.getAnchorLevel());
		audience.setAvatar(userInfo.getAvatar());
		audience.setcCurrency((0));
		audience.setNick(userInfo.getNick());
		audience.setType(userInfo.getType());
		audience.setShowType(2);
		audience.setUserId(userInfo.getUserId());
		audience.setWealthLevel(userInfo.getWealthLevel());

		return audience;
	}

	/**
	 * Returns a fresh anchor section, normally [title labelled labels[3], anchor row]. It reuses
	 * and clears displayList, so earlier contents are lost. Inside a FamilyActivity it returns
	 * null, and the anchor section is not shown.
	 */
	private List<Audience> buildDisplayList(Audience audience) {
		if (displayList == null) {
			displayList = new ArrayList<Audience>();
		}
		displayList.clear();
		displayList.add(audience);
		
		//家族房跟随主播列表不显示
		if (roomActivity instanceof FamilyActivity) {
			displayList = null;
		}
		
		// 构建新的数据结构
		if (displayList != null && displayList.size() > 0) {
			// The list holds one row here, so this only checks whether the given row is itself a
			// title; an anchor row with showType 1 gets a title inserted above it.
			Audience a = displayList.get(0);
			if (a.getShowType() == 0) {
				a.setNick(labels[3]);
			} else {
				Audience title = new Audience();
				title.setNick(labels[3]);
				title.setShowType(0);
				title.setUserId(String.valueOf(-1));
				displayList.add(0, title);
			}
		}
		return displayList;
	}

	/**
	 * Appends each row of target that src does not already contain, by Audience equality, keeping
	 * src's order and adding new rows at its end. Because src grows as it goes, a row repeated
	 * inside target is added only once.
	 */
	private void mergeUnique(List<Audience> src, List<Audience> target) {
		Iterator<Audience> it = target.iterator();
		while (it.hasNext()) {
			Audience audience = it.next();
			if (!src.contains(audience)) {
				src.add(audience);
			}
		}
	}

	/**
	 * Runs once per fragment from onCreate. It resets paging and the cached sections, so the first
	 * replies start new lists instead of merging.
	 */
	private void setupListView() {
		pageCount = 0;
		displayList = null;
		microList = null;
		userList = null;
		managerList = null;

		float displayTabHeight = roomActivity.getResources().getDimension(R.dimen.live_middle_tab_height);

		listView = new LiveBlurListView(roomActivity);
		adapter = new AudienceListAdapter(roomActivity);
		adapter.setAnchorProvider(new RoomAudienceCallback(this));
		listView.setOnItemClickListener(this);
		listView.setRefreshEnabled(false);
		listView.setListViewListener(this);
		listView.setLoadMoreEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.getBlurView().setOverlayColor(0xFF353535);// 深灰色背景

		// A transparent header as tall as the middle tab reserves that height at the top of the
		// list, and setTopOffset receives the same height.
		View transparent = new View(roomActivity);
		android.widget.AbsListView.LayoutParams lparams = new android.widget.AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) displayTabHeight);
		transparent.setLayoutParams(lparams);
		listView.addHeaderView(transparent);

		listView.setTopOffset((int) displayTabHeight);
		listView.setBlurEnabled(false);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.live_audience_fragment, null);
		this.container = (FrameLayout) root.findViewById(R.id.live_audience_pager);

		// The list view is built in onCreate and outlives this view, so on a recreated view it is
		// detached from its old parent first. Android refuses to add a child that still has a
		// parent.
		listView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		if (listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).removeView(listView);
		}
		this.container.addView(listView);

		return root;
	}

	/**
	 * Left empty; pull-to-refresh is turned off in setupListView.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a RoomActivity. Registration here is undone in
		// onDetach.
		this.roomActivity = (RoomActivity) activity;
		this.roomActivity.addChatMessage(this);
		this.roomActivity.onGiftCountChanged(2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupListView();
		refreshTimer = new Timer();

		refreshTask = new AudienceRefreshTask(this);

		// Calls reloadAll every 120 000 ms on the timer's own thread, the first time two minutes
		// after creation; onDestroy cancels the timer.
		refreshTimer.scheduleAtFixedRate(refreshTask, 120 * 1000, 120 * 1000);
		
		// Filled after the timer is started, but its first run is two minutes away, so the labels
		// exist before any timed reload.
		labels = new String[5];
		labels[0] = getActivity().getResources().getString(R.string.live_room_manager);
		labels[1] = getActivity().getResources().getString(R.string.live_room_audience);
		labels[2] = getActivity().getResources().getString(R.string.live_room_micro);
		labels[3] = getActivity().getResources().getString(R.string.live_room_anchor);
		labels[4] = getActivity().getResources().getString(R.string.live_room_svip);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Rebuilds the microphone section from microUsers, skipping null entries: three users give a
	 * "microphone(3)" title followed by three rows, and no users leave the section empty with no
	 * title. It also stores roomId, rebuilds the anchor section when the anchor is known and
	 * pushes every section to the adapter.
	 */
	public void refreshUserLists(UserInfo anchor, UserInfo privilegedUser, List<UserInfo> microUsers, String roomId) {
		this.roomId = roomId;
		if (microList == null) {
			microList = new ArrayList<Audience>();
		}
		microList.clear();
		if (microUsers != null) {
			for (UserInfo info : microUsers) {
				Audience audience;
				if (info != null) {
					audience = toAudience(info);
					microList.add(audience);
				}
			}
		}
		if (microList != null && microList.size() > 0) {
			Audience title = new Audience();
			title.setNick(labels[2] + "(" + microList.size() + ")");
			title.setShowType(0);
			title.setUserId(String.valueOf(-1));
			microList.add(0, title);
		}
		if (selfAudience != null) {
			displayList = buildDisplayList(selfAudience);
		}
		adapter.setData(displayList, svipList, microList, managerList, userList, this.roomId);
	}

	/**
	 * Dispatches on the action name; replies other than 200 and unknown actions change nothing.
	 * Each branch keeps the parsed rows as a new list on a first page or merges them in. It then
	 * moves the room's own user forward, moves the anchor into displayList, sets the title and
	 * pushes all sections. A missing JSON key throws JSONException to the caller.
	 */
	@Override
	public void onResponse(String action, int responseCode, int errCode, org.json.JSONObject success, org.json.JSONObject failed)
			throws org.json.JSONException {
		//userList
		if (action.equals("userList")) {
			if (responseCode == 200) {
				totals[1] = success.getInt("total");
				tempTotal = success.getInt("tempTotal");
				List<Audience> temp = AudienceParser.parseList(success.getJSONArray("userList"), 4);
				if (userList == null) {
					userList = temp;
					
					Iterator<Audience> iterator = userList.iterator();
					while (iterator.hasNext()) {
						Audience audience = iterator.next();
						// Matching is skipped while the activity has no anchor id. Otherwise the
						// first row with the anchor's userId gets showType 1 and becomes
						// selfAudience.
						if (roomActivity.getAnchor() == null || roomActivity.getAnchor().getUserId() == null)
							continue;
						if (roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;
							break;
						}
					}
					// Paging is enabled after the first page; a short page just below turns it off
					// again.
					listView.setLoadMoreEnabled(true);
				} else {
					mergeUnique(userList, temp);
					listView.stopLoadMore();
				}
				// A page under 30 rows is taken as the last one; for example 12 rows ends paging.
				if (temp.size() < userPageSize) {
					listView.setLoadMoreEnabled(false);
				}
				Logger.debug("jdoe","users--1--->"+userList);
				pageCount++;
				
				// Moves the room's own user to the top of the user section. On the first page it
				// goes to index 0, and the title is then inserted in front of it. On later pages
				// it goes to index 1, just below the existing title.
				if(roomActivity.getRoomUser()!=null && !StringUtils.isEmpty(roomActivity.getRoomUser().getUserId())){
					Audience selfAudience = null;
					for (int i = 0; i < userList.size(); i++) {
						Audience audienceTemp = userList.get(i);
						if(audienceTemp.getUserId().equals(roomActivity.getRoomUser().getUserId())){
							selfAudience = userList.get(i);
							userList.remove(i);
							break;
						}
					}
					if(selfAudience !=null){
						if(pageCount == 1){
							userList.add(0,selfAudience);
						}else if(pageCount > 1){
							userList.add(1,selfAudience);
						}
					}
				}
				
				// The user title shows the server total, not the list size; for example it reads
				// "(250)" while only 60 rows are loaded.
				if (userList != null && userList.size() > 0) {
					Audience a = userList.get(0);
					if (a.getShowType() == 0) {
						a.setNick(labels[1] + "(" + totals[1] + ")");
					} else {
						Audience title = new Audience();
						title.setUserId(String.valueOf(-1));
						title.setNick(labels[1] + "(" + totals[1] + ")");
						title.setShowType(0);
						userList.add(0, title);
					}
				}
				// The anchor row is removed only after titling, so it is still counted as a list
				// row during the title check. The anchor section shows it instead.
				if (selfAudience != null) {
					userList.remove((selfAudience));
					displayList = buildDisplayList(selfAudience);
				}
				Logger.debug("jdoe","users---2-->"+userList);
				adapter.setData(displayList, svipList, microList, managerList, userList, roomId);
			}
		} 
		//listManagerOnline
		else if (action.equals("listManagerOnline")) {
			if (responseCode == 200) {
				totals[0] = success.getInt("total");
				List<Audience> temp = AudienceParser.parseList(success.getJSONArray("managerList"), 3);
				if (managerList == null) {
					managerList = temp;
					Iterator<Audience> iterator = managerList.iterator();
					while (iterator.hasNext()) {
						Audience audience = iterator.next();
						if (roomActivity.getAnchor() == null || roomActivity.getAnchor().getUserId() == null)
							continue;
						if (roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;// 更新主播信息
							break;
						}
					}
				} else {
					mergeUnique(managerList, temp);
				}
				// The current user goes to the front, behind the manager title if the list already
				// has one; otherwise the title is inserted in front of it afterwards.
				if(roomActivity.getRoomUser()!=null && !StringUtils.isEmpty(roomActivity.getRoomUser().getUserId())){
					Audience selfAudience = null;
					for (int i = 0; i < managerList.size(); i++) {
						Audience audienceTemp = managerList.get(i);
						if(audienceTemp.getUserId().equals(roomActivity.getRoomUser().getUserId())){
							selfAudience = managerList.get(i);
							managerList.remove(i);
							break;
						}
					}
					if(selfAudience !=null){
						managerList.add(!managerList.isEmpty() && managerList.get(0).getShowType() == 0 ? 1 : 0, selfAudience);
					}
				}
				// Unlike the user branch, the anchor is removed before the title is counted, so
				// the manager count excludes it.
				if (selfAudience != null) {
					managerList.remove((selfAudience));
					displayList = buildDisplayList(selfAudience);
				}
				// The manager title counts rows, not the server total. With a title already
				// present it uses size minus one; otherwise it uses the size before the title is
				// inserted. Five managers give "(5)" either way.
				if (managerList != null && managerList.size() > 0) {
					Audience a = managerList.get(0);
					if (a.getShowType() == 0) {
						a.setNick(labels[0] + "(" + (managerList.size() - 1) + ")");
					} else {
						Audience title = new Audience();
						title.setNick(labels[0] + "(" + managerList.size() + ")");
						title.setUserId(String.valueOf(-1));
						title.setShowType(0);
						managerList.add(0, title);
					}
				}
				adapter.setData(displayList, svipList, microList, managerList, userList, roomId);
			}
		}else if(action.equals("getSvipUserList")){// svip listView
			Logger.debug("jdoe", "svip---->"+success);
			if (responseCode == 200) {
				totals[0] = success.getInt("total");
				List<Audience> temp = AudienceParser.parseList(success.getJSONArray("userList"), 5);
				if (svipList == null) {
					svipList = temp;
					Iterator<Audience> iterator = svipList.iterator();
					while (iterator.hasNext()) {
						Audience audience = iterator.next();
						if (roomActivity.getAnchor() == null || roomActivity.getAnchor().getUserId() == null)
							continue;
						if (roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
							audience.setAnchorLevel(roomActivity.getAnchor().getAnchorLevel());
							audience.setShowType(1);
							selfAudience = audience;
							break;
						}
					}
				} else {
					mergeUnique(svipList, temp);
				}
				//处理自己排在svip列表前面
				if(roomActivity.getRoomUser()!=null && !StringUtils.isEmpty(roomActivity.getRoomUser().getUserId())){
					Audience selfSVip = null;
					for (int i = 0; i < svipList.size(); i++) {
						Audience audienceTemp = svipList.get(i);
						if(audienceTemp.getUserId().equals(roomActivity.getRoomUser().getUserId())){
							selfSVip = svipList.get(i);
							svipList.remove(i);
							break;
						}
					}
					if(selfSVip!=null){
						// Same placement as the manager list: index 1 when a title row leads, else
						// index 0.
						svipList.add(!svipList.isEmpty() && svipList.get(0).getShowType() == 0 ? 1 : 0, selfSVip);
					}
				}
				if (selfAudience != null) {
					svipList.remove((selfAudience));
					displayList = buildDisplayList(selfAudience);
				}

				// Counted the same way as the manager title, so the anchor and the title row are
				// both excluded.
				if (svipList != null && svipList.size() > 0) {
					Audience a = svipList.get(0);
					if (a.getShowType() == 0) {
						a.setNick(labels[4] + "(" + (svipList.size() - 1) + ")");
					} else {
						Audience title = new Audience();
						title.setNick(labels[4] + "(" + svipList.size() + ")");
						title.setUserId(String.valueOf(-1));
						title.setShowType(0);
						svipList.add(0, title);// 第0项是title
					}
				}
				adapter.setData(displayList, svipList, microList, managerList, userList, roomId);
			}
			
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the next user page. The start is userPageSize times the pages handled; for
		// example, after two pages it asks for 30 rows from offset 60.
		UserListAction action = new UserListAction();
		action.setLimit(userPageSize);
		action.setStart(userPageSize*pageCount);
		roomActivity.sendChatMessage(action.toString());
	}

	public void onCountChanged(int count) {
	}

	/**
	 * Sends the user, manager and svip requests, then resets paging and those three lists, so
	 * replies handled after the reset build new lists. The microphone section and displayList are
	 * kept.
	 */
	public void reloadAll() {
		UserListAction listAction = new UserListAction();
		listAction.setLimit(userPageSize);
		roomActivity.sendChatMessage(listAction.toString());
		
		ListManagerAction managerAction = new ListManagerAction();
		managerAction.setLimit(managerPageSize);
		roomActivity.sendChatMessage(managerAction.toString());
		
		//svip 
		SvipListAction svipAction = new SvipListAction();
		svipAction.setLimit(userPageSize);
		roomActivity.sendChatMessage(svipAction.toString());
		
		pageCount = 0;
		userList = null;
		managerList = null;
		svipList = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		roomActivity.removeChatMessage(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the profile for the tapped row's userId; a null item is ignored.
		Audience a = (Audience) parent.getAdapter().getItem(position);
		if ((a != null)) {
			SpanUtils.openUserInfo(roomActivity, a.getUserId());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onDestroy() {
		// Stops the periodic reload. The timer only exists once onCreate(Bundle) has run.
		super.onDestroy();
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}
}
