/*
 * Shows a single image full screen from the "url" extra, loaded by Glide. A tap on the image or
 * the back key closes the screen with the reverse of the zoom animation that goAction opens it
 * with.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravira.dravira.R;
import com.dravira.dravira.cmmon.BaseActivity;

public class ImgDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv;

    @Override
    protected void initView() {
        // The window feature and fullscreen flags are set before setContentView, as Android
        // requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_img_detail);
        iv = (ImageView) findViewById(R.id.iv);

    }

    @Override
    protected void setListener() {
        iv.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into(iv);
    }

    public static void goAction(Activity activity, String imgUrl) {
        Intent it = new Intent(activity, ImgDetailActivity.class);
        it.putExtra("url", imgUrl);
        activity.startActivity(it);
        // The transition is applied right after startActivity, because Android only honours it
        // when it is called at that point.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void onClick(View v) {
        finish();
        // Called after finish so the closing zoom replaces the default exit animation;
        // onBackPressed does the same after the back key.
        overridePendingTransition(R.anim.zoomin_back, R.anim.zoomout_back);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.zoomin_back, R.anim.zoomout_back);

    }
}
