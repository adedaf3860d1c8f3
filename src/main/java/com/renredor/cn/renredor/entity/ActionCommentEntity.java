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

    /** A diary comment, in the shape of a question's comment. */
    public static class DataBean extends CommentEntity.DataBean {
    }
}
