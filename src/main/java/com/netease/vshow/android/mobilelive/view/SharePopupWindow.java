/*
 * Shows a full-screen share sheet for the current room and, when a grid cell is tapped, sends a
 * web-page link to Yixin, WeChat or Qzone. The constructor needs a RoomActivity. From it, the
 * constructor reads the platform API clients and derives the title, text, cover image and link,
 * then asks the server for the room's share text and fills the grid. A tap goes through
 * onItemClick to one share method, which builds the platform request. If a cover URL exists, one
 * of four image listeners finishes and sends the request once the thumbnail load ends; otherwise
 * it is sent at once with a bundled default image.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.mobilelive.adapter.ShareGridAdapter;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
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
 * Full-screen popup with a grid of five share targets. It is also the callback handed to the QQ
 * share call, so the three IUiListener methods below report that call's outcome.
 */
public class SharePopupWindow extends PopupWindow implements
        AdapterView.OnItemClickListener, com.tencent.tauth.IUiListener {

    private final Context context;
    private final View contentView;
    /**
     * Package-visible, like wxApi and roomActivity, so the image listeners can load the fallback
     * drawable and send the request they were handed.
     */
    final IYXAPI yixinApi;
    private final IWeiboShareAPI weiboShareApi;
    final IWXAPI wxApi;
    final RoomActivity roomActivity;
    /**
     * Grid cells for the five share targets, filled once in the constructor before initShareGrid
     * builds the adapter from them.
     */
    private final SparseArray<Item> shareItems;
    /**
     * Static and package-visible, so every instance shares this title and the text below; each
     * constructor overwrites both, so the most recently built popup decides what any instance
     * sends.
     */
    static String shareTitle = "示例直播";
    static String shareText = "活捉超萌主播一只，不敢私藏，忍痛分享！";
    /**
     * Cover or avatar URL. While it is null, the WeChat and Yixin paths use the bundled default
     * image and Qzone gets an empty image list.
     */
    private String imageUrl;
    /**
     * Assigned only when the activity is full screen, which is also the only case in which
     * onItemClick starts a share.
     */
    private String shareUrl;

    private final com.tencent.tauth.Tencent tencentApi;
    private final com.tencent.connect.share.QzoneShare qqShareApi;

    /**
     * Picks between the two analytics event names in each onItemClick case.
     */
    private boolean isFamilyRoom = false;

    /**
     * The context is cast to RoomActivity without a check, so any other context type throws
     * ClassCastException here.
     */
    public SharePopupWindow(Context context) {
        super(context);

        this.context = context;
        roomActivity = (RoomActivity) this.context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ml_live_share_layout, null);
        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, together with the non-null transparent background set
        // below, so the window takes the back key and is dismissed by a touch outside it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        this.setAnimationStyle(R.style.MLCommonPopupBottom);

        // Keys 0 to 4 are the same numbers onItemClick switches on, so an icon and its share
        // action stay paired only while both keep this numbering.
        shareItems = new SparseArray<Item>();
        shareItems.put(0, new Item(R.drawable.live_share_yixin_selector,
                roomActivity.getResources().getString(R.string.yixin)));
        shareItems.put(1,
                new Item(
                        R.drawable.live_share_yixin_friends_selector,
                        roomActivity.getResources().getString(
                                R.string.yixinpengyouquan)));
        shareItems.put(2, new Item(R.drawable.live_share_weixin_selector,
                roomActivity.getResources().getString(R.string.wechat)));
        shareItems.put(
                3,
                new Item(
                        R.drawable.live_share_weixin_friends_selector,
                        roomActivity.getResources().getString(
                                R.string.wechatpengyouquan)));
        shareItems.put(4, new Item(R.drawable.live_share_qq_selector,
                roomActivity.getResources().getString(R.string.qq_zone)));

        // The text is then chosen by activity type; if the activity is neither a LiveActivity nor
        // a FamilyActivity, the static text keeps its previous value.
        shareTitle = roomActivity.getResources().getString(R.string.share_title);
        if (roomActivity instanceof LiveActivity) {
            // The live cover is used only when an anchor with a user id is present; otherwise
            // imageUrl stays null.
            if (roomActivity.getAnchor() != null && roomActivity.getAnchor().getUserId() != null) {
                imageUrl = roomActivity.getAnchor().getLiveCoverUrl();
            }
            isFamilyRoom = false;
            shareText =  roomActivity.getResources().getString(R.string.share_text_live);
        } else if (roomActivity instanceof FamilyActivity) {
            // Family rooms use the room avatar as the image when it exists.
            if (roomActivity.getRoom() != null && roomActivity.getRoom().getAvatar() != null) {
                imageUrl = roomActivity.getRoom().getAvatar();
            }
            isFamilyRoom = true;
            shareText =  roomActivity.getResources().getString(R.string.share_text_family);
        }
        // Rooms 1001-1009 use the star share text
        if(roomActivity.getRoomType() >= 1001 && roomActivity.getRoomType() <= 1009){
        	// Runs after the activity-type checks, so the star text overrides the live or family
        	// text; for example, a live room of type 1005 ends up with share_text_star.
        	shareText =  roomActivity.getResources().getString(R.string.share_text_star);
        }

        // Clients come from the activity; the image listeners later reach wxApi and yixinApi
        // through this popup.
        yixinApi = roomActivity.getYXAPI();
        weiboShareApi = roomActivity.getWeiboShareAPI();
        wxApi = roomActivity.getWXAPI();
        tencentApi = roomActivity.getTencent();
        // The Qzone sharer is built with the activity's QQ token as it stands at construction
        // time.
        qqShareApi = new com.tencent.connect.share.QzoneShare(roomActivity, tencentApi.getQQToken());
        if (roomActivity.isFullScreen()) {
            // The room type is appended as the roomId query value; room type 1005, for example,
            // makes the link end in roomId=1005.
            shareUrl = "http://www.share-site.example/special/room_share/?roomId=" + roomActivity.getRoomType();
        }

        // The room type is sent as the roomId parameter, the same value used in shareUrl above.
        RequestParams rp = new RequestParams();
        rp.put("roomId", roomActivity.getRoomType());

        // Fetch the share text for this room from the server
        HttpHelper.getObject("http://www.share-site.example/spe-data/api/room/getShareText.htm", rp,
                new RoomInfoResponseHandler(this));
        // Must run after shareItems is filled, because the adapter is built from it.
        initShareGrid();
    }

    /**
     * Sends the link to a WeChat chat. If the app is missing or does not support the API, only a
     * toast is shown and nothing is sent.
     */
    private void shareToWeChatSession() {
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            final WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = shareTitle;
            message.description = shareText;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond suffix gives each request its own transaction id.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // With a cover URL, the send is deferred: the listener fills thumbData and calls
            // sendReq when the resized image loads, fails or is cancelled, so this branch must not
            // also send.
            if (imageUrl != null) {
                ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedImageUrl(imageUrl, 120, 120, 1),
                        new WeChatSessionImageListener(this, message, req));
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(roomActivity.getResources(), R.drawable.share_default);
                // getRowBytes times height is the pixel buffer size in bytes. A 90x90 ARGB_8888
                // image is 360*90 = 32400 bytes, within 32768, so it is encoded as is; a 100x100
                // image is 40000 bytes and is scaled down first.
                if (bmp.getRowBytes() * bmp.getHeight() <= 32 * 1024) {
                    message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                } else {
                    int thumbSize = 128;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                            thumbSize, true);
                    message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
                }

                // The request is sent here only on the default-image branch; the other branch
                // sends from WeChatSessionImageListener.
                wxApi.sendReq(req);
            }
        } else {
            String string = roomActivity.getResources().getString(
                    R.string.toast_wechat_not_found);
            Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the chat share, but the request targets the WeChat timeline scene.
     */
    private void shareToWeChatMoments() {
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            final WXMediaMessage message = new WXMediaMessage(webpage);
            // The timeline title joins both strings; title A and text B give A-B.
            message.title = shareTitle + "-" + shareText;
            message.description = shareText;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            if (imageUrl != null) {
                ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedImageUrl(imageUrl, 120, 120, 1),
                        new WeChatMomentsImageListener(this, message, req));
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(roomActivity.getResources(), R.drawable.share_default);
                // Same 32 KB pixel limit as the chat share.
                if (bmp.getRowBytes() * bmp.getHeight() <= 32 * 1024) {
                    message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                } else {
                    int thumbSize = 181;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                            thumbSize, true);
                    message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
                }

                wxApi.sendReq(req);
            }
        } else {
            String string = roomActivity.getResources().getString(
                    R.string.toast_wechat_not_found);
            Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the link to a Yixin chat. Only the app's presence is checked, and a toast is shown
     * when it is absent.
     */
    private void shareToYixinSession() {
        if (yixinApi.isYXAppInstalled()) {
            YXWebPageMessageData webPageData = new YXWebPageMessageData();
            webPageData.webPageUrl = shareUrl;

            final YXMessage message = new YXMessage();
            message.messageData = webPageData;
            message.description = shareText;
            message.title = shareTitle;

            final SendMessageToYX.Req req = new SendMessageToYX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = 0;

            if (imageUrl != null) {
                ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedImageUrl(imageUrl, 120, 120, 1),
                        new YixinImageListener(this, message, req));
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(roomActivity.getResources(), R.drawable.share_default);
                // Yixin allows 64 KB of pixels. A 128x128 ARGB_8888 bitmap is 512*128 = 65536
                // bytes and passes unchanged; a 129x129 one is 66564 bytes and is scaled to
                // 181x181.
                if (bmp.getRowBytes() * bmp.getHeight() <= 64 * 1024) {
                    message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                } else {
                    int thumbSize = 181;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                            thumbSize, true);
                    message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
                }

                yixinApi.sendRequest(req);
            }
        } else {
            String string = roomActivity.getResources().getString(
                    R.string.toast_yixin_not_found);
            Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as shareToYixinSession apart from scene 1 and the listener class that finishes the
     * request.
     */
    private void shareToYixinMoments() {
        if (yixinApi.isYXAppInstalled()) {
            YXWebPageMessageData webPageData = new YXWebPageMessageData();
            webPageData.webPageUrl = shareUrl;

            final YXMessage message = new YXMessage();
            message.messageData = webPageData;
            message.description = shareText;
            message.title = shareTitle;

            final SendMessageToYX.Req req = new SendMessageToYX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = 1;

            if (imageUrl != null) {
                ImageLoader.getInstance().loadImage(ImageUrlUtils.getResizedImageUrl(imageUrl, 120, 120, 1),
                        new YixinMomentsImageListener(this, message, req));
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(roomActivity.getResources(), R.drawable.share_default);
                if (bmp.getRowBytes() * bmp.getHeight() <= 64 * 1024) {
                    message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                } else {
                    int thumbSize = 181;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                            thumbSize, true);
                    message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
                }

                yixinApi.sendRequest(req);
            }
        } else {
            String string = roomActivity.getResources().getString(
                    R.string.toast_yixin_not_found);
            Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the title, text, link and at most one image URL to Qzone. The outcome comes back
     * through onComplete, onError or onCancel, because this popup is passed as the listener.
     */
    private void shareToQqZone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary",
                shareText);
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        // With no cover, the list stays empty instead of falling back to the default drawable.
        if(imageUrl!=null){
        	 imageUrls.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        qqShareApi.shareToQzone(roomActivity, params, this);
    }

    /**
     * Public but already called at the end of the constructor; each further call builds a new
     * adapter over the same shareItems and sets the listeners again.
     */
    public void initShareGrid() {
        GridView shareGridView = (GridView) contentView
                .findViewById(R.id.live_share_grid_view);
        shareGridView.setOnItemClickListener(this);
        ShareGridAdapter shareGridAdapter = new ShareGridAdapter(roomActivity,
                shareItems);
        shareGridView.setAdapter(shareGridAdapter);

        ImageView closeShareButton = (ImageView) contentView
                .findViewById(R.id.share_close);
        closeShareButton.setOnClickListener(new ShareCloseListener(this));
    }

    /**
     * Shows the Qzone SDK's error message as a toast, with no reporting.
     */
    @Override
    public void onError(com.tencent.tauth.UiError e) {
        Toast.makeText(roomActivity, e.errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs for a completed Qzone share: it shows a toast, reports the share with the room type
     * converted to text (1005 becomes "1005"), and logs an analytics share event.
     */
    @Override
    public void onComplete(Object obj) {
        String string = roomActivity.getResources().getString(
                R.string.toast_share_success);
        Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
        ShareReporter.reportShare("" + roomActivity.getRoomType(), "QQ");
        DATracker.getInstance().trackShare("示例直播", "Example Client", "qq空间");
    }

    /**
     * Only shows a toast; nothing is reported for a cancelled share.
     */
    @Override
    public void onCancel() {
        String string = roomActivity.getResources().getString(
                R.string.toast_share_cancel);
        Toast.makeText(roomActivity, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing unless the activity is full screen. Positions outside 0 to 4 fall through the
     * switch with no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (roomActivity.isFullScreen()) {
            switch (position) {
                case 0:
                    shareToYixinSession();
                    // isFamilyRoom selects the family-room event name instead of the anchor-room
                    // one.
                    if (!isFamilyRoom) {
                        DATracker.getInstance().trackEvent("live_share_yinxin1", "主播间", "易信好友分享");
                    } else {
                        DATracker.getInstance().trackEvent("live_share_yinxin2", "家族房", "易信好友分享");
                    }
                    // The analytics event and anchor stats run right after the share call whatever
                    // it did, so a tap still counts when the app is missing and only a toast
                    // appeared.
                    AnchorStatsTracker.trackYixinShare();
                    break;
                case 1:
                    shareToYixinMoments();
                    if (!isFamilyRoom) {
                        DATracker.getInstance().trackEvent("live_share_yinxin_friend1", "主播间", "易信朋友圈分享");
                    } else {
                        DATracker.getInstance().trackEvent("live_share_yinxin_friend2", "家族房", "易信朋友圈分享");
                    }
                    AnchorStatsTracker.trackYixinMomentsShare();
                    break;
                case 2:
                    shareToWeChatSession();
                    if (!isFamilyRoom) {
                        DATracker.getInstance().trackEvent("live_share_weixin1", "主播间", "微信好友分享");
                    } else {
                        DATracker.getInstance().trackEvent("live_share_weixin2", "家族房", "微信好友分享");
                    }
                    AnchorStatsTracker.trackWeChatShare();
                    break;
                case 3:
                    shareToWeChatMoments();
                    if (!isFamilyRoom) {
                        DATracker.getInstance().trackEvent("live_share_weixin_friend1", "主播间", "微信朋友圈分享");
                    } else {
                        DATracker.getInstance().trackEvent("live_share_weixin_friend2", "家族房", "微信朋友圈分享");
                    }
                    AnchorStatsTracker.trackWeChatMomentsShare();
                    break;
                case 4:
                    // This tap-time event is separate from the success report sent later by
                    // onComplete.
                    shareToQqZone();
                    if (!isFamilyRoom) {
                        DATracker.getInstance().trackEvent("live_share_qzone1", "主播间", "qq空间分享");
                    } else {
                        DATracker.getInstance().trackEvent("live_share_qzone2", "家族房", "qq空间分享");
                    }
                    AnchorStatsTracker.trackQzoneShare();
                    break;
            }
        }
    }

}
