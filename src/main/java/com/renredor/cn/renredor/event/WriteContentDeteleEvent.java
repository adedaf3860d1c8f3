/*
 * Event with the position of a selected image or video to remove, together with its Media entry;
 * receivers read the position.
 */
package com.renredor.cn.renredor.event;

import com.dmcbig.mediapicker.entity.Media;

/**
 * 删除已选的图片/视频
 */
public class WriteContentDeteleEvent {

    private int position;
    private Media media;

    public WriteContentDeteleEvent(int position, Media media) {
        this.position = position;
        this.media = media;
    }

    public int getPosition() {
        return position;
    }
}
