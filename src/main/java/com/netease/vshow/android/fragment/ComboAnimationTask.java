/*
 * Builds and starts one combo-gift banner on the views of a LiveComboAnimationFragment: the
 * sender's nick, a send label, the scaled gift icon, the gift count, and the combo count drawn as
 * digit images. run() fills those shared fragment views and then hands the task to
 * fragment.slideRight. ComboShowListener raises the public count at each show start, and
 * ComboHideListener reads it to decide whether to play another round or end the combo. The running
 * flag is true from the start of run() until ComboHideListener finishes the task, and isRunning()
 * reports it.
 */
package com.netease.vshow.android.fragment;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.yese.R;

public class ComboAnimationTask implements Runnable {

    /**
     * Owner of every view this task writes (animationLayout, picTop, comboText, numPic0 to
     * numPic4) and of slideRight, which continues the animation.
     */
    final LiveComboAnimationFragment fragment;

    /**
     * Combo number drawn with digit images; values of 10000 or more are shown as 9999 plus the
     * extra mark view.
     */
    private int comboCount;

    /**
     * Printed as a number right after the combo_x string at the end of the banner text.
     */
    private int giftCount;

    private Gift gift;

    private boolean running;

    private User user;

    /**
     * Gift image placed inline in the banner text, scaled to a fixed height in run().
     */
    private Bitmap icon;

    /**
     * Static, so every task shares it: the first task to show a nick captures comboText's colors
     * before any SVIP color is set here, and each later task restores them so one sender's SVIP
     * color does not carry over to the next sender.
     */
    private static ColorStateList defaultNickColors;

    /**
     * Rounds started for this combo; ComboShowListener adds one at each animation start,
     * ComboHideListener replays while it is 2 or less and resets it to 0 at the end.
     */
    public int count;

