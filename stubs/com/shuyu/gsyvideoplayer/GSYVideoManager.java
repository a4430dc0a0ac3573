// Stand-in for GSYVideoPlayer 2.x's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves:
// keeps the one player that plays now and pauses or resumes it with the screen.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    static GSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that plays now (there is no separate media player here), or null. */
    public GSYVideoPlayer getMediaPlayer() {
        return current;
    }

    public static void setCurrent(GSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static void onResume() {
        if (current != null) current.onVideoResume();
    }
}
