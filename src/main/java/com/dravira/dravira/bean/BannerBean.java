/*
 * Holds one banner entry as two strings, an image address and a target address, both set and read
 * through plain accessors.
 */
package com.dravira.dravira.bean;

public class BannerBean {
    private String imgurl;//轮播图地址

    private String urls;//跳转地址，例如http://www.baidu.com/

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

}
