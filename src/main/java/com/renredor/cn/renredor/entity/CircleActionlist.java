/*
 * Holds one page of circle posts as a more-pages flag and a list of post rows, each of which may
 * carry a nested block of circle and subject stats. DataBean and SubjectDataBean are both static
 * members of the outer class and are linked only through DataBean.subjectData. Every getter
 * returns its field as stored. No field is assigned in the class, so unfilled values remain null,
 * 0 or false.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 圈子帖子(学习日记)列表
 */
public class CircleActionlist {

    private boolean hasMore;
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One post row holding author data, text, counters, like and delete flags, and optional media.
     */
    public static class DataBean {

        private String id;
        private String circleId;
        private String subjectId;
        private String name;
        private String avatar;
        /**
         * vip is a primitive boolean, so an absent value reads as false.
         */
        private boolean vip;
        private String content;
        private String createTime;
        private int favorCount;
        private int commentCount;
        private boolean hasFavored;
        private boolean canDelete;
        /**
         * audio, video and images are separate fields, so a row can hold any mix of them or none;
         * images is null rather than empty when it is not filled.
         */
        private String audio;
        private String video;
        private List<String> images;
        private SubjectDataBean subjectData;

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

        public int getCommentCount() {
            return commentCount;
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

        public SubjectDataBean getSubjectData() {
            return subjectData;
        }
    }

    /**
     * Summary of the circle and subject tied to a post; its counts are ints that read as 0 when
     * unfilled.
     */
    public static class SubjectDataBean {

        private String circleName;
        private String subjectName;
        private String subjectBanner;
        private int circleMemberCount;
        private int circleDailyCount;

        public String getCircleName() {
            return circleName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectBanner() {
            return subjectBanner;
        }

        public int getCircleMemberCount() {
            return circleMemberCount;
        }

        public int getCircleDailyCount() {
            return circleDailyCount;
        }
    }
}
