/*
 * Plays a room's live stream in a VideoView and covers it with frame animations for loading,
 * resting and load failure. onAttach captures the host activity, onCreate starts call-state
 * listening and builds the FrameAnimator, and onCreateView finds the views, so setupSurface must
 * come after all three. setupSurface registers this fragment as the surface callback, then either
 * starts playback or shows the rest animation. Playback then moves through the player callbacks:
 * onPrepared hides the overlay and starts rendering at the size that onVideoSizeChanged recorded.
 * releaseResources undoes this setup in one call.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.netease.vshow.android.service.PlayerService;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.view.FrameAnimator;
import com.netease.vshow.android.yese.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Acts as its own listener for the surface and for every player event, so startPlayback and
 * setupSurface register this same instance.
 */
public class LivePlayerVideoFragment
        extends Fragment
        implements SurfaceHolder.Callback, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {

    private RoomActivity roomActivity;
    private View rootView;
    private SurfaceHolder surfaceHolder;
    private FrameAnimator frameAnimator;

    private RelativeLayout animationLayout;
    private ImageView animationImageView;

    VideoView videoView;

    /**
     * Last non-zero frame size reported by onVideoSizeChanged; zero until then, and zero again
     * after resetVideoState.
     */
    private int videoWidth ;
    private int videoHeight ;
    /**
     * Both flags return to false in resetVideoState; rendering from onVideoSizeChanged waits for
     * playerPrepared.
     */
    private boolean videoSizeReady = false;
    private boolean playerPrepared = false;

    /**
     * Five frames at 200 ms each make one pass of the loading animation last 1000 ms.
     */
    private int[] loadingFrames = new int[]{R.drawable.live_video_loading_01,
            R.drawable.live_video_loading_03,
            R.drawable.live_video_loading_05,
            R.drawable.live_video_loading_07,
            R.drawable.live_video_loading_09};
    private int loadingFrameInterval = 200;

    /**
     * Five frames at 250 ms each give a 1250 ms pass.
     */
    private int[] restFrames = new int[]{R.drawable.live_video_anchor_rest_01,
            R.drawable.live_video_anchor_rest_02,
            R.drawable.live_video_anchor_rest_03,
            R.drawable.live_video_anchor_rest_04,
            R.drawable.live_video_anchor_rest_05};
    private int restFrameInterval = 250;

    /**
     * Alternates two drawables over nine frames, so one pass at 200 ms per frame spans 1800 ms.
     */
    private int[] loadingFailFrames = new int[]{R.drawable.live_video_loading_fail_01,
            R.drawable.live_video_loading_fail_05,
            R.drawable.live_video_loading_fail_01,
            R.drawable.live_video_loading_fail_05,
            R.drawable.live_video_loading_fail_01,
            R.drawable.live_video_loading_fail_05,
            R.drawable.live_video_loading_fail_01,
            R.drawable.live_video_loading_fail_05,
            R.drawable.live_video_loading_fail_01};
    private int loadingFailFrameInterval = 200;

    boolean playbackEnabled = true;

    /**
     * Built with the fragment and registered in onCreate; the same instance must be handed to
     * listen with 0 to unregister it.
     */
    private PhoneStateListener phoneStateListener = new LivePhoneStateListener(this);

    private void initViews() {
        animationLayout = (RelativeLayout) rootView.findViewById(R.id.live_video_animation_relativeLayout);
        animationImageView = (ImageView) rootView.findViewById(R.id.live_video_animation_imageview);

        videoView = (VideoView) rootView.findViewById(R.id.live_player_video_view);
    }

    /**
     * Passing 0 (no events) to listen removes this listener's subscription; it needs roomActivity,
     * so it works only after onAttach.
     */
    private void stopListeningPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) roomActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, 0);
    }

    private void startListeningPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) roomActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void resetVideoState(){
        videoWidth = 0;
        videoHeight = 0;
        playerPrepared = false;
        videoSizeReady = false;
    }

    /**
     * Forces the surface buffer to the recorded stream size before starting; needs surfaceHolder,
     * which setupSurface or surfaceCreated assigns.
     */
    private void startVideoPlayback() {
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        if (videoView != null) {
            videoView.start();
        }
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void hideAnimation() {
        animationLayout.setVisibility(View.GONE);
        frameAnimator.clear();
        getActivity();

    }

    public void showLoadingAnimation() {
        animationLayout.setVisibility(View.VISIBLE);
        frameAnimator.play(animationImageView, loadingFrames, loadingFrameInterval);
    }

    public void showRestAnimation() {
        animationLayout.setVisibility(View.VISIBLE);
        frameAnimator.play(animationImageView, restFrames, restFrameInterval);
    }

    public void showAnimationImage(){
        animationLayout.setVisibility(View.VISIBLE);
        frameAnimator.showIdle(animationImageView);
    }
    public void showLoadingFailAnimation() {
        animationLayout.setVisibility(View.VISIBLE);
        frameAnimator.play(animationImageView, loadingFailFrames, loadingFailFrameInterval);
    }

    public View getVideoView() {
        return videoView;
    }

    /**
     * videoView becomes null only when stopPlayback returns normally, so an exception leaves the
     * old reference; setupSurface looks the view up again when it is null.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            Logger.log("devuser","1");
            try {
                videoView.stopPlayback();
                videoView = null;
            }catch (Exception e) {
                Logger.log("devuser","2");
            }
            Logger.log("devuser","3");
        }
    }

    public void stopLiveAnchorService() {
        Intent stopIntent = new Intent(roomActivity, PlayerService.class);
        stopIntent.putExtra("cmd_key", 6);
        roomActivity.startService(stopIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the layout root's params are not resolved against container.
        rootView = inflater.inflate(R.layout.live_player_video_fragment, null, false);

        initViews();
        return rootView;
    }

    /**
     * An empty path shows the failure animation without touching the player. Otherwise every
     * player callback is registered before the path is set, so onPrepared and onVideoSizeChanged
     * report on this stream. Caught exceptions are only printed, and the current animation stays
     * as it was.
     */
    public void startPlayback() {

        if (TextUtils.isEmpty(roomActivity.getRoomIdString())) {
            showLoadingFailAnimation();
        } else {
            try {
                Logger.log("devuser", "VideoUrl: " + roomActivity.getRoomIdString());

                if (videoView != null) {
                    videoView.setOnPreparedListener(this);
                    videoView.setOnBufferingUpdateListener(this);
                    videoView.setOnErrorListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnVideoSizeChangedListener(this);

                    // The stream path is the string from getRoomIdString, the same value checked
                    // for emptiness above.
                    videoView.setVideoPath(roomActivity.getRoomIdString());

                    videoView.requestFocus();
                    videoView.start();
                    // Makes the activity's volume keys adjust STREAM_MUSIC while this screen is
                    // shown.
                    roomActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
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
    }

    /**
     * Reads rootView, so it must follow onCreateView. Once the callback is added, surfaceCreated
     * calls startPlayback again whenever the player is not playing.
     */
    public void setupSurface(long roomId) {
        if (videoView == null) {
            videoView = (VideoView) rootView.findViewById(R.id.live_player_video_view);
        }

        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);

        // -1 means the anchor is not live, so show the resting animation instead
        if (roomId != -1) {
            startPlayback();
        } else {
            showRestAnimation();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a RoomActivity.
        roomActivity = (RoomActivity) getActivity();
        roomActivity.onGiftCountChanged(20);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listening starts before any view exists and stops only in releaseResources.
        startListeningPhoneState();
        frameAnimator = new FrameAnimator();
    }
    public void startLiveAnchorService(String nickname, String avatar, int mobileAnchor) {

        Intent startIntent = new Intent(roomActivity, PlayerService.class);
        startIntent.putExtra("cmd_key", 5);
        startIntent.putExtra("key_liveanchor_nick", nickname);
        startIntent.putExtra("key_liveanchor_avatar", avatar);
        startIntent.putExtra("key_room_type", mobileAnchor);
        roomActivity.startService(startIntent);

    }

    /**
     * Stops the service, stops and drops the video view, clears the size and prepared flags, then
     * unsubscribes the call-state listener. After this, setupSurface can rebuild playback from
     * rootView.
     */
    public void releaseResources() {
        stopLiveAnchorService();
        releaseVideoView();
        resetVideoState();
        stopListeningPhoneState();
    }

    public void pausePlayback(){
        stopPlayback();
        showRestAnimation();
    }

    public void resetPlayback(){
        stopPlayback();
        showRestAnimation();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder the system reports, so startVideoPlayback resizes the current surface.
        surfaceHolder = holder;
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                startPlayback();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("devuser", "surfaceDestroyed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Only this one code pair stops playback and shows the rest animation. Every other error
        // is ignored, since the method returns true in all cases.
        if (i == 1 && i1 == -5) {
            showRestAnimation();
            stopPlayback();
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The service is started only when the host is a LiveActivity with user info; 0 is passed
        // as the room type.
        if (roomActivity.getUserInfo() != null && roomActivity instanceof LiveActivity) {
            startLiveAnchorService(roomActivity.getUserInfo().getNick(), roomActivity.getUserInfo().getAvatar(), 0);
        }
        playerPrepared = true;
        hideAnimation();
        // Renders at whatever size is recorded; if no size has arrived yet, onVideoSizeChanged
        // calls this again when one does.
        startVideoPlayback();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // A zero dimension is ignored and the earlier size is kept; for example, 1280x0 returns
        // early, while 1280x720 is stored.
        if (width == 0 || height == 0) {
            return;
        } else {
            videoSizeReady = true;
            videoWidth = width;
            videoHeight = height;

            // videoSizeReady was just set, so this test reduces to playerPrepared: a size that
            // arrives before onPrepared is only stored, and onPrepared applies it.
            if (playerPrepared && videoSizeReady) {
                startVideoPlayback();
            }
        }
    }
}
