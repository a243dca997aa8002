/*
 * Walks the login and settings screens end to end against the test server: SMS login with a wrong
 * and then a right code, the 60-second code countdown, settings with cache clearing, phone binding
 * and logout, and the WeChat binding path. As WeChat isn't installed, wxAnswer builds the intent
 * WXEntryActivity receives, so each WeChat step is a started WXEntryActivity. askCode, enterCode
 * and dialog wrap the repeated clicks and the wait for a showing dialog of a given type;
 * newUserToWeChat chains them up to just after the WeChat answer, a point two tests share. Login
 * state lives in SpUtil, so assertions read login, phone, unionid and WeChat name from there.
 */
package com.dravira.dravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravira.dravira.activity.BindPhoneActivity;
import com.dravira.dravira.activity.GoodsDetalActivity;
import com.dravira.dravira.activity.Html5Activity;
import com.dravira.dravira.activity.LoginActivity;
import com.dravira.dravira.activity.SettingActivity;
import com.dravira.dravira.alert.DlgBindWx;
import com.dravira.dravira.alert.DlgSettingShareCode;
import com.dravira.dravira.alert.DlgWxHasBind;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.DateUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Login and settings, then the rules they rest on. */
public class LoginJobsTest extends AppTestBase {
    /**
     * Used where a new account is expected: the SMS login that leads to DlgBindWx, and the number
     * bound in settings.
     */
    private static final String NEW_PHONE = "13612345678";

