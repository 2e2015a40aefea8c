/*
 * Supplies Html image drawables from numeric resource ids, sized to a square 1.25 times a
 * dimension resource.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class ScaledImageGetter implements Html.ImageGetter {
	final Context context;
	final int dimenId;
	
	ScaledImageGetter(Context context, int dimenId) {
		this.context = context;
		this.dimenId = dimenId;
	}
	
	@Override
	public Drawable getDrawable(String resId) {
		// Truncated to int, so a 16px dimension gives a 20px side.
		int side = (int) (context.getResources().getDimension(dimenId) * 1.25f);
		
		// The img src must be a decimal resource id; any other text throws NumberFormatException.
		int id = Integer.parseInt(resId);
		Drawable icon = context.getResources().getDrawable(id);
		icon.setBounds(0, 0, side == 0 ? icon.getIntrinsicWidth() : side, side);
		return icon;
	}
}
