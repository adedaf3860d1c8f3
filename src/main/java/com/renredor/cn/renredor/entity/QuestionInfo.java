/*
 * Holds a question count and a boolean task status, each with a getter and setter; unset values
 * read as 0 and false.
 */
package com.renredor.cn.renredor.entity;

/**
 * 问答实例类
 */

public class QuestionInfo {

    private int count;
    private boolean taskStatus;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(boolean taskStatus) {
        this.taskStatus = taskStatus;
    }
}
