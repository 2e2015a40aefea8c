// Stand-in for the ijkplayer SDK's VideoView: takes a path, reports prepared to its listener on the main looper, and plays nothing (no buffering, completion, error or size reports).
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Posts prepared after each setVideoPath without opening the stream, cancelling earlier posts;
 * isPlaying echoes start and stopPlayback, not ijkplayer's real playback state.
 */
public class VideoView extends SurfaceView {
	private final IMediaPlayer player = new IMediaPlayer() {};
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IMediaPlayer.OnPreparedListener preparedListener;
	private boolean playing;

	public VideoView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { preparedListener = l; }

	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {}

	public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {}

	public void setVideoPath(String path) {
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			public void run() {
				if (preparedListener != null) preparedListener.onPrepared(player);
			}
		});
	}

	public void start() { playing = true; }

	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		playing = false;
	}

	public boolean isPlaying() { return playing; }
}
