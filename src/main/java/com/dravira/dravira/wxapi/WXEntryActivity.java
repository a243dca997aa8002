/*
 * Receives WeChat callbacks. On creation and on each new intent it passes the intent to the shared
 * API object, which calls back onReq or onResp. A successful login authorisation posts the
 * returned code on the default EventBus, and every callback then finishes the activity.
 */
package com.dravira.dravira.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravira.dravira.cmmon.EventBusManager;
import com.dravira.dravira.cmmon.MbjApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面：授权成功后把 code 交给登录页面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MbjApplication.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        MbjApplication.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a SendAuth response with ERR_OK posts an event; cancelled or denied responses, and
        // responses of other types, just close the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusManager.WeChatLogin(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
