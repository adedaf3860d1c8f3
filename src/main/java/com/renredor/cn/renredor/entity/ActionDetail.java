package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 帖子详情
 */
public class ActionDetail {

    private String id;
    private String circleId;
    private String subjectId;
    private String name;
    private String avatar;
    private boolean vip;
    private String content;
    private String createTime;
    private int favorCount;
    private boolean hasFavored;
    private boolean canDelete;
    private String audio;
    private String video;
    private List<String> images;
    private CircleActionlist.SubjectDataBean subjectData;

    public String getId() {
        return id;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVip() {
        return vip;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public boolean isHasFavored() {
        return hasFavored;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }

    public List<String> getImages() {
        return images;
    }

    public CircleActionlist.SubjectDataBean getSubjectData() {
        return subjectData;
    }
}
