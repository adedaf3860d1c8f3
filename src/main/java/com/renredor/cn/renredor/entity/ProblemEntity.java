/*
 * One page of questions, held as a more-pages flag, a total count and question rows. DataListBean
 * is the shared row shape, and ProblemCollect.DataListBean and ProblemDetail extend it, so a field
 * added or renamed here also changes what those types hold. Every member is a getter over a field
 * that nothing here assigns.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 问题列表
 */
public class ProblemEntity {

    private boolean hasMore;
    /**
     * totalCount sits beside hasMore, so a page can report the overall total as well as whether
     * more pages follow.
     */
    private int totalCount;
    private List<DataListBean> dataList;

    public boolean isHasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String title;
        private String content;
        private String createTime;
        private String authorName;
        private String authorAvatar;
        private boolean authorIsVip;
        private int followCount;
        private int answerCount;
        /**
         * video and images are optional media, and images stays null, not empty, when unfilled.
         */
        private String video;
        private List<String> images;
        private boolean canDelete;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public boolean isAuthorIsVip() {
            return authorIsVip;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getVideo() {
            return video;
        }

        public List<String> getImages() {
            return images;
        }

        public boolean isCanDelete() {
            return canDelete;
        }
    }
}
