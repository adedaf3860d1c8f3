/*
 * One page of message detail rows, held as a boolean more-pages flag and a list of entries. Each
 * entry carries a type string, an answer id, a title, a username and avatar, reply and raw
 * content, and a creation time, all read-only.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 消息详情列表
 */
public class MessageDetail {

    private boolean hasMore;
    private List<DataListBean> dataList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String type;
        private String answerId;
        private String title;
        private String username;
        private String avatar;
        /**
         * replyContent and rawContent are separate strings, and neither is derived from the other
         * here.
         */
        private String replyContent;
        private String rawContent;
        private String createTime;

        public String getType() {
            return type;
        }

        public String getAnswerId() {
            return answerId;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getRawContent() {
            return rawContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
