/*
 * Resolves an img tag for Html.fromHtml by parsing its source as a drawable resource ID and sizing
 * it to a square 1.25 times the mall_car_name dimension.
 */
package com.netease.vshow.android.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.yese.R;

class MallImageGetter implements Html.ImageGetter {
    private final MallMemberFragment this$0;

    MallImageGetter(MallMemberFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        int imageSize = 0;
        // For example, a 16 px dimension gives 1.25f * 16 = 20 px; getActivity must be non-null,
        // so the fragment has to be attached.
        imageSize = (int) (1.25f * this$0.getActivity().getResources()
                .getDimension(R.dimen.mall_car_name));
        int imageId = Integer.parseInt(source);
        drawable = this$0.getActivity().getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, imageSize == 0 ? drawable
                .getIntrinsicWidth() : imageSize, imageSize);

        return drawable;
    }
}
