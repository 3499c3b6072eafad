package com.evnedor.newslib3.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.newslib3.R;

/**
 * A web page in the app: extras "PageUrl" (the address) and "Title" (the title bar).
 */
public class NewsWebView extends BaseActivity {
    private WebView webView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.newslib3_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle(getIntent().getStringExtra("Title"));
        webView = (WebView) findViewById(R.id.news_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("PageUrl");
        if (url != null)
            webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }
}
