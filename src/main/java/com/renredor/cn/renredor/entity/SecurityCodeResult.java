/*
 * Reports only whether the user exists; there is no setter.
 */
package com.renredor.cn.renredor.entity;

/**
 * 验证码
 */

public class SecurityCodeResult {
    private boolean isUserExist;

    public boolean isUserExist() {
        return isUserExist;
    }
}
