package com.renredor.cn.renredor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renredor.cn.renredor.R;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Audio bar on the player library: play/pause button, progress and times. Its picture area is a
 * 1dp container, there only because the library starts preparing once the surface exists.
 */
public class MP3Player extends Jzvd {

    public MP3Player(Context context) {
        super(context);
    }

    public MP3Player(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mp3_player;
    }

    /**
     * The player builds its own engine of the given engine's class when it starts.
     */
    public void setUp(JZDataSource dataSource, int screen, JZMediaInterface mediaInterface) {
        setUp(dataSource, screen, mediaInterface.getClass());
    }

    /**
     * The library's base player shows no mobile-data warning and would not start; audio just
     * plays.
     */
    @Override
    public void showWifiDialog() {
        startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        startButton.setImageResource(cn.jzvd.R.drawable.jz_click_play_selector);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setImageResource(cn.jzvd.R.drawable.jz_click_pause_selector);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setImageResource(cn.jzvd.R.drawable.jz_click_play_selector);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        startButton.setImageResource(cn.jzvd.R.drawable.jz_click_play_selector);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        startButton.setImageResource(cn.jzvd.R.drawable.jz_click_play_selector);
    }
}
