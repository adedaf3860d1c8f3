/*
 * One page of circle members, held as a more-pages flag and rows of name, avatar, join time and
 * daily count. Fields are never assigned here, so each stays null or 0 until filled.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 圈子成员
 */
public class CircleMembersEntity {

    private boolean hasMore;
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String avatar;
        private String joinTime;
        /**
         * dailyCount is an int and reads 0 when unset.
         */
        private int dailyCount;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public int getDailyCount() {
            return dailyCount;
        }
    }
}
