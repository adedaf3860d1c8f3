package com.renredor.cn.renredor.event;

/**
 * 选择了音频
 */
public class SelectAudioEvent {
}
