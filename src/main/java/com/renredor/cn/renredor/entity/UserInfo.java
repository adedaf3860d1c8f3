/*
 * Serializable record of the logged-in user: id, token, profile fields, and int flags for new, VIP
 * and WeChat-bound status. Only the profile fields, the VIP flag and the WeChat-bound flag have
 * setters, so they can be changed in place after an edit.
 */
package com.renredor.cn.renredor.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private String userId;
    /**
     * userId, token, studyId, wxName and isNew have no setters; they change only when a whole new
     * UserInfo replaces this one.
     */
    private String token;
    private String userName;
    private String userAvatarUrl;
    private String mobile;
    private String studyId;
    private String userType;
    private String userGrade;
    private String wxName;
    /**
     * The three int flags are kept as numbers; this class does not interpret them.
     */
    private int isNew;
    private int isVip;
    private int isBoundWx;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getWxName() {
        return wxName;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsBoundWx() {
        return isBoundWx;
    }

    public void setIsBoundWx(int isBoundWx) {
        this.isBoundWx = isBoundWx;
    }
}
