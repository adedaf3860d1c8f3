/*
 * Holds one boolean, needPay, with a getter and setter; it defaults to false.
 */
package com.renredor.cn.renredor.entity;

public class JoinEntity {
    private boolean needPay;

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
}
