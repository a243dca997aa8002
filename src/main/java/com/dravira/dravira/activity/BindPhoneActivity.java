/*
 * Binds a phone number to the stored unionid through an SMS code. Tapping the code button checks
 * the number's length, starts a countdown that disables the button until it finishes, and sends
 * the SMS request. Tapping bind posts the phone, code and unionid and, on success, saves the phone
 * locally and closes the screen. The countdown is created in initView, given its listener in
 * setListener, and stopped in onDestroy.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.Countdown;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_get_code)
    EasyView tvGetCode;
    @BindView(R.id.tv_bind)
    EasyView tvBind;
    Countdown countdown;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        translateStatusBar();
        showToolbar("绑定手机", true);
        // Created here because setListener attaches the listener to it; setListener would hit a
        // null countdown if it ran first.
        countdown = new Countdown(tvGetCode, "%s秒");
    }

    @Override
    protected void setListener() {
        countdown.setCountdownListener(countdownListener);
    }

    @Override
    protected void getData() {

    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(it);
    }

    @OnClick({R.id.tv_bind, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                reqBindPhone();
                break;
            case R.id.tv_get_code:
                // Only the trimmed length is checked, and trim removes just the outer spaces:
                // "13800000000" passes, while "138 0000 0000" stays 13 characters long and is
                // refused.
                if (etPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "手机号码填写错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent, so the button is disabled even
                // if the request later fails.
                countdown.start();
                reqCode();
                break;
        }
    }

    public void reqBindPhone() {
        // Final so the success callback can store the exact number that was submitted; unlike the
        // code button, this path checks only for emptiness, not trimming or length.
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(etYzm.getText().toString())) {
            Toast.makeText(this, "手机号或验证码不允许为空", Toast.LENGTH_SHORT).show();
            return;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.BindPhone);
        params.put("unionid", SpUtil.getUnionid(this));
        params.put("vcode", etYzm.getText().toString());
        params.put("phone", phone);
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                // Stored only after the server confirms, so a failed bind leaves the saved phone
                // unchanged.
                SpUtil.setPhone(BindPhoneActivity.this, phone);
                BindPhoneActivity.this.finish();
            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        countdown.stop();
    }

    private void reqCode() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.METHOD_SendSMS);
        params.put("phone", etPhone.getText().toString());
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
            }
        }, true, true);
    }

    /** 倒计时按钮监听（用以管理按钮可用/不可用状态） */
    private Countdown.CountdownListener countdownListener = new Countdown.CountdownListener() {
        @Override
        public void onStart() {
            BindPhoneActivity.this.tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            BindPhoneActivity.this.tvGetCode.setEnabled(true);
        }

        @Override
        public void onUpdate(int currentRemainingSeconds) {
        }
    };
}
