/*
 * One page of circles awaiting review, held as a more-pages flag plus rows of id, name, banner and
 * term. No field is assigned in the class, so unfilled values stay null, false or 0.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 待审核圈子
 */
public class CheckCircleEntity {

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
        /**
         * term is a primitive int, so a missing value reads as 0.
         */
        private int term;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getTerm() {
            return term;
        }
    }
}
