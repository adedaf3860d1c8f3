/*
 * Holds the agency intro as one read-only content string.
 */
package com.renredor.cn.renredor.entity;

/**
 * 机构简介h5
 */
public class OrgH5Entity {

    private String content;

    public String getContent() {
        return content;
    }
}
