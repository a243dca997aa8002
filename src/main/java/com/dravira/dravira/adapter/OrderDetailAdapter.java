/*
 * Binds order details to the layout_order_detail row. The order status code picks both a label and
 * a text color, and cent amounts for the order and the estimated income are divided by 100 into
 * yuan. The row also shows the goods name, buyer nickname, formatted creation time and a floor
 * number, and loads the goods thumbnail and buyer avatar through Glide.
 */
package com.dravira.dravira.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.OrderDetailBean;
import com.dravira.dravira.util.DateUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @package com.dravira.dravira.adapter
 * 订单详情
 */

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {


    public OrderDetailAdapter(@Nullable List<OrderDetailBean> data) {
        super(R.layout.layout_order_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        String orderState = "";

        // Stays 0 for an unlisted status. As a color int 0 is fully transparent, so such a status
        // shows an empty, invisible label.
        int orderStateColor = 0;
        // Codes 1 to 4 are paid, received, confirmed and expired, each with its own color.
        switch (item.getOrderStatus()) {
            case 1:
                orderState = "已付款";
                orderStateColor = Color.parseColor("#FF1717");
                break;
            case 2:
                orderState = "已收货";
                orderStateColor = Color.parseColor("#0CBD31");
                break;
            case 3:
                orderState = "已确认";
                orderStateColor = Color.parseColor("#FF4E10");
                break;
            case 4:
                orderState = "已失效";
                orderStateColor = Color.parseColor("#999999");
                break;
        }

        helper.setTextColor(R.id.tv_OrderStatus,orderStateColor);
        // Both amounts use exact BigDecimal division, so an order amount of 2990 shows ￥29.9 and
        // an estimate of 120 shows 预估收入￥1.2.
        helper.setText(R.id.tv_OrderSN, item.getOrderSN())
                .setText(R.id.tv_OrderStatus, orderState)
                .setText(R.id.tv_GoodsName, item.getGoodsName())
                .setText(R.id.tv_OrderAmount, "￥" + BigDecimal.valueOf(item.getOrderAmount()).divide(new BigDecimal(100)))
                .setText(R.id.tv_Estimate, "预估收入￥" + BigDecimal.valueOf(item.getEstimate()).divide(new BigDecimal(100)))
                .setText(R.id.tv_WXNikeName,item.getWXNikeName())
                .setText(R.id.tv_OrderCreateTime, DateUtil.getSMillon(item.getOrderCreateTime()))
                .setText(R.id.tv_floor,"第"+item.getWhatFloor()+"楼");

        Glide.with(mContext).load(item.getGoodsThumbnailUrl()).into((ImageView) helper.getView(R.id.iv_GoodsThumbnail));
        Glide.with(mContext).load(item.getWXHeadImg()).into((ImageView) helper.getView(R.id.iv_WXHeadImg));
    }
}
