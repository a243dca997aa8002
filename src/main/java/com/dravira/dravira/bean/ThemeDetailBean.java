package com.dravira.dravira.bean;

import java.util.List;

/**
 * 主题商品（金额单位：分）
 */
public class ThemeDetailBean {
    private List<GoodsListBean> goods_list;//商品
    private String we_app_web_view_url;//主题推广链接
    private String we_app_web_view_short_url;//主题推广短链接

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getWe_app_web_view_url() {
        return we_app_web_view_url;
    }

    public void setWe_app_web_view_url(String we_app_web_view_url) {
        this.we_app_web_view_url = we_app_web_view_url;
    }

    public String getWe_app_web_view_short_url() {
        return we_app_web_view_short_url;
    }

    public void setWe_app_web_view_short_url(String we_app_web_view_short_url) {
        this.we_app_web_view_short_url = we_app_web_view_short_url;
    }

    public static class GoodsListBean {
        private String goods_name;//商品标题
        private String goods_thumbnail_url;//商品缩略图
        private long min_group_price;//最低拼团价
        private long coupon_discount;//优惠券面额
        private long money;//佣金

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public void setGoods_thumbnail_url(String goods_thumbnail_url) {
            this.goods_thumbnail_url = goods_thumbnail_url;
        }

        public long getMin_group_price() {
            return min_group_price;
        }

        public void setMin_group_price(long min_group_price) {
            this.min_group_price = min_group_price;
        }

        public long getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(long coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }
    }
}
