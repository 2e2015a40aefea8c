/*
 * Runs one recharge of rechargeItem through the chosen payChannel. doRechargeAction checks the
 * inputs, shows loading and creates an order on the server. The create-order callbacks call back
 * into the submitOrderFor… methods, which store orderId and submit the order. Outcomes arrive
 * through PayResultHandler messages, the callback classes and WechatResultReceiver broadcasts, and
 * end in the onXxxSuccess or onXxxFailed methods. Those hide loading, notify RechargeCallback,
 * report analytics and show toasts. The constructor registers the WeChat receiver, so
 * unregisterWechatReceiver must be called when the manager is no longer used.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.RechargeWebviewActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.RechargeItem;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.yese.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RechargeManager {
	
	/**
	 * Receives messages from sendResultMessage.
	 */
	Handler handler = new PayResultHandler(this);
	
	/**
	 * These are package-private because the callback classes read them directly, for example the
	 * amount and callback used in failure tracking.
	 */
	RechargeItem rechargeItem;
	String payChannel;
	RechargeCallback callback;
	/**
	 * Overwritten by every submit step and read when a success is reported.
	 */
	private String orderId;
	private final BroadcastReceiver resultReceiver = new WechatResultReceiver(this);
	
	Activity activity;
	
	
	/**
	 * Registers the receiver immediately; until unregisterWechatReceiver runs,
	 * LocalBroadcastManager holds the receiver, this manager and the activity.
	 */
	public RechargeManager(Activity activity, RechargeItem rechargeItem, String payChannel, RechargeCallback callback) {
		this.activity = activity;
		this.rechargeItem = rechargeItem;
		this.payChannel = payChannel;
		this.callback = callback;
		registerWechatReceiver();
	}
	
	
	/**
	 * Needs partnerid, prepayid, noncestr, timestamp, package and sign in the server reply; a
	 * missing field throws before the request is sent. The outcome comes back through
	 * resultReceiver.
	 */
	void doWechatPay(org.json.JSONObject obj) throws org.json.JSONException {
        Logger.d("RechargeManager", "doWechatPay");

        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = obj.getString("partnerid");
        req.prepayId = obj.getString("prepayid");
        req.nonceStr = obj.getString("noncestr");

        req.timeStamp = obj.getString("timestamp");
        req.packageValue = obj.getString("package");
        req.sign = obj.getString("sign");
        req.extData= "app data";

        api.sendReq(req);

    }
	
	
	/**
	 * Second Alipay step: stores the order id for later reporting, and AlipayPayUrlCallback
	 * handles the reply.
	 */
	final void submitOrderForAlipay(String orderId){
        Logger.d("RechargeManager", "submitOrderForAliPay");
        this.orderId = orderId;

        RequestParams params = new RequestParams();
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("orderId", orderId);
        params.put("thirdlogin", LoginInfo.getThirdlogin());
        params.put("sdk", 1);

        String submitOrderUrl = "http://www.showplatform.example/app/pay/submitOrder";
        HttpHelper.getObject(submitOrderUrl, params, new AlipayPayUrlCallback(this));
    }


	/**
	 * 打开 WebView 充值页面
	 * @param url
	 */
	final void openWebRecharge(String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.setComponent(new ComponentName(activity, RechargeWebviewActivity.class));
		// The result comes back to the activity's onActivityResult under request code 1001.
		activity.startActivityForResult(intent, 1001);
	}

	final void queryUrl(String url) {
		// Fetches the URL as plain text with no parameters and hands the body to
		// AlipaySubmitOrderCallback.
		HttpHelper.getString(url, null, new AlipaySubmitOrderCallback(this));
	}

	
	/**
	 * The checks run in a fixed order: a missing item, cash id or channel only shows a toast,
	 * while a missing user id or token only calls onRechargeFailed.
	 */
	private boolean checkRechargeParams(){
		String userId = LoginInfo.getUserId() ;
		String token = LoginInfo.getToken() ;
		if (rechargeItem == null || TextUtils.isEmpty(rechargeItem.getCashId()) || TextUtils.isEmpty(payChannel)) {
			String toast = activity.getResources().getString(R.string.recharge_toast_please_choose_first);
			Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
			return false ;
		} else if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
			callback.onRechargeFailed();
			return false ;
		}
		return true ;
	}
	
	
	private void createAlipayOrder() {
        Logger.d("RechargeManager", "createOrderForAlipay");

        String distChannel = ChannelUtils.resolveChannel(activity);
        RequestParams params = new RequestParams();
        params.put("ursToken", LoginInfo.getUrsToken());
        params.put("id", NEConfig.getId());
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("cashId", rechargeItem.getCashId());
        params.put("platform", 2);
        params.put("distChannel", distChannel);
        params.put("pay", "new");
        params.put("payChannel", "0072");
        params.put("thirdlogin", LoginInfo.getThirdlogin());

        String createOrderUrl = "http://www.showplatform.example/app/pay/createOrder";
        AlipayCreateOrderCallback handler = new AlipayCreateOrderCallback(this);
        HttpHelper.getObject(createOrderUrl, params, handler);
    }


	/**
	 * 发送消息
	 * @param message
     */
	final void sendResultMessage(String message) {
		// The message has what set to 1 and carries the string as obj, for PayResultHandler to act
		// on.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Used for every channel other than "alipay" and "wechat"; it sends an empty payChannel, and
	 * WangyibaoCreateOrderCallback continues the flow.
	 */
	private void createOrderV2() {
        String distChannel = ChannelUtils.resolveChannel(activity);
        RequestParams params = new RequestParams();
        params.put("ursToken", LoginInfo.getUrsToken());
        params.put("id", NEConfig.getId());
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("cashId", rechargeItem.getCashId());
        params.put("platform", 2);
        params.put("distChannel", distChannel);
        params.put("pay", "new");
        params.put("payChannel", "");

        String createOrderUrl = "http://www.showplatform.example/app/pay/createOrder2";
        WangyibaoCreateOrderCallback handler = new WangyibaoCreateOrderCallback(this);
        HttpHelper.getObject(createOrderUrl, params, handler);
    }

	final void submitOrderForWangyibao(String orderId) {
        Logger.d("RechargeManager", "submitOrderForWangyibao");
        this.orderId = orderId;

        String neid = NEConfig.getId();

        RequestParams params = new RequestParams();
        params.put("ursToken", LoginInfo.getUrsToken());
        params.put("id", neid);
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("orderId", orderId);
        params.put("platform", 2);

        String submitOrderUrl = "http://www.showplatform.example/app/pay/submitOrder2";
        HttpHelper.getObject(submitOrderUrl, params, new WangyibaoSubmitOrderCallback(this));
        Logger.d("RechargeManager", "url: " + submitOrderUrl);
    }

    /**
     * Toast needs a thread with a Looper, so call this from the main thread.
     */
    final void onAlipayFailed() {
		DATracker.getInstance().trackEvent("fail_alipay_onpay_order", "充值相关",
                "充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(rechargeItem.getMoney()), "充值相关",
                "充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_alipay", "充值相关",
                "充值失败的统计 3.充值失败所选择的的支付方式");

		callback.hideLoading();
		callback.onPaymentFailed();
		
		String info = activity.getResources().getString(R.string.recharge_toast_recharge_fail);
		Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
	}


    /** 提交微信支付订单 */
    final void submitOrderForWechatPay(String orderId) {
        Logger.d("RechargeManager", "submitOrderForWechatPay");
        this.orderId = orderId;

        RequestParams params = new RequestParams();
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("orderId", orderId);
        params.put("thirdlogin", LoginInfo.getThirdlogin());
        params.put("sdk", 1);

        String submitOrderUrl = "http://www.showplatform.example/app/pay/weixin/submitOrder";
        HttpHelper.getObject(submitOrderUrl, params, new WechatSubmitOrderCallback(this));
    }


	/**
	 * Reports the latest stored orderId together with the item's coin count as a string.
	 */
	final void onAlipaySuccess() {
		callback.hideLoading();
		callback.onPaymentSucceeded();
		Intent intent = new Intent("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

		AnalyticsReporter.reportRecharge(this.activity.getApplicationContext(), this.orderId, rechargeItem.getBoCoin() + "");
	}

	private void createWechatOrder() {
        Logger.d("RechargeManager", "createOrderForWechatPay");

        String distChannel = ChannelUtils.resolveChannel(activity);
        RequestParams params = new RequestParams();
        params.put("ursToken", LoginInfo.getUrsToken());
        params.put("id", NEConfig.getId());
        params.put("token", LoginInfo.getToken());
        params.put("userId", LoginInfo.getUserId());
        params.put("cashId", rechargeItem.getCashId());
        params.put("platform", 2);
        params.put("distChannel", distChannel);
        params.put("pay", "new");
        params.put("thirdlogin", LoginInfo.getThirdlogin());

        String createOrderUrl = "http://www.showplatform.example/app/pay/weixin/createOrder";
        WechatCreateOrderCallback handler = new WechatCreateOrderCallback(this);
        HttpHelper.getObject(createOrderUrl, params, handler);
    }

    /**
     * Only these two actions reach resultReceiver.
     */
    private void registerWechatReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.netease.vshow.android.RECHARGE_WECHAT_SUCCEEDED");
		filter.addAction("com.netease.vshow.android.RECHARGE_WECHAT_FAILED");
        LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, filter);
    }

   final void onWechatSuccess() {
		callback.hideLoading();
		callback.onWechatPaymentSucceeded();
		Intent intent = new Intent("com.netease.vshow.android.RECHARGE_SUCCEEDED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		AnalyticsReporter.reportRecharge(this.activity.getApplicationContext(), this.orderId, rechargeItem.getBoCoin() + "");
	}

	/**
	 * Mirrors onAlipayFailed, but uses the WeChat event names and callback.
	 */
	final void onWechatFailed() {

		DATracker.getInstance().trackEvent("fail_wechat_pay_onpay_order", "充值相关",
                "充值失败的统计 1.充值失败所在页面");
		DATracker.getInstance().trackEvent(String.valueOf(rechargeItem.getMoney()), "充值相关",
                "充值失败的统计 2.充值失败的金额大小");
		DATracker.getInstance().trackEvent("fail_wechat_pay", "充值相关",
                "充值失败的统计 3.充值失败所选择的的支付方式");

		callback.hideLoading();
		callback.onWechatPaymentFailed();
		
		String info = activity.getResources().getString(R.string.recharge_toast_recharge_fail);
		Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
	}

    public String getOrderId() {
        return orderId;
    }

    public void startRecharge(String rawRechargeInfo) {
        // Runs on a new thread so the caller is not blocked while the payment runs.
        AlipayPayTask payTask = new AlipayPayTask(this, rawRechargeInfo);
        new Thread(payTask).start();
    }

    /**
     * Entry point. "wechat" without the WeChat app installed shows a toast only, with no loading
     * and no order; otherwise "alipay" and "wechat" use their own create-order calls, and any
     * other value, for example "card", goes to createOrderV2.
     */
    public void doRechargeAction() {
        Logger.d("RechargeManager", "doRechargeAction");
        // 参数错误，直接忽略
        if (!checkRechargeParams()) {
            Logger.d("RechargeManager", "充值相关参数 数据异常");
            return;
        }
        //微信支付，未安装该掉用就用提示
        if ("wechat".equals(payChannel)
                && !DeviceUtils.isPackageInstalled(activity,"com.tencent.mm")) {
            Toast.makeText(activity, R.string.recharge_wechat_no_exit_tip, Toast.LENGTH_LONG).show();
        } else {
            //显示加载对话框
            callback.showLoading();
            if("alipay".equals(payChannel)){
                createAlipayOrder();
            }else if("wechat".equals(payChannel)){
                createWechatOrder();
            }else{
                createOrderV2();
            }
        }
    }

    /**
     * Hides loading as well, so it also serves as the end-of-recharge cleanup.
     */
    public void unregisterWechatReceiver() {
        //销毁加载对话框
        callback.hideLoading();
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);
        }
    }
}
