package com.renredor.cn.renredor.view;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The players' media engine: android.media.MediaPlayer playing the player's data source (a
 * network URL or a file path), as the library's JZMediaSystem does.
 */
public class JZMediaSystemAssertFolder extends JZMediaSystem {

    public JZMediaSystemAssertFolder(Jzvd jzvd) {
        super(jzvd);
    }
}
