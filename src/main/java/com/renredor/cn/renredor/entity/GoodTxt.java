/*
 * One page of reading articles, held as an int more-pages marker and rows of id, title, cover, and
 * view and follow counts. All values are read-only here.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 优质阅读列表
 */
public class GoodTxt {

    private int hasMore;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * id is an int here, unlike the string ids of most other list rows in this package.
         */
        private int id;
        private String title;
        private String coverImage;
        private int viewCount;
        private int followCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getFollowCount() {
            return followCount;
        }
    }
}
