/*
 * Detail of one reading article: content, creation time, a collect count and isCollect, with
 * isCollect kept as an int rather than a boolean.
 */
package com.renredor.cn.renredor.entity;

/**
 * 优质阅读详情
 */
public class GoodTxtDetail {

    private String content;
    private String createTime;
    private int collectCount;
    private int isCollect;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
