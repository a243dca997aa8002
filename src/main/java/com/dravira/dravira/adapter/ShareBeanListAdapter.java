/*
 * Shows shared posts, each with an image grid, a formatted time, text content and a share button.
 * A single NineGridImageViewAdapter field serves every row: convert attaches it to the row's grid
 * and passes in the post's image URLs. That adapter loads each image with Glide and opens a tapped
 * image in ImgDetailActivity.
 */
package com.dravira.dravira.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.activity.ImgDetailActivity;
import com.dravira.dravira.bean.ShareBean;
import com.dravira.dravira.util.DateUtil;

import java.util.List;

/**
 * @package com.dravira.dravira.adapter
 * 图文分享
 */

public class ShareBeanListAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareBeanListAdapter(@Nullable List<ShareBean> data) {
        super(R.layout.item_fragment_share, data);
    }

    /**
     * One instance is shared by all rows. It holds no per-row state, because each grid passes its
     * own URLs and index on display and click.
     */
    NineGridImageViewAdapter<String> nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Glide.with(context).load(s).into(imageView);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            super.onItemImageClick(context, index, list);
            // The cast needs the adapter's context to be an Activity, or it throws
            // ClassCastException. list.get(index) passes the URL of the tapped image.
            ImgDetailActivity.goAction((Activity) mContext,list.get(index));
        }
    };


    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        NineGridImageView nineGridImageView = helper.getView(R.id.nine_grid_view);
        nineGridImageView.setAdapter(nineGridImageViewAdapter);
        nineGridImageView.setImagesData(item.getImgurl());

        helper.setText(R.id.tv_time,DateUtil.getSMillon(item.getCreatedate()))
                .setText(R.id.tv_content,item.getContent());
        // Share taps are routed to the adapter's child-click listener, so the host handles them
        // with the item's position.
        helper.addOnClickListener(R.id.tv_share);
    }
}
