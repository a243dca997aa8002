/*
 * Holds one saved search for LitePal storage: the keyword and when it was added, in milliseconds;
 * extending LitePalSupport gives it save and query methods.
 */
package com.dravira.dravira.sql.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史
 */
public class History extends LitePalSupport {
    private String msg;//搜索关键字
    private long addTime;//搜索时间（毫秒）

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
