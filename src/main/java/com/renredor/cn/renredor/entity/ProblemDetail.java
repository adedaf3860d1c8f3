package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 问题详情
 */
public class ProblemDetail {

    private String id;
    private String title;
    private String content;
    private String createTime;
    private String authorName;
    private String authorAvatar;
    private int followCount;
    private int answerCount;
    private boolean hasFollowed;
    private String video;
    private List<String> images;
    private boolean canDelete;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public boolean isHasFollowed() {
        return hasFollowed;
    }

    public String getVideo() {
        return video;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isCanDelete() {
        return canDelete;
    }
}
