package com.renredor.cn.renredor.event;

/**
 * 问题提交成功
 */
public class ProblemCommit {
}
