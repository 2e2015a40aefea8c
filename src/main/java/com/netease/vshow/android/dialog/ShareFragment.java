/*
 * Shows a title-less, full-width dialog with a grid of five share targets. A tap sends the page
 * described by the ShareParams argument to a Yixin chat, the Yixin timeline, a WeChat chat, the
 * WeChat timeline or QQ Zone. onCreate must run first: it takes the SDK clients from the hosting
 * SpecialActivity and rejects a missing or wrong-typed "shareParams" argument. When an image URL
 * is set, the Yixin and WeChat paths hand the half-built message to a thumbnail listener in this
 * package, which sends it later through this fragment's yxApi, wxApi and shareParams. QQ Zone
 * results come back through the IUiListener callbacks here.
 */
package com.netease.vshow.android.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.adapter.ShareFragmentItemAdapter;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.entity.ShareParams;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareFragment extends android.support.v4.app.DialogFragment implements AdapterView.OnItemClickListener, IUiListener {
    
    /**
     * Package-visible, like wxApi and shareParams, because the thumbnail listeners read these
     * fields when they send the delayed request.
     */
    IYXAPI yxApi;
    private IWeiboShareAPI weiboApi;
    IWXAPI wxApi;
    private com.tencent.tauth.Tencent tencent;
    private com.tencent.connect.share.QzoneShare qqShare;
    /**
     * Share targets keyed 0 to 4; the keys match the cases in onItemClick, so adding or reordering
     * a target means changing both places.
     */
    private SparseArray<Item> items;
    /**
     * Last tapped grid position, also handed to the activity through setCurrentChannel.
     */
    private int selectedChannel;
    ShareParams shareParams;
    private SpecialActivity activity;
    
    /**
     * Sends at once when there is no image URL; otherwise sending is left to
     * WxSessionThumbListener after the image loads. If WeChat is missing or does not support the
     * API, only a toast is shown.
     */
    private void shareToWeChatSession () {
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            //初始化WXWebpageObject，填写url  
            WXWebpageObject webpage = new WXWebpageObject();  
            webpage.webpageUrl = shareParams.getShareUrl();   
            //用WXWebpageObject对象初始化一个WXMediaMessage对象  
            WXMediaMessage msg = new WXMediaMessage(webpage);  
            msg.title = shareParams.getTitle(); 
            msg.description = shareParams.getDescription();  
            
            // A null or empty image URL sends the message without a thumbnail.
            if (shareParams.getImageUrl() != null && !StringUtils.isEmpty(shareParams.getImageUrl())) {
                ImageLoader.getInstance().loadImage(shareParams.getImageUrl(), new WxSessionThumbListener(this, msg));
            } else {
                //构造一个Req  
                SendMessageToWX.Req req = new SendMessageToWX.Req();  
                // The prefix plus the current time in milliseconds gives each request its own
                // transaction string.
                req.transaction = "webpage" + System.currentTimeMillis();  
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  
              
                wxApi.sendReq(req);
            }
        } else {
            String toast = getActivity().getResources()
                    .getString(R.string.toast_wechat_not_found);
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Same flow as shareToWeChatSession, but it targets the timeline scene and merges the
     * description into the title.
     */
    private void shareToWeChatTimeline () {
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            //初始化WXWebpageObject，填写url  
            WXWebpageObject webpage = new WXWebpageObject();  
            webpage.webpageUrl = shareParams.getShareUrl();   
            //用WXWebpageObject对象初始化一个WXMediaMessage对象  
            WXMediaMessage msg = new WXMediaMessage(webpage);  
            // Example: title "Show" and description "Tonight" give "Show-Tonight"; by Java string
            // concatenation, a null part becomes the text "null".
            msg.title = shareParams.getTitle() + "-" + shareParams.getDescription();
            msg.description = shareParams.getDescription();
            
            if (shareParams.getImageUrl() != null && !StringUtils.isEmpty(shareParams.getImageUrl())) {
                ImageLoader.getInstance().loadImage(shareParams.getImageUrl(), new WxTimelineThumbListener(this, msg));
            } else {
                //构造一个Req  
                SendMessageToWX.Req req = new SendMessageToWX.Req();  
                req.transaction = "webpage" + System.currentTimeMillis();  
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                
                wxApi.sendReq(req);
            }
        } else {
            String toast = getActivity().getResources()
                    .getString(R.string.toast_wechat_not_found);
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Checks only that Yixin is installed. Unlike the timeline path, the title is set only where
     * the message is sent: in the else branch here, or in YixinSessionThumbListener after the
     * image loads.
     */
    private void shareToYixinSession () {
        if (yxApi.isYXAppInstalled()) {
            //初始化YXWebPageMessageData，填写url  
            YXWebPageMessageData pageData = new YXWebPageMessageData();
            pageData.webPageUrl = shareParams.getShareUrl();
            
            // 初始化一个YXMessage数据对象
            YXMessage msg = new YXMessage();
            msg.messageData = pageData;
            msg.description = shareParams.getDescription();
            
            if (shareParams.getImageUrl() != null && !StringUtils.isEmpty(shareParams.getImageUrl())) {
                ImageLoader.getInstance().loadImage(shareParams.getImageUrl(), new YixinSessionThumbListener(this, msg));
            } else {
                msg.title = shareParams.getTitle();
                // 构造一个Req
                SendMessageToYX.Req req = new SendMessageToYX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();  
                req.message = msg;
                // The scene value separates this request from the one in shareToYixinTimeline,
                // which uses 1.
                req.scene = 0;
    
                yxApi.sendRequest(req);
            }
        } else {
            String toast = getActivity().getResources()
                    .getString(R.string.toast_yixin_not_found);
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sets the title up front, so YixinTimelineThumbListener only adds the thumbnail and sends
     * with scene 1.
     */
    private void shareToYixinTimeline () {
        if (yxApi.isYXAppInstalled()) {
            // 初始化YXWebPageMessageData，填写url  
            YXWebPageMessageData pageData = new YXWebPageMessageData();
            pageData.webPageUrl = shareParams.getShareUrl();

            // 初始化一个YXMessage数据对象
            YXMessage msg = new YXMessage();
            msg.messageData = pageData;
            msg.title = shareParams.getTitle();
            msg.description = shareParams.getDescription();
            
            if (shareParams.getImageUrl() != null && !StringUtils.isEmpty(shareParams.getImageUrl())) {
                ImageLoader.getInstance().loadImage(shareParams.getImageUrl(), new YixinTimelineThumbListener(this, msg));
            } else {
                // 构造一个Req
                SendMessageToYX.Req req = new SendMessageToYX.Req();
                req.transaction = "webpage" + System.currentTimeMillis();  
                req.message = msg;
                req.scene = 1;
    
                // 调用api接口发送数据到易信
                yxApi.sendRequest(req);
            }
        } else {
            String toast = getActivity().getResources()
                    .getString(R.string.toast_yixin_not_found);
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        }
    }
    
    // qq空间分享
    private void shareToQZone () {
        // The result arrives asynchronously on onComplete, onError or onCancel, because this
        // fragment is passed as the listener below.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareParams.getTitle());
        params.putString("summary", shareParams.getDescription());
        params.putString("targetUrl", shareParams.getShareUrl());
        // The image list is added only for a non-blank URL and holds that single URL; otherwise
        // the bundle has no image key at all.
        if (!StringUtils.isBlank(shareParams.getImageUrl())) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(shareParams.getImageUrl());
            params.putStringArrayList("imageUrl", imageUrls);
        }
        qqShare.shareToQzone(activity, params, this);
    }
	
    /**
     * Hands the grid the items built in onCreate, so onCreate must already have run; taps come
     * back to onItemClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title-less feature has to be requested before the dialog's content is set, so it
        // comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.special_share_fragment, null);
        GridView gridView = (GridView) rootView.findViewById(R.id.special_share_grid_view);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new ShareFragmentItemAdapter(activity, items));
        return rootView;
    }
    
    /**
     * Order matters: the activity cast comes first because every SDK client is read from it, and
     * QzoneShare needs the Tencent client's token.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Throws ClassCastException if the host is not a SpecialActivity.
        activity = (SpecialActivity) getActivity();
        
        items = new SparseArray<Item>();
        items.put(0, new Item(R.drawable.main_share_yixin, getActivity().getResources().getString(R.string.yixin)));
        items.put(1, new Item(R.drawable.main_share_yixin_friends, getActivity().getResources().getString(R.string.yixinpengyouquan)));
        items.put(2, new Item(R.drawable.main_share_weixin, getActivity().getResources().getString(R.string.wechat)));
        items.put(3, new Item(R.drawable.main_share_weixin_friends, getActivity().getResources().getString(R.string.wechatpengyouquan)));
        items.put(4, new Item(R.drawable.main_share_qq, getActivity().getResources().getString(R.string.qq_zone)));
        
        yxApi = activity.getYXAPI();
        weiboApi = activity.getWeiboShareAPI();
        wxApi = activity.getWXAPI();
        tencent = activity.getTencent();
        qqShare = new com.tencent.connect.share.QzoneShare(activity, tencent.getQQToken());
        
        // Both checks throw IllegalArgumentException with a localized message. The fragment must
        // therefore be created with arguments holding a ShareParams under "shareParams".
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException(getResources().getString(R.string.toast_params_error));
        }
        Serializable serializable = bundle.getSerializable("shareParams");
        if (serializable == null || !(serializable instanceof ShareParams)) {
            throw new IllegalArgumentException(getResources().getString(R.string.toast_params_error));
        }
        shareParams = (ShareParams) serializable;
    }
    
    // QQ空间分享回掉
    @Override
    public void onError(com.tencent.tauth.UiError error) {
        // Shows the SDK's error text and broadcasts SHARE_FAILURE so that other components can
        // react.
        Toast.makeText(activity, error.errorMessage,
                Toast.LENGTH_SHORT).show();
        //分享失败，发送广播
        activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_FAILURE"));
    }

    // QQ空间分享回掉
    @Override
    public void onComplete(Object arg0) {
        // The toast reads the QQ Zone label followed by the success text; then come a success
        // broadcast and an analytics share event.
        String toast = getActivity().getResources().getString(R.string.qq_zone) + getActivity().getResources().getString(R.string.toast_share_success);
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        //分享成功，发送广播
        activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_SUCCEEDED"));
        DATracker.getInstance().trackShare("网易BoBo娱乐", "BoBo Android App", "qq空间");
    }
    
    /**
     * A cancelled share gives a toast and a SHARE_CANCEL broadcast, with no analytics event,
     * unlike onComplete.
     */
    @Override
    public void onCancel() {
        String toast = getActivity().getResources().getString(R.string.toast_share_cancel);
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
        activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_CANCEL"));
    }

    /**
     * Maps the tapped position to a channel using the same keys as items. A position outside 0 to
     * 4 is still recorded but shares nothing, and the dialog stays open after any tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedChannel = position;
        activity.setCurrentChannel(selectedChannel);
        switch (selectedChannel) {
            case 0:
                shareToYixinSession();
                DATracker.getInstance().trackEvent("h5_share_yinxin", "网页", "易信好友分享");
                break;
            case 1:
                shareToYixinTimeline();
                DATracker.getInstance().trackEvent("h5_share_yinxin_friend", "网页", "易信朋友圈分享");
                break;
            case 2:
                shareToWeChatSession();
                DATracker.getInstance().trackEvent("h5_share_weixin", "网页", "微信好友分享");
                break;
            case 3:
                shareToWeChatTimeline();
                DATracker.getInstance().trackEvent("h5_share_weixin_friend", "网页", "微信朋友圈分享");
                break;
            case 4:
                shareToQZone();
                DATracker.getInstance().trackEvent("h5_share_qzone", "网页", "qq空间分享");
                break;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with height fitted to
        // the grid. This is done in onStart because the dialog window exists by then.
        getDialog().getWindow().setLayout(-1, -2);
    }
    
}
