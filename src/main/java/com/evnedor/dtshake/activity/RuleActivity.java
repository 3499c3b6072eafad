/*
 * Shows the rules page by loading, into the layout's WebView, whatever URL the caller passes in
 * the url extra.
 */
package com.evnedor.dtshake.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtshake.R;

public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView mWebView = (WebView) findViewById(R.id.webview);
        initeTitle();
        setTitle("摇摇乐规则");

        // The page shown depends entirely on the url extra set by the caller.
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_rule;
    }
}
