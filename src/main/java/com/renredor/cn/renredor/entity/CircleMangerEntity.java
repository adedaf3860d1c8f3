/*
 * Circle management state, held as a join time string and a blocked flag that is false unless
 * filled.
 */
package com.renredor.cn.renredor.entity;

/**
 * 圈子管理
 */
public class CircleMangerEntity {

    private String joinTime;
    private boolean hasBlocked;

    public String getJoinTime() {
        return joinTime;
    }

    public boolean isHasBlocked() {
        return hasBlocked;
    }
}
