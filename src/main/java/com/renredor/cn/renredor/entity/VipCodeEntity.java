/*
 * VIP code data: a type string and an int term, both read-only.
 */
package com.renredor.cn.renredor.entity;

/**
 * vip码信息
 */
public class VipCodeEntity {

    private String type;
    private int term;

    public String getType() {
        return type;
    }

    public int getTerm() {
        return term;
    }
}
