/*
 * Shows a web page in a WebView under a header bar, with the title and URL taken from the
 * launching Intent. start() puts the title and url extras into the Intent. initView adds a WebView
 * built in code to the fl_web container. initData then reads the extras, loads the URL and sets
 * the header title, so it needs initView and initHeaderBar to have run first.
 */
package com.common.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 加载传入的网页地址，并显示传入的标题
 */
public class WebActivity extends BaseWebActivity {


    private WebView webView;
    private FrameLayout webFrameLayout;
    private String mTitle = "";
    private String mCurUrl = "";

    @Override
    public void initHeaderBar() {
        // mTitle is only filled in initData, so the title is set again there once the extras are
        // read.
        headerBar = new HeaderBar(this);
        headerBar.setTitle(mTitle)
                .setStatusBarFollow(true)
                .setBackgroundResource(R.color.sys_white)
                .setNavigationBackButton(R.drawable.return_topbar);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        webFrameLayout = (FrameLayout) findView(R.id.fl_web);
        // The WebView is created in code with this activity as its context instead of being
        // inflated from the layout.
        webView = new WebView(this);
        webFrameLayout.addView(webView);
    }

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(activity, WebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("title")) {
            mTitle = getIntent().getStringExtra("title");
        }
        if (getIntent().hasExtra("url")) {
            mCurUrl = getIntent().getStringExtra("url");
        }
        WebView webView1 = webView;
        webView1.loadUrl(mCurUrl);
        VdsAgent.loadUrl(webView1, mCurUrl);
        headerBar.setTitle(mTitle);
    }


    @Override
    protected void setListener() {
    }
}
