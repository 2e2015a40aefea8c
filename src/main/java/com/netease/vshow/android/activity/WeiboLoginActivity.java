/*
 * Runs Weibo third-party login in a WebView: the page loads with the app's login id and key and
 * reports back through JavaScript calls on the object registered as LoginUtil. A direct result
 * stores the user id and token, marks a third-party login and resumes pending navigation. A URS
 * result instead exchanges the URS token for an account token over HTTP, and WeiboLoginCallback
 * handles the outcome. The back button closes the screen through WeiboLoginCloseListener.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.loginapi.NEConfig;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.ChannelUtils;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

public class WeiboLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextTitle;
    private Button mButtonBack;
    private WebView mWebView;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle arg0) {
        // Must run before the content view is set; Android rejects window features requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.register);
        mTextTitle = (TextView) findViewById(R.id.setting_tv_title);
        mTextTitle.setText(R.string.login);
        mButtonBack = (Button) findViewById(R.id.setting_btn_back);
        mButtonBack.setOnClickListener(new WeiboLoginCloseListener(this));
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        initWebView();
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        // Exposes the @JavascriptInterface methods loginResult and loginResultUrs to page scripts
        // under the name LoginUtil.
        mWebView.addJavascriptInterface(this, "LoginUtil");
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The user agent comes from DeviceUtils instead of the WebView default.
        settings.setUserAgentString(DeviceUtils.getUserAgent(this));
        mWebView.setWebChromeClient(new WeiboLoginChromeClient(this));
        mWebView.setWebViewClient(new WeiboLoginWebViewClient(this));
        // URL: the login endpoint plus type=weibo, platform=2 and the NEConfig id and key.
        StringBuffer newUrl = new StringBuffer();
        newUrl.append("https://www.livehost.example/api/third-login-urs").append("?").append("type=weibo&platform=2");
        newUrl.append("&").append("id=").append(NEConfig.getId());
        newUrl.append("&").append("key=").append(NEConfig.getKey());
        Logger.debug("devlog", "WeiboLoginActivity newUrl built, id=" + NEConfig.getId());
        mWebView.loadUrl(newUrl.toString());
    }

    private void isSvipUserFromServer() {
        // Posts the logged-in user's id, token, timestamp and random value with plat 2;
        // WeiboLoginFallbackCallback receives the reply.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("plat", 2);
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        HttpHelper.postObject("http://www.livehost.example/spe-data/api/svip/isSvipUser.htm", params,
                new WeiboLoginFallbackCallback(this));
    }

    @JavascriptInterface
    public void loginResult(String status, String userid, String token) {
        Logger.debug("login", "loginResult status=" + status);
        Logger.debug("login", "loginResult userId=" + userid);
        Logger.debug("login", "loginResult token received=" + (token != null));
        // Only the exact string "1" counts as success; null or any other status takes the failure
        // branch.
        if ("1".equals(status)) {
            // The chat history helper is reset before the new identity is stored.
            ChatMessageDbHelper.resetInstance();
            Toast.makeText(this, getResources().getString(R.string.login_succeeded), Toast.LENGTH_LONG).show();
            LoginInfo.setUserId(userid);
            LoginInfo.setToken(token);
            LoginInfo.setThirdlogin("1");
            // createSignature is called only after the user id and token have been stored.
            String newToken = CryptoUtils.createSignature();
            LoginInfo.setNewToken(newToken);
            application.onLoginSuccess();
            ActivityNavigator.resumePendingFromStore(application, this);
        } else {
            Toast.makeText(this, getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            // On failure the regular LoginActivity is opened; this screen is not finished.
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
        }
    }

    @JavascriptInterface
    public void loginResultUrs(String status, String userid, String token, String urs_token) {
        Logger.debug("login", "loginResultUrs status=" + status);
        Logger.debug("login", "loginResultUrs userId=" + userid);
        Logger.debug("login", "loginResultUrs token received=" + (token != null));
        Logger.debug("login", "loginResultUrs urs_token received=" + (urs_token != null));
        // status, userid and token are only logged; the URS token alone drives the rest.
        getToken2(urs_token);
    }

    /**
     * 根据UrsToken获取账号的Token
     */
    protected void getToken2(String urstoken) {
        Logger.debug("devlog", "getToken2");
        // Stored in LoginInfo before the request is made.
        LoginInfo.setUrsToken(urstoken);
        Logger.debug("devlog", "UrsToken set=" + (LoginInfo.getUrsToken() != null));

        // Request carries the URS token with platform 2, type token, the NEConfig id and the
        // resolved distribution channel.
        RequestParams params = new RequestParams();
        params.put("token", urstoken);
        params.put("platform", "2");
        params.put("type", "token");
        params.put("id", NEConfig.getId());
        params.put("distChannel", ChannelUtils.resolveChannel(this));

        Logger.debug("devlog", "params ready");

        HttpHelper.getObject("http://www.livehost.example/api/accessToken", params, new WeiboLoginCallback(this));
    }

    @Override
    public void onClick(View view) {
    }

}
