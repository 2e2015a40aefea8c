/*
 * Paged ranking screen with two tabs, yesterday and today. Each page is a list filled from its own
 * URL. RankCardPagerAdapter builds each page's list view and adapter the first time the page is
 * shown and calls loadRankPage for it. loadRankPage starts an async array request, and onSuccess2
 * or onFailure update the progress bar and load view. The pager and the radio group keep each
 * other in sync. The today tab's no-card state comes from todayEmpty, which the last today
 * response sets. urls is filled in onCreate, and loadRankPage refuses page indexes beyond it.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.RankAdapter;
import com.netease.vshow.android.entity.CardRank;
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

public class RankCardFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ArrayResultListener {
	private Context context;
	private FragmentManager fragmentManager;
	
	/**
	 * Indexed by page number and filled lazily by RankCardPagerAdapter.instantiateItem.
	 */
	final XListView[] listViews = new XListView[3];
	final RankAdapter[] adapters = new RankAdapter[3];
	private ViewPager rankPager;
	private RadioGroup tabGroup;
	
	/**
	 * Index 0 is yesterday and 1 is today, matching page and tab order; onSuccess2 maps a response
	 * back to its page with indexOf.
	 */
	private final List<String> urls = new ArrayList<String>(3);
	private final List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
	private ProgressBar progressBar;
	private LoadView loadView;
	
	private String yesterdayUrl = "http://www.rank-host.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=-1";
	private String todayUrl = "http://www.rank-host.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=0";
	
	/**
	 * True when the latest today response parsed to an empty list. It is read when the today tab
	 * is checked.
	 */
	private boolean todayEmpty = false;
    
	/**
	 * Any entry missing one of the read fields throws JSONException, so the whole response is
	 * rejected rather than shown in part. Nicknames have their HTML entities unescaped.
	 */
	private List<CardRank> parseRanks(JSONArray array) throws JSONException {
		List<CardRank> ranks = new ArrayList<CardRank>();
		for (int i = 0; i < array.length(); ++i) {
			JSONObject item = array.getJSONObject(i);
			CardRank rank = new CardRank();
			rank.setAmount(item.getInt("amount"));
			rank.setAvatar(item.getString("avatar"));
			rank.setRoomId(item.getInt("roomId"));
			rank.setRoomName(item.getString("roomName"));
			rank.setUserId(item.getLong("userId"));
            rank.setNick(StringUtils.unescapeHtml(item.getString("nick")).toString());
            ranks.add(rank);
		}
		return ranks;
	}
	
    private final PagerAdapter pageChangeListener = new RankCardPagerAdapter(this);
    
    /**
     * The request finishes asynchronously in onSuccess2 or onFailure, which hide the progress bar
     * again.
     */
    void loadRankPage(int rid) {
        // Ignores pages whose url is not registered yet, since urls is only filled in onCreate(Bundle).
        if (rid < urls.size()) {
            progressBar.setVisibility(View.VISIBLE);
            HttpHelper.getArray(urls.get(rid), null, this);
            loadView.showLoading();
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rank_card_fragment, null);
		progressBar = (ProgressBar) v.findViewById(R.id.rank_progress_bar);
		tabGroup = (RadioGroup) v.findViewById(R.id.rank_indicator);
		// Clearing first stops a recreated view from appending a second pair of buttons, which
		// would break index lookups in onPageSelected.
		tabButtons.clear();
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.rank_yesterday_button));
		tabButtons.add((RadioButton) tabGroup.findViewById(R.id.rank_today_button));
		rankPager = (ViewPager) v.findViewById(R.id.rank_pager);
		rankPager.setAdapter(pageChangeListener);
		tabGroup.setOnCheckedChangeListener(this);
		rankPager.setOnPageChangeListener(this);
		// A limit of 2 keeps both pages alive, so their lists and loaded data survive paging.
		rankPager.setOffscreenPageLimit(2);
		rankPager.setCurrentItem(0);
		loadView = (LoadView) v.findViewById(R.id.load_view);
        loadView.setClickable(false);
        // Retry reloads both pages.
        loadView.setRetryListener(new RetryRankClickListener(this));
        loadView.setNoCardClickListener(new MineFollowClickListener(this));
		return v;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls.add(yesterdayUrl);
		urls.add(todayUrl);
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
	}

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
        List<CardRank> ranks = null;
        try {
            ranks = parseRanks(response);
            // Only an empty today list sets the flag and only a non-empty one clears it. Every
            // other parsed response hides the load view's states.
            if (url.equals(todayUrl) && ranks.size() == 0) {
                todayEmpty = true;
            } else {
                if (url.equals(todayUrl)) {
                    todayEmpty = false;
                }
                loadView.hideAll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showRetry();
            return;
        }
        // The adapter is chosen by the URL's index. The adapter for that page must already exist;
        // it is created before the request starts.
        adapters[urls.indexOf(url)].setRanks(ranks);
        progressBar.setVisibility(View.INVISIBLE);
    }
	
	@Override
	public void onPageSelected(int page) {
		tabButtons.get(page).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch(id) {
		case R.id.rank_yesterday_button:
			DATracker.getInstance().trackEvent("rank_card_yesterda", "排行", "打卡排行昨日榜");
			rankPager.setCurrentItem(0, true);
            loadView.hideNoCard();
			break;
		case R.id.rank_today_button:
			DATracker.getInstance().trackEvent("rank_card_today", "排行", "打卡排行今日榜");
			rankPager.setCurrentItem(1, true);
            // The no-card view appears only on the today tab, and only after an empty today
            // response.
            if (todayEmpty) {
                loadView.showNoCard();
            } else {
                loadView.hideNoCard();
            }
			break;
		}
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showRetry();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The user id is passed as a string along with the SVIP flag.
		CardRank item = (CardRank) parent.getAdapter().getItem(pos);
		if(item != null){
			new UserCardLoader(context, fragmentManager).loadUserCard(""+item.getUserId(), item.isSVipUser());
		}
	}

}
