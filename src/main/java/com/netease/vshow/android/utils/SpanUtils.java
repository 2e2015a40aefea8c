/*
 * Builds the SpannableStrings used in chat lines: colored text runs and inline icons. Each icon
 * helper wraps a resource or bitmap in a Drawable and sets its bounds. It then attaches a
 * CenteredImageSpan over a one-character " " placeholder, which the span draws in place of that
 * character. Some helpers force a square at live_chat_pic_height. Others fix only the height from
 * a dimension resource and scale the width to keep the image's proportions. createSpanFromUrl
 * reads from the ImageLoader disk cache and may return null while the image is still being
 * fetched.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.UserInfoAction;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.widget.CenteredImageSpan;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

public class SpanUtils {
	/**
	 * Nickname color for VIP users, applied by createColoredSpan.
	 */
	public static final int accentColor = Color.parseColor("#ff420e");

	/**
	 * 创建svip标签icon
	 */
	public static SpannableString createSvipSignSpan(Context context) {
		// The single space is the character the image span covers. The range 0 to 1 below spans
		// exactly that character.
		SpannableString span = new SpannableString(" ");
		Bitmap rawBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.svip_sign);
		Drawable drawable = new BitmapDrawable(rawBitmap);
		// Fixed 30 by 12 dp badge, converted through DensityUtils.dpToPx, regardless of the
		// bitmap's own size.
		int heightInDp = DensityUtils.dpToPx(context, 12.0f);
		int widthInDp = DensityUtils.dpToPx(context, 30.0f);

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being drawn as part of
		// the icon.
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 根据资源id创建icon
	 */
	public static SpannableString createDrawableSpan(Context context,
			int drawableId) {
		SpannableString span = new SpannableString(" ");
		Drawable drawable = context.getResources().getDrawable(drawableId);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		// getDimension returns a float, and the cast truncates it. Width reads the same dimension,
		// so the icon is a square and its intrinsic size is ignored.
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_pic_height);
		int widthInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_pic_height);

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 按比例缩放的位图span
	 */
	public static SpannableString createBitmapSpan(Context context,
			Bitmap rawBitmap) {
		SpannableString span = new SpannableString(" ");
		Drawable drawable = new BitmapDrawable(rawBitmap);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_chargegift_height); // 高度固定，宽按照比例确定
		// Multiplying before the integer division keeps precision. For example, a 90 by 30 bitmap
		// with a 20 px height gives 90 * 20 / 30 = 60 px wide.
		int widthInDp = drawableWidth * heightInDp / drawableHeight;

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * 从磁盘缓存的图片生成span，未缓存时先触发加载并返回null
	 */
	public static SpannableString createSpanFromUrl(Context context, String url) {
		SpannableString span = null;
		if (!StringUtils.isEmpty(url)) {
			File bitmapFile = ImageLoader.getInstance().getDiskCache().get(url);
			if (bitmapFile == null || !bitmapFile.exists()) {
				// Passing a null listener means nothing is notified. The load only fills the
				// cache, so a later call with the same url can find the file.
				ImageLoader.getInstance().loadImage(url, null);
			} else {
				try {
					Bitmap rawBitmap = BitmapUtils.decodeFile(bitmapFile);

				    // Goes through createMessageBitmapSpan, so the icon gets the
				    // live_chat_pic_height height with a proportional width.
				    span = SpanUtils.createMessageBitmapSpan(context,
							rawBitmap);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
	    			// The exception is also reported to DATracker. span stays null.
	    			DATracker.getInstance().trackExceptionWithCallstack(e);
				}
			}
		}
		return span;
	}

	public static SpannableString createFlowerSpan(Context context, boolean isVip) {
		SpannableString span = new SpannableString(" ");
		Drawable drawable = null;
		// VIP senders get the VIP flower icon. Both variants are scaled to
		// live_chat_freegift_height.
		if (isVip){
			drawable = context.getResources().getDrawable(
					R.drawable.icon_flower_vip);
		}else{
			drawable = context.getResources().getDrawable(
					R.drawable.icon_flower);
		}
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_freegift_height); // 高度固定，宽按照比例确定
		int widthInDp = drawableWidth * heightInDp / drawableHeight;

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 聊天室用户昵称spannable生成
	 */
	public static SpannableString createNickSpan(String nick,
			final Activity activity) {
		SpannableString span = new SpannableString(nick);

		int color;
		// Covers the whole nickname, from 0 to nick.length().
		color = activity.getResources().getColor(
				R.color.live_nick_color);
		span.setSpan(new ForegroundColorSpan(color), 0, nick.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * VIP nicknames use accentColor. Everyone else goes through createNickSpan and gets
	 * live_nick_color.
	 */
	public static SpannableString createColoredSpan(String nick,
			final Activity context, boolean isVip) {
		SpannableString span;
		if (isVip) {
			span = new SpannableString(nick);
			span.setSpan(new ForegroundColorSpan(accentColor), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			span = createNickSpan(nick, context);
		}
		return span;
	}

	/**
	 * Asks the room for a user's info by sending a UserInfoAction, with action "userInfo", as a
	 * chat message in the form its toString produces. No span is built here.
	 */
	public static void openUserInfo(RoomActivity activity, String userId) {
		UserInfoAction userInfo = new UserInfoAction();
		userInfo.setAction("userInfo");
		userInfo.setUserId(userId);
		activity.sendChatMessage(userInfo.toString());
	}

	/**
	 * 聊天室用户财富等级icon生成
	 */
	public static SpannableString createWealthSpan(Context context,
			int wealthLevel) {
		SpannableString span = new SpannableString(" ");
		// Looks up the drawable by name at run time, so level 5 resolves to "wealth5".
		// getIdentifier returns 0 when no drawable has that name.
		int resID = context.getResources().getIdentifier("wealth" + wealthLevel,
				"drawable", context.getPackageName());
		Bitmap rawBitmap = BitmapFactory.decodeResource(context.getResources(),
				resID);
		Drawable drawable = new BitmapDrawable(rawBitmap);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_pic_height);
		int widthInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_pic_height);

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * Same proportional scaling as createBitmapSpan, but the height comes from
	 * live_chat_pic_height. createSpanFromUrl uses this.
	 */
	public static SpannableString createMessageBitmapSpan(Context context,
			Bitmap rawBitmap) {
		SpannableString span = new SpannableString(" ");
		Drawable drawable = new BitmapDrawable(rawBitmap);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.live_chat_pic_height); // 高度固定，宽按照比例确定
		int widthInDp = drawableWidth * heightInDp / drawableHeight;

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 公屏聊天消息spannable生成
	 */
	public static SpannableString createMessageSpan(String nick,
			final Activity activity) {
		// Uses live_message_color, the same color as createChatMessageSpan.
		SpannableString span = new SpannableString(nick);

		// 生成聊天消息spannable
		span.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						R.color.live_message_color)), 0, nick.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * 勋章图标span
	 */
	public static SpannableString createMedalSpan(Context context,
			Bitmap rawBitmap) {
		// Proportional scaling to dialog_medal_icon_height. UserInfoDialogLoader uses this for
		// badge icons.
		SpannableString span = new SpannableString(" ");
		Drawable drawable = new BitmapDrawable(rawBitmap);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int heightInDp = (int) context.getResources().getDimension(
				R.dimen.dialog_medal_icon_height); // 高度固定，宽按照比例确定
		int widthInDp = drawableWidth * heightInDp / drawableHeight;

		drawable.setBounds(0, 0, widthInDp, heightInDp);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 广播消息spannable生成
	 */
	public static SpannableString createBroadcastMessageSpan(String nick,
			final Activity activity) {
		// Colors the whole string with live_broadcast_message_color.
		SpannableString span = new SpannableString(nick);

		// 生成聊天消息spannable
		span.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						R.color.live_broadcast_message_color)), 0,
				nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
	

	/**
	 * 聊天消息spannable生成
	 */
	public static SpannableString createChatMessageSpan(String nick,
			final Activity activity) {
		SpannableString span = new SpannableString(nick);

		// 生成聊天消息spannable
		span.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						R.color.live_message_color)), 0, nick.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
