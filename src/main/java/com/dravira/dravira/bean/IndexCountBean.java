/*
 * Carries three counters as plain mutable long fields with no checks, so any value a caller sets,
 * even a negative one, comes back unchanged.
 */
package com.dravira.dravira.bean;

/**
 * 订单统计
 */

public class IndexCountBean {
    /**
     * A long field defaults to zero, so an unset counter reads as 0 rather than null.
     */
    private long amount;//已入账
    private long sureAmount;//确认收货 金额 已入账 就是‘预估佣金’
    private long orderCount;//订单总数

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getSureAmount() {
        return sureAmount;
    }

    public void setSureAmount(long sureAmount) {
        this.sureAmount = sureAmount;
    }

    public long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(long orderCount) {
        this.orderCount = orderCount;
    }
}
