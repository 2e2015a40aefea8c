/*
 * Acts on a ban check for the current room. When resp parses to 1, it shows a non-cancellable
 * BannedDialog with the seal text, stops playback and closes the activity three seconds later
 * through RoomFinishRunnable. Any other value asks the distribution endpoint again with the
 * logged-in user's id and the room id. That reply goes to RoomReenterCallback, which rebuilds the
 * chat connection. Parse and encoding errors are printed and reported to DATracker, and request
 * failures are ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Bundle;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.BannedDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.http.ObjectResultListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

class RoomForbiddenCallback implements ObjectResultListener {
    final RoomActivity activity;

    RoomForbiddenCallback(final RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            // resp arrives as a string; a non-numeric value throws NumberFormatException, which
            // the outer catch handles, so neither branch runs.
            if (Integer.parseInt(jsonObject.getString("resp")) == 1) {
                final BannedDialog bannedDialog = new BannedDialog();
                final Bundle arguments = new Bundle();
                arguments.putString("seal", jsonObject.getString("seal"));
                bannedDialog.setArguments(arguments);
                // Non-cancellable, so the back key cannot dismiss the dialog before the delayed
                // finish.
                bannedDialog.setCancelable(false);
                final android.support.v4.app.FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
                transaction.add(bannedDialog, "liveBeForbiddenMsgDialogfragment");
                transaction.commit();
                this.activity.playerFragment.stopPlayback();
                // Posting through messageHandler keeps the dialog visible for 3000 ms before the
                // activity finishes.
                this.activity.messageHandler.postDelayed(new RoomFinishRunnable(this), 3000L);
            }
            else {
                final org.json.JSONObject params = new org.json.JSONObject();
                // This inner try covers only building and sending the request; the user id comes
                // from LoginInfo, not from a fresh token reply.
                try {
                    params.put("userId", LoginInfo.getUserId());
                    params.put("roomId", this.activity.roomId);
                    HttpHelper.getObject("https://login.streamsite.example/loginserver/distribute.do?data=" + URLEncoder.encode(params.toString(), "utf-8"), null, new RoomReenterCallback(this));
                }
                catch (org.json.JSONException ex) {
                    ex.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(ex);
                }
                catch (UnsupportedEncodingException ex2) {
                    ex2.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(ex2);
                }
            }
        }
        catch (NumberFormatException ex3) {
            ex3.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex3);
        }
        catch (org.json.JSONException ex4) {
            ex4.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(ex4);
        }
    }
}
