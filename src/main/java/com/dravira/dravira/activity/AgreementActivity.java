/*
 * Shows the electronic agreement screen from its layout with a back-enabled toolbar; it loads no
 * data and sets no listeners, and other screens open it through goAction.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;

public class AgreementActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_agreement);
        showToolbar("电子协议", true);
        translateStatusBar();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {

    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, AgreementActivity.class);
        activity.startActivity(it);
    }
}
