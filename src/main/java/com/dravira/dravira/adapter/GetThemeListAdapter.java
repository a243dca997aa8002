/*
 * Binds theme entries to the item_theme_list layout, showing each theme's name, its goods count
 * after a fixed label, and its cover image loaded with Glide.
 */
package com.dravira.dravira.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.GetThemeListBean;

import java.util.List;

public class GetThemeListAdapter extends BaseQuickAdapter<GetThemeListBean, BaseViewHolder> {
    public GetThemeListAdapter(@Nullable List<GetThemeListBean> data) {
        super(R.layout.item_theme_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetThemeListBean item) {
        helper.setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_goods_num,"商品数量 "+item.getGoods_num());
        // Glide is bound to the adapter's context, so the image request follows that context's
        // lifecycle.
        Glide.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
