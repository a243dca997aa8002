/*
 * Holds four account amounts as strings, so each keeps whatever format was set and callers must
 * parse it before doing arithmetic.
 */
package com.dravira.dravira.bean;

/**
 * 我的账户
 */

public class UsersAccountBean {
    /**
     * Unset amounts read null rather than zero, unlike the long and int amounts in the other
     * beans.
     */
    private String AlreadyAmount;//已入账

    private String NotAmount;//未入账

    private String SureAmount;//已确认收货

    private String LossAmount;//已失效

    public String getLossAmount() {
        return LossAmount;
    }

    public void setLossAmount(String lossAmount) {
        LossAmount = lossAmount;
    }

    public String getNotAmount() {
        return NotAmount;
    }

    public void setNotAmount(String notAmount) {
        NotAmount = notAmount;
    }

    public String getSureAmount() {
        return SureAmount;
    }

    public void setSureAmount(String sureAmount) {
        SureAmount = sureAmount;
    }

    public String getAlreadyAmount() {
        return AlreadyAmount;
    }

    public void setAlreadyAmount(String alreadyAmount) {
        AlreadyAmount = alreadyAmount;
    }
}
