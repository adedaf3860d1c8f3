/*
 * Carries one circle action item as an EventBus payload; ActionListFragment reads it back with
 * getEvent() to open the share dialog for that item.
 */
package com.renredor.cn.renredor.event;

import com.renredor.cn.renredor.entity.CircleActionlist;

public class ActionShareEvent {

    CircleActionlist.DataBean event;

    public ActionShareEvent(CircleActionlist.DataBean event) {
        this.event = event;
    }

    public CircleActionlist.DataBean getEvent() {
        return event;
    }

    public void setEvent(CircleActionlist.DataBean event) {
        this.event = event;
    }
}
