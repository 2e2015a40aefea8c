/*
 * Pauses live video around phone calls. A ringing or active call stops playback if it is running,
 * and a return to idle restarts playback unless playbackEnabled is set.
 */
package com.netease.vshow.android.fragment;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class LivePhoneStateListener extends PhoneStateListener {
    final LivePlayerVideoFragment fragment;
    LivePhoneStateListener(LivePlayerVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (fragment.videoView.isPlaying()) {
                    fragment.videoView.stopPlayback();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // A true playbackEnabled skips one restart and is then cleared, so the next idle
                // state restarts playback.
                if (!fragment.playbackEnabled) {
                    fragment.startPlayback();
                }
                fragment.playbackEnabled = false;
                break;
        }
    }
}
