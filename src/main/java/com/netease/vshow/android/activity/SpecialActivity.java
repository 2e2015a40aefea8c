/*
 * Shows a full-screen WebView page whose address and title come from the launching intent, with a
 * back button, an optional share button and an Html5Util bridge exposed to page scripts. onCreate
 * adds a scheme to the URL where needed, configures the WebView, attaches its clients and
 * registers a receiver for four share and reload actions, which onDestroy unregisters.
 * onActivityResult feeds three kinds of results back into the page: a reload after request 100
 * succeeds, a picked file handed to the pending upload callback, and a new URL loaded after a
 * photo upload. Back first walks the WebView history, and finish can then launch MainActivity.
 */
package com.netease.vshow.android.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.yese.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @description	webView载入XX专题界面
 */
public class SpecialActivity extends ShareActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; onActivityResult and onDestroy check it for null before using it.
     */
    WebView mWebView;
    private Button mButton;
    Button mShareButton;
    private TextView mTextView;
    ProgressBar mProgressBar;
    String mUrl;
    int channel = 0;
    /**
     * Read from the "forceToMain" extra, defaulting to true, and checked in finish.
     */
    private boolean forceToMain;
    private String title;

    boolean isRefreshing;
    /**
     * Registered in onCreate for the SHARE_CANCEL, SHARE_FAILURE, SHARE_SUCCEEDED and
     * RELOAD_WEBVIEW actions, and unregistered in onDestroy.
     */
    private final BroadcastReceiver broadcastReceiver = new SpecialShareReceiver(this);


    /**
     * Shows the share button unless the intent carries isShowShare=false; INVISIBLE keeps the
     * button's layout space. This must run after setContentView so that findViewById finds the
     * button, and any exception is swallowed so that page setup continues.
     */
    private void initTitlebarShareButton() {
        try {
            if (getIntent().getBooleanExtra("isShowShare", true)) {
                findViewById(R.id.special_share_button).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.special_share_button).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void finish() {
        // super.finish runs first, so this page closes in every case; MainActivity is started only
        // when forceToMain is set and MainActivity.hasStarted is false, so a main screen that is
        // already running is not started again.
        super.finish();
        if (forceToMain && !MainActivity.hasStarted) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100 the page reloads only when the result extras hold success=true; a null
        // intent or missing extras count as failure.
        if (requestCode == 100) {
            Bundle bundle = data != null ? data.getExtras() : null;
            boolean success = bundle != null && bundle.getBoolean("success");
            if (success) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) { // 页面选取照片
            // With no pending file-chooser callback there is nothing to deliver the result to.
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;
            // A cancelled or failed pick still calls the callback, with null. The field is then
            // cleared, so each callback receives exactly one value and the page's file input is
            // not left waiting.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == UPLOAD_PHOTO_REQUEST && resultCode == UPLOAD_PHOTO_RESULT) { // 页面采集照片
            String url = data.getStringExtra("url");
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so the forceToMain rule applies. onKeyDown sees the Back key
        // first and consumes it while the WebView still has history.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.special_back_btn: {
                finish();
                break;
            }
            case R.id.special_share_button: {
                // The page title is sent as both the share title and the share content, and the
                // URL with its scheme added is the shared link.
                Intent shareIt = new Intent(this, H5ShareActivity.class);
                shareIt.putExtra("share_title", title);
                shareIt.putExtra("share_content", title);
                shareIt.putExtra("share_url", mUrl);
                startActivity(shareIt);
                break;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
            mUrl = getIntent().getStringExtra("url");
            if (mUrl != null && mUrl.indexOf("http://") == -1 && mUrl.indexOf("https://") == -1) {
                mUrl = "http://" + mUrl;
            }
            title = getIntent().getStringExtra("title");
            forceToMain = getIntent().getBooleanExtra("forceToMain", true);

            setContentView(R.layout.activity_special);
            initTitlebarShareButton();
            // 初始化控件
            mButton = (Button) findViewById(R.id.special_back_btn);
            mShareButton = (Button) findViewById(R.id.special_share_button);
            mTextView = (TextView) findViewById(R.id.special_title_text);
            mWebView = (WebView) findViewById(R.id.special_web_view);
            mProgressBar = (ProgressBar) findViewById(R.id.special_progress_bar);
            mButton.setOnClickListener(this);
            mTextView.setText(title);

            // 设置webview
            WebSettings webSettings = mWebView.getSettings();
            // A wide viewport together with overview mode makes the page render at its own width
            // and zoom out to fit the screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUserAgentString(DeviceUtils.getUserAgent(this));
            mWebView.loadUrl(mUrl);
            // 打开数据库
            webSettings.setDatabaseEnabled(true);
            // A private app directory named "database" is created if needed, and its path is used
            // as the geolocation permission database.
            String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setDomStorageEnabled(true);

            mWebView.setWebChromeClient(new SpecialChromeClient(this));
            mWebView.setWebViewClient(new SpecialWebViewClient(this));
            mWebView.setDownloadListener(new SpecialDownloadListener(this));
            html5Util = new Html5Util(this);
            // Page JavaScript can reach the Html5Util instance under the global name "html5Util";
            // the same instance is also kept in the html5Util field.
            mWebView.addJavascriptInterface(html5Util, "html5Util");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.vshow.android.SHARE_CANCEL");
            intentFilter.addAction("com.netease.vshow.android.SHARE_FAILURE");
            intentFilter.addAction("com.netease.vshow.android.SHARE_SUCCEEDED");
            intentFilter.addAction("com.netease.vshow.android.RELOAD_WEBVIEW");
            registerReceiver(broadcastReceiver, intentFilter);


        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }


    private Html5Util html5Util;

    public void setCurrentChannel(int channel) {
        this.channel = channel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy, and the WebView is destroyed last.
        unregisterReceiver(broadcastReceiver);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView history. Only when there is no history left
        // does the key go to default handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // onPause is looked up by name through reflection and called on the WebView. A WebView
            // class without a public onPause raises NoSuchMethodException, which, like the other
            // failures here, is printed and reported to DATracker rather than thrown.
            Method method = mWebView.getClass().getMethod("onPause");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // This mirrors onPause: the WebView's onResume is called through reflection, and every
            // failure is printed and reported.
            Method method = mWebView.getClass().getMethod("onResume");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * The pending file-chooser callback; onActivityResult hands it one Uri, or null, for
     * FILECHOOSER_RESULTCODE and then clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    static final int FILECHOOSER_RESULTCODE = 1;
    public static final int UPLOAD_PHOTO_REQUEST = 101;
    public static final int UPLOAD_PHOTO_RESULT = 102;

}
