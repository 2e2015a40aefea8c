/*
 * Formats a skin broadcast for the marquee and starts it; it must run on the UI thread because it
 * writes to the fragment's text view. The main text interleaves userName, message and fromName
 * with three string resources, in white at 12sp. A yellow 11sp suffix holding the from label,
 * fromName again and a fourth resource is then appended before startMarquee() runs.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

class SkinBroadcastTask implements Runnable {
    final LiveMarqueeBroadcastFragment fragment;
    final String userName;
    final String message;
    final String fromName;
    SkinBroadcastTask(LiveMarqueeBroadcastFragment fragment, String userName, String message, String fromName) {
        this.fragment = fragment;
        this.userName = userName;
        this.message = message;
        this.fromName = fromName;
    }

    @Override
    public void run() {
        String skinBroadcastString1 = fragment.roomActivity.getResources().getString(R.string.skin_broadcast_1);
        String skinBroadcastString2 = fragment.roomActivity.getResources().getString(R.string.skin_broadcast_2);
        String skinBroadcastString3 = fragment.roomActivity.getResources().getString(R.string.skin_broadcast_3);
        String skinBroadcastString4 = fragment.roomActivity.getResources().getString(R.string.skin_broadcast_4);
        String fromString = fragment.roomActivity.getResources().getString(R.string.from);
        // With resources s1, s2 and s3 the text reads userName+s1+message+s2+fromName+s3; setText
        // below discards whatever the marquee showed before.
        SpannableString spannableString = new SpannableString(userName + skinBroadcastString1 + message + skinBroadcastString2 + fromName + skinBroadcastString3);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes are converted from sp to pixels because the span's dip flag is false.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 12.0F), false), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(spannableString);
        // The suffix gets its own spans, because the exclusive spans above do not extend over
        // appended text.
        SpannableString from = new SpannableString(" (" + fromString + fromName + skinBroadcastString4 + ")");
        from.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        from.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 11.0F), false), 0, from.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.append(from);
        fragment.startMarquee();
    }
}
