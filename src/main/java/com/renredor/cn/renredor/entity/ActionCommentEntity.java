package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 帖子评论列表
 */
public class ActionCommentEntity {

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
        private boolean authorIsVip;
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

        public boolean isCanDelete() {
            return canDelete;
        }
    }
}
