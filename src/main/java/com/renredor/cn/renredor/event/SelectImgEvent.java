package com.renredor.cn.renredor.event;

/**
 * 选择了图片
 */
public class SelectImgEvent {
}
