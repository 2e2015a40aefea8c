/*
 * Supplies a ViewPager with one full-width ImageView per banner, loads each banner image
 * asynchronously and sends every tap to a shared BannerClickListener. Page views are created and
 * added in instantiateItem and removed in destroyItem. The adapter is also the image-loading
 * listener and sets each loaded bitmap as its page's background.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.vshow.android.entity.Banner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements
        ImageLoadingListener {
    /**
     * BannerClickListener reads this list directly to find the tapped banner; setBanners replaces
     * the reference instead of filling the existing list.
     */
    List<Banner> banners = new ArrayList<Banner>();
    Context context;
    private View.OnClickListener clickListener = new BannerClickListener(this);;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match a page to its key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createImageView(container, position);
    }

    public ImageView createImageView(ViewGroup container, int position) {
        Banner banner = banners.get(position);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A banner without an image URL gets no load request; its page stays blank but can still
        // be tapped.
        if (banner.getImg()!=null && !TextUtils.isEmpty(banner.getImg())) {
            ImageLoader.getInstance().displayImage(banner.getImg(), imageView, this);

        }
        // The page must be added to the container here, because the pager expects instantiateItem
        // to attach the view it returns.
        container.addView(imageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
        imageView.setOnClickListener(clickListener);
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // The loaded bitmap is also set as the view's background, besides whatever the loader
        // shows in the ImageView.
        arg1.setBackgroundDrawable(new BitmapDrawable(arg2));
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

}
