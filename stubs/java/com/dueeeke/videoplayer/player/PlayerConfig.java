// Stand-in for the dueeeke video player's PlayerConfig: the player's flags.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    boolean isCache;
    boolean usingSurfaceView;
    boolean savingProgress;
    boolean disableAudioFocus;
    boolean isLooping;
    boolean addToPlayerManager;

    public static class Builder {
        private final PlayerConfig mConfig = new PlayerConfig();

        public Builder enableCache() {
            mConfig.isCache = true;
            return this;
        }

        public Builder usingSurfaceView() {
            mConfig.usingSurfaceView = true;
            return this;
        }

        public Builder savingProgress() {
            mConfig.savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            mConfig.disableAudioFocus = true;
            return this;
        }

        public Builder setLooping() {
            mConfig.isLooping = true;
            return this;
        }

        public Builder addToPlayerManager() {
            mConfig.addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return mConfig;
        }
    }
}
