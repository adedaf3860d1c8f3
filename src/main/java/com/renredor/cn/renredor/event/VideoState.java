/*
 * Event wrapping a single int playback state, fixed when it is built.
 */
package com.renredor.cn.renredor.event;

/**
 * 视频播放状态 1开始，其他停止
 */
public class VideoState {

    private int state;

    public VideoState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
