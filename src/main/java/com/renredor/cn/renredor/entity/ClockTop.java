/*
 * Check-in ranking result in two parts: a check-in summary with continuousDays and percent, and a
 * list of top entries. Both nested types are read-only holders whose getters return their fields
 * as stored.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 签到排名
 */
public class ClockTop {

    private CheckinInfoBean checkinInfo;
    private List<TopListBean> topList;

    public CheckinInfoBean getCheckinInfo() {
        return checkinInfo;
    }

    public List<TopListBean> getTopList() {
        return topList;
    }

    public static class CheckinInfoBean {

        /**
         * continuousDays is a string here and in TopListBean, while percent is an int.
         */
        private String continuousDays;
        private int percent;

        public String getContinuousDays() {
            return continuousDays;
        }

        public int getPercent() {
            return percent;
        }
    }

    public static class TopListBean {

        private String name;
        private String imgUrl;
        private String studyId;
        private String continuousDays;
        /**
         * isVip is an int, not a boolean, so callers compare its value rather than test it as a
         * flag.
         */
        private int isVip;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStudyId() {
            return studyId;
        }

        public String getContinuousDays() {
            return continuousDays;
        }

        public int getIsVip() {
            return isVip;
        }
    }
}
