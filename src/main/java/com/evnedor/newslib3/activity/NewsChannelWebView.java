/*
 * Holds an address set from outside and loads it into the layout's WebView when the view is built,
 * with JavaScript on.
 */
package com.evnedor.newslib3.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.newslib3.R;

/**
 * A channel that is a web page: shows the address given by setUrl before the view is made.
 */
public class NewsChannelWebView extends BaseFragment {
    private String url;

    /**
     * Takes effect only if called before onCreateView; the shown view is not reloaded afterwards.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.newslib3_channel_web, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links that are tapped load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Without an address, the WebView stays blank.
        if (url != null)
            webView.loadUrl(url);
        return webView;
    }
}
