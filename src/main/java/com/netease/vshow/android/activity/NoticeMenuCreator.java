/*
 * Builds the swipe menu for a notice row from its view type. Types 0 to 2 get a single red delete
 * button, type 3 gets a grey refuse button followed by the delete button, and any other type gets
 * no buttons. The order in which items are added sets their indices, which
 * NoticeMenuItemClickListener reads.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.netease.vshow.android.lib.swipemenu.SwipeMenu;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuCreator;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuItem;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

/**
 * 按通知类型创建列表项的侧滑菜单
 */
class NoticeMenuCreator implements SwipeMenuCreator {
	final ChatNoticeActivity activity;

	NoticeMenuCreator(final ChatNoticeActivity activity) {
		this.activity = activity;
	}

	public void create(SwipeMenu menu) {
		switch (menu.getViewType()) {
		case 0:
		case 1:
		case 2:
			SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
			// Each button is 80dp wide, converted to pixels for the current screen density.
			deleteItem.setWidth(DensityUtils.dip2px(activity.context, 80.0F));
			deleteItem.setIcon(R.drawable.chat_notice_delete);
			menu.addMenuItem(deleteItem);
			break;
		case 3:
			SwipeMenuItem menuItem = new SwipeMenuItem(activity.getApplicationContext());
			menuItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
			menuItem.setWidth(DensityUtils.dip2px(activity.context, 80.0F));
			menuItem.setTitle(activity.getResources().getString(R.string.refuse));
			menuItem.setTitleSize(18);
			// -1 as a colour int is opaque white.
			menuItem.setTitleColor(-1);
			menu.addMenuItem(menuItem);

			// Added second, so delete is index 1 on type 3 rows.
			menuItem = new SwipeMenuItem(activity.getApplicationContext());
			menuItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
			menuItem.setWidth(DensityUtils.dip2px(activity.context, 80.0F));
			menuItem.setIcon(R.drawable.chat_notice_delete);
			menu.addMenuItem(menuItem);
			break;
		default:
		}
	}
}
