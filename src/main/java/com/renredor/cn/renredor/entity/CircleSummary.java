/*
 * Read-only summary of a circle, holding agency, affect, forUsers and ownerSummary values with
 * getters and no setters.
 */
package com.renredor.cn.renredor.entity;

public class CircleSummary {

    private AgencyInfo agency;

    private String affect;

    private String forUsers;

      private String ownerSummary;

    public String getOwnerSummary() {
        return ownerSummary;
    }

    public AgencyInfo getAgency() {
        return agency;
    }

    public String getAffect() {
        return affect;
    }

    public String getForUsers() {
        return forUsers;
    }
}
