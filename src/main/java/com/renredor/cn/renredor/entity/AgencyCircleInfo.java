/*
 * Read-only view of a circle under an organization: id, name, banner image and member count, with
 * getters only.
 */
package com.renredor.cn.renredor.entity;

/**
 * 机构下的圈子
 */
public class AgencyCircleInfo {

    private String id;
    private String name;
    private String banner;
    private int memberCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
