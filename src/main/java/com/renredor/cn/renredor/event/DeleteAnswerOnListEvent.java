/*
 * Event carrying only the id of an answer deleted from a list.
 */
package com.renredor.cn.renredor.event;

/**
 * 删除回答
 */
public class DeleteAnswerOnListEvent {

    private String id;

    public DeleteAnswerOnListEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
