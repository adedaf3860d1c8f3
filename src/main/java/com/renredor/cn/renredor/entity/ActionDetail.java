package com.renredor.cn.renredor.entity;

/**
 * 帖子详情: one diary, as the diary lists hold it.
 */
public class ActionDetail extends CircleActionlist.DataBean {
}
