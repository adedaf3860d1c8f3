/*
 * Generic page wrapper holding a list of T together with hasMore, totalCount and nextPage.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 通用的多条数据返回，总共多少条数据，是否还有更多，数据列表
 */

public class ListDataResult<T> {
    private List<T> data;
  /**
   * 是否还有更多数据
   */
  private boolean hasMore;
  /**
   * 总数
   */
  private int totalCount;
  /**
   * 下一页页码
   */
  private int nextPage;

  /**
   * The getter and setter names differ: getDataList reads the same field that setData writes.
   */
  public List<T> getDataList() {
    return data;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public int getTotalCount() {
    return totalCount;
  }

  /**
   * There is no setter for nextPage, so it stays 0 unless it is filled another way.
   */
  public int getNextPage() {
    return nextPage;
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }
}
