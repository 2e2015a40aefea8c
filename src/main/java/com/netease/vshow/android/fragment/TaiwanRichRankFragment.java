/*
 * Shows day, week and month rich rankings from the Taiwan endpoints as three ViewPager pages, kept
 * in step with radio-button tabs. onCreate fills the url list, and onCreateView wires up the
 * pager, the tabs and the retry view. TaiwanRichPagerAdapter builds the pages lazily and calls
 * loadPage. Each HTTP result returns to onSuccess2, which maps the response url back to its page
 * index and gives the parsed ranks to that page's adapter. Page changes check the matching tab.
 * Tab changes log an analytics event and scroll the pager to the page.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.RichRankAdapter;
import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.UserCardLoader;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

public class TaiwanRichRankFragment extends Fragment  implements OnPageChangeListener , OnItemClickListener, OnCheckedChangeListener, ArrayResultListener{
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private Context context;
	private FragmentManager fragmentManager;
	private ProgressBar progressBar;
	private LoadView loadView;
	/**
	 * Indexed by page (0 day, 1 week, 2 month). TaiwanRichPagerAdapter fills an entry the first
	 * time that page is instantiated.
	 */
	XListView[] listViews = new XListView[3];
	RichRankAdapter[] adapters = new RichRankAdapter[3];
	/**
	 * Filled in onCreate(Bundle). The index is the page number, and onSuccess2 uses it as the lookup key.
	 */
	private List<String> urls = new ArrayList<String>(3);
	/**
	 * The index equals the page number, which onPageSelected relies on. The list is cleared and
	 * refilled on every onCreateView.
	 */
	private List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
	/**
	 * Created with the fragment, so the stored page views outlive any recreation of the fragment's
	 * view.
	 */
	private PagerAdapter pagerAdapter = new TaiwanRichPagerAdapter(this);

	/**
	 * Reads neither isLive nor isSvipUser, so every Rank built here keeps whatever values Rank
	 * holds for those fields by default.
	 */
	private List<Rank> parseRanks(JSONArray array) throws JSONException{
		List<Rank> ranks = new ArrayList<Rank>();
		for(int i = 0; i < array.length(); i ++){
			JSONObject item = array.getJSONObject(i) ;
			Rank rank = new Rank();
			rank.setAnchorLevel(item.getInt("anchorLevel"));
			rank.setAvatar(item.getString("avatar"));
			rank.setFreeGiftCount(item.getInt("freeGiftCount"));
			rank.setRank(item.getInt("rank"));
			rank.setRoomId(item.getInt("roomId"));
			rank.setUserId(item.getLong("userId"));
			rank.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
			rank.setWealthLevel(item.getInt("wealthLevel"));
			ranks.add(rank);
		}
		return ranks;
	}
	
	/**
	 * Called by TaiwanRichPagerAdapter on first page creation and by TaiwanRichRefreshListener for
	 * all pages.
	 */
	void loadPage(int index){
		// Indices past the end of urls are ignored, which also covers calls made before onCreate(Bundle)
		// has filled the list.
		if(index < urls.size()){
			progressBar.setVisibility(View.VISIBLE);
			HttpHelper.getArray(urls.get(index), null, this);
			loadView.showLoading();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.rank_rich_fragment, null);
		progressBar = (ProgressBar) ret.findViewById(R.id.rank_progress_bar);
		tabGroup = (RadioGroup) ret.findViewById(R.id.rank_indicator);
		
		tabButtons.clear();
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.rank_day_button));
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.rank_week_button));
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.rank_month_button));

		viewPager = (ViewPager) ret.findViewById(R.id.rank_pager);
		viewPager.setAdapter(pagerAdapter);
		
		
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// With three pages, a limit of 3 keeps every created page attached while the user scrolls.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		loadView = (LoadView) ret.findViewById(R.id.load_view);
		loadView.setRetryListener(new TaiwanRichRefreshListener(this));
		return ret;
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPix) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the urls exist by the time the pager first builds
		// pages.
		urls.add(0, "http://www.service.example/spe-data/api/taiwan/rich-day.htm");
		urls.add(1, "http://www.service.example/spe-data/api/taiwan/rich-week.htm");
		urls.add(2, "http://www.service.example/spe-data/api/taiwan/rich-month.htm");
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		List<Rank> ranks = null ;
		try {
			ranks = parseRanks(response)  ;
			// progressBar and loadView are shared by all pages, so one page's result updates them
			// for every page.
			loadView.hideAll();
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			progressBar.setVisibility(View.INVISIBLE);
			loadView.showRetry();
			return;
		}
		// Example: a reply for the month url gives indexOf 2, so the month page's adapter at
		// adapters[2] receives the list.
		adapters[urls.indexOf(url)].setRanks(ranks);
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageSelected(int index) {
		// Checking the tab triggers onCheckedChanged, which requests the page the pager already
		// shows.
		tabButtons.get(index).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case logs an analytics event under this ranking's own category, then smooth-scrolls
		// to the page with the tab's index.
		switch(checkedId){
			case R.id.rank_day_button:
				DATracker.getInstance().trackEvent("rank_rich_day", "富豪排行榜", "富豪排行榜日榜");
				viewPager.setCurrentItem(0, true);
				break;
			case R.id.rank_week_button:
				DATracker.getInstance().trackEvent("rank_rich_weekly", "富豪排行榜", "富豪排行榜周榜");
				viewPager.setCurrentItem(1, true);
				break;
			case R.id.rank_month_button:
				DATracker.getInstance().trackEvent("rank_rich_month", "富豪排行榜", "富豪排行榜月榜");
				viewPager.setCurrentItem(2, true);
				break;
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorString) {
		progressBar.setVisibility(View.INVISIBLE);
		// One failed page is enough to show the shared retry view. Its handler refetches all three
		// pages.
		loadView.showRetry();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		// A null check is needed because wrapped header or footer rows yield no Rank.
		Rank rank = (Rank) adapter.getAdapter().getItem(index);
		if(null != rank){
			// The user id is sent as a decimal string, together with the rank's SVIP flag.
			new UserCardLoader(this.context, fragmentManager).loadUserCard(rank.getUserId() + "",rank.isSVipUser());
		}
	}
	
}
