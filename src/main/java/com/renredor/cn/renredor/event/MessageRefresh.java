package com.renredor.cn.renredor.event;

/**
 * 消息
 */
public class MessageRefresh {
}
