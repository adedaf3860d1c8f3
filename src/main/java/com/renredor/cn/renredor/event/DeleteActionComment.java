/*
 * Event carrying only the id of a deleted post comment.
 */
package com.renredor.cn.renredor.event;

/**
 * 删除帖子评论
 */
public class DeleteActionComment {

    private String id;

    public DeleteActionComment(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
