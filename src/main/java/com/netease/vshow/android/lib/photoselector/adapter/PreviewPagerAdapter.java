/*
 * ViewPager adapter for the photo preview. The constructor builds one page view per ImageBean up
 * front, starting each image load then, and stores the views at the same indices as beans.
 * instantiateItem and destroyItem only attach and detach those prebuilt views, and getCount is
 * beans.size().
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.lib.photoselector.bean.ImageBean;
import com.netease.vshow.android.lib.photoselector.util.ImageUrlUtil;
import com.netease.vshow.android.lib.photoselector.widget.TouchImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class PreviewPagerAdapter extends PagerAdapter {
    private final String logTag = this.getClass().getSimpleName();
    private ArrayList<ImageBean> beans;
    private ArrayList<View> views = new ArrayList();
    private Context context;

    public PreviewPagerAdapter(ArrayList<ImageBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        View pageView;
        // views is built once, here. It stays in step with getCount only while beans keeps the
        // size it had at construction, and every page's load starts now regardless of list length.
        for(Iterator<ImageBean> iterator = beans.iterator(); iterator.hasNext(); this.views.add(pageView)) {
            ImageBean bean = iterator.next();
            pageView = this.createPageView(bean);
        }

    }

    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged never
        // rebuilds existing pages.
        return super.getItemPosition(object);
    }

    public View createPageView(ImageBean bean) {
        // Inflating with no parent means the layout root's own layout attributes are not applied;
        // the ViewPager supplies its own.
        View view = LayoutInflater.from(this.context).inflate(R.layout.photoselector_pagelist_item_preview_photo, null);
        TouchImageView photoView = (TouchImageView)view.findViewById(R.id.ltp_photo_iv);
        ImageLoader.getInstance().displayImage(ImageUrlUtil.toFileUri(bean.path), photoView);
        return view;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.views.get(position));
        // The view itself is the page key, which isViewFromObject matches by identity.
        return this.views.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached but kept in views, so paging back re-adds the same view and its
        // loaded image.
        container.removeView(this.views.get(position));
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCount() {
        return this.beans.size();
    }
}
