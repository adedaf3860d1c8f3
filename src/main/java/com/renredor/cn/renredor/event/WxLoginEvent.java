/*
 * Event carrying the code WeChat returns once the user grants login.
 */
package com.renredor.cn.renredor.event;

/**
 * 微信授权登录
 */
public class WxLoginEvent {

    private String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
