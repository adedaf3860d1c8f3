package com.renredor.cn.renredor.entity;

/**
 * 版本更新
 */
public class UpdateInfo {
}
