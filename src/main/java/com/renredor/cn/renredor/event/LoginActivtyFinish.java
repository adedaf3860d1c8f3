package com.renredor.cn.renredor.event;

/**
 * 登录
 */
public class LoginActivtyFinish {
}
