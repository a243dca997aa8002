package com.dravira.dravira.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.dravira.dravira.adapter
 * 分享图片选择adapter
 */

public class ShareImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the checked image URLs. It is public so callers can read the selection.
     */
    public List<String> imgList = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener listener;

    public ShareImgAdapter(@Nullable List<String> data) {
        super(R.layout.recyclerview_item_share_img, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The listener is installed before setChecked below, so the check state set on rebind also
        // goes through it; imgList keeps each item once.
        helper.setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!imgList.contains(item)) imgList.add(item);
                } else {
                    imgList.remove(item);
                }
                // The external listener is optional and is told of every check change after
                // imgList is updated.
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }

            }
        });
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));
        // The first image is always checked and cannot be unchecked. Every other row shows whether
        // it is in imgList.
        if (helper.getAdapterPosition() == 0) {
            helper.setChecked(R.id.cb, true);
            helper.getView(R.id.cb).setClickable(false);
        } else {
            helper.setChecked(R.id.cb, imgList.contains(item));
            helper.getView(R.id.cb).setClickable(true);
        }
        helper.addOnClickListener(R.id.iv_img);
    }


    /**
     * Passing null stops external notifications. imgList keeps being updated either way.
     */
    public void setImageListChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
