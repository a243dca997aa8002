/*
 * Share screen showing three fixed poster images in a scaling carousel, with a QR code built from
 * a share link fetched from the server. The QR bitmap lives in a static field, so code outside
 * this instance can read it; it is recycled when the activity is destroyed. One button shares a
 * screenshot of the adapter's view as an image. The other sends the link to WeChat along with the
 * QR bitmap.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravira.dravira.R;
import com.dravira.dravira.adapter.ShareAdapter;
import com.dravira.dravira.bean.ShareItem;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.AppScreenMgr;
import com.dravira.dravira.util.ShareManager;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.WeiXinUtils;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.discretescrollview.DiscreteScrollView;
import com.dravira.dravira.view.discretescrollview.transform.ScaleTransformer;
import com.xuexiang.xqrcode.XQRCode;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc  分享页面
 * */
public class ShareActivity extends BaseActivity implements DiscreteScrollView.CurrentItemChangeListener<RecyclerView.ViewHolder> {

    private DiscreteScrollView itemPicker;
    private List<ShareItem> data;
    ShareAdapter shareAdapter;
    /**
     * Static, so one QR bitmap is shared across instances. It is null until reqShareUrl succeeds
     * and again after onDestroy.
     */
    public static Bitmap bitmap;
    /**
     * Share link from the server; it stays null until the request succeeds.
     */
    private String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        showToolbar("分享", true);
        overlayStatusBar();
        itemPicker = (DiscreteScrollView) findViewById(R.id.item_picker);
        data = getPosters();
        // The adapter is created here but attached to the carousel in setListener.
        shareAdapter = new ShareAdapter(data);
    }

    @Override
    protected void setListener() {
        itemPicker.setCurrentItemChangeListener(this);
        itemPicker.setAdapter(shareAdapter);
        // Each item transition takes 150 ms, and the transformer is built with a minimum scale of
        // 0.9.
        itemPicker.setItemTransitionTimeMillis(150);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
    }

    @Override
    protected void getData() {
        reqShareUrl();
    }

    public void reqShareUrl() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.SharePosterUrl);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    url = jsonObject.getString("url");
                    // The QR code encodes the share link and carries the app icon as its logo.
                    bitmap = XQRCode.createQRCodeWithLogo(url, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_icon));
                    // The adapter is told to rebind once the QR bitmap has been set.
                    shareAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    public List<ShareItem> getPosters() {
        // Arrays.asList returns a fixed-size list, so the three posters cannot be added to or
        // removed.
        return Arrays.asList(new ShareItem(R.mipmap.ic_share_proster1),
                new ShareItem(R.mipmap.ic_share_proster2),
                new ShareItem(R.mipmap.ic_share_proster3));
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, ShareActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @OnClick({R.id.tv_share_pic, R.id.tv_share_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_pic:
               // This local bitmap is a screenshot and shadows the static QR field.
               Bitmap bitmap = AppScreenMgr.takeScreenShot(this, shareAdapter.getView());
                ShareManager shareManager = new ShareManager(this);
                shareManager.setShareImage(0,bitmap,"","wchat");
                break;
            case R.id.tv_share_url:
                // Uses the fetched url and the static QR bitmap; both are null if the request has
                // not succeeded.
                WeiXinUtils.shareToWeiXinId(url, "漫步街", "漫步街是基于拼多多平台的第三方分享购物平台，自购和分享均得优惠，赚佣金。一起来省钱吧", ShareActivity.bitmap);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the static bitmap's pixels, and nulling the field stops later reads from
        // getting a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }


}
