/*
 * Shows the customer-contact screen from its layout with a back-enabled toolbar; it loads no data
 * and sets no listeners.
 */
package com.dravira.dravira.activity;

import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_feed_back);
        translateStatusBar();
        showToolbar("联系客服", true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
