/*
 * Banner page holder: createView builds one cropped ImageView and updateUI loads the banner image
 * into it with Glide.
 */
package com.dravira.dravira.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dravira.dravira.bean.BannerBean;

/**
 * 首页轮播图的一页
 */
public class NetworkImageHolderView implements Holder<BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, BannerBean data) {
        // This uses the ImageView made by createView on this same holder, so createView must run
        // first on each instance.
        Glide.with(context).load(data.getImgurl()).into(imageView);
    }
}
