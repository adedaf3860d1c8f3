/*
 * The current theme of a circle, held as a total plus a single theme record rather than a list.
 * Unfilled fields stay null or 0, since nothing here assigns them.
 */
package com.renredor.cn.renredor.entity;

/**
 * 圈子当前主题
 */
public class CircleTheme {

    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String banner;
        /**
         * doneUsers is an int count that reads 0 when unset.
         */
        private int doneUsers;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }

        public int getDoneUsers() {
            return doneUsers;
        }
    }
}
