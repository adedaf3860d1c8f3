/*
 * Holds one page of circle themes: hasMore says whether another page follows, and data lists the
 * themes. The classes have getters only, so a page is read as a whole and never edited here.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 圈子主题列表
 */
public class ThemeList {

    private boolean hasMore;
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String banner;
        /**
         * free is an int flag, not a boolean; this class does not read meaning into its values.
         */
        private int free;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }

        public int getFree() {
            return free;
        }
    }
}
