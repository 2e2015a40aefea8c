/*
 * Implementers supply eight abstract methods. The default methods map the other names used by
 * callers onto them, so overriding a default reroutes only that name.
 */
package com.netease.vshow.android.utils;

/**
 * RechargeManager 通知充值页面的回调。RechargeManager 和下单回调用的名字（showLoading、
 * onPaymentSucceeded ...）转到页面实现的方法上。
 */
public interface RechargeCallback {

    void showProgressDialog();

    void hideProgressDialog();

    void dismissProgressDialog();

    /** 没有登录信息，需要重新登录 */
    void onLoginTokenFail();

    void onRechargeSuccess();

    void onRechargeFail();

    /** 第三方支付返回成功 */
    void onPaySuccess();

    /** 第三方支付返回失败 */
    void onPayFail();

    default void showLoading() {
        showProgressDialog();
    }

    default void hideLoading() {
        hideProgressDialog();
    }

    /** 请求出错，收起加载框 */
    default void dismissProgress() {
        dismissProgressDialog();
    }

    /** 下单结果处理不了，收起加载框 */
    default void showFailure() {
        // Unlike dismissProgress, this routes to hideProgressDialog, the same target as
        // hideLoading.
        hideProgressDialog();
    }

    default void dismissPanel() {
        dismissProgressDialog();
    }

    /** 创建订单失败，结束加载动画 */
    default void onCreateOrderFailed() {
        dismissProgressDialog();
    }

    /** 充值参数缺少登录信息（或下单被拒） */
    default void onRechargeFailed() {
        // Routes to onLoginTokenFail, not onRechargeFail, so the page handles it as a lost login.
        onLoginTokenFail();
    }

    default void onPaymentSucceeded() {
        onPaySuccess();
    }

    default void onPaymentFailed() {
        onPayFail();
    }

    /**
     * The variants below share onPaySuccess and onPayFail with the general payment callbacks, so
     * the page cannot tell them apart.
     */
    default void onWechatPaymentSucceeded() {
        onPaySuccess();
    }

    default void onWechatPaymentFailed() {
        onPayFail();
    }
}
