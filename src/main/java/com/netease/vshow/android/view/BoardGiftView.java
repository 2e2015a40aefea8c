/*
 * Holds one gift announcement (sender nick, gift icon URL, count, unit and an svip flag) and
 * builds a view from it on demand. setGift only stores the values. Each call to createView
 * inflates a new, separate copy of the same layout and fills it from the stored values. createView
 * returns null unless every string is non-empty and the count is positive.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BoardGiftView extends RelativeLayout implements
		BoardContentProvider {

	private String unit;
	private boolean svip;
	private final Context context;
	private TextView nickText;
	private ImageView iconView;
	private TextView infoText;

	/**
	 * Nick colours: highColor for svip senders, lowColor for everyone else.
	 */
	private static final int lowColor = Color.parseColor("#ffda58");
	private static final int highColor = Color.parseColor("#ff420e");

	public BoardGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BoardGiftView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private String nick;
	private String iconUrl;
	private int count;
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_board_gift_view_layout, this);

		nickText = (TextView) findViewById(R.id.live_board_gift_nick);
		iconView = (ImageView) findViewById(R.id.live_board_gift_icon);
		infoText = (TextView) findViewById(R.id.live_board_gift_info);
	}

	/**
	 * Stores the values only; nothing is shown until createView is called.
	 */
	public void setGift(String nick, String iconUrl, int count, String unit, boolean svip) {
		this.nick = nick;
		this.iconUrl = iconUrl;
		this.count = count;
		this.unit = unit;
		this.svip = svip;
	}

	@Override
	public View createView() {

		// Null means there is nothing valid to show, for example before setGift has been called or
		// with a count of 0.
		if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(iconUrl)
				|| TextUtils.isEmpty(unit) || count <= 0) {
			return null;
		}

		// A new detached view is returned on every call, so the caller can add it to its own
		// parent.
		View view = View.inflate(context, R.layout.live_board_gift_view_layout,
				null);
		TextView nickText = (TextView) view
				.findViewById(R.id.live_board_gift_nick);
		ImageView iconView = (ImageView) view
				.findViewById(R.id.live_board_gift_icon);
		TextView infoText = (TextView) view
				.findViewById(R.id.live_board_gift_info);

		if (svip) {
			nickText.setTextColor(highColor);
		} else {
			nickText.setTextColor(lowColor);
		}
		nickText.setText(nick);

		ImageLoader.getInstance().displayImage(iconUrl, iconView);

		// Joins the count, the R.string.ge text and the unit with no separators between them.
		infoText.setText(count
				+ context.getResources().getString(R.string.ge) + unit);

		return view;
	}
}
