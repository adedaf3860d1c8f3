/*
 * Result of a follow or collect call, held as a boolean res and a count kept as a string.
 */
package com.renredor.cn.renredor.entity;

/**
 * 关注/收藏状态
 */
public class CollectState {

    private boolean res;
    private String count;

    public boolean isRes() {
        return res;
    }

    public String getCount() {
        return count;
    }
}
