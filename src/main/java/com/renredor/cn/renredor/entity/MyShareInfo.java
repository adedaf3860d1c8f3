/*
 * Carries share-page data: share, coupon and money counts as strings, plus a list of friends, each
 * with a name, avatar, creation time and VIP state.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 *
 * 分享页面的接口
 */

public class MyShareInfo {

    /**
     * Read-only here: there are no setters, so values come in by reflection or stay null.
     */
    private String getCoupon;
    private String shareNum;
    private String getMoney;
    private List<FriendsBean> friends;

    public String getShareNum() {
        return shareNum;
    }

    /**
     * The field is named getCoupon, so its getter is getGetCoupon.
     */
    public String getGetCoupon() {
        return getCoupon;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public static class FriendsBean {

        private boolean hasOpenVip;
        private String avatar;
        private String userName;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isHasOpenVip() {
            return hasOpenVip;
        }

    }
}
