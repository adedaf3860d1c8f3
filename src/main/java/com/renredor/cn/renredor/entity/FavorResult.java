/*
 * Result of a like call, held as a boolean res and a count kept as a string.
 */
package com.renredor.cn.renredor.entity;

/**
 * 点赞结果
 */
public class FavorResult {

    private boolean res;
    private String count;

    public boolean isRes() {
        return res;
    }

    public String getCount() {
        return count;
    }
}
