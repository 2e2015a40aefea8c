/*
 * Shows a horizontally scrolling row made of one badge cell reading guardCount/totalCount,
 * followed by one cell per guard entry. setGuards rebuilds the row from scratch on each call.
 * Every cell gets a click listener built with this view; each guard cell's listener also gets the
 * guard's list index and entity. The listeners passed to setBadgeListener and setGuardListener are
 * kept in package-visible fields. Avatars load through the shared ImageLoader, using placeholder
 * options set up in initView.
 */
package com.netease.vshow.android.view;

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
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BoardGuardView extends RelativeLayout {

	private final Context context;
	private int totalCount;
	private int guardCount;
	private DisplayImageOptions imageOptions;
	private HorizontalScrollView scrollView;
	private LinearLayout guardContainer;
	
	GuardListener badgeListener;
	DialogListener guardListener;
	
	private static final int highColor = Color.parseColor("#ff420e");

	public BoardGuardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public BoardGuardView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardGuardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	/**
	 * The badge shows guardCount first, so 3 of 10 reads "3/10". The cell is fixed at 55dp wide.
	 */
	private View createBadgeView(int totalCount, int guardCount) {
		View view = View
				.inflate(context, R.layout.live_board_guard_badge_view, null);
		TextView nickText = (TextView) view
				.findViewById(R.id.live_board_guard_badge_text);
		nickText.setText(guardCount + "/" + totalCount);

		view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(
				getContext(), 55), LayoutParams.WRAP_CONTENT));
		
		view.setOnClickListener(new BadgeClickListener(this));

		return view;
	}

	/**
	 * index is the entity's position in the list passed to setGuards, counted from 0 and not
	 * counting the badge cell.
	 */
	private View createGuardView(int index, GuardEntity entity) {
		View view = View.inflate(context, R.layout.live_board_guard_view, null);
		TextView nickText = (TextView) view
				.findViewById(R.id.live_board_guard_nick);
		CircleImageView avatarView = (CircleImageView) view
				.findViewById(R.id.live_board_guard_avatar);
		ImageView tag = (ImageView) view.findViewById(R.id.live_board_guard_tag);

		// Princes get the king tag image; every other guard gets the knight image.
		if (entity.isGuardPrince()) {
			tag.setImageResource(R.drawable.live_float_guard_king);
		} else {
			tag.setImageResource(R.drawable.live_float_guard_knight);
		}

		if (entity.getAvatar() != null) {
			// A 100x100 thumbnail URL is requested. The default guard avatar is shown while
			// loading, on failure and for an empty URI.
			ImageLoader.getInstance()
					.displayImage(
							ImageUrlUtils.getThumbnailUrl(entity.getAvatar(),
									100, 100, 0), avatarView, imageOptions);
		}
		// Without a nick, the layout's default text, colour and tag visibility are left as
		// inflated.
		if (entity.getNick() != null && !entity.getNick().equals("")) {
			nickText.setText(StringUtils.unescapeHtml(entity.getNick()));
			tag.setVisibility(View.VISIBLE);
			nickText.setTextColor(Color.WHITE);
			// svip users get highColor; everyone else stays white.
			if (entity.isSVipUser()) {
				nickText.setTextColor(highColor);
			} else {
				nickText.setTextColor(Color.WHITE);
			}
		}
		
		view.setOnClickListener(new GuardClickListener(this, index, entity));

		return view;
	}

	
	private void initView() {
		// Built once and reused for every avatar, with caching in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.live_float_guard_avatar)
				.showImageOnFail(R.drawable.live_float_guard_avatar)
				.showImageOnLoading(R.drawable.live_float_guard_avatar)

				.cacheInMemory(true).cacheOnDisk(true).build();

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_board_guard_view_layout, this);

		scrollView = (HorizontalScrollView) findViewById(R.id.live_board_guard_scroll_view);
		guardContainer = (LinearLayout) findViewById(R.id.live_board_guard_guard_view);

	}
	
	public void setBadgeListener(GuardListener listener){
		badgeListener = listener;
	}
	
	public void setGuardListener(DialogListener listener){
		guardListener = listener;
	}

	public void reset() {

	}

	public void setGuards(List<GuardEntity> guards, int totalCount,
			int guardCount) {
		// A null list leaves the current row untouched. An empty list still rebuilds the row with
		// only the badge.
		if (guards == null) {
			return;
		}
		guardContainer.removeAllViews();
		this.totalCount = totalCount;
		this.guardCount = guardCount;

		// The badge is always the first child, so guard cells start at child index 1.
		guardContainer.addView(createBadgeView(this.totalCount, this.guardCount));
		int index = 0;
		for (GuardEntity guard : guards) {
			guardContainer.addView(createGuardView(index++, guard));
		}
	}
}
