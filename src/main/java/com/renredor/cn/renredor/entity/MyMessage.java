/*
 * One page of messages, held as a more-pages flag and rows of id, title, question, user name,
 * avatar, date and status. Only status can change after loading, through setStatus; everything
 * else is read-only.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessage {

    private boolean hasMore;
    private List<DataListBean> dataList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String title;
        private String question;
        private String userName;
        private String avatar;
        private String date;
        /**
         * status is an int with a setter, so a row's status can be updated in place without
         * refetching the page.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
