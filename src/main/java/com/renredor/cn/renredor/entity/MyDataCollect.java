/*
 * One page of collected courses and articles, held as an int more-pages marker and rows of id,
 * title, type string, creation time and cover image.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 收藏的课程/文章
 */
public class MyDataCollect {

    /**
     * hasMore is an int here, not a boolean.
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
        private String title;
        private String type;
        private String createTime;
        private String coverImage;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
