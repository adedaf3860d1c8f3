/*
 * Models one page of content items: a hasMore flag and a totalCount wrapped around a list of
 * DataListBean entries. Each entry carries ids, names, images, counters, prices and int flags for
 * coupon, VIP and purchase state. Every field has a plain getter and setter with no checks, so
 * values arrive as given. Unset fields keep Java defaults: 0 for numbers and null for strings and
 * the list.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

public class DataEntity {

    /**
     * Kept as a raw int; unlike ListDataResult1 there is no boolean helper, so callers must choose
     * their own test against the value.
     */
    private int hasMore;
    private int totalCount;
    /**
     * Null until set, so check it for null before iterating.
     */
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
     * One entry in the page; nothing here links its fields, so price, couponPrice and hasCoupon
     * can disagree unless the source keeps them consistent.
     */
    public static class DataListBean {

        private String contentId;
        private String contentImg;
        private String contentName;
        private int followNum;
        private int learnNum;
        /**
         * Prices are long here but int in MyCourse.DataListBean, so copying from this class to
         * that one needs a narrowing cast that can lose large values.
         */
        private long price;
        private long couponPrice;
        private int courseCount;
        private String contentTypeName;
        private String previewImage;
        /**
         * An int flag, like isVipUser; a missing value reads as 0.
         */
        private int hasCoupon;
        private int isVipUser;//是否是vip用户 1-是，0-不是

        /**
         * Likewise, a missing value reads as 0.
         */
        private int isBuy;


        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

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


        public int getHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(int hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public int getIsVipUser() {
            return isVipUser;
        }

        public void setIsVipUser(int isVipUser) {
            this.isVipUser = isVipUser;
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


        public int getLearnNum() {
            return learnNum;
        }

        public void setLearnNum(int learnNum) {
            this.learnNum = learnNum;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(long couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getContentTypeName() {
            return contentTypeName;
        }

        public void setContentTypeName(String contentTypeName) {
            this.contentTypeName = contentTypeName;
        }

        public String getPreviewImage() {
            return previewImage;
        }

        public void setPreviewImage(String previewImage) {
            this.previewImage = previewImage;
        }
    }
}
