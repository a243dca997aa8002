/*
 * Announcement tab: a WebView with JavaScript enabled that loads UrlConfigs.URL_NewsContent when
 * the view is created.
 */
package com.dravira.dravira.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseFragment;
import com.dravira.dravira.cmmon.UrlConfigs;

/**
 * 公告页面
 */
public class NoticeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave the app for an external browser; with
        // one, they load in place.
        webView.setWebViewClient(new WebViewClient());
        // URL_NewsContent is read each time the view is created, so it loads again whenever the
        // view is rebuilt.
        webView.loadUrl(UrlConfigs.URL_NewsContent);
        return view;
    }
}
