/*
 * Shows a grid of five share targets for an H5 page and, on a tap, sends a web-page message to the
 * chosen client SDK with a title, text, link and the default cover as thumbnail. onCreate builds
 * the targets and SDK handles and binds the grid. It then reads the page's title, text and link
 * from the launching intent, so those replace the defaults set earlier. Each WeChat and Yixin path
 * first checks that the client is installed and otherwise shows a toast. The QZone path writes the
 * cover to storage and gets its outcome through this activity's IUiListener callbacks.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.ShareItemAdapter;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.utils.StorageUtils;
import com.netease.vshow.android.view.FixedGridView;
import com.netease.vshow.android.yese.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class H5ShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, com.tencent.tauth.IUiListener {

	private Activity activity;
	private VshowApplication application;
	/**
	 * Keyed by grid position 0 to 4; onItemClick relies on the same numbering, so both must change
	 * together.
	 */
	private SparseArray<Item> shareItems;
	private IWXAPI wxApi;
	private IYXAPI yxApi;

	private com.tencent.tauth.Tencent tencent;
	private com.tencent.connect.share.QzoneShare qqShare;


	/**
	 * The three share fields start with fixed values, are reset in initShareItems and are finally
	 * replaced by readIntentExtras.
	 */
	private String title = "星光直播";

	private String content = "我在Starlight找到了我的女神,你的女神呢?";

	private String url = "http://www.starlight.example";

	/**
	 * Reads resources and SDK handles through activity and application, so it must run after
	 * onCreate assigns them.
	 */
	private void initShareItems() {
		shareItems = new SparseArray<Item>();
		shareItems.put(0, new Item(R.drawable.live_share_yixin_selector,
				activity.getResources().getString(R.string.yixin)));
		shareItems.put(1, new Item(R.drawable.live_share_yixin_friends_selector, activity
				.getResources().getString(R.string.yixinpengyouquan)));
		shareItems.put(2, new Item(R.drawable.live_share_weixin_selector, activity.getResources()
				.getString(R.string.wechat)));
		shareItems.put(3, new Item(R.drawable.live_share_weixin_friends_selector, activity
				.getResources().getString(R.string.wechatpengyouquan)));
		shareItems.put(4, new Item(R.drawable.live_share_qq_selector, activity.getResources()
				.getString(R.string.qq_zone)));
		title = activity.getResources().getString(R.string.share_title);
		content = activity.getResources().getString(R.string.h5_share_text);
		url = "http://www.starlight.example";
		wxApi = application.getWXAPI();
		yxApi = application.getYXAPI();
		// Registers with the Yixin SDK before any send request is made.
		yxApi.registerApp();
		tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", application);
		// The QZone share object is built from the Tencent instance's token and is used later by
		// shareToQZone.
		qqShare = new com.tencent.connect.share.QzoneShare(activity, tencent.getQQToken());
	}

	private void shareToWeChatSession() {
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = url;
			WXMediaMessage message = new WXMediaMessage(webPage);
			message.title = title;
			message.description = content;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A millisecond timestamp gives each request a transaction id distinct from earlier
			// ones.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.h5_share_default_cover);
			// Row bytes times height is the bitmap's raw size in bytes. At 4 bytes per pixel a
			// 90x90 image is 360*90 = 32400, under 32768, and is sent as is; a larger one is first
			// scaled to 128x128.
			if (thumb.getRowBytes() * thumb.getHeight() <= 32768) {
				message.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
			} else {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 128, 128, true);
				message.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, true);
			}
			wxApi.sendReq(req);
		} else {
			String tips = activity.getResources().getString(R.string.toast_wechat_not_found);
			Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToWeChatMoments() {
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = url;
			WXMediaMessage message = new WXMediaMessage(webPage);
			// Joins title and text with a hyphen, so 'A' and 'B' give 'A-B'; the session share
			// uses the title alone.
			message.title = title + "-" + content;
			message.description = content;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.h5_share_default_cover);
			if (thumb.getRowBytes() * thumb.getHeight() <= 32768) {
				message.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
			} else {
				// Same 32768-byte limit as the session share, but an oversized cover is scaled to
				// 181x181 instead of 128x128.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 181, 181, true);
				message.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, true);
			}
			wxApi.sendReq(req);
		} else {
			String tips = activity.getResources().getString(R.string.toast_wechat_not_found);
			Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享给易信好友
	 */

	private void shareToYixinSession() {
		// Differs from shareToYixinMoments only in the scene value: 0 here and 1 there.
		if (yxApi.isYXAppInstalled()) {
			YXWebPageMessageData webPage = new YXWebPageMessageData();
			webPage.webPageUrl = url;

			YXMessage message = new YXMessage();
			message.messageData = webPage;
			message.description = content;
			message.title = title;

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			req.scene = 0;

			Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.h5_share_default_cover);
			// The Yixin limit is 64*1024 = 65536 bytes, twice the WeChat one, and an oversized
			// cover is scaled to 181x181.
			if (thumb.getRowBytes() * thumb.getHeight() <= 64 * 1024) {
				message.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
			} else {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 181, 181, true);
				message.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, true);
			}
			yxApi.sendRequest(req);
		} else {
			String tips = activity.getResources().getString(R.string.toast_yixin_not_found);
			Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享给易信朋友圈
	 */
	private void shareToYixinMoments() {
		if (yxApi.isYXAppInstalled()) {
			YXWebPageMessageData webPage = new YXWebPageMessageData();
			webPage.webPageUrl = url;

			YXMessage message = new YXMessage();
			message.messageData = webPage;
			message.description = content;
			message.title = title;

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			req.scene = 1;

			Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.h5_share_default_cover);
			if (thumb.getRowBytes() * thumb.getHeight() <= 64 * 1024) {
				message.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
			} else {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 181, 181, true);
				message.thumbData = BitmapUtil.bmpToByteArray(scaledBitmap, true);
			}
			yxApi.sendRequest(req);
		} else {
			String tips = activity.getResources().getString(R.string.toast_yixin_not_found);
			Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享给QQ空间
	 */

	private void shareToQZone() {
		Bundle params = new Bundle();
		// The same local file path goes into both imageUrl and imageLocalUrl. This activity
		// receives the result through onComplete, onError or onCancel.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		ArrayList<String> image = new ArrayList<String>();
		image.add(saveCoverImage());
		params.putStringArrayList("imageUrl", image);
		params.putStringArrayList("imageLocalUrl", image);
		qqShare.shareToQzone(activity, params, this);
	}

	private void readIntentExtras() {

		// Runs last in onCreate, so these values replace the ones set by initShareItems. An extra
		// the intent does not carry comes back null and is stored as null.
		Intent intent = getIntent();

		try {
			title = intent.getStringExtra("share_title");
			content = intent.getStringExtra("share_content");
			url = intent.getStringExtra("share_url");
		} catch (Exception e) {
			return;
		}

	}

	/**
	 * Writes the cover drawable as a full-quality JPEG to a fixed path under the storage root and
	 * returns that path. Any exception is swallowed, so the path is returned even if writing
	 * failed.
	 */
	private String saveCoverImage() {
		File dir = new File(StorageUtils.rootPath + "/Starlight/log");
		File dstFile = new File(StorageUtils.rootPath + "/Starlight/log/"
				+ "h5_share_default_cover" + ".jpg");
		try {
			dir.mkdirs();
			// If the file already exists, it is deleted and created again, so the old file is
			// replaced.
			if (!dstFile.createNewFile()) {
				dstFile.delete();
				dstFile.createNewFile();
			}
			FileOutputStream outstream = new FileOutputStream(dstFile);
			// 写到文件
			Bitmap bm = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.h5_share_default_cover);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
			outstream.flush();
			outstream.close();
		} catch (Exception e) {
		}
		return StorageUtils.rootPath + "/Starlight/log/"
				+ "h5_share_default_cover" + ".jpg";
	}

	public void initViews() {

		Button btnClose = (Button) findViewById(R.id.setting_btn_back);
		btnClose.setOnClickListener(new H5ShareCloseListener(this));

		TextView tvSettingTitle = (TextView) findViewById(R.id.setting_tv_title);
		tvSettingTitle.setText(R.string.h5_share_title);

		FixedGridView shareItemsView = (FixedGridView) findViewById(R.id.h5_share_grid_view);
		shareItemsView.setOnItemClickListener(this);
		// shareItems must already be built; onCreate ensures this by calling initShareItems first.
		shareItemsView.setAdapter(new ShareItemAdapter(activity, shareItems));
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		// The callbacks from here to onCancel serve only the QZone share, the one path that passes
		// this activity as listener.
		Toast.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		String toast = activity.getResources().getString(R.string.toast_share_success);
		Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
		// Only a QZone success is reported to the tracker here; the other targets are logged on
		// the tap in onItemClick.
		DATracker.getInstance().trackShare("星光直播", "Starlight Android App H5", "qq空间");
	}

	@Override
	public void onCancel() {
		String tips = activity.getResources().getString(R.string.toast_share_cancel);
		Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the keys in initShareItems: 0 and 1 are Yixin, 2 and 3 WeChat, 4 QZone.
		// Each case starts the share and then logs an event, whether or not the client was found.
		switch (position) {
		case 0:
			shareToYixinSession();
			DATracker.getInstance().trackEvent("h5_share_yinxin", "网页", "易信好友分享");
			break;
		case 1:
			shareToYixinMoments();
			DATracker.getInstance().trackEvent("h5_share_yinxin_friend", "网页", "易信朋友圈分享");
			break;
		case 2:
			shareToWeChatSession();
			DATracker.getInstance().trackEvent("h5_share_weixin", "网页", "微信好友分享");
			break;
		case 3:
			shareToWeChatMoments();
			DATracker.getInstance().trackEvent("h5_share_weixin_friend", "网页", "微信朋友圈分享");
			break;
		case 4:
			shareToQZone();
			DATracker.getInstance().trackEvent("h5_share_qzone", "网页", "qq空间分享");
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the slide-out exit animation after the activity closes.
		overridePendingTransition(R.anim.normal_out, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5_share);

		// activity and application must be set before initShareItems, which reads resources and
		// SDK handles through them.
		activity = this;
		application = (VshowApplication) activity.getApplicationContext();

		initShareItems();
		initViews();
		readIntentExtras();

	}
}