    public ComboAnimationTask(LiveComboAnimationFragment fragment, Gift gift, User user, int comboCount, int giftCount, Bitmap icon) {
        this.fragment = fragment;
        running = false;
        count = 0;
        this.gift = gift;
        this.user = user;
        this.comboCount = comboCount;
        this.giftCount = giftCount;
        this.icon = icon;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public Gift getGift() {
        return gift;
    }

    public User getUser() {
        return user;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void run() {
        // Set first so isRunning() is already true while the views are being filled.
        running = true;
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Effect 0 selects the normal top margin and background, and any positive effect selects
        // the advance ones; with a null gift or a negative effect the margin stays 0 and the
        // background is left as it was.
        if (gift != null && gift.getEffect() == 0) {
            lay.topMargin = (int) fragment.getActivity().getResources()
                    .getDimension(R.dimen.live_combo_top_margin_top_normal);
            fragment.animationLayout.setBackgroundResource(R.drawable.live_combo_animation_normal_bg);
        } else if (gift != null && gift.getEffect() > 0) {
            lay.topMargin = (int) fragment.getActivity().getResources()
                    .getDimension(R.dimen.live_combo_top_margin_top_advance);
            fragment.animationLayout.setBackgroundResource(R.drawable.live_combo_animation_advance_bg);
        }
        // Applied in every case, so picTop's right edge always lines up with animation_layout.
        lay.addRule(RelativeLayout.ALIGN_RIGHT, R.id.animation_layout);
        fragment.picTop.setLayoutParams(lay);

        // With a null user the nick is not replaced, and the appends below add to whatever
        // comboText already holds.
        if (user != null) {
            fragment.comboText.setText(user.getNick());
            if (defaultNickColors == null) {
                defaultNickColors = fragment.comboText.getTextColors();
            }
            fragment.comboText.setTextColor(defaultNickColors);
            if (user.isSVipUser()) {
                int color = Color.parseColor("#ff420e");
                fragment.comboText.setTextColor(color);
            }
        }

        String strSend = fragment.getActivity().getResources().getString(R.string.combo_send);
        // The three leading spaces separate the nick from the send label, and the color span below
        // covers them too.
        SpannableString ss = new SpannableString("   " + strSend);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(fragment.getResources()
                .getColor(R.color.live_combo_gift_color));
        ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.comboText.append(ss);
        SpannableString img = new SpannableString(" "); // 创建一个保留图片的空间
        // The later steps read the intrinsic size of the wrapped icon and replace its bounds.
        BitmapDrawable db = new BitmapDrawable(icon);
        int srcWidth = db.getIntrinsicWidth(); // 原图宽度
        int srcHeight = db.getIntrinsicHeight(); // 原图高度
        // 按固定高度同比缩放图片
        int size = (int) fragment.getActivity().getResources().getDimension(R.dimen.live_combo_image_height);
        // Integer arithmetic keeps the aspect ratio; for example, size 40 with a 60x30 icon gives
        // 40*60/30 = 80, so the icon is drawn at 80x40.
        int dstWidth = size * srcWidth / srcHeight;
        db.setBounds(0, 0, dstWidth, size); // 设置图片的大小
        ImageSpan span = new ImageSpan(db, ImageSpan.ALIGN_BASELINE); // 创建缩放后的图片
        img.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置被创建的空间被添加一张图片,覆盖初始设置的文字
        fragment.comboText.append(img);
        // The combo_x resource string followed by the count, so giftCount 5 appends that string
        // and then "5", painted black below.
        String strX = fragment.getActivity().getResources().getString(R.string.combo_x) + giftCount;
        SpannableString ss1 = new SpannableString(strX);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.BLACK);
        ss1.setSpan(colorSpan1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.comboText.append(ss1);

        // Each call resets the digit views to four visible and the extra mark hidden; the branches
        // below then hide the unused trailing views, and a comboCount of 0 or below matches no
        // branch, leaving four views with their previous images.
        fragment.numPic0.setVisibility(View.VISIBLE);
        fragment.numPic1.setVisibility(View.VISIBLE);
        fragment.numPic2.setVisibility(View.VISIBLE);
        fragment.numPic3.setVisibility(View.VISIBLE);
        fragment.numPic4.setVisibility(View.GONE);
        // Each digit is peeled off by subtracting the higher places; for example, 1234 gives
        // 1234/1000 = 1, 234/100 = 2, 34/10 = 3 and 4, which load live_combo_num1 to
        // live_combo_num4.
        if (comboCount < 10000 && comboCount >= 1000) {
            int digit0 = comboCount / 1000;
            int digit1 = (comboCount - digit0 * 1000) / 100;
            int digit2 = (comboCount - digit0 * 1000 - digit1 * 100) / 10;
            int digit3 = comboCount - digit0 * 1000 - digit1 * 100 - digit2 * 10;

            int res0 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit0, "drawable",
                    fragment.getActivity().getPackageName());
            int res1 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit1, "drawable",
                    fragment.getActivity().getPackageName());
            int res2 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit2, "drawable",
                    fragment.getActivity().getPackageName());
            int res3 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit3, "drawable",
                    fragment.getActivity().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so images change only when
            // all four are found; otherwise the views keep their previous images.
            if (res0 != 0 && res1 != 0 && res2 != 0 && res3 != 0) {
                fragment.numPic0.setImageResource(res0);
                fragment.numPic1.setImageResource(res1);
                fragment.numPic2.setImageResource(res2);
                fragment.numPic3.setImageResource(res3);
            }

        } else if (comboCount < 1000 && comboCount >= 100) {
            // Three digits, for example 507 gives 5, 0 and 7; numPic3 is hidden so only three
            // views show.
            int digit0 = comboCount / 100;
            int digit1 = (comboCount - digit0 * 100) / 10;
            int digit2 = comboCount - digit0 * 100 - digit1 * 10;

            int res0 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit0, "drawable",
                    fragment.getActivity().getPackageName());
            int res1 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit1, "drawable",
                    fragment.getActivity().getPackageName());
            int res2 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit2, "drawable",
                    fragment.getActivity().getPackageName());

            fragment.numPic3.setVisibility(View.GONE);
            if (res0 != 0 && res1 != 0 && res2 != 0) {
                fragment.numPic0.setImageResource(res0);
                fragment.numPic1.setImageResource(res1);
                fragment.numPic2.setImageResource(res2);
            }

        } else if (comboCount < 100 && comboCount >= 10) {
            // Two digits, for example 42 gives 4 and 2; numPic2 and numPic3 are hidden.
            int digit0 = comboCount / 10;
            int digit1 = comboCount - digit0 * 10;
            int res0 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit0, "drawable",
                    fragment.getActivity().getPackageName());
            int res1 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit1, "drawable",
                    fragment.getActivity().getPackageName());

            fragment.numPic2.setVisibility(View.GONE);
            fragment.numPic3.setVisibility(View.GONE);
            if (res0 != 0 && res1 != 0) {
                fragment.numPic0.setImageResource(res0);
                fragment.numPic1.setImageResource(res1);
            }
        } else if (comboCount < 10 && comboCount >= 1) {
            // A single digit fills only numPic0, and numPic1 to numPic3 are all hidden.
            int digit0 = comboCount;

            fragment.numPic3.setVisibility(View.GONE);
            fragment.numPic2.setVisibility(View.GONE);
            int res0 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit0, "drawable",
                    fragment.getActivity().getPackageName());

            fragment.numPic1.setVisibility(View.GONE);
            fragment.numPic2.setVisibility(View.GONE);
            fragment.numPic3.setVisibility(View.GONE);
            if (res0 != 0) {
                fragment.numPic0.setImageResource(res0);
            }

        } else if (comboCount >= 10000) {// 超过四位数时显示 9999 并显示额外标记
            int digit0 = 9;
            int digit1 = 9;
            int digit2 = 9;
            int digit3 = 9;

            int res0 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit0, "drawable",
                    fragment.getActivity().getPackageName());
            int res1 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit1, "drawable",
                    fragment.getActivity().getPackageName());
            int res2 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit2, "drawable",
                    fragment.getActivity().getPackageName());
            int res3 = fragment.getActivity().getResources().getIdentifier("live_combo_num" + digit3, "drawable",
                    fragment.getActivity().getPackageName());
            if (res0 != 0 && res1 != 0 && res2 != 0 && res3 != 0) {
                fragment.numPic0.setImageResource(res0);
                fragment.numPic1.setImageResource(res1);
                fragment.numPic2.setImageResource(res2);
                fragment.numPic3.setImageResource(res3);
            }
            // The extra mark after the four nines shows that the real count is larger than 9999.
            fragment.numPic4.setVisibility(View.VISIBLE);
        }

        // Starts the first round; ComboHideListener calls slideRight with this same task for each
        // further round.
        fragment.slideRight(this);
    }
}
