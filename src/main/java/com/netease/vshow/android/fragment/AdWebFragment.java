package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The activity page of a live room's ad slot, in a WebView the room shows and hides over its
 * chat. Links open inside the same view.
 */
public class AdWebFragment extends Fragment {

    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A page asked for before the view existed is loaded now.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * True while the room shows the fragment (added and not hidden).
     */
    public boolean isShowing() {
        return isAdded() && !isHidden();
    }

    /**
     * Loads url, or reloads the current page when url is null.
     */
    public void loadUrl(String url) {
        if (url != null) {
            this.url = url;
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else if (webView != null) {
            webView.reload();
        }
    }
}
