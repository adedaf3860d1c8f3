/*
 * One page of agencies awaiting review, held as a more-pages flag and the agency rows. Nothing in
 * the class assigns a field, so each keeps its Java default (false or null) unless it is filled
 * reflectively.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 待审核机构
 */
public class CheckAgencyEntity {

    private boolean hasMore;
    private List<DataBean> data;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One agency row, with all five values kept as strings, type included.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String avatar;
        private String type;
        private String summary;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getType() {
            return type;
        }

        public String getSummary() {
            return summary;
        }
    }
}
