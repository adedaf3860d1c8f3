/*
 * Details of one circle as a flat record, with its agency held as a nested object; ThemeDetail
 * reuses this type for its circle part. Every member is a getter that returns the stored field,
 * and nothing in the class assigns them.
 */
package com.renredor.cn.renredor.entity;

/**
 * 圈子详情
 */
public class CircleInfo {

    private String id;
    private String name;
    private String banner;
    private String summary;
    /**
     * Start time, end time and entry fee are kept as strings, and any parsing or formatting is
     * left to callers.
     */
    private String startTime;
    private String endTime;
    private String entryFee;
    private int memberCount;
    private int dailyCount;
    private boolean hasJoin;
    private AgencyInfo agency;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getSummary() {
        return summary;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public AgencyInfo getAgency() {
        return agency;
    }
}
