/*
 * One page of comments on an answer, held as a more-pages flag and comment rows. In each row only
 * the like state can change after loading, through setFavorCount and setHasFavored; every other
 * field keeps what it was filled with.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 回答的评论列表
 */
public class CommentEntity {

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
        private String content;
        private String createTime;
        private String authorName;
        private String authorAvatar;
        /**
         * The author VIP and teacher flags are primitive booleans and read false when unset.
         */
        private boolean authorIsVip;
        private boolean authorIsTeacher;
        private String replyUsername;
        /**
         * favorCount is stored as a string, so a count change means building the new text outside
         * this class, for example turning "3" into "4" before calling setFavorCount.
         */
        private String favorCount;
        private boolean hasFavored;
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

        public String getReplyUsername() {
            return replyUsername;
        }

        public String getFavorCount() {
            return favorCount;
        }

        public void setFavorCount(String favorCount) {
            this.favorCount = favorCount;
        }

        public boolean isHasFavored() {
            return hasFavored;
        }

        public void setHasFavored(boolean hasFavored) {
            this.hasFavored = hasFavored;
        }

        public boolean isCanDelete() {
            return canDelete;
        }
    }
}
