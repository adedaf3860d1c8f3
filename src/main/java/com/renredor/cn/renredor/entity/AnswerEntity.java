/*
 * One page of answers to a question, with a flag for more pages. Each row is a summary with author
 * badges and a comment count, but without the question fields or the media that AnswerDetail
 * carries.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 问题的回答列表
 */
public class AnswerEntity {

    /**
     * Paging flag; unlike the one in AccountMoneyDetail, it is a boolean.
     */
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
        private String content;
        private String createTime;
        private String authorName;
        private String authorAvatar;
        /**
         * Two independent author flags, so both can be true at once.
         */
        private boolean authorIsVip;
        private boolean authorIsTeacher;
        private int commentCount;
        /**
         * Per-answer deletion flag; read-only here, like every other field.
         */
        private boolean canDelete;

        public String getId() {
            return id;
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

        public boolean isAuthorIsTeacher() {
            return authorIsTeacher;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public boolean isCanDelete() {
            return canDelete;
        }
    }
}
