/*
 * Settings screen showing cache size, WeChat name, phone number and app version from local
 * storage. It also fetches the upper-level user's WeChat nickname and time from the server. Clicks
 * log out, clear the cache, open phone binding or show the version notes page.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.AppApplicationMgr;
import com.dravira.dravira.util.CleanMessageUtil;
import com.dravira.dravira.util.DateUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/*
* @desc  设置页面
* */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_my_wx)
    TextView tvMyWx; //微信名
    @BindView(R.id.tv_time)
    TextView tvTime; //上级用户的时间
    @BindView(R.id.tv_name)
    TextView tvName; //上级用户的微信昵称

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        translateStatusBar();
        showToolbar("系统设置", true);
        // Any error while sizing the cache is only logged, and the cache label keeps its layout
        // text.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMyWx.setText(SpUtil.getWxName(this));
        tvMyPhone.setText(SpUtil.getPhone(this));
        tvVersionCode.setText("版本号V" + AppApplicationMgr.getVersionName(this));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        reqData();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The phone number is read again on every start, so a number changed on another screen
        // shows on return.
        tvMyPhone.setText(SpUtil.getPhone(this));
    }

    private void reqData() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetUpUsers);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jb = new JSONObject(data);
                    // Both WXNikeName and UpTime must be present. If either is missing, the
                    // JSONException is only logged and neither label changes.
                    String wxNikeName = jb.getString("WXNikeName");
                    long upTime = jb.getLong("UpTime");
                    // UpTime is read as a long and formatted by DateUtil.getDay.
                    String day = DateUtil.getDay(upTime);
                    tvTime.setText(day);
                    tvName.setText(wxNikeName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, false, true);
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, SettingActivity.class);
        activity.startActivity(it);
    }

    @OnClick({R.id.iv_login_out, R.id.v_cache, R.id.v_my_phone, R.id.v_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_out:
                // Stored login data is cleared before the login screen opens; this screen itself
                // is not finished here.
                SpUtil.loginOut(this);
                LoginActivity.goAction(this);
                break;
            case R.id.v_cache:
                CleanMessageUtil.clearAllCache(this);
                // The label is set to 0K directly instead of measuring the cache again.
                tvCache.setText("0K");
                break;
            case R.id.v_my_phone:
                BindPhoneActivity.goAction(this);
                break;
            case R.id.v_explain:
                Html5Activity.goAction(this,"版本说明", UrlConfigs.URL_Version);
                break;
        }
    }
}
