/*
 * One page of account income and expense records, each with its time, source and money as strings,
 * plus a flag for further pages.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 账户收支明细
 */
public class AccountMoneyDetail {

    /**
     * An int here, whereas AnswerEntity's paging flag is a boolean.
     */
    private int hasMore;
    private List<DataListBean> dataList;

    public int getHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String time;
        private String source;
        private String money;

        public String getTime() {
            return time;
        }

        public String getSource() {
            return source;
        }

        public String getMoney() {
            return money;
        }
    }
}
