/*
 * Holds a team view in three parts: one member's own profile fields, a second set of profile
 * fields prefixed with up, and team totals. It also holds a page of rows as a list of UsersAgent
 * with a separate TotalRows count. All state is mutable fields reached through paired getters and
 * setters, and nothing is computed or checked here. The nested static UsersAgent class is a
 * separate per-row record that keeps no link back to the outer instance.
 */
package com.dravira.dravira.bean;

import java.util.List;

/**
 * 团队详情
 */

public class MyMemberBean {
    private String Unionid;// 微信标识
    private String upUnionid;// 用于获取二维码
    private String upPhone;// 手机号（若为空则表示没填写手机号码）
    private String upWXNikeName;// 别名
    private String upWXHeadImg;// 头像链接
    private String upIdentityType;// 身份类型
    private String WXNikeName;// 别名
    private String WXHeadImg;// 头像链接
    private String IdentityType;// 身份类型
    /**
     * DCount here is a String, while UsersAgent.DCount below is an int, so a value moved between
     * the two needs conversion.
     */
    private String DCount;// 所有下线人数
    /**
     * Amount is an int that defaults to 0, so a zero total cannot be told apart from a value that
     * was never set.
     */
    private int Amount;// 团队总预估佣金
    private String layerIndex;//粘性系数
    /**
     * IsUp is an int flag that reads 0 until set, and nothing here ties it to whether the
     * up-prefixed fields are filled.
     */
    private int IsUp;//是否有上级

    public String getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(String layerIndex) {
        this.layerIndex = layerIndex;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    public String getUpUnionid() {
        return upUnionid;
    }

    public void setUpUnionid(String upUnionid) {
        this.upUnionid = upUnionid;
    }

    public String getUpPhone() {
        return upPhone;
    }

    public void setUpPhone(String upPhone) {
        this.upPhone = upPhone;
    }

    public String getUpWXNikeName() {
        return upWXNikeName;
    }

    public void setUpWXNikeName(String upWXNikeName) {
        this.upWXNikeName = upWXNikeName;
    }

    public String getUpWXHeadImg() {
        return upWXHeadImg;
    }

    public void setUpWXHeadImg(String upWXHeadImg) {
        this.upWXHeadImg = upWXHeadImg;
    }

    public String getUpIdentityType() {
        return upIdentityType;
    }

    public void setUpIdentityType(String upIdentityType) {
        this.upIdentityType = upIdentityType;
    }

    public String getUnionid() {
        return Unionid;
    }

    public void setUnionid(String unionid) {
        Unionid = unionid;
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

    public String getDCount() {
        return DCount;
    }

    public void setDCount(String DCount) {
        this.DCount = DCount;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    /**
     * The list starts as null, not empty, until setUsersAgent_list is called, so code that
     * iterates it needs a null check first.
     */
    private List<UsersAgent> UsersAgent_list;
    /**
     * TotalRows is stored apart from the list, and nothing here keeps it equal to the list's size.
     */
    private int TotalRows;// 总条数

    public List<UsersAgent> getUsersAgent_list() {
        return UsersAgent_list;
    }

    /**
     * Stores the given list reference directly, so later changes the caller makes to that list
     * show up through the getter.
     */
    public void setUsersAgent_list(List<UsersAgent> usersAgent_list) {
        UsersAgent_list = usersAgent_list;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    /**
     * A static nested row type, so rows can be created without an outer MyMemberBean. It repeats
     * the profile fields, with DCount and Amount as ints, and adds an isGet flag.
     */
    public static class UsersAgent {
        private String Unionid;// 微信标识
        private String WXNikeName;// 别名
        private String WXHeadImg;// 头像链接
        private String IdentityType;// 身份类型
        private int DCount;// 直邀人数
        private int Amount;// 会员总预估佣金

        /**
         * isGet is an int that reads 0 until set.
         */
        private int isGet;

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public String getUnionid() {
            return Unionid;
        }

        public void setUnionid(String unionid) {
            Unionid = unionid;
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

        public int getDCount() {
            return DCount;
        }

        public void setDCount(int DCount) {
            this.DCount = DCount;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int amount) {
            Amount = amount;
        }

    }
}
