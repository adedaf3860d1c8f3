/*
 * Event with the id and type of a liked item; unlike CommentLikeEvent it carries no list position.
 */
package com.renredor.cn.renredor.event;

/**
 * 点赞
 */
public class LikeEvent {

    private String id;
    private String type;

    public LikeEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
