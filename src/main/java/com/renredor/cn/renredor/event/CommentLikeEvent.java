/*
 * Event carrying a liked comment's list position, id and type, so a receiver can find the row by
 * index.
 */
package com.renredor.cn.renredor.event;

/**
 * 评论点赞
 */
public class CommentLikeEvent {

    private int position;
    private String id;
    private String type;

    public CommentLikeEvent(int position, String id, String type) {
        this.position = position;
        this.id = id;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
