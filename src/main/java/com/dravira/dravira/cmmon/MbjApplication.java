/*
 * Application start-up. onCreate stores the application context, creates the WeChat API object and
 * registers it with WX_APP_ID, then initializes LitePal. Other code reads these through static
 * getters.
 */
package com.dravira.dravira.cmmon;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

/**
 * 全局 Application：保存 Context 和注册到微信的 IWXAPI，初始化数据库。
 */
public class MbjApplication extends Application {
    //微信 AppId，LoginActivity 也用它
    public static final String WX_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private static Context context;
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // This keeps the application context rather than an activity, so holding it in a static
        // field does not keep a screen alive.
        context = getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // The app id is registered here, before other code uses getApi for WeChat requests.
        api.registerApp(WX_APP_ID);
        LitePal.initialize(this);
    }

    /**
     * Both getters return null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public static IWXAPI getApi() {
        return api;
    }
}
