/*
 * Name and avatar of a teacher listed under an organization; read-only.
 */
package com.renredor.cn.renredor.entity;

/**
 * 机构入驻老师
 */
public class AgencyTeacher {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
