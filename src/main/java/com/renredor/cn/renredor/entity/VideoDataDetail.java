/*
 * Serializable course detail: texts, cover, price, int flags for bought, VIP user and collected,
 * and an outline of videos. Only isCollect and each video's learning flag have setters, so a
 * screen can toggle a favourite or mark a video in place without reading the course again;
 * everything else is fixed once the object is filled.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情
 */
public class VideoDataDetail implements Serializable {

    private String courseName;
    private String courseDescription;
    private String courseDescriptionImg;
    private String coverImage;
    /**
     * The price stays a string; no arithmetic is done on it here.
     */
    private String price;
    private int isBuy;
    private int isVipUser;
    private int isCollect;
    /**
     * Each outline entry is an OutLineBean, which is Serializable too, so entries can travel with
     * the course.
     */
    private List<OutLineBean> outLine;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getCourseDescriptionImg() {
        return courseDescriptionImg;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getPrice() {
        return price;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsVipUser() {
        return isVipUser;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<OutLineBean> getOutLine() {
        return outLine;
    }

    public static class OutLineBean implements Serializable {

        /**
         * videoId is an int, while the course's own fields hold no id at all.
         */
        private int videoId;
        private String videoName;
        private String videoUrl;
        private int isFree;
        /**
         * learning is the only field of a video with a setter, so a screen can flip it locally.
         */
        private boolean learning;

        public int getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getIsFree() {
            return isFree;
        }

        public boolean isLearning() {
            return learning;
        }

        public void setLearning(boolean learning) {
            this.learning = learning;
        }
    }

    /**
     * Name, photo and description of a teacher; the getter keeps the field's spelling desciption.
     */
    public static class TeachersBean {

        private String name;
        private String photo;
        private String desciption;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDesciption() {
            return desciption;
        }
    }
}
