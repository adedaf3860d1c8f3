package com.renredor.cn.renredor.entity;

/**
 * 问题详情: the question as the question lists hold it, and whether the user collected it.
 */
public class ProblemDetail extends ProblemEntity.DataListBean {

    private boolean hasFollowed;

    public boolean isHasFollowed() {
        return hasFollowed;
    }
}
