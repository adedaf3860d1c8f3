package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for Aliyun VOD upload's UploadFileInfo (not served by any registry here): one added file; object is the key the upload address answered with. */
public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    private String object;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
