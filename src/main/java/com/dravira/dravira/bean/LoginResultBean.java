/*
 * Carries the fields returned after login as mutable properties, each with one getter and setter
 * and no validation or derived values. Several fields keep capitalized names such as WeChat and
 * Unionid, and their accessors add the usual get/set prefix, so getWeChat reads WeChat.
 */
package com.dravira.dravira.bean;

/**
 * 登录返回 bean
 */

public class LoginResultBean {
    /**
     * As an int this flag reads 0 when it was never set, which the side comment treats as not
     * bound.
     */
    private int WeChat; //是否绑定微信，1已绑定，0未绑定
    private String phone;   //电话号码
    private String Unionid;   //用于获取二维码
    private String PID; //对应的是《获取邀请记录内容》里的 ‘搜索用户’
    private String WXNikeName;   //微信别名
    private String WXHeadImg;   //微信头像链接
    /**
     * Stored as free text, and nothing here limits it to the values listed, so callers compare the
     * strings themselves.
     */
    private String IdentityType;    //用户身份类型；“Tb”为淘宝用户；“VIP”为泛用户（会员）。若为VIP，可升级为Agent
    private String ActiveCode;  //是否为正式会员，是的话为“正式会员”，否“非正式会员”
    private int rate;   //升级按照比率
    private int isInvitation;   //是否有过邀请记录

    public int getIsInvitation() {
        return isInvitation;
    }

    public void setIsInvitation(int isInvitation) {
        this.isInvitation = isInvitation;
    }

    public int getWeChat() {
        return WeChat;
    }

    public void setWeChat(int weChat) {
        // The parameter is lowercase weChat and the field is WeChat, so the assignment reaches the
        // field without a this prefix.
        WeChat = weChat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionid() {
        return Unionid;
    }

    public void setUnionid(String unionid) {
        Unionid = unionid;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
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

    public String getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(String identityType) {
        IdentityType = identityType;
    }

    public String getActiveCode() {
        return ActiveCode;
    }

    public void setActiveCode(String activeCode) {
        ActiveCode = activeCode;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
