/*
 * One item in a goods list, with all money fields as whole fen held in long values. Other beans
 * extend it to reuse these fields.
 */
package com.dravira.dravira.bean;

/**
 * 商品列表中的一个商品（金额单位：分）
 */
public class GoodsSimpleBean {
    /**
     * The id is a long, and it is the value passed on to the detail and share pages.
     */
    private long goods_id;//商品id
    private String goods_name;//商品标题
    private String goods_thumbnail_url;//商品缩略图
    /**
     * Prices are in fen, so 1990 means 19.90 yuan; divide by 100 to display.
     */
    private long min_group_price;//最低拼团价
    private long coupon_discount;//优惠券面额
    private long money;//佣金
    /**
     * The sold count is a plain count, not money.
     */
    private long sold_quantity;//已售数量

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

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

    public long getSold_quantity() {
        return sold_quantity;
    }

    public void setSold_quantity(long sold_quantity) {
        this.sold_quantity = sold_quantity;
    }
}
