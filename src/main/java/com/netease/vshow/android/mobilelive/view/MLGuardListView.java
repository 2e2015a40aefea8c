/*
 * Shows a horizontally scrolling row of guard avatars. Every constructor ends in init, which
 * builds the shared image options and inflates the row layout into this view. setGuards then
 * replaces the row's children with one item per guard. Each item's click goes to a
 * GuardItemClickListener holding this view, the item's position and its entity.
 */
package com.netease.vshow.android.mobilelive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MLGuardListView extends RelativeLayout {


	private Context context;
	private static final int ACCENT_COLOR = Color.parseColor("#ff420e");
	private DisplayImageOptions imageOptions;
	private HorizontalScrollView scrollView;
	private LinearLayout guardContainer;
	/**
	 * Null until setCallback is called.
	 */
	GuardClickCallback callback;

	/**
	 * The first item loses its left padding so the row starts flush. The tag icon is king or
	 * knight depending on isGuardPrince, and the avatar is requested only when a URL is set.
	 */
	private View createGuardView(int position, GuardEntity entity) {
		View itemView = View.inflate(context,R.layout.ml_live_guard_item_view, null);
		if(position == 0){
		    itemView.setPadding(0, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
		}
		TextView guardNumberTV = (TextView) itemView.findViewById(R.id.live_board_guard_nick);
		CircleImageView guardAvatarCIV = (CircleImageView) itemView.findViewById(R.id.live_board_guard_avatar);
		ImageView guardTagIV = (ImageView) itemView.findViewById(R.id.live_board_guard_tag);
		if (entity.isGuardPrince()) {
			guardTagIV.setImageResource(R.drawable.live_float_guard_king);
		} else {
			guardTagIV.setImageResource(R.drawable.live_float_guard_knight);
		}
		if (entity.getAvatar() != null) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(entity.getAvatar(), 100, 100, 0), guardAvatarCIV, imageOptions);
		}
		// The nick is shown, and the tag forced visible, only for a non-empty nick; otherwise both
		// keep the layout defaults.
		if (entity.getNick() != null && !entity.getNick().equals("")) {
			guardNumberTV.setText(entity.getNick());
			guardTagIV.setVisibility(View.VISIBLE);
		}
		itemView.setOnClickListener(new GuardItemClickListener(this, position, entity));
		return itemView;
	}

	private void init() {
		// One options object serves every item. A missing URL, a load in progress and a failed
		// load all show the default guard avatar, and images are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.live_float_guard_avatar).showImageOnFail(R.drawable.live_float_guard_avatar)
				.showImageOnLoading(R.drawable.live_float_guard_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.ml_live_guard_list_view_layout, this);
	    scrollView = (HorizontalScrollView) findViewById(R.id.live_board_guard_scroll_view);
	    guardContainer = (LinearLayout) findViewById(R.id.live_board_guard_guard_view);
	}

	public MLGuardListView(Context context) {
		this(context, null);
	}

	public MLGuardListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public MLGuardListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// context must be assigned before init, which uses it to get the inflater.
		this.context = context;
		init();
	}
	
	public void setCallback(GuardClickCallback callback) {
        this.callback = callback;
    }

	/**
	 * A null list leaves the current items in place, while a non-null list, even an empty one,
	 * clears the row first. Positions count from 0 in list order.
	 */
	public void setGuards(List<GuardEntity> guards, int maxGuard, int guardNum) {
		if (guards != null) {
			guardContainer.removeAllViews();
			int index = 0;
			for (GuardEntity guard : guards) {
				View guardView = createGuardView(index, guard);
				guardContainer.addView(guardView);
				index ++;
			}
		}
	}
}
