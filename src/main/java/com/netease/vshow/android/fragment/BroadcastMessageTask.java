/*
 * Formats one chat broadcast for the marquee and starts it scrolling. It must run on the UI thread
 * because it writes to the fragment's text view. The sender and message come first in white at
 * 12sp, followed by a smaller yellow origin suffix, and startMarquee() is called only after the
 * text is complete.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

class BroadcastMessageTask implements Runnable {
    final LiveMarqueeBroadcastFragment fragment;
    final String userName;
    final String message;
    final String fromName;
    BroadcastMessageTask(LiveMarqueeBroadcastFragment fragment, String userName, String message, String fromName) {
        this.fragment = fragment;
        this.userName = userName;
        this.message = message;
        this.fromName = fromName;
    }

    @Override
    public void run() {
        // For userName "A" and message "hi" the main text is "A: hi"; setText below discards
        // whatever the marquee showed before.
        SpannableString spannableString = new SpannableString(userName + ": " + message);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan gets pixels because its dip flag is false, so 12sp is converted with
        // the activity's density first.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 12.0F), false), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(spannableString);
        String fromString = fragment.roomActivity.getResources().getString(R.string.from);
        SpannableString from = new SpannableString(" (" + fromString + fromName + ")");
        from.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        from.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 11.0F), false), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The appended suffix carries its own spans, because the exclusive spans above do not
        // extend over text added after them.
        fragment.marqueeText.append(from);
        fragment.startMarquee();
    }
}
