/*
 * A horizontally paged banner strip. On construction it inflates its layout, sizes the pager to
 * the screen width and requests a JSON array of banners over HTTP, with itself as the result
 * listener. onSuccess2 parses the array, builds one dot indicator per page when there is more than
 * one page, hands the list to the pager adapter and schedules a Timer task that advances pages.
 * onFailure only marks the load as finished. The loaded and empty flags record the outcome for
 * callers, and the timer is cancelled on detach and recreated on reattach.
 */
package com.netease.vshow.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.Banner;
import com.netease.vshow.android.http.ArrayResultListener;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.mobilelive.util.JsonParamUtils;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.Header;

public class BannerView extends RelativeLayout implements OnPageChangeListener, ArrayResultListener{

	ViewPager pager;
	private Timer timer;
	private ProgressBar progressBar;
	/**
	 * The single scheduled scroll task. Each start of auto-scroll cancels the previous task and
	 * replaces it.
	 */
	private AutoScrollTask scrollTask;
	private com.netease.vshow.android.adapter.BannerPagerAdapter adapter;
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	private LinearLayout indicatorLayout;
	/**
	 * Number of banners from the last successful parse. Auto-scroll start and stop return early
	 * while it is 0 or 1.
	 */
	private int pageCount;
	/**
	 * loaded becomes true once a response or failure has been handled. empty stays true unless at
	 * least one banner was parsed.
	 */
	private boolean loaded = false;
	private boolean empty = true;
	List<Banner> banners;
	private final Context context;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public BannerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	/**
	 * Maps each JSON object to a Banner. title, link and img1 are required and throw JSONException
	 * if absent. dataType and roomId are set only when present and not null, and plat falls back
	 * to 0. An empty array yields an empty list.
	 */
	private List<Banner> parseBanners(org.json.JSONArray array) throws org.json.JSONException{
		List<Banner> list = new ArrayList<Banner>();
		for(int i = 0; i < array.length(); i++){
			org.json.JSONObject object = array.getJSONObject(i);
			Banner banner = new Banner();
			banner.setTitle(object.getString("title"));
			banner.setLink(object.getString("link"));
			banner.setImg(object.getString("img1"));
			if(!object.isNull("dataType")){
				banner.setDataType(object.getInt("dataType"));
			}
			if(!object.isNull("roomId")){
				banner.setRoomId(object.getInt("roomId"));
			}
			banner.setPlat(JsonParamUtils.getIntOrDefault(object, "plat", 0));
			list.add(banner);
		}
		return list;
	}

	private void initView(){
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.view_banner, this);
		RelativeLayout content = (RelativeLayout) this.findViewById(R.id.view_pager_content);
		pager = (ViewPager) this.findViewById(R.id.viewPager1);
		indicatorLayout = (LinearLayout) findViewById(R.id.iv_image);
		progressBar = (ProgressBar) this
				.findViewById(R.id.main_banner_progress_bar);
				
		//keep the 720:150 aspect ratio for the screen width
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);  

		RelativeLayout.LayoutParams layoutParams = (LayoutParams) content.getLayoutParams();
		// For example, a 1080-pixel-wide screen gives 1080/720*150 = 225 pixels of height.
		layoutParams.height = (int) (dm.widthPixels/720.0f*150.0f);
		content.setLayoutParams(layoutParams);
		
		adapter = new com.netease.vshow.android.adapter.BannerPagerAdapter(
				context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		loadBanners();
		handler = new BannerHandler(this);
		// Because a timer already exists after construction, the first onAttachedToWindow neither
		// creates another timer nor starts scrolling.
		timer = new Timer(); 
		
	}

	Handler handler;
	
	private void loadBanners() {
		// The spinner and the view are made visible on every load, including a reload after an
		// earlier empty result hid the view.
		progressBar.setVisibility(View.VISIBLE);
		this.setVisibility(VISIBLE);
		
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		HttpHelper.getArray("http://www.liveshow.example/spe-data/api/banner.htm", params,
				this);
	}

	/**
	 * Resets both flags so that isLoaded and isEmpty describe the new request until its callback
	 * arrives.
	 */
	public void reload() {
		loaded = false;
		empty = true;
		loadBanners();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onSuccess2(String content, int statusCode, Header[] headers, org.json.JSONArray result) {
		// A null array, an empty list or any exception during parsing all mark the load finished
		// and empty, and hide the whole view.
		try {
			if (result != null) {
				banners = parseBanners(result);
				if(banners == null || banners.size() == 0){
					Logger.log("banner_dev", "Banner onSuccess null");
					loaded = true;
					empty = true;
					this.setVisibility(GONE);
					return;
				}
			} else {
				loaded = true;
				empty = true;
				this.setVisibility(GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			loaded = true;
			empty = true;
			progressBar.setVisibility(View.INVISIBLE);
			this.setVisibility(GONE);
			Logger.log("banner_dev", "Banner onSuccess Exception");
			return;
		}
		empty = false;
		// Old dots are removed first so that a reload does not stack indicators from earlier
		// results.
		indicators.clear();
		indicatorLayout.removeAllViews();
		pageCount = banners.size();
		// With a single banner no dots are drawn and indicators stays empty, so onPageSelected
		// does nothing.
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(DensityUtils.dpToPx(getContext(), 10),
						0, 0, 0);
				ImageView view = new ImageView(context);
				view.setLayoutParams(new LayoutParams(DensityUtils.dpToPx(
						getContext(), 5), DensityUtils.dpToPx(getContext(),
						5)));
				view.setSelected(true);
				// The first dot starts focused because the pager opens on page 0.
				if (i == 0) {
					view.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					view.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}

				indicators.add(view);
				indicatorLayout.addView(view, params);
			}
		}
		adapter.setBanners(banners);
		loaded = true;
		progressBar.setVisibility(View.INVISIBLE);
		startAutoScroll();

	}

	@Override
	public void onPageSelected(int position) {
		// Each pass sets the dot at position to focused and any other dot to unfocused. For
		// example, position 2 of 4 pages leaves only the third dot focused.
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(position).setBackgroundResource(
					R.drawable.page_indicator_focused);
			if (position != i) {
				indicators.get(i).setBackgroundResource(
						R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	public void startAutoScroll(){
		// With zero or one page there is nothing to rotate through.
		if(pageCount <= 1){
			return;
		}
		// timer is null while detached, so nothing is scheduled until onAttachedToWindow creates a
		// new timer.
		if(timer != null){
			if(scrollTask != null){
				// A TimerTask cannot be scheduled twice, so the old task is cancelled and a fresh
				// one is created every time.
				scrollTask.cancel();
			}
			scrollTask = new AutoScrollTask(this);
			// 1 秒后开始执行任务，每5秒执行一次
	        timer.schedule(scrollTask, 1000, 5000);  
		}
	}
	
	public void stopAutoScroll(){
		if(pageCount <= 1){
			return;
		}
		if(scrollTask != null){
			scrollTask.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a timer dropped by onDetachedFromWindow is replaced here, and scrolling is then
		// restarted on the new timer.
		if(timer == null){
			timer = new Timer();
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(timer != null){
			// Cancelling the timer discards all of its scheduled tasks. Setting it to null lets
			// the next attach build a new one.
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public boolean isEmpty(){
		return empty;
	}
	
	@Override
	public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable,
                          String errorResponse) {

		// A failed request leaves empty and the view's visibility unchanged; only the loaded flag
		// and the spinner are updated.
		loaded = true;
		progressBar.setVisibility(View.INVISIBLE);
		Logger.log("banner_dev", "Banner onFailure errorResponse: " + errorResponse);

	}
}
