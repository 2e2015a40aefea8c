/*
 * Shows a system notice in the marquee. run() sets the text to the system report label, a colon
 * and the notice, all white at 12sp, and then starts the marquee. Unlike the broadcast tasks, it
 * appends no origin suffix.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

class SystemReportTask implements Runnable {
    final LiveMarqueeBroadcastFragment fragment;
    final String text;
    SystemReportTask(LiveMarqueeBroadcastFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        String systemReportName = fragment.roomActivity.getResources().getString(R.string.system_report);
        // For a label L and text "x" the result is "L:x", with no space after the colon.
        SpannableString spannableString = new SpannableString(systemReportName + ":" + text);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(fragment.roomActivity, 12.0F), false), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(spannableString);
        fragment.startMarquee();
    }
}
