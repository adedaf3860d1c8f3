package com.renredor.cn.renredor.event;

/**
 * 支付成功
 */
public class PaySuccessEvent {
}
