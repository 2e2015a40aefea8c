/*
 * Builds a one-character spannable whose only content is a badge drawable, scaled to the chat
 * badge height.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.netease.vshow.android.yese.R;

public class SpannableUtils {
    public static SpannableString createBadgeSpan(Context context, int drawableId) {
        SpannableString spannableString = new SpannableString(" ");
        Drawable mShowBadgeDrawable = context.getResources().getDrawable(drawableId);
        int w = mShowBadgeDrawable.getIntrinsicWidth();
        int h = mShowBadgeDrawable.getIntrinsicHeight();
        final float fontHeight = context.getResources().getDimension(R.dimen.chat_message_user_badge_height);
        // The width is scaled by the same factor as the height, keeping the aspect ratio: a 60x30
        // drawable with a 20 px badge height gets bounds of 40x20.
        mShowBadgeDrawable.setBounds(0, 0, (int) (w * fontHeight / h), (int) fontHeight);
        spannableString.setSpan(new SpanDrawable(mShowBadgeDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
