/*
 * Asks the user for a code in a dialog and sends it to the server. onCreate sets the layout and
 * binds the three views through ButterKnife, and this must run before any click can reach
 * onViewClicked. The confirm button runs reqSetInvitation. It rejects empty input with a toast;
 * otherwise it posts the code with the stored unionid to the common endpoint. On success it stores
 * the parsed response as the user info and broadcasts a SetInvitationEvent on the default
 * EventBus. The close icon only dismisses.
 */
package com.dravira.dravira.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dravira.dravira.R;
import com.dravira.dravira.bean.LoginResultBean;
import com.dravira.dravira.cmmon.EventBusManager;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import org.greenrobot.eventbus.EventBus;

public class DlgSettingShareCode extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    public DlgSettingShareCode(@NonNull Context context) {
        super(context);
    }

    public DlgSettingShareCode(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DlgSettingShareCode(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_share_code);
        ButterKnife.bind(this);
        // A ColorDrawable built with no colour is transparent, so it replaces the window's default
        // frame and only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @OnClick({R.id.iv_close, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sure:
                reqSetInvitation();
                break;
        }
    }

    private void reqSetInvitation() {
        // Only an empty string is rejected; the text is not trimmed, so input made only of spaces
        // is sent as it is.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            Toast.makeText(getContext(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.SetInvitation);
        params.put("acode", etCode.getText().toString());
        params.put("unionid", SpUtil.getUnionid(getContext()));
        // The dialog is not dismissed on success here; callers learn of the result only through
        // the SetInvitationEvent posted below.
        HttpHepler.getInstance().post(getContext(), UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                // The response body is expected to have the same shape as the login result,
                // because it overwrites the stored user info.
                LoginResultBean loginResultBean = JSON.parseObject(data, LoginResultBean.class);
                SpUtil.setUserInfo(DlgSettingShareCode.this.getContext(), loginResultBean);
                EventBus.getDefault().post(new EventBusManager.SetInvitationEvent());
            }
        }, true, true);
    }
}
