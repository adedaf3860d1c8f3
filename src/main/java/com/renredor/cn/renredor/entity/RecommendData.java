/*
 * One page of materials recommended for a course, held as an int more-pages marker and rows of
 * content id, name, image, type name, price and purchase marker. All fields are read-only.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 课程相关推荐资料
 */
public class RecommendData {

    private int hasMore;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String contentId;
        private String contentName;
        private String contentImg;
        private String contentTypeName;
        /**
         * price is kept as a string, and isBuy as an int rather than a boolean.
         */
        private String price;
        private int isBuy;

        public String getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentImg() {
            return contentImg;
        }

        public String getContentTypeName() {
            return contentTypeName;
        }

        public String getPrice() {
            return price;
        }

        public int getIsBuy() {
            return isBuy;
        }
    }
}
