// Stand-in for the dueeeke video player's VideoViewManager: it holds the
// player that started last, so a screen can release it.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager sInstance = new VideoViewManager();
    private IjkVideoView mPlayer;

    public static VideoViewManager instance() {
        return sInstance;
    }

    void setCurrentVideoPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
        }
    }
}
