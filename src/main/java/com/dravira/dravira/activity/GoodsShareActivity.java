/*
 * Builds the share screen for one product. After the detail request succeeds, an off-screen
 * ShareView is filled, laid out to screen size and shot into an image, which goes into the picture
 * list ahead of the gallery URLs, while the copy text is written into the edit box. Tapping a
 * share button copies that text to the clipboard, then downloads every entry of the adapter's
 * imgList as bitmaps and hands them to ShareManager once all have arrived. initView must create
 * the list, adapter and ShareView before setListener and the request callbacks use them.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.ShareImgAdapter;
import com.dravira.dravira.bean.GoodsDetailsBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.AppScreenMgr;
import com.dravira.dravira.util.ShareManager;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.ShareView;

import java.util.ArrayList;
import java.util.List;

public class GoodsShareActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener{


    @BindView(R.id.rv_img)
    RecyclerView rvImag;
    @BindView(R.id.et_copy)
    EditText etCopy;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;

    List<String> shareImgList;   //图片集合
    ShareImgAdapter shareImgAdapter;    //图片集合的适配器
    ShareView vShare;    //分享的图片

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_share);
        ButterKnife.bind(this);
        showToolbar("分享赚钱", true);
        translateStatusBar();
        shareImgList = new ArrayList<>();
        shareImgAdapter = new ShareImgAdapter(shareImgList);
        // Created here but never attached to the window, so it has to be measured and laid out by
        // hand in layoutView before it can be shot.
        vShare = new ShareView(this);
    }

    public static void goAction(Activity activity,long goodsId) {
        Intent it = new Intent(activity, GoodsShareActivity.class);
        it.putExtra("goodsId", goodsId);
        activity.startActivity(it);
    }

    @Override
    protected void setListener() {
        // The counter shows the size of the adapter's imgList, the same list share() downloads,
        // and is refreshed on every checked change.
        shareImgAdapter.setImageListChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvPicNum.setText(shareImgAdapter.imgList.size() + "");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImag.setLayoutManager(linearLayoutManager);
        rvImag.setAdapter(shareImgAdapter);
        shareImgAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Read from the "goodsId" extra; it is 0 when the extra is absent.
     */
    private long goodsId;

    @Override
    protected void getData() {
        goodsId = getIntent().getLongExtra("goodsId", 0);
        reqGoodsDetail();
    }

    public void reqGoodsDetail() {
        // Loading is hidden after the poster has been shot, or when the detail or its picture fails.
        showLoading("正在加载...");
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetDdkGoodsPromotionUrlGenerate);
        params.put("goods_id", goodsId);
        params.put("pid", SpUtil.getPid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                goodsDetailsBean = JSON.parseObject(data, GoodsDetailsBean.class);
                vShare.setData(goodsDetailsBean, new LoadDataHandler() {
                    @Override
                    public void onSuccess(String data) {
                        // Runs only once ShareView reports its data ready; the view is laid out at
                        // full screen width and up to screen height before being shot.
                        layoutView(vShare,AppScreenMgr.getScreenWidth(GoodsShareActivity.this), AppScreenMgr.getScreenHeight(GoodsShareActivity.this));
                        String shareImg = AppScreenMgr.shoot(GoodsShareActivity.this, vShare);
                        // The shot is added before the gallery URLs, so the poster sits at
                        // position 0 in the list.
                        shareImgList.add(shareImg);
                        shareImgList.addAll(goodsDetailsBean.getGoods_promotion_url().getGoods_detail().getGoods_gallery_urls());
                        shareImgAdapter.notifyDataSetChanged();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String errorStr) {
                        hideLoading();
                    }
                });
                // Written right after setData is called, without waiting for the poster callback.
                // With min_group_price 1990 and coupon_discount 500 the price lines read 19.9元 and
                // 14.9元.
                etCopy.setText(goodsDetailsBean.getGoods_promotion_url().getGoods_detail().getGoods_name() + "\n" +
                        "[拼团价] " + goodsDetailsBean.getGoods_promotion_url().getGoods_detail().getMin_group_price() / 100.00 + "元\n" +
                        "[券后价] " + (goodsDetailsBean.getGoods_promotion_url().getGoods_detail().getMin_group_price() - goodsDetailsBean.getGoods_promotion_url().getGoods_detail().getCoupon_discount()) / 100.00 + "元\n" +
                        "[下单地址] " + goodsDetailsBean.getGoods_promotion_url().getShort_url() + "\n" +
                        "① 长按识别二维码/小程序码\n" +
                        "② 点击一键抢券\n" +
                        "③ 点击立即购买，输入收货信息下单\n" +
                        "④ 微信付款，等待收货");
            }

            @Override
            public void onFailure(String errorStr) {
                hideLoading();
            }
        }, false, true);
    }

    /**
     * Null until the detail arrives; only the response callbacks read it.
     */
    private GoodsDetailsBean goodsDetailsBean;

    @OnClick({R.id.v_share_wx, R.id.v_wx_monent, R.id.v_share_timeline})
    public void onViewClicked(View view) {
        // Every button copies the text first, so the clipboard is filled even when share() then
        // returns early on an empty list.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        cm.setText(etCopy.getText().toString());
        Toast.makeText(this, "文案已复制到粘贴板", Toast.LENGTH_SHORT).show();
        switch (view.getId()) {
            case R.id.v_share_wx:
                // Flag 0 for v_share_wx and 1 for v_wx_monent is passed unchanged to ShareManager.
                share(0);
                break;

            case R.id.v_wx_monent:
                share(1);
                break;


        }
    }

    // 按给定宽高测量并布局未显示的视图，以便截图
    private void layoutView(View v, int width, int height) {

        v.layout(0, 0, width, height);
        // Width is fixed to the screen while height may shrink to fit the content. The second
        // layout therefore uses the measured size; the first call only gives the view bounds
        // before it is measured.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);

        v.measure(measuredWidth, measuredHeight);  //重新测量
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public void share(final int flag) {
        // Before the poster is in there is nothing to share.
        if (shareImgAdapter.imgList.isEmpty()) return;
        showLoading("正在下载图片...");
        // Bitmaps are added as each load completes, so their order can differ from imgList. Share
        // fires only when the count equals imgList's size; ShareManager then hides the loading, and
        // a failed load hides it without sharing.
        final List<Bitmap> bitmapList = new ArrayList<>();
        for (String s : shareImgAdapter.imgList) {
            Glide.with(this).load(s).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A load that finishes after the activity is gone is dropped, so ShareManager
                    // is not started on a finished screen.
                    if (isDestroyed()) return;
                    bitmapList.add(resource);
                    // With three entries, the third bitmap to arrive triggers the share, whichever
                    // URL it came from.
                    if (bitmapList.size() == shareImgAdapter.imgList.size()) {
                        new ShareManager(GoodsShareActivity.this).setShareImages(flag, bitmapList, "", "wchat");
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // The other loads keep going after one failure, but the count can no longer
                    // reach the list size, so no share follows.
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_img:
                // The cast relies on the adapter holding strings; the entry may be the poster shot
                // or a gallery URL and is shown full screen.
                ImgDetailActivity.goAction(this, (String) adapter.getData().get(position));
                break;
        }
    }

}
