package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * Stand-in for Aliyun VOD upload's callback (not served by any registry here). onUploadStarted
 * runs inside start(), on its caller's thread; the others run on the main thread.
 */
public interface ResumableVODUploadCallback {
    void onUploadStarted(UploadFileInfo info);

    void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize);

    void onUploadSucceed(UploadFileInfo info);

    void onUploadFailed(UploadFileInfo info, String code, String message);

    void onUploadTokenExpired();

    /** Never called by this stand-in, which does not retry. */
    void onUploadRetry(String code, String message);
}
