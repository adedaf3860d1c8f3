/*
 * Post content to publish: title, text, video, audio and an image list, set only through the
 * constructors, with no getters.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 发布的帖子内容
 */
public class ActionUpLoad {

    private String title;
    private String content;
    private String video;
    private String audio;
    private List<String> images;

    /**
     * Leaves title and audio null, for posts that have neither.
     */
    public ActionUpLoad(String content, String video, List<String> images) {
        this.content = content;
        this.video = video;
        this.images = images;
    }

    public ActionUpLoad(String title, String content, String video, String audio, List<String> images) {
        this.title = title;
        this.content = content;
        this.video = video;
        this.audio = audio;
        this.images = images;
    }
}
