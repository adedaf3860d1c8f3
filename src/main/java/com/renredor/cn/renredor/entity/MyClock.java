/*
 * Holds check-in totals as strings, plus two int flags for whether a check-in is allowed and
 * whether it is already done.
 */
package com.renredor.cn.renredor.entity;

/**
 * 打卡实体类
 */

public class MyClock {

    /**
     * The day counts are strings, so compare them only after parsing.
     */
    private String totalDays;
    private String continuousDays;
    /**
     * Both flags read 0 when not set.
     */
    private int canCheck;
    private int hasChecked;

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(String continuousDays) {
        this.continuousDays = continuousDays;
    }

    public int getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(int canCheck) {
        this.canCheck = canCheck;
    }

    public int getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(int hasChecked) {
        this.hasChecked = hasChecked;
    }
}
