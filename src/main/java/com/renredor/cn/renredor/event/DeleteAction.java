/*
 * Event carrying only the id of a deleted post.
 */
package com.renredor.cn.renredor.event;

/**
 * 删除帖子
 */
public class DeleteAction {

    private String id;

    public DeleteAction(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
