/*
 * A teacher theme with an int id and a name, both read-only.
 */
package com.renredor.cn.renredor.entity;

/**
 * 老师的主题
 */
public class TeacherMotif {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
