/*
 * Shows a free-flower widget: a progress view that counts the user's free flowers, a button, and
 * five pooled image views that play a fly-up animation when a send succeeds. Server replies arrive
 * through onCountResponse and onSendResponse, which update flowerCount, let updateTimer decide
 * whether the java.util.Timer should run, and then report the new count through notifyCount. The
 * timer path drives tick, which advances a 0–120 progress value and reports it to
 * progressListener. flowerCount, progress, timerRunning and the occupied slot flags are shared
 * between these paths, and the timer only starts for a logged-in user.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftFreeFlowerView extends RelativeLayout implements View.OnClickListener {
	private Context context;

	
	private boolean timerRunning;
	private Timer timer; 
	private TimerTask timerTask;
	
	/**
	 * Ceiling used by updateTimer: at or above this count the timer is stopped, and below it the
	 * timer is started.
	 */
	private int maxFlowers = 10;
	private int flowerCount;
	
	private RelativeLayout flowerLayout;
	private Button flowerButton;
	private ArrayList<ImageView> flowerViews;
	/**
	 * Parallel to flowerViews: true while that slot's image is playing its animation.
	 */
	boolean[] occupied;
	private Random random = new Random();
	NewProgressView progressView;
	/**
	 * Progress value reported to progressListener; -1 is the idle value set when the timer is
	 * stopped or not yet started.
	 */
	private int progress;
	/**
	 * Time of the last failed send, used to show at most one error toast per 2000 ms.
	 */
	private long lastToastTime;
	private FlowerClickListener clickListener;
	private LoginRequiredListener loginListener;
	private FlowerProgressListener progressListener;
	/**
	 * Read only in updateTimer's autoStop branch, where false stops the timer whatever the count.
	 */
	private boolean autoSend = true;
	private boolean vip;
	
	@SuppressLint("NewApi")
	private AnimationSet createFlyAnimation(ImageView image) {
		AnimationSet animSet = new AnimationSet(true);
		float x = 0;
		float y = 0;
		// getX/getY exist from API 11 on; older devices fall back to the layout's left/top, which
		// ignore any translation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			x = progressView.getX();
			y = progressView.getY();
		} else {
			x = progressView.getLeft();
			y = progressView.getTop();
		}
		TranslateAnimation translateAnim = new TranslateAnimation(x, x, y, y - DensityUtils.dipToPx(context, 100.0F));
		animSet.addAnimation(translateAnim);
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(600);
		alphaAnim.setStartOffset(400);
		animSet.addAnimation(alphaAnim);
		ScaleAnimation scaleAnim = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
		animSet.addAnimation(scaleAnim);
		animSet.setDuration(1000);
		animSet.setInterpolator(new DecelerateInterpolator());
		return animSet;
	}
	
	public LiveGiftFreeFlowerView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public LiveGiftFreeFlowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	@SuppressLint("NewApi")
	public LiveGiftFreeFlowerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init() {
		initViews();
		initState();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_gift_free_flower_layout, this);
		flowerLayout = (RelativeLayout) findViewById(R.id.live_gift_free_flower_layout);
		progressView = (NewProgressView) findViewById(R.id.live_gift_free_flower_progress_view);
		flowerButton = (Button) findViewById(R.id.live_gift_free_flower_button);
		flowerButton.setOnClickListener(this);
	}
	
	private void initState() {
		// A logged-out user starts with 10 flowers, which equals the default maxFlowers, and has
		// no server count to wait for.
		if (!LoginInfo.isLogin()) {
		    flowerCount = 10;
		} else {
		    flowerCount = 0;
		}
		progressView.setCount(flowerCount);
		// -1 shows the progress view in its idle state until startTimer reports 0.
		progress = -1;
		if (progressView != null) {
			progressView.setProgress(progress);
		}
		progressListener = new FlowerProgressHandler(this);
		createFlowerViews();
	}
	
	
	
	/**
	 * Advances progress by one per call. When it passes 120, for example going from 120 to 121,
	 * onFlowerTimeout fires and progress wraps to 0, so the listener sees 0 instead of 121. At the
	 * 1000 ms timer period this is a cycle of about 121 seconds.
	 */
	final void tick() {
		progress ++;
		if (progress > 120) {
			if (clickListener != null) {
				clickListener.onFlowerTimeout();
			}
			progress = 0;
		}
		if (progressListener != null) {
			progressListener.onProgress(progress);
		}
	}
	
	private void notifyCount() {
		if (progressListener != null) {
			progressListener.onCountChanged(flowerCount);
		}
	}
	
	private void createFlowerViews() {
		// Five reusable image views, hidden until addFlyingFlower claims one, so that at most five
		// flowers animate at once.
		flowerViews = new ArrayList<ImageView>(5);
		occupied = new boolean[5];
		for (int i = 0; i < 5; i++) {
			// 创建控件
			ImageView flower = new ImageView(context);
			// 设置属性
			flower.setVisibility(GONE);
			// 添加到视图
			addView(flower);
			// 添加到列表
			flowerViews.add(flower);
			
			// 清除占用
			occupied[i] = false;
		}
	}
	
	/**
	 * Cancels only the task; the Timer object is kept so that startTimer can schedule a new task
	 * on it. Listeners get -1 even when the timer was not running.
	 */
	public void stopTimer() {
		if (timerRunning) {
			timerRunning = false;
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			progress = -1;
		}
		if (progressListener != null) {
			progressListener.onProgress(-1);
		}
	}
	
	public void setMaxFlowers(int maxFlowers) {
		this.maxFlowers = maxFlowers;
	}
	
	public void setClickListener(FlowerClickListener listener) {
		clickListener = listener;
	}
	
	public void setLoginListener(LoginRequiredListener listener) {
		loginListener = listener;
	}
	
	/**
	 * 得到返回结果之后的操作
	 */
	public void onCountResponse(String transactionId, int code, int error, org.json.JSONObject result, org.json.JSONObject extra) throws org.json.JSONException {
		if (code == 200) {
			// The server's amount replaces the local count; updateTimer(false, false) then stops
			// the timer at or above maxFlowers and starts it below.
			flowerCount = result.getInt("amount");
			updateTimer(false, false);
			notifyCount();
		} else {
			stopTimer();
		}
	}
	
	/**
	 * Does nothing when the user is logged out or a task is already scheduled, so repeated calls
	 * do not stack tasks. The task first runs immediately when force is true, otherwise after
	 * 120000 ms, then repeats every 1000 ms; every call in this class passes true.
	 */
	public void startTimer(boolean force) {
		if (!LoginInfo.isLogin()) {
			return;
		}
		
		if (timerRunning) {
			return;
		}
		
		timerRunning = true;
		timerTask = new FlowerTickTask(this);
		long delay = force ? 0 : 120000;
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(timerTask, delay, 1000);
		
		if (progressListener != null) {
			progressListener.onProgress(0);
		}
	}
	
	/**
	 * 根据当前花朵数量启动或停止定时器
	 * @param autoStop  为true时还需允许自动计时才会启动定时器
	 */
	public void updateTimer(boolean autoStop,boolean autoIncreaseCount){
		// autoStop branch: the timer runs only while autoSend is on and the count is below the
		// maximum. For example, with maxFlowers 10, a count of 9 starts it and a count of 10 stops
		// it.
		if(autoStop){
			if (autoSend && flowerCount < maxFlowers) {
				startTimer(true);
			} else {
				stopTimer();
			}
			return;
		}
		// After a successful send the count has just dropped, so this branch can only start the
		// timer and never stops it.
		if (autoIncreaseCount) {
			if (flowerCount < maxFlowers) {
				startTimer(true);
			}
		} else {
			if (flowerCount >= maxFlowers) {
				stopTimer();
			} else {
				startTimer(true);
			}
		}
	}
	
	public void setFlowerCount(int flowerCount) {
		// Counts pushed while logged out are ignored, keeping the fixed count of 10 set in
		// initState.
		if (!LoginInfo.isLogin()) {
			return;
		}
		
		this.flowerCount = flowerCount;
		updateTimer(true,false);
		notifyCount();
	}
	
	public void onSendResponse(String transactionId, int code, int error, org.json.JSONObject result, org.json.JSONObject extra) throws org.json.JSONException {
		if (code == 200) {
			// The count is kept from going below zero, but the animation and timer update still
			// run.
			if (flowerCount > 0) {
				flowerCount --;
			}
			addFlyingFlower(vip);
			updateTimer(false, true);
			notifyCount();
		} else {
			// The timestamp is refreshed on every failure, so a steady run of failures less than
			// 2000 ms apart shows only the first toast.
			if (System.currentTimeMillis() - lastToastTime > 2000) {
				Toast.makeText(context, result.getString("error"), Toast.LENGTH_SHORT).show();
			}
			lastToastTime = System.currentTimeMillis();
		}
	}
	
	public void setAutoSend(boolean autoSend) {
		this.autoSend = autoSend;
	}
	
	public void setVip(boolean vip) {
		this.vip = vip;
		// The same vip flag also picks the icon for flowers animated by onSendResponse.
		if (this.vip) {
			progressView.setImage(R.drawable.live_gift_free_vip_flower_icon);
		} else {
			progressView.setImage(R.drawable.live_gift_free_flower_icon);
		}
	}
	
	public void addFlyingFlower(boolean isVip) {
		// 查找空闲的花朵
		int i = 0;
		int index = -1;
		// Takes the first free slot; when all five are busy the method shows nothing.
		for (i = 0; i < 5; i++) {
			if (!occupied[i]) {
				index = i;
				break;
			}
		}
		// 放置花朵
		if (index != -1) {
			ImageView flower = flowerViews.get(index);
			if (!isVip) {
				flower.setImageResource(R.drawable.live_gift_free_flower_icon);
			} else {
				flower.setImageResource(R.drawable.live_gift_free_vip_flower_icon);
			}
			RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Random left margin of 0–37 dp, so successive flowers start at slightly different
			// horizontal positions above a fixed 20 dp bottom margin.
			int x = random.nextInt(38);
			params.setMargins(DensityUtils.dipToPx(context,x), 0, 0, DensityUtils.dipToPx(context, 20.0F));
			flower.setLayoutParams(params);
			AnimationSet animSet = createFlyAnimation(flower);
			flower.startAnimation(animSet);
			flower.setVisibility(VISIBLE);
			
			// 占用资源
			occupied[index] = true;
			animSet.setAnimationListener(new FlowerAnimationListener(this, index, flower));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_gift_free_flower_button:
			// Logged-in users go to clickListener and logged-out users to loginListener; either
			// call is skipped if its listener is unset.
			if (LoginInfo.isLogin()) {
				if (clickListener != null) {
					clickListener.onFlowerClick();
				}
			} else {
				if (loginListener != null) {
					loginListener.onLoginRequired();
				}
			}
			break;
		default:
			
		}
	}
}
