package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/** Stand-in for Aliyun VOD upload's client (not served by any registry here); see VODUploadClientImpl. */
public interface VODUploadClient {
    void init(ResumableVODUploadCallback callback);

    void setRecordUploadProgressEnabled(boolean enabled);

    void setPartSize(long partSize);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);
}
