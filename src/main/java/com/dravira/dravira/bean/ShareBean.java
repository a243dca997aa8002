/*
 * One picture-and-text share entry, carrying the share text, the image list, a short link, the
 * price and coupon in fen, and a publish time in seconds.
 */
package com.dravira.dravira.bean;

import java.util.List;

/**
 * 图文分享（金额单位：分）
 */
public class ShareBean {
    private String content;//分享文案
    /**
     * This holds several image URLs, unlike the single thumbnail in the goods beans.
     */
    private List<String> imgurl;//图片
    private String short_url;//推广短链接
    /**
     * Both money fields are in fen; for example, 2500 and 500 mean 25.00 and 5.00 yuan.
     */
    private long min_group_price;//最低拼团价
    private long coupon_discount;//优惠券面额
    /**
     * The time is in seconds, so multiply by 1000 before building a Date.
     */
    private long createdate;//发布时间（秒）

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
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

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }
}
