package com.renredor.cn.renredor.event;

/**
 * 上一集更新
 */
public class LastVideoUpdate {
}
