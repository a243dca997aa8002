/*
 * Data holder for one theme, with snake_case field names that follow the keys in the data.
 */
package com.dravira.dravira.bean;

/**
 * 主题
 */
public class GetThemeListBean {
    private String id;//主题id
    private String name;//主题名称
    /**
     * This is the theme's goods count as an integer, separate from any goods list.
     */
    private int goods_num;//商品数量
    private String image_url;//主题图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
