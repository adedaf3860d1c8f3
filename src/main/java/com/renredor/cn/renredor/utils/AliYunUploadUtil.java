package com.renredor.cn.renredor.utils;

import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/**
 * Upload metadata for the VOD client.
 */
public class AliYunUploadUtil {

    /**
     * cateId tells videos (1000024642) from images (1000024644) when the upload comes back; the
     * description is never null, since callers read it back.
     */
    public static VodInfo getVodInfo(int index, int cateId) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("file" + index);
        vodInfo.setDesc("file" + index);
        vodInfo.setCateId(cateId);
        return vodInfo;
    }
}
