/*
 * Holds the goods of one theme plus a full link and a short link for promoting the whole theme.
 * Prices inside the goods are in fen.
 */
package com.dravira.dravira.bean;

import java.util.List;

/**
 * 主题商品（金额单位：分）
 */
public class ThemeDetailBean {
    /**
     * GoodsListBean adds nothing to GoodsSimpleBean, so each element has exactly the list item
     * fields. It is kept as a distinct type for this list.
     */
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

    /**
     * 主题中的一个商品
     */
    public static class GoodsListBean extends GoodsSimpleBean {
    }
}
