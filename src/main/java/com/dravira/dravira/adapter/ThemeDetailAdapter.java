/*
 * Binds a theme's goods to item_theme_detail rows. Each row shows a thumbnail, the name, the price
 * after the coupon, the struck-through group price and the earning amount, and share and buy taps
 * are routed to the adapter's child-click listener.
 */
package com.dravira.dravira.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.ThemeDetailBean;

import java.util.List;

public class ThemeDetailAdapter extends BaseQuickAdapter<ThemeDetailBean.GoodsListBean, BaseViewHolder> {
    public ThemeDetailAdapter(@Nullable List<ThemeDetailBean.GoodsListBean> data) {
        super(R.layout.item_theme_detail, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeDetailBean.GoodsListBean item) {
        Glide.with(mContext).load(item.getGoods_thumbnail_url()).into((ImageView) helper.getView(R.id.iv_img));
        // Prices are in cents and divided as doubles. A group price of 1990 with a 300 coupon
        // shows 16.9 here and 19.9 on the struck-through view.
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, (item.getMin_group_price() - item.getCoupon_discount()) / 100.0 + "")
                .setText(R.id.tv_old_price, item.getMin_group_price() / 100.0 + "");

        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        // Setting the strike-through flag marks the pre-coupon price as the old price.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // Both buttons are registered, so the host's child-click listener must check the view id
        // to tell buy from share.
        helper.addOnClickListener(R.id.btn_buy);
        helper.addOnClickListener(R.id.tv_share);
        // The earning amount also uses double division, so 150 shows ￥1.5 and 200 shows ￥2.0.
        helper.setText(R.id.tv_get_price, "￥" + item.getMoney() / 100.0);
    }
}
