/*
 * Full view of one answer: the question it belongs to, its content, author, counts, follow and
 * favor state, optional video and images, and whether the viewer can delete it. Every field is
 * read-only.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 回答详情
 */
public class AnswerDetail {

    private String id;
    private String questionId;
    private String questionTitle;
    private String content;
    private String createTime;
    private String authorName;
    private String authorAvatar;
    private int viewCount;
    private int followCount;
    /**
     * favorCount is a String, while viewCount and followCount are ints, so it needs parsing before
     * any arithmetic.
     */
    private String favorCount;
    private boolean hasFollowed;
    private boolean hasFavored;
    private String video;
    /**
     * Images are held as a list, while video is a single string.
     */
    private List<String> images;
    private boolean canDelete;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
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

    public int getViewCount() {
        return viewCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public boolean isHasFollowed() {
        return hasFollowed;
    }

    public boolean isHasFavored() {
        return hasFavored;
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
