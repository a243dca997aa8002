/*
 * One withdrawal record, with a status code, a time in seconds and an amount in fen.
 */
package com.dravira.dravira.bean;

/**
 * 提现记录
 */
public class WithdrawalsBean {
    private int status;//0待打款，1已打款，2打款失败
    private long successTime;//时间（秒）
    /**
     * The amount is a String of fen, so it must be parsed before any arithmetic; for example,
     * "1050" means 10.50 yuan.
     */
    private String totalAmount;//金额（分）

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
