/*
 * Stops and restarts the player fragment's video around phone calls. Ringing or off-hook stops the
 * video view. Returning to idle restarts playback unless the fragment's autoPlay flag is set, and
 * the flag is then cleared.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    final MLLivePlayerVideoFragment fragment;

    CallStateListener(MLLivePlayerVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            default:
                return;
            // State 0 is the idle state. A set autoPlay makes this one idle event skip the
            // restart, because the flag is cleared right after.
            case 0:
                if (!this.fragment.autoPlay)
                    this.fragment.startPlayback();
                this.fragment.autoPlay = false;
                return;
            // States 1 and 2 both leave the switch and reach the stop step below.
            case 2:
            case 1:
        }
        // Ringing or off-hook: stop the video while the call is active
        if (this.fragment.videoView.isPlaying())
            this.fragment.videoView.stopPlayback();
    }
}
