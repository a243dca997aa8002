/*
 * Holds the response for one item's detail and promotion link. Money is in fen. The outer object
 * carries the commission and wraps the short link together with the full item detail. The detail
 * extends the list item type, so it shares the list fields and adds a description, gallery and
 * coupon data.
 */
package com.dravira.dravira.bean;

import java.util.List;

/**
 * 商品详情与推广链接（金额单位：分）
 */
public class GoodsDetailsBean {
    /**
     * This commission belongs to the outer object and is a separate field from the money that
     * GoodsDetailBean inherits; 150 here means 1.50 yuan.
     */
    private long money;//佣金
    private GoodsPromotionUrlBean goods_promotion_url;//推广链接

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public GoodsPromotionUrlBean getGoods_promotion_url() {
        return goods_promotion_url;
    }

    public void setGoods_promotion_url(GoodsPromotionUrlBean goods_promotion_url) {
        this.goods_promotion_url = goods_promotion_url;
    }

    /**
     * This is the layer between the response and the item detail, pairing the short promotion link
     * with the detail.
     */
    public static class GoodsPromotionUrlBean {
        private String short_url;//推广短链接
        private GoodsDetailBean goods_detail;//商品详情

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public GoodsDetailBean getGoods_detail() {
            return goods_detail;
        }

        public void setGoods_detail(GoodsDetailBean goods_detail) {
            this.goods_detail = goods_detail;
        }

        /**
         * 商品详情：列表中的字段加上描述、轮播图和优惠券信息
         */
        public static class GoodsDetailBean extends GoodsSimpleBean {
            /**
             * GoodsDetailBean extends GoodsSimpleBean, so its id, name, thumbnail, group price,
             * coupon amount, commission and sold count come from that class, and only the fields
             * below are new.
             */
            private String goods_desc;//商品描述
            private List<String> goods_gallery_urls;//商品轮播图
            /**
             * The coupon times are in seconds. Java date APIs work in milliseconds, so multiply by
             * 1000 first; for example, 1500000000 becomes 1500000000000L.
             */
            private long coupon_start_time;//优惠券开始时间（秒）
            private long coupon_end_time;//优惠券结束时间（秒）
            /**
             * The remaining count is out of the total count; for example, remain 30 of total 100
             * means 70 coupons have been taken.
             */
            private long coupon_remain_quantity;//优惠券剩余数量
            private long coupon_total_quantity;//优惠券总数量

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public List<String> getGoods_gallery_urls() {
                return goods_gallery_urls;
            }

            public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
                this.goods_gallery_urls = goods_gallery_urls;
            }

            public long getCoupon_start_time() {
                return coupon_start_time;
            }

            public void setCoupon_start_time(long coupon_start_time) {
                this.coupon_start_time = coupon_start_time;
            }

            public long getCoupon_end_time() {
                return coupon_end_time;
            }

            public void setCoupon_end_time(long coupon_end_time) {
                this.coupon_end_time = coupon_end_time;
            }

            public long getCoupon_remain_quantity() {
                return coupon_remain_quantity;
            }

            public void setCoupon_remain_quantity(long coupon_remain_quantity) {
                this.coupon_remain_quantity = coupon_remain_quantity;
            }

            public long getCoupon_total_quantity() {
                return coupon_total_quantity;
            }

            public void setCoupon_total_quantity(long coupon_total_quantity) {
                this.coupon_total_quantity = coupon_total_quantity;
            }
        }
    }
}
