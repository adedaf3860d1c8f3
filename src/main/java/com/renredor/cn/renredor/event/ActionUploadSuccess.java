package com.renredor.cn.renredor.event;

/**
 * 动态上传成功
 */
public class ActionUploadSuccess {
}
