/*
 * Bottom sheet that shares a ShareBean to one of two targets, chosen by the view clicked, with
 * flag 0 or 1. Callers must open it with show(context, manager, bean) rather than the plain show,
 * so that the context and bean are stored. These fields are set right after the transaction is
 * committed and before onActivityCreated runs, where the ShareView is built from that context. Any
 * click copies the bean's text and short URL to the clipboard. For a share target, the click asks
 * the ShareView to prepare; its callback fills shareList with the bean's image URLs and calls
 * share.
 */
package com.dravira.dravira.alert;

import android.content.ClipboardManager;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.ShareBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.util.ShareManager;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.view.ShareView;

import java.util.ArrayList;
import java.util.List;

public class DlgShareChonse extends BottomSheetDialogFragment {
    /**
     * Rebuilt from shareBean.getImgurl() inside each setData callback, and read by share both to
     * load images and as the target count.
     */
    private ArrayList<String> shareList;
    /**
     * Null until onActivityCreated, so a click before the fragment's activity is created would
     * fail.
     */
    ShareView vShare;
    private ShareBean shareBean;
    /**
     * Set only by show; it is used for the ShareView, Glide and toasts, and share casts it to
     * BaseActivity, so it must be one.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied; the
        // bottom sheet supplies the container.
        View view = inflater.inflate(R.layout.dialog_share_chonse, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vShare = new ShareView(context);
    }

    public void show(Context context, FragmentManager manager, ShareBean shareBean) {
        super.show(manager, "dialog");
        this.context = context;
        this.shareBean = shareBean;
    }

    @OnClick({R.id.v_share_wx, R.id.v_wx_monent, R.id.v_dismiss})
    public void onViewClicked(View view) {
        // The copy runs before the switch, so even the v_dismiss row puts the text on the
        // clipboard.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Content and short URL are joined with no separator, e.g. "Buy now" and "s.ly/x" give
        // "Buy nows.ly/x".
        cm.setText(shareBean.getContent() + shareBean.getShort_url());
        Toast.makeText(context, "文案已复制到粘贴板", Toast.LENGTH_SHORT).show();
        switch (view.getId()) {
            case R.id.v_share_wx:
                vShare.setData(shareBean, new LoadDataHandler() {
                    @Override
                    public void onSuccess(String data) {
                        shareList = new ArrayList<>();
                        shareList.addAll(shareBean.getImgurl());
                        // Flag 0 belongs to v_share_wx and flag 1 to v_wx_monent; share passes it
                        // unchanged to ShareManager.setShareImages.
                        share(0);
                    }
                });
                break;
            case R.id.v_wx_monent:
                vShare.setData(shareBean, new LoadDataHandler() {
                    @Override
                    public void onSuccess(String data) {
                        shareList = new ArrayList<>();
                        shareList.addAll(shareBean.getImgurl());
                        share(1);
                    }
                });
                break;
            case R.id.v_dismiss:
                break;
        }
        // dismiss runs as soon as setData returns, so the callbacks may run after the sheet is
        // gone; they use the stored context field, not getActivity().
        dismiss();
    }


    /**
     * Loads every URL in shareList as a bitmap and passes them to ShareManager once all have
     * arrived. Bitmaps are kept in arrival order, not list order. If any load fails, the count is
     * never reached: nothing is shared and the loading is hidden.
     */
    public void share(int flag) {
        ((BaseActivity) context).showLoading("正在下载图片...");
        // Local list shared by all Glide targets started in the loop; each target only appends to
        // it.
        List<Bitmap> bitmapList = new ArrayList<>();
        for (final String string : shareList) {
            Glide.with(context)
                    .load(string)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bitmapList.add(resource);
                            // With three URLs, only the third image to arrive makes the sizes
                            // equal and starts the share; an empty shareList starts no load at
                            // all.
                            if (bitmapList.size() == shareList.size()) {
                                ShareManager shareManager = new ShareManager((BaseActivity) context);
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
        // Width is forced to exactly the given value, while height may be any value up to the
        // limit. With a limit of 1920 and content that needs 1400, the measured height is 1400.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        // The first layout call gives the view a frame before measuring; the final layout then
        // applies the measured size.
        v.measure(measuredWidth, measuredHeight);

        //整个View的大小 参数是左上角 和右下角的坐标
        //当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
