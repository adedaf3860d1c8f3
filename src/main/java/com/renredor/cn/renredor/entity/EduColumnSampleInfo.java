/*
 * A column id and name pair, set once in the constructor and exposed only through getters. It
 * implements Serializable, so instances can pass through Java serialization together with both
 * strings.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;

/**
 * 栏目(id,名称)
 */
public class EduColumnSampleInfo implements Serializable {

    private String categoryId;
    private String categoryName;

    public EduColumnSampleInfo(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
