/*
 * Shows a web page under the shared title bar, taking the title and address from the intent extras
 * that goAction puts in. BaseActivity calls initView, then setListener, then getData, so the
 * layout and the WebView exist before the client is attached and the page is loaded.
 */
package com.dravira.dravira.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;

/**
 * 网页：标题加 WebView
 */
public class Html5Activity extends BaseActivity {
    WebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_html5);
        translateStatusBar();
        showToolbar(getIntent().getStringExtra("title"), true);
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript stays off in a WebView unless it is turned on here, and the loaded pages may
        // need it.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setListener() {
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void getData() {
        // This runs after setListener, so the WebViewClient is already in place when the first
        // page starts loading.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The extra keys "title" and "url" must match the ones read in initView and getData.
     */
    public static void goAction(Context context, String title, String url) {
        Intent it = new Intent(context, Html5Activity.class);
        it.putExtra("title", title);
        it.putExtra("url", url);
        context.startActivity(it);
    }
}
