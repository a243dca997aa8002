/*
 * Shows a static help layout under a toolbar titled 帮助中心; no listeners are set and no data is
 * fetched, so the screen only displays what the layout holds.
 */
package com.dravira.dravira.activity;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;

public class HelpCenterMain extends BaseActivity {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_help_center_main);
        translateStatusBar();
        showToolbar("帮助中心",true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
