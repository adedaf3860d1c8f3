package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 收藏的问答
 */
public class ProblemCollect {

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
        private String t;
        private String title;
        private String content;
        private String createTime;
        private String authorName;
        private String authorAvatar;
        private boolean authorIsVip;
        private int followCount;
        private int answerCount;
        private int commentCount;

        public String getId() {
            return id;
        }

        public String getT() {
            return t;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public boolean isAuthorIsVip() {
            return authorIsVip;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
