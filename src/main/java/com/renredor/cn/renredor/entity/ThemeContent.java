/*
 * One read-only content block whose content string is read according to its int type.
 */
package com.renredor.cn.renredor.entity;

/**
 * 主题内容(type 1文本 2图片 3视频 4音频)
 */
public class ThemeContent {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
