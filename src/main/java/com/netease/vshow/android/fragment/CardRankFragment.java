/*
 * Shows yesterday's and today's check-in rankings as two swipeable lists, kept in step with a row
 * of tab buttons. CardRankPagerAdapter builds each page lazily and calls loadPage the first time a
 * page is built. loadPage sends an HTTP request, and the JSON array that comes back reaches
 * onSuccess2, which parses it into CardRank rows for the page whose URL matches. The urls list is
 * filled in onCreate and maps each page index to its endpoint. One shared LoadView and ProgressBar
 * show the loading, retry and no-card states for both pages.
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

/**
 * The fragment itself is the listener for pager swipes, tab changes, row clicks and HTTP results,
 * so all of them share the fields below.
 */
public class CardRankFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ArrayResultListener
{
    private RadioGroup radioGroup;
    /**
     * Indexed by page position and filled by CardRankPagerAdapter; with two pages only indices 0
     * and 1 are ever set.
     */
    final XListView[] listViews = new XListView[3];
    final RankAdapter[] adapters  = new RankAdapter[3];
    private ViewPager viewPager;
    /**
     * Index i holds the endpoint for page i. onSuccess2 maps a response back to its page with
     * indexOf, so the strings must be distinct and identical to the ones passed to HttpHelper.
     */
    private final List<String> urls = new ArrayList<String>(3);
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * The order must match the page order, because onPageSelected checks the button at the page's
     * index.
     */
    private final List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
    private ProgressBar progressBar;
    private LoadView loadView;

    private String yesterdayUrl = "http://www.stream.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=-1";
    private String todayUrl = "http://www.stream.example/spe-data/api/punchedCard/getAnchorPunchCardDayRankList.htm?day=0";

    /**
     * Written only by responses for the today URL and read when the today tab is selected, to
     * decide whether the no-card hint appears.
     */
    private boolean todayEmpty = false;

    /**
     * Built during field initialisation with a reference back to this fragment, and reads
     * listViews and adapters directly.
     */
    private final PagerAdapter pagerAdapter = new CardRankPagerAdapter(this);

    /**
     * Reads the entries in array order. A missing key or a wrong type throws JSONException and
     * drops the whole list, so no partial result is returned. An empty array gives an empty list.
     * The nick is HTML-unescaped before it is stored.
     */
    private List<CardRank> parseCards(final JSONArray json) throws JSONException
    {
        final List<CardRank> ranks = new ArrayList<CardRank>();
        for (int i=0; i<json.length(); i++)
        {
            final JSONObject object = json.getJSONObject(i);
            final CardRank rank = new CardRank();
            rank.setAmount(object.getInt("amount"));
            rank.setAvatar(object.getString("avatar"));
            rank.setRoomId(object.getInt("roomId"));
            rank.setRoomName(object.getString("roomName"));
            rank.setUserId(object.getLong("userId"));
            rank.setNick(StringUtils.unescapeHtml(object.getString("nick")).toString());
            ranks.add(rank);
        }
        return ranks;
    }

    /**
     * An index at or beyond urls.size() is ignored; for example, nothing is sent before onCreate
     * fills the list. The request is asynchronous, and its result arrives later in onSuccess2 or
     * onFailure.
     */
    void loadPage(final int i)
    {
        if (i < urls.size())
        {
            progressBar.setVisibility(View.VISIBLE);
            HttpHelper.getArray(urls.get(i), null, this);
            loadView.showLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View v = inflater.inflate(R.layout.rank_card_fragment, null);
        progressBar = (ProgressBar) v.findViewById(R.id.rank_progress_bar);
        radioGroup = (RadioGroup) v.findViewById(R.id.rank_indicator);
        // onCreateView can run again on the same fragment instance, and without this clear the
        // buttons would pile up and break the index-to-button mapping.
        tabButtons.clear();
        RadioButton button = (RadioButton) radioGroup.findViewById(R.id.rank_yesterday_button);
        tabButtons.add(button);

        button = (RadioButton) radioGroup.findViewById(R.id.rank_today_button);
        tabButtons.add(button);

        viewPager = (ViewPager) v.findViewById(R.id.rank_pager);
        viewPager.setAdapter(pagerAdapter);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both pages alive, so both lists and both
        // requests are created up front rather than on the first swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        loadView = (LoadView) v.findViewById(R.id.load_view);
        loadView.setClickable(false);
        // Retry reloads both pages, because a single failure shows the same retry state for both.
        loadView.setRetryListener(new CardRankReloadListener(this));
        loadView.setNoCardClickListener(new CardRankNoCardClickListener(this));

        return v;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order fixes the indices: 0 is yesterday and 1 is today, matching the tab buttons and
        // the page positions.
        urls.add(yesterdayUrl);
        urls.add(todayUrl);
        context = getActivity();
        // getActivity is dereferenced without a check, which assumes the fragment is attached when
        // onCreate runs.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response)
    {
        // A today response with no rows sets todayEmpty and leaves loadView as it is. Any other
        // successful parse hides loadView, and a non-empty today response also clears the flag.
        // Example: yesterday returns 0 rows, so the hint is hidden; today returns 0 rows, so
        // todayEmpty becomes true.
        List<CardRank> ranks = null;
        try
        {
            ranks = parseCards(response);
            // An empty list for today means nobody has checked in yet; the no-card hint is shown then.
            if (url.equals(todayUrl) && ranks.size() == 0){
                todayEmpty = true;
            }else{
                if (url.equals(todayUrl)) todayEmpty = false;
                loadView.hideAll();
            }
        }
        catch (JSONException e)
        {
            // On a parse failure the page's adapter is not updated, so any earlier rows stay
            // visible under the retry state.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showRetry();
            return;
        }
        // Routes the rows by URL: the today URL gives indexOf 1, so the rows go to adapters[1].
        // That adapter exists because the pager built it before calling loadPage for that index.
        adapters[urls.indexOf(url)].setRanks(ranks);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int arg0)
    {
        // Checking the button fires onCheckedChanged, which moves the pager to the page already
        // shown, so a swipe and a tab tap both end in the same state.
        tabButtons.get(arg0).setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i)
    {
        // Keeps the tabs and the pager in step in the other direction. The yesterday tab always
        // hides the no-card hint; the today tab shows it only when the last today response was
        // empty.
        switch(i){
            case R.id.rank_yesterday_button:
                DATracker.getInstance().trackEvent("rank_card_yesterda", "排行", "打卡排行昨日榜");
                viewPager.setCurrentItem(0, true);
                loadView.hideNoCard();
                break;
            case R.id.rank_today_button:
                DATracker.getInstance().trackEvent("rank_card_today", "排行", "打卡排行今日榜");
                viewPager.setCurrentItem(1, true);
                if(todayEmpty){
                    loadView.showNoCard();
                }else{
                    loadView.hideNoCard();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString)
    {
        // A failure on either request puts the shared LoadView into retry, and the retry listener
        // then reloads both pages.
        progressBar.setVisibility(View.INVISIBLE);
        loadView.showRetry();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows are read back from the list's own adapter, and a null item is skipped.
        CardRank rank = (CardRank) parent.getAdapter().getItem(position);
        if (rank != null)
        {
            // The user id is turned into a string by concatenation, and the row's SVIP flag is
            // passed along.
            new UserCardLoader(context, fragmentManager).loadUserCard(rank.getUserId() + "", rank.isSVipUser());
        }
    }
}
