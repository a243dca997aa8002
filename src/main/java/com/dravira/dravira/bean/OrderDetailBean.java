/*
 * Describes one order row: an order identifier, the buyer's nickname and avatar, a goods name and
 * thumbnail, a status code, two commission amounts and a source-layer label. Every field is a
 * plain mutable property with matching accessors and no conversion, so callers format the money
 * and time values themselves.
 */
package com.dravira.dravira.bean;

/**
 * 订单明细
 */
public class OrderDetailBean {
    private String OrderSN;//订单编号
    private String WXNikeName;//用户昵称
    private String WXHeadImg;//微信头像
    /**
     * Kept as a long number whose unit this class does not fix, and returned exactly as set.
     */
    private long OrderCreateTime;//订单时间
    private String GoodsThumbnailUrl;//商品图片
    private String GoodsName;//商品标题
    /**
     * The status is an int here, while the side comment writes its values as quoted strings. An
     * unset status reads 0, which the comment lists as a real state.
     */
    private int OrderStatus;//订单状态（"-1"(已关闭)，"0"(处理中)，"1"(已入账)，"2"(未入账)）
    /**
     * Both amounts are ints in the unit the side comment gives, so 1234 becomes 12.34 only after a
     * caller divides it by 100.
     */
    private int Estimate;//预估佣金（分）
    private String WhatFloor;//订单返现佣金来源层数（“老用户直推”、“老用户粉丝2层”）
    private int OrderAmount;//实际佣金（分）

    public String getWhatFloor() {
        return WhatFloor;
    }

    public void setWhatFloor(String whatFloor) {
        WhatFloor = whatFloor;
    }

    public String getOrderSN() {
        return OrderSN;
    }

    public void setOrderSN(String orderSN) {
        OrderSN = orderSN;
    }

    public String getWXNikeName() {
        return WXNikeName;
    }

    public void setWXNikeName(String WXNikeName) {
        this.WXNikeName = WXNikeName;
    }

    public String getWXHeadImg() {
        return WXHeadImg;
    }

    public void setWXHeadImg(String WXHeadImg) {
        this.WXHeadImg = WXHeadImg;
    }

    public long getOrderCreateTime() {
        return OrderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        OrderCreateTime = orderCreateTime;
    }

    public String getGoodsThumbnailUrl() {
        return GoodsThumbnailUrl;
    }

    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        GoodsThumbnailUrl = goodsThumbnailUrl;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getEstimate() {
        return Estimate;
    }

    public void setEstimate(int estimate) {
        Estimate = estimate;
    }

    public int getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        OrderAmount = orderAmount;
    }
}
