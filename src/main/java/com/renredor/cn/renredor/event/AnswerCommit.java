package com.renredor.cn.renredor.event;

/**
 * 回答提交成功
 */
public class AnswerCommit {
}
