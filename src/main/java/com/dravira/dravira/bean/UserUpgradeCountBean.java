/*
 * Carries the result of an upgrade check: an overall flag, a text message, an avatar, a level, and
 * two status flags each paired with a done count and an allowed count. The class only stores these
 * values. Comparing a done count with its allowed count is left to callers.
 */
package com.dravira.dravira.bean;

/**
 * 检查升级
 */

public class UserUpgradeCountBean {
    private int isUpgrade;//是否达到升级要求

    private String Contents;//还差多少笔完成多多订单

    private String WXHeadImg;//微信头像

    private String IdentityType;//升级级别

    /**
     * The o-prefixed and u-prefixed fields mirror each other as status, count and allowed count.
     * As ints they all read 0 until set.
     */
    private int ostatus;//是否可以升级合伙人状态

    private int ustatus;//是否可以升级普通峰雷状态

    private int ocount;//完成品多多订单数量

    private int ucount;//完成品多多订单数量

    private int aocount;//允许的完成拼多多订单数量

    private int aucount;//允许完成品多多订单数量

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public int getUstatus() {
        return ustatus;
    }

    public void setUstatus(int ustatus) {
        this.ustatus = ustatus;
    }

    public int getUcount() {
        return ucount;
    }

    public void setUcount(int ucount) {
        this.ucount = ucount;
    }

    public int getOcount() {
        return ocount;
    }

    public void setOcount(int ocount) {
        this.ocount = ocount;
    }

    public int getOstatus() {
        return ostatus;
    }

    public void setOstatus(int ostatus) {
        this.ostatus = ostatus;
    }

    public int getAucount() {
        return aucount;
    }

    public void setAucount(int aucount) {
        this.aucount = aucount;
    }

    public int getAocount() {
        return aocount;
    }

    public void setAocount(int aocount) {
        this.aocount = aocount;
    }

    /**
     * isUpgrade is an int flag kept apart from ostatus and ustatus, and nothing here derives it
     * from them.
     */
    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(String identityType) {
        IdentityType = identityType;
    }

    public String getWXHeadImg() {
        return WXHeadImg;
    }

    public void setWXHeadImg(String WXHeadImg) {
        this.WXHeadImg = WXHeadImg;
    }
}
