package com.renredor.cn.renredor.event;

/**
 * 选择了视频
 */
public class SelectVideoEvent {
}
