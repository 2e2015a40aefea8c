/*
 * Shares the current room as a web page to Yixin, Yixin timeline, WeChat session, WeChat timeline
 * or QQ Zone. The constructor fills the title, text, cover and link from the hosting RoomActivity
 * and takes the platform APIs from it. It then starts a share-text request and calls initViews to
 * attach the grid adapter and the close listener. onItemClick maps a grid position to one share
 * method. The WeChat and Yixin methods either send at once with the default thumbnail or leave
 * sending to an image-load listener that fetches the cover. shareTitle and shareText are static,
 * so every instance reads what the latest constructor wrote.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.LiveShareItemAdapter;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.ShareReporter;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.util.BitmapUtil;

import java.util.ArrayList;

/**
 * Bottom share panel with five targets. It also receives the QQ share result through the three
 * IUiListener methods below.
 */
public class SharePopup extends PopupWindow implements AdapterView.OnItemClickListener, com.tencent.tauth.IUiListener {
	/**
	 * Selects which analytics event id onItemClick records; it is true only when the host is a
	 * FamilyActivity.
	 */
	private boolean isFamily = false;
	private Context context;
	/**
	 * Package-private so listeners in this package, such as ShareImageLoadListener, can read
	 * resources through it.
	 */
	RoomActivity activity;
	private View contentView;

	/**
	 * Indices 0 to 4 are in the same order as the cases in onItemClick.
	 */
	private SparseArray<Item> shareItems;
	/**
	 * Static and overwritten from resources by each constructor, so these literal defaults hold
	 * only until the first popup is built.
	 */
	static String shareTitle = "示例Demo娱乐";
	static String shareText = "活捉超萌主播一只，不敢私藏，忍痛分享！";
	/**
	 * Stays null when the host offers no cover; the share methods then use the share_default
	 * drawable, and QQ Zone gets an empty image list.
	 */
	private String coverUrl;
	/**
	 * Set only in full-screen mode, from the room type; otherwise it stays null.
	 */
	private String shareUrl;

	//易信
	IYXAPI yixinApi;
	//微信
	IWXAPI wxApi;
	//微博
	private IWeiboShareAPI weiboApi;
	//qq
	private com.tencent.tauth.Tencent tencent;
	/**
	 * Built in the constructor from the activity's Tencent token; shareToQQ sends through it with
	 * this popup as the result listener.
	 */
	private com.tencent.connect.share.QzoneShare qqShare;
	
