/*
 * One page of coupons, held as an int more-pages marker and a list of coupon rows. Every getter
 * returns its field as stored, and nothing assigns the fields here, so unfilled values stay null
 * or 0.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 优惠券
 */
public class CouponEntity {

    /**
     * hasMore is an int here rather than a boolean, so callers compare its value.
     */
    private int hasMore;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String name;
        /**
         * faceValue is an int and faceValue2 is a separate string field; each is read on its own.
         */
        private int faceValue;
        private String faceValue2;
        private String threadHold;
        private String termDate;
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getFaceValue() {
            return faceValue;
        }

        public String getFaceValue2() {
            return faceValue2;
        }

        public String getThreadHold() {
            return threadHold;
        }

        public String getTermDate() {
            return termDate;
        }

        public int getStatus() {
            return status;
        }
    }
}
