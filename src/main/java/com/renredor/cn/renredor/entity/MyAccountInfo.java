/*
 * Account balance holder with total and remaining money kept as unparsed strings.
 */
package com.renredor.cn.renredor.entity;

/**
 * 我的账户
 */
public class MyAccountInfo {

    private String totalMoney;
    private String remainMoney;

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getRemainMoney() {
        return remainMoney;
    }
}
