package com.renredor.cn.renredor.event;

/**
 * 删除动态成功
 */
public class DeleteActionSuccess {
}
