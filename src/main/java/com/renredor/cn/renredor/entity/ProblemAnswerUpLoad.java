/*
 * Content for a question or answer upload, set once in the constructor. There are no getters, and
 * images is kept by reference, so later changes to the passed list show through.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 提问/回答上传的内容
 */
public class ProblemAnswerUpLoad {

    private String title;
    private String content;
    private String videoId;
    private List<String> images;
    private String topicId;

    public ProblemAnswerUpLoad(String title, String content, String videoId, List<String> images, String topicId) {
        this.title = title;
        this.content = content;
        this.videoId = videoId;
        this.images = images;
        this.topicId = topicId;
    }
}
