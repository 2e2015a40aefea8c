/*
 * Shows day, week and month gift rankings from the taiwan endpoints as three swipeable lists, kept
 * in sync with a RadioGroup of tabs. TaiwanGiftRankPagerAdapter builds each page once and calls
 * loadPage for it. The reply reaches onSuccess2, which parses GiftRank rows and hands them to the
 * adapter whose URL matches. The urls list set in onCreate links page index, tab and endpoint. A
 * single LoadView and ProgressBar show loading and retry states for every page.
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
import com.netease.vshow.android.adapter.GiftRankAdapter;
import com.netease.vshow.android.entity.GiftRank;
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
 * The fragment receives pager, tab, row-click and HTTP callbacks itself, so all of them share
 * these fields.
 */
public class TaiwanGiftRankFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ArrayResultListener
{
        private RadioGroup radioGroup;
        /**
         * One entry per page, written by TaiwanGiftRankPagerAdapter and read by onSuccess2.
         */
        XListView[] listViews = new XListView[3];
        GiftRankAdapter[] adapters = new GiftRankAdapter[3];
        private ViewPager viewPager;
        /**
         * Index 0 is day, 1 is week and 2 is month. onSuccess2 uses indexOf on the response URL,
         * so the stored strings must equal the requested ones.
         */
        private List<String> urls = new ArrayList<String>(3);
        private FragmentManager fragmentManager;
        private Context context;
        /**
         * Kept in page order, because onPageSelected picks the button by page index.
         */
        private List<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
        private ProgressBar progressBar;
        private LoadView loadView;

        /**
         * Holds this fragment and fills listViews and adapters on its behalf.
         */
        private PagerAdapter pagerAdapter = new TaiwanGiftRankPagerAdapter(this);

        /**
         * Walks the array in order and builds one GiftRank per element. Any JSONException, from a
         * missing key or a bad type, aborts the whole list. An empty array yields an empty list.
         * The nick is HTML-unescaped.
         */
        private List<GiftRank> parseGifts(JSONArray json) throws JSONException
        {
            List<GiftRank> ranks = new ArrayList<GiftRank>();
            for (int i=0; i<json.length(); i++)
            {
                JSONObject object = json.getJSONObject(i);
                GiftRank rank = new GiftRank();
                rank.setAnchorLevel(object.getInt("anchorLevel"));
                rank.setAvatar(object.getString("avatar"));
                rank.setGiftImage(object.getString("giftImage"));
                rank.setGiftName(object.getString("giftName"));
                rank.setQuantity(object.getInt("quantity"));
                rank.setRank(object.getInt("rank"));
                rank.setRoomId(object.getInt("roomId"));
                rank.setUserId(object.getLong("userId"));
                rank.setNick(StringUtils.unescapeHtml(object.getString("nick")).toString());
                ranks.add(rank);
            }
            return ranks;
        }

        /**
         * Does nothing for an index beyond urls, for example before onCreate has run. The request
         * is asynchronous, and its reply comes back through onSuccess2 or onFailure.
         */
        void loadPage(int i)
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
            // Uses the same layout as the other gift ranking, inflated without a parent, so the
            // container's layout params are not applied.
            View v = inflater.inflate(R.layout.rank_gift_fragment, null);
            progressBar = (ProgressBar) v.findViewById(R.id.rank_progress_bar);
            radioGroup = (RadioGroup) v.findViewById(R.id.rank_indicator);
            // Cleared so that a repeated onCreateView on this instance still leaves exactly three
            // buttons, in page order.
            tabButtons.clear();
            RadioButton button = (RadioButton) radioGroup.findViewById(R.id.rank_day_button);
            tabButtons.add(button);

            button = (RadioButton) radioGroup.findViewById(R.id.rank_week_button);
            tabButtons.add(button);
            button = (RadioButton) radioGroup.findViewById(R.id.rank_month_button);
            tabButtons.add(button);

            viewPager = (ViewPager) v.findViewById(R.id.rank_pager);
            viewPager.setAdapter(pagerAdapter);
            radioGroup.setOnCheckedChangeListener(this);
            viewPager.setOnPageChangeListener(this);
            // With three pages, a limit of 3 keeps all of them alive, so every list loads as soon
            // as the pager lays out.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
            loadView = (LoadView) v.findViewById(R.id.load_view);
            // No no-card listener is set; only retry is handled.
            loadView.setRetryListener(new TaiwanGiftRankReloadListener(this));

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
            // The insertion order gives the page indices: day, week, month.
            urls.add("http://www.stream.example/spe-data/api/taiwan/gift-day.htm");
            urls.add("http://www.stream.example/spe-data/api/taiwan/gift-week.htm");
            urls.add("http://www.stream.example/spe-data/api/taiwan/gift-month.htm");
            context = getActivity();
            // getActivity is used without a null check, which assumes the fragment is attached.
            fragmentManager = getActivity().getSupportFragmentManager();

        }

        @Override
        public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response)
        {
            List<GiftRank> ranks = null;
            try
            {
                ranks = parseGifts(response);
                // Any successful parse hides the LoadView, even for zero rows.
                loadView.hideAll();
            }
            catch (JSONException e)
            {
                // On a parse error the adapter keeps its earlier rows, and the shared LoadView
                // switches to retry.
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
                progressBar.setVisibility(View.INVISIBLE);
                loadView.showRetry();
                return;
            }
            // The page is found from the URL: the month endpoint gives index 2, so adapters[2]
            // receives the rows. The pager built that adapter before it requested index 2.
            adapters[urls.indexOf(url)].setRanks(ranks);
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageSelected(int arg0)
        {
            // Checking the tab fires onCheckedChanged, which points the pager at the page already
            // current, so both controls settle on the same page.
            tabButtons.get(arg0).setChecked(true);

        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i)
        {
            // Logs a tracker event under this ranking's own category label, then scrolls to the
            // matching page.
            switch(i){
                case R.id.rank_day_button:
                    DATracker.getInstance().trackEvent("rank_gift_day", "礼物排行榜", "礼物排行榜日榜");
                    viewPager.setCurrentItem(0, true);
                    break;
                case R.id.rank_week_button:
                    DATracker.getInstance().trackEvent("rank_gift_weekly", "礼物排行榜", "礼物排行榜周榜");
                    viewPager.setCurrentItem(1, true);
                    break;
                case R.id.rank_month_button:
                    DATracker.getInstance().trackEvent("rank_gift_month", "礼物排行榜", "礼物排行榜月榜");
                    viewPager.setCurrentItem(2, true);
                    break;
            }
        }

        @Override
        public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString)
        {
            // A failure for any page switches the shared LoadView to retry, and retry reloads all
            // three pages.
            progressBar.setVisibility(View.INVISIBLE);
            loadView.showRetry();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Takes the clicked row from the list's adapter, and a null item is ignored.
            GiftRank rank = (GiftRank) parent.getAdapter().getItem(position);
            if (rank != null)
            {
                // The user id is passed as a string, with false for the SVIP flag.
                new UserCardLoader(context, fragmentManager).loadUserCard(rank.getUserId() + "", false);
            }
        }
}
