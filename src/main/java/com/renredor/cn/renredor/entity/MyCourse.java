/*
 * Models one page of the user's courses: an int hasMore flag and totalCount around a list of
 * DataListBean entries. Each entry has ids, names, images, counts, an int price and a studyStatus
 * code. It mirrors DataEntity's shape but is a separate class, so the two lists cannot be swapped
 * even though both element types are named DataListBean.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

public class MyCourse {

    /**
     * A raw int; as with DataEntity, callers choose their own test against it.
     */
    private int hasMore;
    private int totalCount;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Separate from DataEntity.DataListBean despite the shared name, so imports must pick the
     * right one.
     */
    public static class DataListBean {

        private int courseCount;
        private String contentImg;
        private String contentName;
        private String contentId;
        private int learnNum;
        private int followNum;

        /**
         * An int here, where DataEntity uses long for price.
         */
        private int price;
        /**
         * Stored as a raw int code; nothing here defines its values.
         */
        private int studyStatus;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentImg() {
            return contentImg;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getLearnNum() {
            return learnNum;
        }

        public void setLearnNum(int learnNum) {
            this.learnNum = learnNum;
        }
    }
}
