/*
 * Carries a list of video outline entries plus an isBuy flag, each with a getter and setter. The
 * two-argument constructor sets both; the one-argument constructor leaves isBuy at Java's default
 * of 0.
 */
package com.renredor.cn.renredor.event;

import com.renredor.cn.renredor.entity.VideoDataDetail;

import java.util.List;

/**
 * 大纲更新完成
 */
public class OutLineUpdate {

    private List<VideoDataDetail.OutLineBean> outLine;
    int isBuy;

    public int getIsBuy() {
        return isBuy;
    }
    public OutLineUpdate(List<VideoDataDetail.OutLineBean> outLine,int isBuy) {
        this.outLine = outLine;
        this.isBuy = isBuy;
    }
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public OutLineUpdate(List<VideoDataDetail.OutLineBean> outLine) {
        this.outLine = outLine;
    }

    public List<VideoDataDetail.OutLineBean> getOutLine() {
        return outLine;
    }

    public void setOutLine(List<VideoDataDetail.OutLineBean> outLine) {
        this.outLine = outLine;
    }
}
