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
  final List<String> keywords = new ArrayList<>(3);
  private final SearchQueryTask searchTask = new SearchQueryTask(this);
  private final Handler handler = new Handler();
  private final TextWatcher textWatcher = new SearchTextWatcher(this);

  private List<Anchor> parseAnchors(org.json.JSONArray paramArray)
    throws org.json.JSONException
  {
    ArrayList<Anchor> localArrayList = new ArrayList<>();
    for (int i = 0; i < paramArray.length(); i++)
    {
      Anchor localAnchor = new Anchor();
      org.json.JSONObject item = paramArray.getJSONObject(i);
      if (!item.isNull("userId"))
        localAnchor.setUserId(item.getLong("userId"));
      localAnchor.setOwnerId(item.getLong("ownerId"));
      localAnchor.setRoomId(item.getInt("roomId"));
      localAnchor.setPlat(JsonParamUtils.getIntOrDefault(item, "plat", 0));
      localAnchor.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
      localAnchor.setLive(item.getBoolean("live"));
      localAnchor.setDuration(item.getString("duration"));
      localAnchor.setCrowd(item.getInt("crowd"));
      localAnchor.setCover(item.getString("cover"));
      localAnchor.setAnchorType(item.getInt("anchorType"));
      localAnchor.setBadge(item.getString("badge"));
      localAnchor.setLevel(item.getInt("level"));
      localAnchor.setAvatar(item.getString("avatar"));
      localAnchor.setUserNum(item.getLong("userNum"));
      if (item.has("roomType"))
        localAnchor.setRoomType(item.getInt("roomType"));
      if (!item.isNull("roomName"))
        localAnchor.setRoomName(item.getString("roomName"));
      if (!item.isNull("familyAvatar"))
        localAnchor.setFamilyAvatar(item.getString("familyAvatar"));
      localArrayList.add(localAnchor);
    }
    return localArrayList;
  }

  private void doSearch(String paramString)
  {
    DATracker.getInstance().trackEvent("search_real_search", "发现", "搜索结果");
    this.inputMethodManager.toggleSoftInput(0, 2);
    if (!this.keywords.contains(paramString))
    {
      if (this.keywords.size() >= 3)
      {
        this.keywords.remove(0);
        this.keywords.add(paramString);
      }
      else
      {
        this.keywords.add(paramString);
      }
      this.historyAdapter.setHistoryKeys(this.keywords);
    }
    this.historyListView.setVisibility(View.INVISIBLE);
    this.loadingBar.setVisibility(View.VISIBLE);
    this.loadView.showLoading();
    try
    {
      paramString = URLEncoder.encode(paramString, "utf-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      DATracker.getInstance().trackExceptionWithCallstack(localUnsupportedEncodingException);
    }
    HttpHelper.getArray("http://www.showapi.example/spe-data/api/family/search.htm?keyword=" + paramString, null, this);
  }

  public void updateEmptyState()
  {
    if ((this.initialized) && (this.queryAdapter.getCount() == 0))
    {
      this.loadView.applyVisibility(0);
      getResources().getString(R.string.search_no_search_history);
      this.loadView.showEmpty();
      this.queryListView.setVisibility(View.INVISIBLE);
    }
  }

  public void scheduleSearch(String paramString)
  {
    this.handler.removeCallbacks(this.searchTask);
    this.searchTask.setKeyword(paramString);
    this.handler.postDelayed(this.searchTask, 500L);
  }

  @Override
  public void onSuccess2(String paramString, int paramInt, Header[] paramArrayOfHeader, org.json.JSONArray paramArray)
  {
    try
    {
      List<Anchor> localList = parseAnchors(paramArray);
      this.loadingBar.setVisibility(View.INVISIBLE);
      if (localList.size() > 0)
      {
        this.queryAdapter.setAnchors(localList);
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
    catch (org.json.JSONException localException)
    {
      localException.printStackTrace();
      DATracker.getInstance().trackExceptionWithCallstack(localException);
      this.loadView.applyVisibility(0);
      this.loadView.showRetry();
    }
  }

  public void submitSearch(String paramString)
  {
    if (!StringUtils.isBlank(paramString))
      doSearch(paramString);
    else
      Toast.makeText(this, getResources().getString(R.string.chat_search_toast_please_input), Toast.LENGTH_LONG).show();
  }

  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.search_back_btn:
      finish();
      break;
    case R.id.search_query_btn:
      submitSearch(this.searchEdit.getText().toString());
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    getWindow().requestFeature(1);
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_search);
    this.loadingBar = ((ProgressBar)findViewById(R.id.search_loading_progress_bar));
    this.loadView = ((LoadView)findViewById(R.id.load_view));
    this.searchHistoryStore = new SearchHistoryStore(this);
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
    this.initialized = true;
    this.loadView.setRetryListener(new SearchRetryListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    VshowPreferences localVshowPreferences = VshowPreferences.getInstance(this);
    if (this.keywords.size() > 0)
    {
      String str = StringUtils.join(this.keywords);
      localVshowPreferences.putString("key_words_search", str);
    }
    else
    {
      localVshowPreferences.putString("key_words_search", "");
    }
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    if (paramInt == 3)
    {
      submitSearch(this.searchEdit.getText().toString());
      bool = true;
    }
    return bool;
  }

  @Override
  public void onFailure(String paramString1, int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString2)
  {
    Toast.makeText(this, getResources().getString(R.string.data_get_fail_net_bad_toast), Toast.LENGTH_LONG).show();
    this.loadingBar.setVisibility(View.INVISIBLE);
    this.loadView.applyVisibility(0);
    this.loadView.showRetry();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramAdapterView.getId())
    {
    case R.id.search_history_listview:
      switch (this.historyAdapter.getItemViewType(paramInt))
      {
      default:
        break;
      case 0:
        String str = (String)this.historyAdapter.getItem(paramInt);
        this.searchEdit.setText(str);
        break;
      case 2:
        WatchHistory localWatchHistory = (WatchHistory)this.historyAdapter.getItem(paramInt);
        ActivityNavigator.launchRoomByPlatform(this, localWatchHistory.getRoomId(), localWatchHistory.getRoomType(), localWatchHistory.getPlat());
        break;
      }
      break;
    case R.id.search_query_list_view:
      DATracker.getInstance().trackEvent("search_result_click", "发现", "点击搜索结果");
      Anchor localAnchor = (Anchor)this.queryAdapter.getItem(paramInt);
      ActivityNavigator.launchRoomByPlatform(this, localAnchor.getRoomId(), localAnchor.getRoomType(), localAnchor.getPlat());
    }
  }
}
