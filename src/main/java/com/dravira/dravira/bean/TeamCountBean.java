/*
 * Holds three team counts as strings, set and read as given, with no parsing or sum check.
 */
package com.dravira.dravira.bean;

/**
 * 我的团队统计
 */

public class TeamCountBean {
    /**
     * TCount is not computed from DCount and DDCount here, so nothing keeps it equal to their sum.
     */
    private String TCount;//所有下级人数总和
    private String DCount;//所有直接下级人数
    private String DDCount;//所有间接下级人数

    public String getTCount() {
        return TCount;
    }

    public void setTCount(String TCount) {
        this.TCount = TCount;
    }

    public String getDCount() {
        return DCount;
    }

    public void setDCount(String DCount) {
        this.DCount = DCount;
    }

    public String getDDCount() {
        return DDCount;
    }

    public void setDDCount(String DDCount) {
        this.DDCount = DDCount;
    }
}
