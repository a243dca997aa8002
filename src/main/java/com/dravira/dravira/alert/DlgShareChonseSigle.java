/*
 * Bottom sheet that shares a single goods item as an image rendered from a ShareView.
 * show(context, manager, item, url) stores the item, the URL and the context, and
 * onActivityCreated builds the ShareView from that context. On a share click, setData fills the
 * view from the item and URL. Its callback sizes the view to the screen, captures it with
 * AppScreenMgr.shoot, and passes the single result to share with flag 0 or 1. Unlike the
 * multi-image sheet, nothing is copied to the clipboard. The context is cast both to Activity and
 * to BaseActivity, so it must be a BaseActivity.
 */
package com.dravira.dravira.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.ThemeDetailBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.util.AppScreenMgr;
import com.dravira.dravira.util.ShareManager;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.view.ShareView;

import java.util.ArrayList;
import java.util.List;

public class DlgShareChonseSigle extends BottomSheetDialogFragment{
    /**
     * Rebuilt from the captured image in each setData callback, so it holds exactly one entry when
     * share runs.
     */
    private ArrayList<String> shareList;
    /**
     * Built in code and not part of this sheet's layout, so it has no size until layoutView
     * measures it.
     */
    ShareView vShare;
    private ThemeDetailBean.GoodsListBean shareBean;
    private Context context;
    /**
     * Passed with the goods item to ShareView.setData on every share click.
     */
    private String shareUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the multi-image sheet, so the same three view ids are bound to
        // onViewClicked.
        View view = inflater.inflate(R.layout.dialog_share_chonse, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vShare = new ShareView(context);
    }

    public void show(Context context, FragmentManager manager, ThemeDetailBean.GoodsListBean shareBean,String we_app_web_view_url) {
        super.show(manager, "dialog");
        this.shareUrl=we_app_web_view_url;
        this.context = context;
        this.shareBean = shareBean;
    }

    @OnClick({R.id.v_share_wx, R.id.v_wx_monent, R.id.v_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_share_wx:
                vShare.setData(shareBean, shareUrl,new LoadDataHandler() {
                    @Override
                    public void onSuccess(String data) {
                        // Laying out at screen width and height gives the view a real size, which
                        // the capture on the next line needs. The height is only an upper limit,
                        // so shorter content yields a shorter capture.
                        layoutView(vShare, AppScreenMgr.getScreenWidth(context), AppScreenMgr.getScreenHeight(context));
                        // The returned string is handed to Glide in share, so it must be something
                        // Glide can load, such as a path or URI.
                        String shareImg = AppScreenMgr.shoot((Activity) context, vShare);
                        shareList = new ArrayList<>();
                        shareList.add(shareImg);
                        // Flag 0 here and 1 for v_wx_monent select the target inside
                        // ShareManager.setShareImages.
                        share(0);
                    }
                });
                break;
            case R.id.v_wx_monent:
                vShare.setData(shareBean,shareUrl, new LoadDataHandler() {
                    @Override
                    public void onSuccess(String data) {
                        layoutView(vShare, AppScreenMgr.getScreenWidth(context), AppScreenMgr.getScreenHeight(context));
                        String shareImg = AppScreenMgr.shoot((Activity) context, vShare);
                        shareList = new ArrayList<>();
                        shareList.add(shareImg);
                        share(1);
                    }
                });
                break;
            case R.id.v_dismiss:
                break;
        }
        // Runs right after setData returns, so the capture and download callbacks may run after
        // the sheet closes; they rely on the stored context.
        dismiss();
    }


    /**
     * shareList holds a single entry here, so ShareManager is called on the first load that
     * completes. A failed load means nothing is shared, and the loading is hidden.
     */
    public void share(int flag) {
        ((BaseActivity) context).showLoading("正在下载图片...");
        List<Bitmap> bitmapList = new ArrayList<>();
        for (final String string : shareList) {
            Glide.with(context)
                    .load(string)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bitmapList.add(resource);
                            if (bitmapList.size() == shareList.size()) {
                                ShareManager shareManager = new ShareManager((BaseActivity) context);
                                // The empty string and "wchat" are passed to ShareManager as they
                                // are, for both flags.
                                shareManager.setShareImages(flag, bitmapList, "", "wchat");
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ((BaseActivity) context).hideLoading();
                        }
                    });
        }

    }

    /**
     * 测量需要截图的view
     */
    private void layoutView(View v, int width, int height) {
        // Indicate View has a layout
        v.layout(0, 0, width, height);
        // Width is fixed at the screen width; with AT_MOST, a view whose content needs 1400 pixels
        // on a 1920-pixel screen measures 1400 tall.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);

        //整个View的大小 参数是左上角 和右下角的坐标
        //当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
