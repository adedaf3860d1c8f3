/*
 * Page wrapper for sources that send hasMore as 0 or 1 instead of a boolean.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 接口返回0,1
 */

public class ListDataResult1<T> {
    /**
     * 1：有，0：没有
     */
    private int hasMore;
    /**
     * 总数
     */
    private int totalCount;
    /**
     * 数据列表
     */
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Only exactly 1 counts as true; 2 or -1 both return false.
     */
    public boolean isHasMore() {
        return hasMore == 1;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
