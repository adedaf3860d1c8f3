/*
 * Delivery address set once through the constructor and read through getters; because it is
 * Serializable it can be put in an Intent extra or a Bundle.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {

    private String countyName;
    private String detailInfo;
    private String telNumber;
    private String userName;

    /**
     * Arguments are stored as given, without checks, so any of them may be null.
     */
    public Address(String countyName, String detailInfo, String telNumber, String userName) {
        this.countyName = countyName;
        this.detailInfo = detailInfo;
        this.telNumber = telNumber;
        this.userName = userName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public String getUserName() {
        return userName;
    }
}
