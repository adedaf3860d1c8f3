/*
 * Event carrying only the id of a comment deleted from a list.
 */
package com.renredor.cn.renredor.event;

/**
 * 删除评论
 */
public class DeleteCommentOnListEvent {

    private String id;

    public DeleteCommentOnListEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
