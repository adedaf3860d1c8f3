/*
 * HtmlFileUtil.write posts this with the page's absolute path, after the writer is closed.
 */
package com.renredor.cn.renredor.event;

/**
 * html文件写入完成
 */
public class HtmlLoadCommite {

    private String path;

    public HtmlLoadCommite(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
