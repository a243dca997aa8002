/*
 * Base for every screen. onCreate registers the activity with AppDavikActivityMgr, then calls
 * initView, setListener and getData in that order, and onDestroy removes it again. Subclasses call
 * the helpers for the title bar, status bar style and one shared loading dialog. The loading
 * dialog is created when first needed, reused afterwards, and dismissed when the activity is
 * destroyed.
 */
package com.dravira.dravira.cmmon;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravira.dravira.R;
import com.dravira.dravira.alert.MyDialog;
import com.dravira.dravira.util.AppDavikActivityMgr;

/**
 * 所有页面的基类：依次调用 initView()、setListener()、getData()，提供标题栏、状态栏和加载框。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The dialog is created on the first showLoading call, so hideLoading must allow for it still
     * being null.
     */
    private MyDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy. An activity that skips super.onDestroy stays
        // in the manager.
        AppDavikActivityMgr.getScreenManager().addActivity(this);
        // initView must set the content view, because setListener and getData look up views from
        // that layout.
        initView();
        setListener();
        getData();
    }

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    /**
     * 显示布局中 include 的标题栏
     *
     * @param title    标题
     * @param showBack 是否显示返回键
     */
    public void showToolbar(String title, boolean showBack) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // The layout must include the title bar with tv_title and iv_back. findViewById returns
        // null otherwise, and the calls on the result then throw.
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 透明状态栏，内容在状态栏下方
     */
    public void translateStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // fitsSystemWindows on the content root pads it by the status bar height, so the
            // translucent bar does not cover the title.
            getWindow().getDecorView().findViewById(android.R.id.content).setFitsSystemWindows(true);
        }
    }

    /**
     * 内容延伸到状态栏下
     */
    public void overlayStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unlike translateStatusBar, this lets the layout draw under a transparent status bar,
            // so the layout itself must leave room for the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new MyDialog(this);
        }
        // The message is updated even when the dialog is already showing, so repeated calls only
        // change the text.
        loadingDialog.setMessage(msg);
        // The dialog is not shown again if already visible, and it is not shown for an activity
        // that is finishing, since its window token is going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity window goes, so it is not left attached to a
        // destroyed activity.
        hideLoading();
        AppDavikActivityMgr.getScreenManager().removeActivity(this);
        super.onDestroy();
    }
}
