/*
 * Runs the login screen, where a user signs in with a phone number and SMS code or through WeChat
 * authorization. An SMS login posts the code through reqLogin and saves the returned user info.
 * Depending on the result, it either finishes or asks the user to authorize WeChat. The WeChat
 * authorization code comes back as a WeChatLogin EventBus event and is posted by reqWxLogin, which
 * may end in a dialog or in loginOver. The phone field carries the number from the SMS login into
 * the WeChat request. A SetInvitationEvent also leads to loginOver, which opens MainActivity with
 * the className and goodsId extras this screen was started with.
 */
package com.dravira.dravira.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dravira.dravira.MainActivity;
import com.dravira.dravira.R;
import com.dravira.dravira.alert.DlgBindWx;
import com.dravira.dravira.alert.DlgSettingShareCode;
import com.dravira.dravira.alert.DlgWxHasBind;
import com.dravira.dravira.bean.LoginResultBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.EventBusManager;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.Countdown;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_get_code)
    EasyView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.iv_wx)
    ImageView ivWx;

    /**
     * Drives the get-code button's cooldown; it is created in initView and gets its listener in
     * setListener, so setListener needs initView to have run.
     */
    Countdown countdown;
    private IWXAPI iwxapi;//微信登录相关数据
    /**
     * Set by reqLogin and read once by reqWxLogin, which clears it; it stays null if the user only
     * uses the WeChat button.
     */
    private String phone;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        translateStatusBar();
        showToolbar("用户登录",false);
        countdown = new Countdown(tvGetCode,"%s秒");
        // Registration is paired with the unregister in onDestroy, so the two @Subscribe handlers
        // receive events only while this screen exists.
        EventBus.getDefault().register(this);


    }

    @Override
    protected void setListener() {
        // The third argument asks the WeChat SDK to check the app signature; registerApp must run
        // before any sendReq on this instance.
        iwxapi= WXAPIFactory.createWXAPI(this,MbjApplication.WX_APP_ID,true);
        iwxapi.registerApp(MbjApplication.WX_APP_ID);
        countdown.setCountdownListener(countdownListener);
    }

    @Override
    protected void getData() {

    }

    @OnClick({R.id.iv_login, R.id.iv_wx, R.id.tv_agreement, R.id.tv_get_code})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_login) {
            reqLogin();
        } else if (i == R.id.iv_wx) {
            // Without the WeChat client no request is sent and only a toast is shown.
            if (!iwxapi.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信客户端",Toast.LENGTH_SHORT).show();
            }else {
                SendAuth.Req req=new SendAuth.Req();
                req.scope = "snsapi_userinfo" ;
                req.state = "wechat_sdk_demo_test";
                // The authorization result is not returned here; its code arrives later through
                // onEvent(WeChatLogin).
                iwxapi.sendReq(req);
            }
        } else if (i == R.id.tv_agreement) {
            Html5Activity.goAction(this, "电子协议", UrlConfigs.URL_AGREEMENT);
        } else if (i == R.id.tv_get_code) {
            // Only the ends are trimmed, so " 13800138000 " passes as 11 characters, while "138
            // 0013 8000" (13 characters) is rejected before the countdown starts.
            if (etMobile.getText().toString().trim().length() != 11) {
                Toast.makeText(this, "手机号码填写错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // The countdown starts before the SMS request, so the button is disabled by onStart
            // whether or not the request succeeds.
            countdown.start();
            reqCode();

        }
    }
    public static void goAction(Context context, String className) {
        Intent it=new Intent(context,LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK removes every other activity in the task, leaving login as the
        // only screen; NEW_TASK also lets a non-Activity context start it.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.putExtra("className",className);
        context.startActivity(it);
    }
    public static void goAction(Context context) {
        Intent it=new Intent(context,LoginActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(it);
    }

    public static void goAction(Context context, String className, long goodsId) {
        Intent it=new Intent(context,LoginActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.putExtra("className",className);
        it.putExtra("goodsId",goodsId);
        context.startActivity(it);
    }

    //正常登陆
    private void reqLogin() {
        //手机登录，储存电话号码，微信登陆时需要
        phone = etMobile.getText().toString().trim();
        MyRequestParams params=new MyRequestParams(UrlConfigs.SMSLogin);
        params.put("phone",phone);
        params.put("vcode",etCode.getText().toString());
        params.put("isShield",0);
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                final LoginResultBean loginResultBean = JSON.parseObject(data, LoginResultBean.class);
                // User info is stored before the branch, so it is saved even when the flow
                // continues into WeChat binding.
                SpUtil.setUserInfo(LoginActivity.this, loginResultBean);
                //微信未绑定，弹出警告框
                if (loginResultBean.getWeChat() == 1) {
                    final DlgBindWx dlgBindWx = new DlgBindWx(LoginActivity.this);
                    dlgBindWx.show();
                    dlgBindWx.setPosBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlgBindWx.dismiss();
                            SendAuth.Req req=new SendAuth.Req();
                            req.scope = "snsapi_userinfo" ;
                            req.state = "wechat_sdk_demo_test";
                            // This starts the same WeChat flow as the WeChat button, but phone is
                            // now set, so reqWxLogin will send it along with the code.
                            iwxapi.sendReq(req);
                        }
                    });
                } else {
                    loginOver();
                }
            }
        } ,true,true);
    }

    //登陆成功
    public void loginOver() {
        SpUtil.setIsLogin(this, true);
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // When the extras are absent, className is null and goodsId falls back to 0.
        MainActivity.goAction(this,getIntent().getStringExtra("className"),getIntent().getLongExtra("goodsId",0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its listener from touching tvGetCode after the screen is
        // destroyed.
        countdown.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets both handlers show dialogs and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusManager.WeChatLogin weChatLogin){
        reqWxLogin(weChatLogin.code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusManager.SetInvitationEvent setInvitationEvent){
        // The event's content is ignored; its arrival alone completes login.
        loginOver();
    }

    private void reqCode() {
      MyRequestParams params=new MyRequestParams(UrlConfigs.METHOD_SendSMS);
        params.put("phone",etMobile.getText().toString().trim());
        // The response body is not used; the countdown already started in onViewClicked.
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
            }
        },true,true);
    }
    //倒计时
    private Countdown.CountdownListener countdownListener = new Countdown.CountdownListener() {
        @Override
        public void onUpdate(int currentRemainingSeconds) {

        }

        @Override
        public void onStart() {
            // The button stays disabled until onFinish, which blocks repeated code requests during
            // the cooldown.
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
        }

    };
    private void reqWxLogin(String code){
        MyRequestParams params=new MyRequestParams(UrlConfigs.WeChatLogin);
        params.put("code",code);
        //当微信未绑定时，传递手机号
        if(!TextUtils.isEmpty(phone)){
            params.put("phone",phone);
        }
        // It is cleared before the request, so a later WeChat attempt (for example after a
        // failure) goes without the phone.
        phone="";
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                final LoginResultBean loginResultBean = JSON.parseObject(data, LoginResultBean.class);
                // A value of 2 shows DlgWxHasBind and stops there. Otherwise an isInvitation of 1
                // shows the share-code dialog and waits for a SetInvitationEvent, and any other
                // value finishes at once.
                if(loginResultBean.getWeChat()==2){
                    DlgWxHasBind dlgBindWx = new DlgWxHasBind(LoginActivity.this);
                    dlgBindWx.show();


                }else {
                    if(loginResultBean.getIsInvitation()==1){
                        DlgSettingShareCode dlgSettingShareCode=new DlgSettingShareCode(LoginActivity.this);
                        dlgSettingShareCode.show();
                    }else {
                        loginOver();
                    }

                    // User info is saved in this branch only, after the dialog or loginOver call;
                    // the getWeChat()==2 branch saves nothing.
                    SpUtil.setUserInfo(LoginActivity.this, loginResultBean);
                }
            }
        },true,true);
    }
}
