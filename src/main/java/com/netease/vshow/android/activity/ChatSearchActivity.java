/*
 * Lets the user search for chat groups by keyword and shows the matches in a list, or an empty
 * state when there are none. Search runs when the query button is tapped or the keyboard search
 * action fires. startSearch rejects blank input, and search sends the request with this activity
 * as the result listener. onSuccess parses the reply into groupList and binds it to the list,
 * while onFailure and every bad or empty reply clear the list and show the empty view.
 * lastSearchKey holds the last query, so onResume can run it again.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.adapter.GroupListAdapter;
import com.netease.vshow.android.entity.GroupInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class ChatSearchActivity extends ObservableActivity implements TextView.OnEditorActionListener, ObjectResultListener {
	private EditText searchEdit;
	private ListView resultList;
	private RelativeLayout searchScreen;
	private Context context;
	private InputMethodManager inputMethodManager;
	private LoadView loadView;
	/**
	 * Stays null until the first non-empty result arrives, so the clearing paths must check it
	 * before notifying.
	 */
	GroupListAdapter adapter;
	private List<GroupInfo> groupList = new ArrayList<GroupInfo>();
	/**
	 * Set before the request is sent, so onResume repeats a key even when its request failed.
	 */
	String lastSearchKey = null;
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	
	/**
	 * Logged-in users send their session fields plus the key to one endpoint. Anonymous users send
	 * only the key to another. Both replies go through the same onSuccess check.
	 */
	void search(String searchContent) {
		searchScreen.setBackgroundColor(Color.WHITE);
		lastSearchKey = searchContent;
		Logger.debug("ChatSearchActivity", "searchContent----->" + lastSearchKey);
		if(LoginInfo.isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timeStamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			params.put("key", searchContent);
			HttpHelper.getObject("http://api.stream.example/chat/room/search.htm", params, this);
		} else {
			RequestParams params = new RequestParams();
			params.put("key", searchContent);
			HttpHelper.getObject("http://api.stream.example/extra/group/search.htm", params, this);
		}
	}
	
	/**
	 * Blank input, such as "   ", only shows a toast and sends no request.
	 */
	public void startSearch(String searchContent) {
		if(!StringUtils.isBlank(searchContent)) {
			search(searchContent);
		} else {
			Toast.makeText(this, getResources().getString(R.string.chat_search_toast_please_input), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Any view id other than the back and query buttons is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_back_btn:
			finish();
			break;
		case R.id.search_query_btn:
			startSearch(searchEdit.getText().toString());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onLoginSucceeded(Intent intent) {
		
	}

	@Override
	protected void onLogoutSucceeded(Intent intent) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content, or Android
		// throws at runtime.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group_search);
		context = this;
		searchEdit = (EditText) findViewById(R.id.search_edit_view);
		resultList = (ListView) findViewById(R.id.search_query_list_view);
		searchScreen = (RelativeLayout) findViewById(R.id.search_screen);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);		
		// The colour is ARGB, meaning white at partial alpha, so the hint shows fainter than typed
		// text.
		searchEdit.setHintTextColor(0xAAffffff);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchEdit.setHint(getResources().getString(R.string.chat_search_hint));
		loadView = (LoadView) findViewById(R.id.load_view);
		loadView.setRetryListener(new SearchClickListener(this));
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action is consumed. Returning false for other actions leaves them to
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			startSearch(searchEdit.getText().toString());
			return true;
		}
		return false;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
			String errorResponse) {
		// Clears the rows so results from an earlier search aren't left on screen under the empty
		// view.
		groupList.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		searchScreen.setBackgroundColor(Color.WHITE);
		loadView.showEmpty();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate the key is still null, so nothing is sent. After a
		// search, each resume sends the same query again.
		if(lastSearchKey != null) {
			search(lastSearchKey);
		}
	}
	
	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			Logger.debug("ChatSearchActivity", "response----->" + response);
			// Replies from any other URL pass through this callback without any change.
			if (url.equals("http://api.stream.example/chat/room/search.htm") || url.equals("http://api.stream.example/extra/group/search.htm")) {
				// This checks the respCode field in the JSON body, not the HTTP status of the
				// transport.
				if (response.has("respCode") && response.getInt("respCode") == HttpStatus.SC_OK) {
					if( response.has("rooms")){
						groupList.clear();
						JSONArray jsonArray = response.getJSONArray("rooms");
						for (int i = 0; i < jsonArray.length(); i++) {
							GroupInfo group = new GroupInfo();
							JSONObject roomInfoJson = jsonArray.getJSONObject(i);
							group.setGroupId(roomInfoJson.getString("id"));
							group.setRoomId(roomInfoJson.getString("roomId"));
							group.setGroupName(roomInfoJson.getString("name"));
							group.setAvatar(roomInfoJson.getString("avatar"));
							group.setGroupMaxSize(roomInfoJson.getString("memberSize"));
							group.setGroupMemberCount(roomInfoJson.getString("count"));
							// getString and getBoolean throw when a field is missing. One
							// malformed room therefore jumps to the catch and empties the whole
							// result.
							group.setJoin(roomInfoJson.getBoolean("join"));
							group.setOwnerId(roomInfoJson.getString("ownerId"));
							groupList.add(group);
						}
						// A new adapter is built for each non-empty result and replaces whatever
						// the list showed before.
						if(groupList.size()!=0){
							loadView.hideAll();
							adapter = new GroupListAdapter(groupList, context);
							resultList.setAdapter(adapter);
							searchScreen.setBackgroundColor(Color.WHITE);
						}else{
							// With zero rooms, groupList is already cleared above, so notifying
							// the old adapter empties the visible rows.
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
							searchScreen.setBackgroundColor(Color.WHITE);
							loadView.showEmpty();
						}
					}else{
						// A successful reply with no "rooms" key counts as no matches.
						groupList.clear();
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
						searchScreen.setBackgroundColor(Color.WHITE);
						loadView.showEmpty();
					}
				} else {
					groupList.clear();
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
					searchScreen.setBackgroundColor(Color.WHITE);
					loadView.showEmpty();
				}
			}
		} catch (Exception e) {
			// JSON parse errors end the same way as a failed request: cleared list and empty view.
			groupList.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			searchScreen.setBackgroundColor(Color.WHITE);
			loadView.showEmpty();
		}
	}

}
