package com.renredor.cn.renredor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renredor.cn.renredor.event.VideoState;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JzvdStd;

/**
 * Standard player that posts VideoState 1 when playback starts or resumes and 0 when it plays to
 * the end (the screen reports these as videoPlayStarted / videoPlayCompleted).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player builds its own engine of the given engine's class when it starts.
     */
    public void setUp(JZDataSource dataSource, int screen, JZMediaInterface mediaInterface) {
        setUp(dataSource, screen, mediaInterface.getClass());
    }

    public void setUp(String url, String title, int screen, JZMediaInterface mediaInterface) {
        setUp(new JZDataSource(url, title), screen, mediaInterface.getClass());
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        EventBus.getDefault().post(new VideoState(1));
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        EventBus.getDefault().post(new VideoState(0));
    }
}
