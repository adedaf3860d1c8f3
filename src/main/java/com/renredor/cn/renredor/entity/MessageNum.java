/*
 * Wraps one int message count, read and written through a getter and setter.
 */
package com.renredor.cn.renredor.entity;

/**
 *  消息个数
 */

public class MessageNum {
    int messageNum;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
