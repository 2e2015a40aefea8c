/*
 * Shows one popularity ranking list that is fetched as a JSON array over HTTP. onCreateView builds
 * the list and the retry view, then starts the first fetch through loadData. setRegion switches
 * between two endpoints and fetches again when the region changes. The fragment is its own result
 * listener. onSuccess2 parses the array into Rank objects for the adapter, while parse errors and
 * onFailure show the retry view, whose click handler calls loadData again. Tapping a row opens the
 * user card of that row's user.
 */
package com.netease.vshow.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.PopularityRankAdapter;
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

public class PopularRankFragment extends Fragment  implements OnItemClickListener , ArrayResultListener {
	private Context context;
	private FragmentManager fragmentManager;
	private XListView listView;
	private PopularityRankAdapter adapter;
	private ProgressBar progressBar;
	private LoadView loadView;
	/**
	 * Starts as null, so the first setRegion call always fetches. While it stays null,
	 * setRegion(null) fetches on every call.
	 */
	private String region = null;
	/**
	 * Endpoint read by loadData. setRegion replaces it, and the starting value is the same one the
	 * non-taiwan branch sets.
	 */
	private String url = "http://www.service.example/spe-data/api/popular-all.htm";
	/**
	 * Builds one Rank per array element, in array order. A JSONException thrown by any element ends the
	 * parse, and no partial list is returned.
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
			if(!item.isNull("isLive"))rank.setLive(item.getInt("isLive") == 1);
			if (!item.isNull("isSvipUser"))rank.setSVipUser(item.getInt("isSvipUser") == 1);
			ranks.add(rank);
		}
		return ranks;
	}
	
	/**
	 * Both views are null-checked because setRegion can run before onCreateView. In that case the
	 * request still starts, but no view is touched.
	 */
	final void loadData(){
		if(progressBar != null)progressBar.setVisibility(View.VISIBLE);
		HttpHelper.getArray(url, null, this);
		if(loadView != null)loadView.showLoading();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
		View ret = inflater.inflate(R.layout.rank_popularity_fragment, null);
		
		listView = (XListView) ret.findViewById(R.id.rank_list_view);
		adapter = new PopularityRankAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(this);
		// Pull-to-refresh and load-more are both off, because the whole ranking arrives in one
		// response.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		progressBar = (ProgressBar) ret.findViewById(R.id.rank_progress_bar);
		loadView = (LoadView) ret.findViewById(R.id.load_view);
		// The retry click fetches whatever url is current at the time of the click.
		loadView.setRetryListener(new RetryClickListener(this));
		
		// A fetch starts every time the view is created, so a recreated view is filled again.
		loadData();
		return ret;
	}
	
	public void setRegion(String region){
		String region1 = this.region;
		// Example: with region null, setRegion("taiwan") picks the taiwan endpoint and fetches.
		// Calling setRegion("taiwan") again does nothing. setRegion("hk") or any other value
		// restores the default endpoint and fetches.
		if(region1 == null || ! region1.equals(region)){
			this.region = region;
			if("taiwan".equals(this.region)){
				url = "http://www.service.example/spe-data/api/taiwan/popular-all.htm";
			}else{
				url = "http://www.service.example/spe-data/api/popular-all.htm";
			}
			loadData();
		}
	}

	@Override
	public void onSuccess2(String url, int statusCode, Header[] headers,
			JSONArray response) {
		// If parsing throws, the retry view is shown and the adapter keeps its list.
		if(loadView == null)return;
		List<Rank> ranks = null ;
		try {
			ranks = parseRanks(response)  ;
			// The loading view is hidden only after every element has parsed.
			loadView.hideAll();
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			progressBar.setVisibility(View.INVISIBLE);
			loadView.showRetry();
			return;
		}
		// Replaces the adapter's whole list with the newly parsed ranks.
		adapter.setRanks(ranks);
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String errorString) {
		// loadView is null until onCreateView has run, so a failure reported before that is
		// ignored.
		if(loadView == null)return;
		progressBar.setVisibility(View.INVISIBLE);
		loadView.showRetry();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		// The item is read through the AdapterView's own adapter, which for a list with header or
		// footer rows can be a wrapper. The null check skips rows that carry no Rank.
		Rank rank = (Rank) adapter.getAdapter().getItem(index);
		if(null != rank){
			// The user id is passed as a decimal string, together with the row's SVIP flag.
			new UserCardLoader(context, fragmentManager).loadUserCard(rank.getUserId() + "",rank.isSVipUser());
		}
	}
	
}
