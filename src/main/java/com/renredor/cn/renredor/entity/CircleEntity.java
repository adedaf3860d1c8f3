/*
 * One page of circles, held as a more-pages flag and rows giving id, name, banner, firstType,
 * member count and an agency object. Values are only read here, since nothing in the class assigns
 * them.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 圈子列表
 */
public class CircleEntity {

    private boolean hasMore;
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String banner;
        private String firstType;
        /**
         * memberCount is a primitive int, so it reads 0 when the field is absent.
         */
        private int memberCount;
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

        public String getFirstType() {
            return firstType;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public AgencyInfo getAgency() {
            return agency;
        }
    }
}
