/*
 * A navigation entry with a name, a cover and an int type. Each field has a getter and a setter,
 * so callers can build or edit it field by field; it has only the default constructor.
 */
package com.renredor.cn.renredor.entity;

/**
 * 教育导航
 */
public class EduNavInfo {

    private String name;
    private String cover;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
