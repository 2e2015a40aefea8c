/*
 * Lets the user search for anchors by keyword and open a room from the results or from history. Up
 * to three recent keywords are loaded from preferences in onCreate, shown together with watch
 * history in one list, and saved back in onDestroy. Typing goes through a text watcher and
 * scheduleSearch, which debounces into searchTask, while the search button or keyboard action
 * calls submitSearch and then doSearch. doSearch records the keyword, shows loading and sends the
 * request; onSuccess2 parses the JSON array into Anchor objects for the result list, and onFailure
 * shows a retry view.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.AnchorSearchAdapter;
import com.netease.vshow.android.adapter.SearchHistoryAdapter;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.history.SearchHistoryStore;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VshowPreferences;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchActivity extends BaseActivity
  implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ArrayResultListener
{
  EditText searchEdit;
  ProgressBar loadingBar;
  private InputMethodManager inputMethodManager;
  ListView historyListView;
  ListView queryListView;
  private SearchHistoryAdapter historyAdapter;
  AnchorSearchAdapter queryAdapter;
  private boolean initialized;
  List<WatchHistory> watchHistory;
  private SearchHistoryStore searchHistoryStore;
  LoadView loadView;
  /**
   * Recent keywords, oldest first, capped at three by doSearch.
   */
  final List<String> keywords = new ArrayList<>(3);
  /**
   * A single task instance is reused; scheduleSearch cancels and reposts it.
   */
  private final SearchQueryTask searchTask = new SearchQueryTask(this);
  private final Handler handler = new Handler();
  private final TextWatcher textWatcher = new SearchTextWatcher(this);

  /**
   * userId, plat, roomType, roomName and familyAvatar are optional; every other field is read with
   * a throwing getter, so one item missing any of them aborts the whole parse and onSuccess2 shows
   * the retry view. The nick is HTML-unescaped.
   */
  private List<Anchor> parseAnchors(org.json.JSONArray results)
    throws org.json.JSONException
  {
    ArrayList<Anchor> anchors = new ArrayList<>();
    for (int i = 0; i < results.length(); i++)
    {
      Anchor anchor = new Anchor();
      org.json.JSONObject item = results.getJSONObject(i);
      if (!item.isNull("userId"))
        anchor.setUserId(item.getLong("userId"));
      anchor.setOwnerId(item.getLong("ownerId"));
      anchor.setRoomId(item.getInt("roomId"));
      anchor.setPlat(JsonParamUtils.getIntOrDefault(item, "plat", 0));
      anchor.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
      anchor.setLive(item.getBoolean("live"));
      anchor.setDuration(item.getString("duration"));
      anchor.setCrowd(item.getInt("crowd"));
      anchor.setCover(item.getString("cover"));
      anchor.setAnchorType(item.getInt("anchorType"));
      anchor.setBadge(item.getString("badge"));
      anchor.setLevel(item.getInt("level"));
      anchor.setAvatar(item.getString("avatar"));
      anchor.setUserNum(item.getLong("userNum"));
      if (item.has("roomType"))
        anchor.setRoomType(item.getInt("roomType"));
      if (!item.isNull("roomName"))
        anchor.setRoomName(item.getString("roomName"));
      if (!item.isNull("familyAvatar"))
        anchor.setFamilyAvatar(item.getString("familyAvatar"));
      anchors.add(anchor);
    }
    return anchors;
  }

  private void doSearch(String keyword)
  {
    DATracker.getInstance().trackEvent("search_real_search", "发现", "搜索结果");
    this.inputMethodManager.toggleSoftInput(0, 2);
    // A keyword already present is not moved. With [a, b, c], searching d gives [b, c, d], while
    // searching b leaves [a, b, c] unchanged.
    if (!this.keywords.contains(keyword))
    {
      if (this.keywords.size() >= 3)
      {
        this.keywords.remove(0);
        this.keywords.add(keyword);
      }
      else
      {
        this.keywords.add(keyword);
      }
      this.historyAdapter.setHistoryKeys(this.keywords);
    }
    this.historyListView.setVisibility(View.INVISIBLE);
    this.loadingBar.setVisibility(View.VISIBLE);
    this.loadView.showLoading();
    try
    {
      // Encoding happens after the keyword is recorded, so history keeps the raw text; if encoding
      // throws, the unencoded keyword is sent.
      keyword = URLEncoder.encode(keyword, "utf-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      DATracker.getInstance().trackExceptionWithCallstack(e);
    }
    // Results arrive in this activity's onSuccess2 or onFailure.
    HttpHelper.getArray("http://www.showapi.example/spe-data/api/family/search.htm?keyword=" + keyword, null, this);
  }

  public void updateEmptyState()
  {
    // The initialized flag keeps this from touching queryAdapter before onCreate has created it.
    if ((this.initialized) && (this.queryAdapter.getCount() == 0))
    {
      this.loadView.applyVisibility(0);
      getResources().getString(R.string.search_no_search_history);
      this.loadView.showEmpty();
      this.queryListView.setVisibility(View.INVISIBLE);
    }
  }

  public void scheduleSearch(String keyword)
  {
    // Each call cancels the pending run and overwrites the keyword, so typing "a" and then "ab"
    // within 500 ms runs the task once, with "ab".
    this.handler.removeCallbacks(this.searchTask);
    this.searchTask.setKeyword(keyword);
    this.handler.postDelayed(this.searchTask, 500L);
  }

  @Override
  public void onSuccess2(String url, int statusCode, Header[] headers, org.json.JSONArray response)
  {
    try
    {
      List<Anchor> anchors = parseAnchors(response);
      this.loadingBar.setVisibility(View.INVISIBLE);
      // An empty array clears the adapter and shows the empty state; the result list stays visible
      // behind it.
      if (anchors.size() > 0)
      {
        this.queryAdapter.setAnchors(anchors);
        this.queryListView.setVisibility(View.VISIBLE);
        this.loadView.hideAll();
      }
      else
      {
        this.queryAdapter.setAnchors(null);
        this.queryListView.setVisibility(View.VISIBLE);
        this.loadView.applyVisibility(0);
        getResources().getString(R.string.search_no_search_result);
        this.loadView.showEmpty();
      }
    }
    catch (org.json.JSONException e)
    {
      e.printStackTrace();
      DATracker.getInstance().trackExceptionWithCallstack(e);
      this.loadView.applyVisibility(0);
      this.loadView.showRetry();
    }
  }

  public void submitSearch(String keyword)
  {
    // Blank input only shows a toast; nothing is recorded or sent.
    if (!StringUtils.isBlank(keyword))
      doSearch(keyword);
    else
      Toast.makeText(this, getResources().getString(R.string.chat_search_toast_please_input), Toast.LENGTH_LONG).show();
  }

  @Override
  public void finish()
  {
    super.finish();
    // Called right after super.finish() so the closing animation becomes a fade.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.search_back_btn:
      finish();
      break;
    case R.id.search_query_btn:
      submitSearch(this.searchEdit.getText().toString());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    getWindow().requestFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    this.loadingBar = ((ProgressBar)findViewById(R.id.search_loading_progress_bar));
    this.loadView = ((LoadView)findViewById(R.id.load_view));
    this.searchHistoryStore = new SearchHistoryStore(this);
    // Keywords are restored before the history adapter is built from the same list.
    String str = VshowPreferences.getInstance(this).getString("key_words_search", "");
    // saved keywords are stored comma-separated
    if (!StringUtils.isBlank(str))
    {
      for (String keyword : str.split(","))
        this.keywords.add(keyword);
    }
    this.watchHistory = this.searchHistoryStore.getWatchHistory();
    this.historyListView = ((ListView)findViewById(R.id.search_history_listview));
    this.historyAdapter = new SearchHistoryAdapter(this, this.keywords, this.watchHistory);
    this.historyListView.setAdapter(this.historyAdapter);
    // The history list shows only when watch history loaded and at least one of the two lists has
    // entries; otherwise the empty state takes its place.
    if ((this.watchHistory != null) && ((this.keywords.size() != 0) || (this.watchHistory.size() != 0)))
    {
      this.historyListView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.historyListView.setVisibility(View.INVISIBLE);
      this.loadView.applyVisibility(0);
      getResources().getString(R.string.search_no_search_history);
      this.loadView.showEmpty();
    }
    this.historyListView.setOnItemClickListener(this);
    this.searchEdit = ((EditText)findViewById(R.id.search_edit_view));
    this.searchEdit.setFreezesText(true);
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    this.searchEdit.setHintTextColor(-1426063361);
    this.searchEdit.setOnEditorActionListener(this);
    this.searchEdit.addTextChangedListener(this.textWatcher);
    this.searchEdit.setHint(getResources().getString(R.string.search_hint));
    this.queryListView = ((ListView)findViewById(R.id.search_query_list_view));
    this.queryAdapter = new AnchorSearchAdapter(this);
    this.queryListView.setAdapter(this.queryAdapter);
    this.queryListView.setOnItemClickListener(this);
    // Set last so updateEmptyState does nothing until both adapters exist.
    this.initialized = true;
    this.loadView.setRetryListener(new SearchRetryListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    VshowPreferences preferences = VshowPreferences.getInstance(this);
    if (this.keywords.size() > 0)
    {
      // An empty list is saved as an empty string so no stale keywords remain for the next start.
      String str = StringUtils.join(this.keywords);
      preferences.putString("key_words_search", str);
    }
    else
    {
      preferences.putString("key_words_search", "");
    }
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    boolean bool = false;
    // Only the editor action with id 3 is consumed and submits the search; any other action
    // returns false and keeps its default handling.
    if (actionId == 3)
    {
      submitSearch(this.searchEdit.getText().toString());
      bool = true;
    }
    return bool;
  }

  @Override
  public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString)
  {
    Toast.makeText(this, getResources().getString(R.string.data_get_fail_net_bad_toast), Toast.LENGTH_LONG).show();
    // Hides the progress bar and offers retry; the retry listener set in onCreate handles the next
    // attempt.
    this.loadingBar.setVisibility(View.INVISIBLE);
    this.loadView.applyVisibility(0);
    this.loadView.showRetry();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    switch (parent.getId())
    {
    case R.id.search_history_listview:
      // Type 0 rows are keywords copied into the search box, type 2 rows are watched rooms that
      // open directly, and other row types are ignored.
      switch (this.historyAdapter.getItemViewType(position))
      {
      default:
        break;
      case 0:
        String str = (String)this.historyAdapter.getItem(position);
        this.searchEdit.setText(str);
        break;
      case 2:
        WatchHistory historyItem = (WatchHistory)this.historyAdapter.getItem(position);
        ActivityNavigator.launchRoomByPlatform(this, historyItem.getRoomId(), historyItem.getRoomType(), historyItem.getPlat());
        break;
      }
      break;
    case R.id.search_query_list_view:
      DATracker.getInstance().trackEvent("search_result_click", "发现", "点击搜索结果");
      // A result opens the anchor's room using its roomId, roomType and plat.
      Anchor anchor = (Anchor)this.queryAdapter.getItem(position);
      ActivityNavigator.launchRoomByPlatform(this, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
    }
  }
}
