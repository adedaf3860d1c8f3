package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 收藏的问答
 */
public class ProblemCollect {

    private int hasMore;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /** A collected question or answer ("qa_question"/"qa_answer" in t), in the shape of a question row. */
    public static class DataListBean extends ProblemEntity.DataListBean {

        private String t;
        private int commentCount;

        public String getT() {
            return t;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
