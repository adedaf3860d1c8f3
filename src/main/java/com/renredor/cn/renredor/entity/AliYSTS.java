/*
 * Read-only upload credential: a video id, an upload address, upload auth and an image URL prefix,
 * exposed through getters with no setters.
 */
package com.renredor.cn.renredor.entity;

/**
 * 上传凭证
 */
public class AliYSTS {

    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    private String imageUrlPrefix;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getImageUrlPrefix() {
        return imageUrlPrefix;
    }
}
