/*
 * Binds goods summaries to product rows. Amounts arrive in cents and are divided by 100 for
 * display: coupon, struck-through group price, price after the coupon and sold count. The profit
 * figure is shown only when SpUtil reports a logged-in user, and taps on the share icon are routed
 * to the adapter's child-click listener.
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
import com.dravira.dravira.bean.GoodsSimpleBean;
import com.dravira.dravira.util.SpUtil;

import java.math.BigDecimal;
import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsSimpleBean, BaseViewHolder> {

    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsSimpleBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSimpleBean item) {

        helper.setText(R.id.tv_title, item.getGoods_name());
        Glide.with(mContext).load(item.getGoods_thumbnail_url()).into((ImageView) helper.getView(R.id.iv_goods));

        // Double division prints at least one decimal, so a 300 coupon shows "3.0元". A 1990 group
        // price with that coupon shows ¥19.9 struck through and ¥16.9 as the price.
        helper.setText(R.id.tv_coupon, item.getCoupon_discount() / 100.0 + "元");

        helper.setText(R.id.tv_old_price, "¥" + item.getMin_group_price() / 100.0);
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        helper.setText(R.id.tv_price, "¥" + (item.getMin_group_price() - item.getCoupon_discount()) / 100.0);
        helper.addOnClickListener(R.id.iv_share);

        // Without a login the amount is masked, so earnings are visible only to signed-in users.
        if (SpUtil.getIsLogin(mContext)){
            // The BigDecimal division by 100 is exact, so 250 shows 赚¥2.5.
            helper.setText(R.id.tv_profit, "赚¥" + BigDecimal.valueOf(item.getMoney()).divide(new BigDecimal(100)));
        }else {
            helper.setText(R.id.tv_profit, "赚¥???");
        }

        helper.setText(R.id.tv_people_num, item.getSold_quantity() + "人已拼");

    }
}
