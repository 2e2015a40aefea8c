/*
 * One gift cell showing an image, a name, a price and a selection mark. The child views are found
 * in onFinishInflate, so every setter needs inflation to have finished first.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.mobilelive.controller.BobiFormatter;
import com.netease.vshow.android.yese.R;

public class MLGiftItemLayout extends RelativeLayout {

	private ImageView image;
	private TextView name;
	private TextView consume;
	private View selectedMark;

	public MLGiftItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getImage() {
		return image;
	}

	/**
	 * A price of exactly 0 shows the free label; any other value is formatted by BobiFormatter and
	 * followed by the currency unit string.
	 */
	public void setConsume(double consumeNum) {
		if (consumeNum == 0) {
			consume.setText(R.string.ml_live_gift_free);
		} else {
			consume.setText(BobiFormatter.format(consumeNum)
					+ getResources().getString(R.string.ml_live_bobi));
		}
	}

	public void setName(String nameString) {
		name.setText(nameString);
	}

	/**
	 * Empties the cell and hides its mark. INVISIBLE keeps the mark's space in the layout.
	 */
	public void clear() {
		image.setImageBitmap(null);
		name.setText(null);
		consume.setText(null);
		selectedMark.setVisibility(View.INVISIBLE);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (ImageView) findViewById(R.id.live_gift_image);
		name = (TextView) findViewById(R.id.live_gift_name);
		consume = (TextView) findViewById(R.id.live_gift_consume);
		selectedMark = findViewById(R.id.live_gift_selected);
	}

	/**
	 * Only toggles the mark; the view's own selected state is left unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		selectedMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}
}