    /**
     * The intent WeChat sends to WXEntryActivity after an auth request (WeChat is absent here): the
     * SendAuth.Resp bundle plus the sender fields and checksum the SDK's handleIntent checks.
     */
    private static Intent wxAnswer(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the extras, from which the SDK reads them back
        // as a SendAuth.Resp.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + MbjApplication.WX_APP_ID, pkg = "com.tencent.mm";
        int sdk = 638058496;
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    private void askCode(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
    }

    private void enterCode(LoginActivity login, String code) {
        ((TextView) login.findViewById(R.id.et_code)).setText(code);
        click(login.findViewById(R.id.iv_login));
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Both conditions are needed: a dialog of that type may be closing, or another dialog may
        // be the latest, and neither should be returned.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** A new phone logs in by SMS: WeChat==1, so DlgBindWx; 去绑定 goes to WeChat, whose answer comes back. */
    private LoginActivity newUserToWeChat(String wxCode) {
        LoginActivity login = start(LoginActivity.class);
        askCode(login, NEW_PHONE);
        waitFor("sms code", () -> server.lastSmsCode(NEW_PHONE) != null);
        enterCode(login, server.lastSmsCode(NEW_PHONE));
        DlgBindWx bindWx = dialog(DlgBindWx.class);
        assertEquals("您的账号还未绑定微信，请先绑定微信", ((TextView) bindWx.findViewById(R.id.tv_msg)).getText().toString());
        click(bindWx.findViewById(R.id.tv_sure));
        assertFalse(bindWx.isShowing());
        // WXEntryActivity finishes itself once it has handled the answer; the login screen then
        // acts on the server's result, which callers wait for with dialog.
        assertTrue(start(WXEntryActivity.class, wxAnswer(wxCode, BaseResp.ErrCode.ERR_OK)).isFinishing());
        return login;
    }

    @Test
    public void loginBySmsCodeReturnsToTheAskingScreen() {
        // The test checks that this same id comes back in the intent MainActivity starts after
        // login.
        long goodsId = 3182670000L + 1013;
        GoodsDetalActivity asking = start(GoodsDetalActivity.class, new Intent().putExtra("goodsId", goodsId));
        // 自买省 without a login opens LoginActivity, and after login the asking detail screen is
        // reopened.
        click(asking.findViewById(R.id.tv_my_buy));
        LoginActivity login = next(asking, LoginActivity.class);
        click(login.findViewById(R.id.tv_agreement));
        WebView web = next(login, Html5Activity.class).findViewById(R.id.web_view);
        assertEquals(UrlConfigs.URL_AGREEMENT, shadowOf(web).getLastLoadedUrl());

        // Ten digits is refused locally with a toast.
        askCode(login, "1380000000");
        assertEquals("手机号码填写错误", toast());
        askCode(login, "13800000000");
        // The countdown label appears right away, before the server has answered.
        assertEquals("60秒", text(login, R.id.tv_get_code));
        waitFor("sms code", () -> server.lastSmsCode("13800000000") != null);
        // Picks a code certain to differ from the stored one: 000000, or 111111 if 000000 was the
        // code sent.
        enterCode(login, "000000".equals(server.lastSmsCode("13800000000")) ? "111111" : "000000");
        waitFor("error toast", () -> "验证码错误".equals(toast()));
        // A wrong code starts no screen and stores no login.
        assertNull(shadowOf(login).getNextStartedActivity());

        enterCode(login, server.lastSmsCode("13800000000"));
        waitFor("login", () -> SpUtil.getIsLogin(login));
        assertEquals("登录成功", toast());
        assertEquals("u10002", SpUtil.getUnionid(login));
        assertEquals("13800000000", SpUtil.getPhone(login));
        // After login MainActivity opens and itself starts the goods detail with the original
        // goodsId.
        MainActivity main = next(login, MainActivity.class);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsId, detail.getLongExtra("goodsId", 0));
    }

    @Test
    public void settingsBindPhoneAndLogout() throws Exception {
        LoginActivity login = login("13800000000");
        // A 5120-byte file in the cache directory is shown as 5K; clearing must also empty the
        // directory.
        Files.write(new File(login.getCacheDir(), "cache.bin").toPath(), new byte[5120]);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            SettingActivity set = controller.get();
            waitFor("superior", () -> text(set, R.id.tv_name).length() > 0);
            assertEquals("李店长", text(set, R.id.tv_name));
            // The superior's join day is expected to be 90 days before now, as DateUtil.getDay
            // formats it.
            assertEquals(DateUtil.getDay(System.currentTimeMillis() / 1000 - 90 * 86400L), text(set, R.id.tv_time));
            assertEquals("13800000000", text(set, R.id.tv_my_phone));
            assertEquals("张小米", text(set, R.id.tv_my_wx));
            assertEquals("版本号V1.0", text(set, R.id.tv_version_code));
            assertEquals("5K", text(set, R.id.tv_cache));
            click(set.findViewById(R.id.v_cache));
            assertEquals("0K", text(set, R.id.tv_cache));
            assertEquals(0, set.getCacheDir().list().length);
            click(set.findViewById(R.id.v_explain));
            assertEquals(UrlConfigs.URL_Version, shadowOf(set).getNextStartedActivity().getStringExtra("url"));

            click(set.findViewById(R.id.v_my_phone));
            // Pausing and stopping SettingActivity mirrors BindPhoneActivity covering it; the
            // later restart brings it back to resume, after which the new phone is expected.
            controller.pause().stop();
            BindPhoneActivity bind = next(set, BindPhoneActivity.class);
            // With both fields empty the bind is refused locally.
            click(bind.findViewById(R.id.tv_bind));
            assertEquals("手机号或验证码不允许为空", toast());
            ((TextView) bind.findViewById(R.id.et_phone)).setText(NEW_PHONE);
            click(bind.findViewById(R.id.tv_get_code));
            assertEquals("60秒", text(bind, R.id.tv_get_code));
            // The countdown also disables the button, as on the login screen.
            assertFalse(bind.findViewById(R.id.tv_get_code).isEnabled());
            waitFor("sms code", () -> server.lastSmsCode(NEW_PHONE) != null);
            ((TextView) bind.findViewById(R.id.et_yzm)).setText(server.lastSmsCode(NEW_PHONE));
            click(bind.findViewById(R.id.tv_bind));
            waitFor("bound", bind::isFinishing);
            assertEquals("绑定成功", toast());
            controller.restart().start().resume();
            assertEquals(NEW_PHONE, text(set, R.id.tv_my_phone));

            click(set.findViewById(R.id.iv_login_out));
            assertFalse(SpUtil.getIsLogin(set));
            // Joining the three stored values checks they are all empty in one assertion.
            assertEquals("", SpUtil.getUnionid(set) + SpUtil.getPhone(set) + SpUtil.getWxName(set));
            started(set, LoginActivity.class);
        } finally {
            // Runs even when an assertion fails, so the controller's activity is always destroyed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void countdownDisablesForSixtySecondsThenRestores() {
        LoginActivity login = start(LoginActivity.class);
        askCode(login, "13800000000");
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        // idleFor advances the main looper's clock: after 1 s the label reads 59秒; after 58 s it
        // reads 1 to 3 秒, a range that allows a tick either way; at 62 s the countdown has ended,
        // showing 获取验证码 and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(login, R.id.tv_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertTrue(text(login, R.id.tv_get_code).matches("[1-3]秒"));
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
        // The phone entered earlier is still in the box, so a second click restarts the countdown
        // at 60秒.
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("60秒", text(login, R.id.tv_get_code));
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void newPhoneBindsWeChatThenInvitationCodeFinishesLogin() {
        // This WeChat code leads to the invitation code dialog, and no login is stored until a
        // code is accepted.
        LoginActivity login = newUserToWeChat("wxcode_new_0007");
        DlgSettingShareCode share = dialog(DlgSettingShareCode.class);
        assertFalse(SpUtil.getIsLogin(login));
        // An empty code is refused locally, an unknown one gets 邀请码不存在 from the server, and
        // neither logs in.
        click(share.findViewById(R.id.tv_sure));
        assertEquals("邀请码不能为空", toast());
        ((TextView) share.findViewById(R.id.et_code)).setText("NOPE00");
        click(share.findViewById(R.id.tv_sure));
        waitFor("error toast", () -> "邀请码不存在".equals(toast()));
        assertFalse(SpUtil.getIsLogin(login));
        ((TextView) share.findViewById(R.id.et_code)).setText("ZXM520");
        click(share.findViewById(R.id.tv_sure));
        waitFor("login", () -> SpUtil.getIsLogin(login));
        assertEquals("登录成功", toast());
        assertEquals(NEW_PHONE, SpUtil.getPhone(login));
        // The WeChat name comes from the server's answer for the bound code.
        assertEquals("微信用户0007", SpUtil.getWxName(login));
        next(login, MainActivity.class);
    }

    @Test
    public void weChatResultBranches() {
        LoginActivity login = newUserToWeChat("wxcode_seed_0001");
        // This code's WeChat account is already bound, so DlgWxHasBind shows and nothing is
        // stored.
        DlgWxHasBind hasBind = dialog(DlgWxHasBind.class);
        assertFalse(SpUtil.getIsLogin(login));
        click(hasBind.findViewById(R.id.btnSure));
        assertFalse(hasBind.isShowing());

        // With no WeChat client installed, the button only shows a toast.
        click(login.findViewById(R.id.iv_wx));
        assertEquals("未安装微信客户端", toast());
        // A cancelled answer must neither bind nor log in; the loop at the end checks that no
        // invitation dialog ever showed.
        start(WXEntryActivity.class, wxAnswer("wxcode_other_0009", BaseResp.ErrCode.ERR_USER_CANCEL));

        // the phone went with the first answer: this one logs in as the WeChat account's own user
        start(WXEntryActivity.class, wxAnswer("wxcode_seed_0001", BaseResp.ErrCode.ERR_OK));
        waitFor("login", () -> SpUtil.getIsLogin(login));
        assertEquals("u10002", SpUtil.getUnionid(login));
        next(login, MainActivity.class);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a cancelled answer logged in", shown instanceof DlgSettingShareCode);
        }
    }
}
