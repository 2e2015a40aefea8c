/*
 * Shows the same day, week and month rank pages as StarRankFragment, fed from a separate set of
 * three endpoints. Each page of the ViewPager is a lazily built XListView with its own
 * StarRankAdapter, kept in arrays indexed by page. That index also picks the url in urls and the
 * button in radioButtons, and onSuccess2 maps a reply back to its page by the url it was requested
 * with. The indicator and the pager drive each other through onCheckedChanged and onPageSelected.
 * Retry is delegated to TaiwanRankRetryListener, which calls the package-visible loadPage for all
 * three pages.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.netease.vshow.android.adapter.StarRankAdapter;
import com.netease.vshow.android.entity.Rank;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.lib.xlistview.XListView;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.UserCardLoader;
import com.netease.vshow.android.view.LoadView;
import com.netease.vshow.android.yese.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TaiwanRankFragment extends Fragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener ,RadioGroup.OnCheckedChangeListener,ArrayResultListener
{
   private ProgressBar progressBar;
   private LoadView loadView;
   private ViewPager pager;
   private FragmentManager fragmentManager;
   
   /**
    * These arrays are package-visible and indexed by page; an entry stays null until
    * instantiateItem first builds it.
    */
   XListView[] listViews = new XListView[3];
   StarRankAdapter[] adapters = new StarRankAdapter[3];
   
   private PagerAdapter pagerAdapter = new PagerAdapter()
   {
      public int getCount() {
         return 3;
      }

      public Object instantiateItem(ViewGroup container, int position)
      {
         // The first visit builds the list and its adapter and requests data while the adapter is
         // empty. Attaching to the container is left to the check below.
         if (listViews[position] == null) {
            listViews[position] = new XListView(getActivity());
            adapters[position] = new StarRankAdapter(getActivity());
            listViews[position].setAdapter(adapters[position]);
            listViews[position].setHeaderDividersEnabled(false);
            listViews[position].setFooterDividersEnabled(false);
            listViews[position].setDivider(null);
            listViews[position].setCacheColorHint(Color.TRANSPARENT);
            listViews[position].setPullRefreshEnable(false);
            listViews[position].setPullLoadEnable(false);
            listViews[position].setOnItemClickListener(TaiwanRankFragment.this);
            if (adapters[position].getCount() == 0) {
               loadPage(position);
            }
         }
         // This runs for new and reused lists alike. A new list has no parent and is simply added;
         // a reused one is first detached from its old parent, since a view that has a parent
         // cannot be added again.
         if (listViews[position].getParent() != container) {
            if (listViews[position].getParent() != null) {
               ((ViewGroup) listViews[position].getParent()).removeView(listViews[position]);
            }
            container.addView(listViews[position]);
         }

         return listViews[position];
      }

      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeViewAt(position);
      }

      public boolean isViewFromObject(View v, Object o) {
         return v == o;
      }
   };

   private RadioGroup indicator;
   
   private List<String> urls = new ArrayList<String>(3);
   private List<RadioButton> radioButtons = new ArrayList<RadioButton>(3);
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.rank_star_fragment, null);
      progressBar = (ProgressBar) v.findViewById(R.id.rank_progress_bar);
      indicator = (RadioGroup)v.findViewById(R.id.rank_indicator);
      radioButtons.clear();
      radioButtons.add((RadioButton)indicator.findViewById(R.id.rank_day_button));
      radioButtons.add((RadioButton)indicator.findViewById(R.id.rank_week_button));
      radioButtons.add((RadioButton)indicator.findViewById(R.id.rank_month_button));
      pager = (ViewPager) v.findViewById(R.id.rank_pager);
      pager.setAdapter(pagerAdapter);
      indicator.setOnCheckedChangeListener(this);
      pager.setOnPageChangeListener(this);
      // With three pages and a limit of 3, no page is ever out of range, so all lists are built
      // and loaded without swiping.
      pager.setOffscreenPageLimit(3);
      pager.setCurrentItem(0);
      loadView = (LoadView) v.findViewById(R.id.load_view);
      // The listener holds this fragment and reloads every page, because the shared load view
      // cannot tell which request failed.
      loadView.setRetryListener(new TaiwanRankRetryListener(this));
      return v;
   }


   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // Syncs the indicator to a swipe. When the check changes, onCheckedChanged fires, which logs
      // an event and requests the page already shown.
      radioButtons.get(position).setChecked(true);
   }
   private Context context;  
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The index of each address is its page, and onSuccess2 relies on indexOf to find that page
      // again, so each address must stay distinct.
      urls.add(0, "http://www.showlive.example/spe-data/api/taiwan/anchor-day.htm");
      urls.add(1, "http://www.showlive.example/spe-data/api/taiwan/anchor-week.htm");
      urls.add(2, "http://www.showlive.example/spe-data/api/taiwan/anchor-month.htm");
      context = getActivity();
      fragmentManager = getActivity().getSupportFragmentManager();
   }
   
   /**
    * This is package-visible for the retry listener. Indexes past urls are ignored; otherwise it
    * shows the progress bar and loading view and sends an asynchronous request that returns
    * through onSuccess2 or onFailure.
    */
   void loadPage(int position) {
      if(position<urls.size()){
      progressBar.setVisibility(View.VISIBLE);
      HttpHelper.getArray(urls.get(position), null, this);
      loadView.showLoading();
   }
   }
   
   /**
    * 解析排行数据
    */
   private List<Rank> parseRanks(JSONArray jsonArray) throws JSONException{
      // Every field except isLive and isSvipUser is required, so any missing one throws
      // JSONException and the whole reply is dropped. An empty array gives an empty list.
      List<Rank> ranks = new ArrayList<Rank>();
      for(int i=0;i<jsonArray.length();i++){
         JSONObject rankJson = jsonArray.getJSONObject(i);
         Rank rank = new Rank();    
         rank.setAnchorLevel(rankJson.getInt("anchorLevel"));
         rank.setAvatar(rankJson.getString("avatar"));
         rank.setFreeGiftCount(rankJson.getInt("freeGiftCount"));
         rank.setRank(rankJson.getInt("rank"));
         rank.setRoomId(rankJson.getInt("roomId"));
         rank.setUserId(rankJson.getLong("userId"));
         rank.setNick(StringUtils.unescapeHtml(rankJson.getString("nick")).toString());
         rank.setWealthLevel(rankJson.getInt("wealthLevel"));
         // A null or absent flag keeps the Rank default. Only 1 means true, so an isLive of 0 or 2
         // gives false.
         if(!rankJson.isNull("isLive"))
         rank.setLive(rankJson.getInt("isLive")==1);
         if (!rankJson.isNull("isSvipUser"))
            rank.setSVipUser(rankJson.getInt("isSvipUser") == 1);

         ranks.add(rank);
      }
      
      return ranks;
   }


   @Override
   public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray jsonArray) {
      List<Rank> ranks = null;
      try {
         ranks = parseRanks(jsonArray);
         // This hides the load view once this one reply parses, even while other pages may still
         // be loading.
         loadView.hideAll();
      } catch (JSONException e1) {
         e1.printStackTrace();
         // A parse failure reports the exception and shows retry; the page's adapter keeps its
         // earlier rows because setRanks is never reached.
         DATracker.getInstance().trackExceptionWithCallstack(e1);
         progressBar.setVisibility(View.INVISIBLE);;
         loadView.showRetry();
         return;
      }
      // The url must be one of the three in urls.
      adapters[urls.indexOf(url)].setRanks(ranks);
      progressBar.setVisibility(View.INVISIBLE);;
   }
   
   @Override
   public void onCheckedChanged(RadioGroup arg0, int checkedId) {
      // Each known button logs its analytics event and then scrolls to its page with animation.
      // Other ids fall to default and do nothing.
      switch (checkedId) {
         case R.id.rank_day_button:
            DATracker.getInstance().trackEvent("rank_star_day", "明星排行榜", "明星排行榜日榜");
            pager.setCurrentItem(0,true);
            break;
            case R.id.rank_week_button:
               DATracker.getInstance().trackEvent("rank_star_weekly", "明星排行榜", "明星排行榜周榜");
               pager.setCurrentItem(1,true);
               break;
               case R.id.rank_month_button:
                  DATracker.getInstance().trackEvent("rank_star_month", "明星排行榜", "明星排行榜月榜");
                  pager.setCurrentItem(2,true);
                  break;
         default:
            break;
      }
      
   }


   @Override
   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseString) {
      // The reply carries no page index, so only the shared progress bar and load view change.
      progressBar.setVisibility(View.INVISIBLE);;
      loadView.showRetry();
   }


   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The tapped row is cast to Rank. A null row is ignored; otherwise the user card is loaded
      // by the id in string form and the SVIP flag.
      Rank rank = (Rank) parent.getAdapter().getItem(position);
      if(rank != null){
         new UserCardLoader(context, fragmentManager).loadUserCard(rank.getUserId() + "", rank.isSVipUser());
      }      
   }
}
