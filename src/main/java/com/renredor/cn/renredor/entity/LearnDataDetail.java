/*
 * Detail of one learning material: name, content, type, cover, preview images, download URL and
 * code, plus purchase and collect markers. All fields are read-only here and stay null or 0 unless
 * filled.
 */
package com.renredor.cn.renredor.entity;

import java.util.List;

/**
 * 资料详情
 */
public class LearnDataDetail {

    private String materialName;
    private String materialContent;
    private String type;
    private String coverImage;
    private List<String> previewImages;
    private String downloadUrl;
    private String downloadCode;
    /**
     * isBuy and isCollect are ints, not booleans, so callers compare their values.
     */
    private int isBuy;
    private int isCollect;

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialContent() {
        return materialContent;
    }

    public String getType() {
        return type;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public List<String> getPreviewImages() {
        return previewImages;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadCode() {
        return downloadCode;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
