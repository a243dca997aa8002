/*
 * Runs the app's update check at launch and then either shows an update download dialog or opens
 * MainActivity. reqUpdate posts the platform name and a fixed version to the edition endpoint. It
 * compares the version code in the reply with the installed one. When the server's code is higher,
 * AllenVersionChecker shows a download prompt whose cancel action depends on the force flag. A
 * newer installed version and a failed request both go straight to MainActivity and close this
 * screen.
 */
package com.dravira.dravira.activity;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.dravira.dravira.MainActivity;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.UpdateBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.AppApplicationMgr;
import com.dravira.dravira.util.AppDavikActivityMgr;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
        overlayStatusBar();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        reqUpdate();
    }

    public void reqUpdate() {
        // The request always reports version 1; the update decision relies on the versionCode in
        // the reply, not on this field.
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetEdition);
        params.put("apptype", "Android");
        params.put("version",1);


        HttpHepler.getInstance().post(SplashActivity.this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                UpdateBean updateBean= JSON.parseObject(data,UpdateBean.class);
                // The installed versionCode must be strictly lower than the server's, so equal
                // codes skip the dialog. For example, 5 against 6 prompts, but 6 against 6 goes on
                // to MainActivity.
                if(AppApplicationMgr.getVersionCode(SplashActivity.this)<updateBean.getVersionCode()){

                    DownloadBuilder downloadBuilder= AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setTitle("检查更新").setContent(updateBean.getContent()).setDownloadUrl(updateBean.getUrl())
                            );

                    // Download failures get no extra dialog from the library; only the cancel
                    // listeners below decide where the user goes.
                    downloadBuilder.setShowDownloadFailDialog(false);
                    // A forced update gives cancelling no way into the app: every activity the
                    // manager tracks is removed. An optional update lets cancel continue to
                    // MainActivity.
                    if(updateBean.getISForce()){
                        downloadBuilder.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                AppDavikActivityMgr.getScreenManager().removeAllActivity();
                            }
                        });
                    }else {
                        downloadBuilder.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                MainActivity.goAction(SplashActivity.this,"");
                                finish();
                            }
                        });
                    }
                    // Nothing here calls finish(), so this screen stays open behind the dialog
                    // until one of the cancel listeners runs.
                    downloadBuilder.excuteMission(SplashActivity.this);
                }else {
                    MainActivity.goAction(SplashActivity.this,"");
                    finish();
                }
            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);

                // A failed check must not block launch, so it falls through to the same path as
                // "no update needed".
                MainActivity.goAction(SplashActivity.this,"");
                finish();
            }


        },false,false);
    }


}
