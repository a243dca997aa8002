/*
 * Plain bean for the outer JSON envelope that API replies share; data is typed as Object, so its
 * shape depends on the call.
 */
package com.dravira.dravira.util.http;

/**
 * 接口返回的外层：status 为 "success" 或 "error"，msg 为提示，data 为数据。
 */
public class HttpBase {
    private String status;
    private String msg;
    private Object data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
