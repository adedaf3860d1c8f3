/*
 * Wraps one problem list entry, set through the constructor or the setter, so whoever receives the
 * event can tell which entry was removed from the list.
 */
package com.renredor.cn.renredor.event;

import com.renredor.cn.renredor.entity.ProblemEntity;

/**
 * 该问题已从列表删除
 */
public class DeleteProblemOnListEvent {

    public ProblemEntity.DataListBean getDataListBean() {
        return dataListBean;
    }

    public void setDataListBean(ProblemEntity.DataListBean dataListBean) {
        this.dataListBean = dataListBean;
    }

    ProblemEntity.DataListBean dataListBean;

    public DeleteProblemOnListEvent(ProblemEntity.DataListBean dataListBean) {
        this.dataListBean = dataListBean;
    }
}
