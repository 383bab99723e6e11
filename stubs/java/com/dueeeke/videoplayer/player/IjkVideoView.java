// Stand-in for the dueeeke video player's IjkVideoView. The player is a
// renderer, so the platform's VideoView plays.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    private PlayerConfig mConfig = new PlayerConfig();

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(mConfig.isLooping);
            }
        });
    }

    public void setUrl(String url) {
        setVideoPath(url);
    }

    public void setPlayerConfig(PlayerConfig config) {
        mConfig = config;
    }

    // VideoView keeps its own scaling.
    public void setScreenScale(int screenScale) {
    }

    @Override
    public void start() {
        super.start();
        if (mConfig.addToPlayerManager) {
            VideoViewManager.instance().setCurrentVideoPlayer(this);
        }
    }
}