	public SharePopup(Context context) {
		super(context);

		this.context = context;
		// The cast throws ClassCastException unless the context is a RoomActivity.
		activity = (RoomActivity) this.context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_share_fragment, null);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.CommonPopupBottom);

		// 分享
		shareItems = new SparseArray<Item>();
		shareItems.put(0, new Item(R.drawable.live_share_yixin_selector, activity.getResources().getString(R.string.yixin)));
		shareItems.put(1, new Item(R.drawable.live_share_yixin_friends_selector, activity.getResources().getString(
				R.string.yixinpengyouquan)));
		shareItems.put(2, new Item(R.drawable.live_share_weixin_selector, activity.getResources().getString(R.string.wechat)));
		shareItems.put(3, new Item(R.drawable.live_share_weixin_friends_selector, activity.getResources().getString(
				R.string.wechatpengyouquan)));
		shareItems.put(4, new Item(R.drawable.live_share_qq_selector,activity.getResources().getString(R.string.qq_zone)));

		shareTitle = activity.getResources().getString(R.string.share_title);
		
		// Live hosts use the anchor's live cover and the live text, and family hosts use the room
		// avatar and the family text; other hosts keep the earlier static text and have no cover.
		if (activity instanceof LiveActivity) {
			if (activity.getAnchor() != null && activity.getAnchor().getUserId() != null) {
				coverUrl = activity.getAnchor().getLiveCoverUrl();
			}
			
			isFamily = false;
			shareText = activity.getResources().getString(R.string.share_text_live);
		} else if (activity instanceof FamilyActivity) {
			if (activity.getRoom() != null && activity.getRoom().getAvatar() != null) {
				coverUrl = activity.getRoom().getAvatar();
			}
			
			isFamily = true;
			shareText = activity.getResources().getString(R.string.share_text_family);
		}
		
		// This check comes after the host-type branch, so room types 1001 through 1009 get the
		// star text whichever branch ran.
		if (activity.getRoomType() >= 1001 && activity.getRoomType() <= 1009)
			shareText = activity.getResources().getString(R.string.share_text_star);
		
		
		//初始化相关分享的平台。
		yixinApi =  activity.getYXAPI();    
		weiboApi = activity.getWeiboShareAPI();
		wxApi = activity.getWXAPI();
		tencent = activity.getTencent();
		// getQQToken is called on tencent, so the activity must return a non-null Tencent.
		qqShare = new com.tencent.connect.share.QzoneShare(activity, tencent.getQQToken());
		if(activity.isFullScreen()){
			shareUrl = "http://www.demo.example/special/demo_share/?roomId=" + activity.getRoomType();
		}
		

		RequestParams params = new RequestParams();
		params.put("roomId", activity.getRoomType());

		// Asks the server for share text for this room type; the response goes to a
		// ShareInfoResponseHandler given this popup.
		HttpHelper.getObject("http://www.demo.example/spe-data/api/room/getShareText.htm", params,	new ShareInfoResponseHandler(SharePopup.this));

		initViews();
	}
	
	private void shareToWeChatSession() {
		// A missing app or one without API support ends here with a toast, and nothing is sent.
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
 			CharSequence text = activity.getResources().getString(R.string.toast_wechat_not_found);
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
			
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareText;	
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The tag is "webpage" plus the current milliseconds, so repeated shares carry different
		// tags unless they fall in the same millisecond.
		req.transaction = "webpage"+System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		
		// With a cover, sending is deferred: ShareImageLoadListener fills thumbData from the
		// 120x120 resized cover, or from the default drawable on failure, and then sends req.
		if (coverUrl != null) {
			ImageLoader.getInstance().loadImage(ImageUrlUtils.resizeUrl(coverUrl, 120, 120, 1), new ShareImageLoadListener(SharePopup.this, msg, req));
		}
		else {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_default);
			// rowBytes*height is the pixel byte count; a 100x100 ARGB_8888 bitmap has 40,000
			// bytes, which is over 32,768, so it is scaled to 128x128.
			if(bitmap.getRowBytes() * bitmap.getHeight() <= 32*1024)
	        {
	            msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
	        }
	        else
	            msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 128, 128, true), true);
			wxApi.sendReq(req);
		}
	}

	private void shareToWeChatTimeline() {
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
 			CharSequence text = activity.getResources().getString(R.string.toast_wechat_not_found);
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
			
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Timeline titles join the title and text with a dash, e.g. "T-X"; the description still
		// holds the text alone.
		msg.title = shareTitle + "-" + shareText;
		msg.description = shareText;	
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage"+System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		
		if (coverUrl != null) {
			// The cover path uses WXShareThumbListener here rather than the ShareImageLoadListener
			// that the session share uses.
			ImageLoader.getInstance().loadImage(ImageUrlUtils.resizeUrl(coverUrl, 120, 120, 1), new WXShareThumbListener(SharePopup.this, msg, req));
		}
		else {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_default);
			// This is the same 32,768-byte check as the session share, but it scales to 181x181
			// instead of 128x128.
			if(bitmap.getRowBytes() * bitmap.getHeight() <= 32*1024)
	        {
	            msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
	        }
	        else
	            msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 181, 181, true), true);    
			wxApi.sendReq(req);
		}
	}
	
	private void shareToYixin() {
		// Only app installation is checked here; the WeChat methods also check API support.
		if (!yixinApi.isYXAppInstalled()) {
			CharSequence text = activity.getResources().getString(R.string.toast_yixin_not_found);
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
			
			return;
		}
		
		YXWebPageMessageData webPage = new YXWebPageMessageData();
		webPage.webPageUrl = shareUrl;
		YXMessage msg = new YXMessage();
		msg.messageData = webPage;
		msg.description = shareText;

		msg.title = shareTitle;
		SendMessageToYX.Req req = new SendMessageToYX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Scene 0 goes to Yixin chat, and shareToYixinTimeline uses 1.
		req.scene = 0;

		
		if (coverUrl != null) {
			// When a cover exists, sending is deferred to YXShareThumbListener.
			ImageLoader.getInstance().loadImage(ImageUrlUtils.resizeUrl(coverUrl, 120, 120, 1), new YXShareThumbListener(this, msg, req));
		}
		else {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_default);
			// The Yixin limit is twice the WeChat one: the 100x100 ARGB_8888 example (40,000
			// bytes) is under 65,536, so it is sent unscaled.
			if(bitmap.getRowBytes() * bitmap.getHeight() <= 64*1024)
	        {
				msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
	        }
	        else
	        	msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 181, 181, true), true);
			yixinApi.sendRequest(req);
		}
	}
	
	private void shareToYixinTimeline() {
		if (!yixinApi.isYXAppInstalled()) {
			CharSequence text = activity.getResources().getString(R.string.toast_yixin_not_found);
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
			
			return;
		}
		
		YXWebPageMessageData webPage = new YXWebPageMessageData();
		webPage.webPageUrl = shareUrl;
		YXMessage msg = new YXMessage();
		msg.messageData = webPage;
		msg.description = shareText;

		msg.title = shareTitle;
		SendMessageToYX.Req req = new SendMessageToYX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Scene 1 and YXTimelineShareThumbListener are the only differences from shareToYixin.
		req.scene = 1;
		
		if (coverUrl != null) {
			ImageLoader.getInstance().loadImage(ImageUrlUtils.resizeUrl(coverUrl, 120, 120, 1), new YXTimelineShareThumbListener(this, msg, req));
		}
		else {
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_default);
			if(bitmap.getRowBytes() * bitmap.getHeight() <= 64*1024)
	        {
				msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
	        }
	        else
	        	msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 181, 181, true), true);
			yixinApi.sendRequest(req);
		}
	}
	
	private void shareToQQ() {
		// 分享到QQ空间
		Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareText);
        params.putString("targetUrl", shareUrl);
        // The image list is always put into the bundle, and it is empty when there is no cover.
        ArrayList<String> list = new ArrayList<String>();
        if(coverUrl != null){
        	list.add(coverUrl);
        }
        params.putStringArrayList("imageUrl", list);
        qqShare.shareToQzone(activity, params, this);
	}

	public void initViews() {
		// Each cell's position matches a shareItems index, and onItemClick depends on that order.
		GridView shareView = (GridView) contentView.findViewById(R.id.live_share_grid_view);
		shareView.setOnItemClickListener(this);
		shareView.setAdapter(new LiveShareItemAdapter(activity, shareItems));
		((ImageView) contentView.findViewById(R.id.share_close)).setOnClickListener(new ShareCloseListener(this));
	}

	/**
	 * Opens the popup under the anchor with no offset, or dismisses it if it is already showing.
	 */
	public void toggle(View anchor) {
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0);
		} else {
			dismiss();
		}
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		// Shows the SDK's error message text as it is.
		Toast.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {		
 			CharSequence text = activity.getResources().getString(R.string.toast_share_success);
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			// Prefixing "" turns the int room type into a string. Only the QQ Zone path reports
			// success in this class.
			ShareReporter.reportShare("" + activity.getRoomType(), "QQ");
			
			// data analytics
			DATracker da = DATracker.getInstance();
			da.trackShare("示例Demo娱乐", "Demo Android App", "qq空间");
	}

	@Override
	public void onCancel() {
 			CharSequence text = activity.getResources().getString(R.string.toast_share_cancel);
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside full-screen mode taps do nothing; this is the same test under which the
		// constructor sets shareUrl.
		if (!activity.isFullScreen()) {
			return;
		}
		// Each case calls its share method first and then records an event whose id ends in 1 for
		// non-family hosts and 2 for family hosts. The event is recorded even when the share
		// method returned early because the app was missing.
		DATracker da = DATracker.getInstance();
		switch (position) {
		case 0:
			shareToYixin();
			if(!isFamily)
			 da.trackEvent("live_share_yinxin1","主播间","易信好友分享");
			else
			  da.trackEvent("live_share_yinxin2","家族房","易信好友分享");
			break;
		case 1:
			shareToYixinTimeline();
			if(!isFamily)
			 da.trackEvent("live_share_yinxin_friend1","主播间","易信朋友圈分享");
			else
			  da.trackEvent("live_share_yinxin_friend2","家族房","易信朋友圈分享");
			break;
		case 2:
			shareToWeChatSession();
			if(!isFamily)
			 da.trackEvent("live_share_weixin1","主播间","微信好友分享");
			else
			  da.trackEvent("live_share_weixin2","家族房","微信好友分享");
			break;
		case 3:
			shareToWeChatTimeline();
			if(!isFamily)
			 da.trackEvent("live_share_weixin_friend1","主播间","微信朋友圈分享");
			else
			  da.trackEvent("live_share_weixin_friend2","家族房","微信朋友圈分享");
			break;
		case 4:
			shareToQQ();
			if(!isFamily)
			 da.trackEvent("live_share_qzone1","主播间","qq空间分享");
			else
			  da.trackEvent("live_share_qzone2","家族房","qq空间分享");
			break;
		default:
			break;
		}
	}
}
