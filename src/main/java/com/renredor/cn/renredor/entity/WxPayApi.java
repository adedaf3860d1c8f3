/*
 * One type serves two replies: a balance payment's pay_result and pay_message, or the WeChat Pay
 * parameters that a pay request needs. Fields of the unused reply stay at their defaults.
 */
package com.renredor.cn.renredor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 支付结果(余额支付)/微信支付参数
 */
public class WxPayApi {

    private boolean pay_result;
    private String pay_message;
    private String partnerid;
    private String prepayid;
    /**
     * Gson maps the JSON key "package" here because package is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public boolean isPay_result() {
        return pay_result;
    }

    public String getPay_message() {
        return pay_message;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
