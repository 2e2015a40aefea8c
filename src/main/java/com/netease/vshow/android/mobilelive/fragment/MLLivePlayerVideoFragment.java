/*
 * Plays a room's live stream in an ijk VideoView and covers it with frame animations for the
 * loading, rest and failure states. setupSurface or surfaceCreated calls startPlayback, which
 * registers this fragment as every player listener, opens the room id string as the video path and
 * shows the loading frames. The video starts only once both onPrepared and a non-zero
 * onVideoSizeChanged have arrived, in either order, tracked by playerPrepared and sizeKnown.
 * releaseResources undoes the setup: it sends PlayerService a stop command, stops and drops the
 * VideoView, clears the size state and stops the call-state listening begun in onCreate.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.fragment.LivePlayerVideoFragment;
import com.netease.vshow.android.service.PlayerService;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.FrameAnimator;
import com.netease.vshow.android.yese.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class MLLivePlayerVideoFragment extends LivePlayerVideoFragment {

	private View fragmentView;

	/**
	 * Host activity, cast in onAttach. Every service intent, telephony lookup and room id read
	 * goes through it, so these methods must run after attach.
	 */
	private RoomActivity activity;

	VideoView videoView;

	private ImageView animationImage;
	private FrameAnimator animationHelper;
	private RelativeLayout animationLayout;

	/**
	 * sizeKnown and playerPrepared form a two-flag gate: whichever of onPrepared and
	 * onVideoSizeChanged arrives second calls startVideoPlayback.
	 */
	private boolean sizeKnown = false;
	private boolean playerPrepared = false;


	// 加载动画
	private int[] loadingFrames = new int[] {
			R.drawable.ml_live_video_loading_01, 
			R.drawable.ml_live_video_loading_02, 
			R.drawable.ml_live_video_loading_03,
			R.drawable.ml_live_video_loading_04, 
			R.drawable.ml_live_video_loading_05, 
			R.drawable.ml_live_video_loading_06,
			R.drawable.ml_live_video_loading_07, 
			R.drawable.ml_live_video_loading_08, 
			R.drawable.ml_live_video_loading_09 };

	/**
	 * Frame interval passed to FrameAnimator.play together with loadingFrames; restInterval and
	 * failInterval are paired with their frame arrays the same way.
	 */
	private int loadingInterval = 200;

	// 休息动画
	private int[] restFrames = new int[] { 
			R.drawable.live_video_anchor_rest_01,
			R.drawable.live_video_anchor_rest_02, 
			R.drawable.live_video_anchor_rest_03,
			R.drawable.live_video_anchor_rest_04, 
			R.drawable.live_video_anchor_rest_05 };

	private int restInterval = 250;

	// 失败动画
	private int[] failFrames = new int[] {
			R.drawable.live_video_loading_fail_01, 
			R.drawable.live_video_loading_fail_05,
			R.drawable.live_video_loading_fail_01, 
			R.drawable.live_video_loading_fail_05,
			R.drawable.live_video_loading_fail_01, 
			R.drawable.live_video_loading_fail_05,
			R.drawable.live_video_loading_fail_01, 
			R.drawable.live_video_loading_fail_05,
			R.drawable.live_video_loading_fail_01 };

	private int failInterval = 200;

	boolean autoPlay = true;

	/**
	 * One listener instance is kept so that stopListeningPhoneState can pass the same object with
	 * LISTEN_NONE and so remove the registration made by startListeningPhoneState.
	 */
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	// 初始化动画视图
	private void initViews() {
		animationLayout = (RelativeLayout) fragmentView.findViewById(R.id.live_video_animation_relativeLayout);
		animationImage = (ImageView) fragmentView.findViewById(R.id.live_video_animation_imageview);

		videoView = (VideoView) fragmentView.findViewById(R.id.live_player_video_view);
	}

	private void stopListeningPhoneState() {
		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	private void startListeningPhoneState() {
		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		telephony.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Clearing both flags means a later stream must again deliver onPrepared and a non-zero size
	 * before startVideoPlayback runs.
	 */
	private void resetVideoState() {
		videoWidth = 0;
		videoHeight = 0;
		playerPrepared = false;
		sizeKnown = false;
	}

	private int videoWidth;
	private int videoHeight;

	/**
	 * Sizes the surface buffer to the last reported stream size, so a 720x1280 report gives a
	 * 720x1280 buffer, and then starts the view. surfaceHolder is set by setupSurface or
	 * surfaceCreated before either of them calls startPlayback.
	 */
	private void startVideoPlayback() {

		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		if (videoView != null) {
			videoView.start();
		}
	}

	@Override
	public void stopPlayback() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer arg0, int arg1) {
	}

	@Override
	public void onCompletion(IMediaPlayer arg0) {

	}

	@Override
	public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
		// Only the error pair 1 and -5 switches to the rest animation and stops the view. Any
		// other error leaves the screen as it is, and returning true reports the error to the
		// player as handled.
		if (framework_err == 1 && impl_err == -5) {
			showRestAnimation();
			stopPlayback();
		}
		return true;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// A LiveActivity host with loaded user info tells PlayerService the anchor's nick and
		// avatar, with room type 0, once the stream is ready.
		if (activity.getUserInfo() != null
				&& activity instanceof LiveActivity) {
			startLiveAnchorService(activity.getUserInfo().getNick(), activity
					.getUserInfo().getAvatar(), 0);
		}

		playerPrepared = true;

		hideAnimation();
		// If the size came first, playback starts here; otherwise onVideoSizeChanged starts it.
		if (sizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int arg3, int arg4) {
		// A zero width or height gives no usable size. The gate stays closed and the last non-zero
		// size is kept.
		if (width == 0 || height == 0) {
			return;
		}
		sizeKnown = true;
		videoWidth = width;
		videoHeight = height;
		// sizeKnown was just set, so in effect this only checks whether onPrepared has already
		// run.
		if (playerPrepared && sizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int arg1, int arg2, int arg3) {
	}

	private SurfaceHolder surfaceHolder;

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Keeps the new holder for startVideoPlayback and reopens the stream whenever the view
		// exists but is not playing.
		surfaceHolder = surfaceholder;
		if (videoView != null && !videoView.isPlaying()) {
			startPlayback();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Logger.log("zhangsan", "surfaceDestroyed");
	}

	@Override
	public void startPlayback() {

		// An empty room id string leaves no path to open, so the fail animation is shown and no
		// player call is made.
		if (TextUtils.isEmpty(activity.getRoomIdString())) {
			showLoadingFailAnimation();
			return;
		}

		try {
			Logger.log("zhangsan", "VideoUrl: "+activity.getRoomIdString());
			if (videoView != null) {
				// The listeners are set before setVideoPath opens the stream, so the prepare, size
				// and error callbacks of this load reach the gate above.
				videoView.setOnPreparedListener(this);
				videoView.setOnBufferingUpdateListener(this);
				videoView.setOnErrorListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnVideoSizeChangedListener(this);
				videoView.setVideoPath(activity.getRoomIdString());
				videoView.requestFocus();
				videoView.start();
				// Hardware volume keys now adjust the music stream that the video plays on.
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				// The loading frames stay up until onPrepared calls hideAnimation.
				showLoadingAnimation();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/* 隐藏动画 */
	public void hideAnimation() {
		// Every animation method needs the views from onCreateView and the FrameAnimator created
		// in onCreate(Bundle).
		animationLayout.setVisibility(View.GONE);

		animationHelper.clear();

		getActivity();
	}

	/* 显示Loading动画 */
	public void showLoadingAnimation() {
		animationLayout.setVisibility(View.VISIBLE);
		animationHelper.play(animationImage, loadingFrames, loadingInterval);
	}

	/* 显示休息动画（待播） */
	public void showRestAnimation() {
		animationLayout.setVisibility(View.VISIBLE);
		animationHelper.play(animationImage, restFrames, restInterval);
	}

	/**
	 * Shows the animation layout with the animator's idle image rather than a frame sequence.
	 */
	public void showAnimationImage() {
		animationLayout.setVisibility(View.VISIBLE);
		animationHelper.showIdle(animationImage);
	}

	/* 显示错误动画 */
	public void showLoadingFailAnimation() {
		animationLayout.setVisibility(View.VISIBLE);
		animationHelper.play(animationImage, failFrames, failInterval);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so this call does not apply the root's layout_
		// attributes; initViews needs fragmentView set first.
		fragmentView = inflater.inflate(R.layout.ml_live_player_video_fragment, null, false);
		initViews();
		return fragmentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads getActivity() instead of the parameter; the cast throws if the host is not a
		// RoomActivity.
		this.activity = (RoomActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listening begins here and is stopped in releaseResources; onDestroy only calls super.
		startListeningPhoneState();
		animationHelper = new FrameAnimator();
	}

	@Override
	public void setupSurface(long status) {
		// If releaseVideoView nulled the field, the view is looked up again, which needs
		// fragmentView from onCreateView. A status of -1 shows the rest frames without opening a
		// stream, and any other value starts playback.
		if (videoView == null) {
			videoView = (VideoView) fragmentView.findViewById(R.id.live_player_video_view);
		}
		surfaceHolder = videoView.getHolder();
		surfaceHolder.addCallback(this);
		if (status != -1) {
			startPlayback();
		} else {
			showRestAnimation();
		}
	}

	@Override
	public void stopLiveAnchorService() {
		Intent intent = new Intent(activity, PlayerService.class);
		// cmd_key 6 is the stop command; startLiveAnchorService sends 5 along with the anchor
		// extras.
		intent.putExtra("cmd_key", 6);
		activity.startService(intent);
	}

	@Override
	public void releaseVideoView() {
		if (videoView != null) {
			Logger.log("zhangsan","1");
			// The field is nulled only if stopPlayback returns normally. After that, getVideoView
			// returns null until setupSurface looks the view up again.
			try {
				videoView.stopPlayback();
				videoView = null;
			} catch (Exception e) {
				Logger.log("zhangsan","2");
			}
			Logger.log("zhangsan","3");
		}
	}

	@Override
	public View getVideoView() {
		return videoView;
	}

	@Override
	public void releaseResources() {
		// The gate flags are cleared after the view is released, so a later setupSurface starts
		// with a closed gate.
		stopLiveAnchorService();
		releaseVideoView();
		resetVideoState();
		stopListeningPhoneState();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void startLiveAnchorService(String nick, String avatar, int roomType) {
		Intent intent = new Intent(activity, PlayerService.class);
		intent.putExtra("cmd_key", 5);
		intent.putExtra("key_liveanchor_nick", nick);
		intent.putExtra("key_liveanchor_avatar", avatar);
		intent.putExtra("key_room_type", roomType);
		activity.startService(intent);
	}

	@Override
	public void resetPlayback() {
		// Performs the same steps as pausePlayback: it stops the view and shows the rest frames,
		// and nothing here resumes playback.
		stopPlayback();
		showRestAnimation();
	}

	@Override
	public void pausePlayback() {
		stopPlayback();
		showRestAnimation();
	}
}
