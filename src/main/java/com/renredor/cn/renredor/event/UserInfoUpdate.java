package com.renredor.cn.renredor.event;

/**
 * 用户信息修改
 */
public class UserInfoUpdate {
}
