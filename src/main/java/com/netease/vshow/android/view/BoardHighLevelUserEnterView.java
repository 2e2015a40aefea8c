/*
 * Announces a high-level user entering, as a styled nick followed by a suffix, coloured and framed
 * according to an svip flag. setContent stores the values and also renders them into this view's
 * own children. createView builds a separate copy of the same layout from the stored values. Both
 * require a non-empty nick and suffix, so createView returns null until setContent has accepted a
 * value.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

public class BoardHighLevelUserEnterView extends RelativeLayout implements
		BoardContentProvider {

	private boolean svip;
	private String suffix;
	/**
	 * Kept as a SpannableString so that spans set by the caller survive when it is appended to a
	 * TextView.
	 */
	private SpannableString nickSpan;
	
	private final Context context;
	private TextView nickText;
	private ImageView svipFrame;
	
	private static final int lowColor = Color.parseColor("#ffda58");
	private static final int highColor = Color.parseColor("#ff420e");
	
	public BoardHighLevelUserEnterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public BoardHighLevelUserEnterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@SuppressLint("NewApi")
	public BoardHighLevelUserEnterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView(){
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.live_board_high_level_user_enter_view_layout, this);
		
		nickText = (TextView) findViewById(R.id.live_board_high_level_user_enter_nick);
		svipFrame = (ImageView) findViewById(R.id.live_board_svip_frame);
	}
	
	@Override
	public View createView() {
		if (TextUtils.isEmpty(nickSpan) || TextUtils.isEmpty(suffix)) {
			return null;
		}
		
		View view = View.inflate(context,
				R.layout.live_board_high_level_user_enter_view_layout, null);
		TextView nickText = (TextView) view
				.findViewById(R.id.live_board_high_level_user_enter_nick);
		ImageView svipFrame = (ImageView) view
				.findViewById(R.id.live_board_svip_frame);

		// Clearing the text and then appending lets the spanned nick and the plain suffix share
		// one TextView without losing the spans.
		nickText.setText("");
		nickText.append(nickSpan);
		nickText.append(suffix);
		
		// svip shows the frame image and uses highColor. Otherwise the frame is GONE, so it takes
		// no space.
		if (svip) {
			nickText.setTextColor(highColor);
			svipFrame.setVisibility(View.VISIBLE);
		} else {
			nickText.setTextColor(lowColor);
			svipFrame.setVisibility(View.GONE);
		}
		return view;
	}
	
	public void setContent(SpannableString nick, String suffix, boolean svip){
		// Invalid input is ignored entirely, and the earlier nick, suffix and flag stay in place.
		if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(suffix)) {
			return;
		}
		this.nickSpan = nick;
		this.suffix = suffix;
		this.svip = svip;
		nickText.setText("");
		nickText.append(nickSpan);
		nickText.append(suffix);
		
		if (this.svip) {
			nickText.setTextColor(highColor);
			svipFrame.setVisibility(View.VISIBLE);
		} else {
			nickText.setTextColor(lowColor);
			svipFrame.setVisibility(View.GONE);
		}
	}

}
