package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for Aliyun VOD upload's VodInfo (not served by any registry here): what the app tags an upload with. */
public class VodInfo {
    private String title;
    private String desc;
    private int cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
