/*
 * A home-page grade tag with a fixed name and a selection flag that stays false until setSelect
 * changes it.
 */
package com.renredor.cn.renredor.entity;

/**
 * 首页年级标签
 */
public class HomeGradeBean {

    private String name;
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
