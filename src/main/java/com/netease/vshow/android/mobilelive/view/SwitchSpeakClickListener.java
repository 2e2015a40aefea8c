/*
 * Toggles an MLSwitchSpeakView between its two sides on each click, moving the selection to the
 * other side and then notifying the view's switch listener.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.View;

class SwitchSpeakClickListener implements View.OnClickListener {
    final MLSwitchSpeakView speakView;

    SwitchSpeakClickListener(MLSwitchSpeakView view) {
        speakView = view;
    }    

    @Override
    public void onClick(View v) {
        // The flag is read before selectRight or selectLeft runs, so the branch follows the side
        // that was selected at the moment of the click.
        if (speakView.leftSelected) {
            speakView.selectRight();
            speakView.switchListener.onLeftSelected();                                    
        } else {
            speakView.selectLeft();
            speakView.switchListener.onRightSelected();
        }           
    }
}
