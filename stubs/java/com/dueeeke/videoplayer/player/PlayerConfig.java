// Stand-in for the dueeeke video player's PlayerConfig: the player's flags. VideoView
// acts on looping and the player manager; cache, surface, progress and audio focus are taken and not kept.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    boolean isLooping;
    boolean addToPlayerManager;

    public static class Builder {
        private final PlayerConfig mConfig = new PlayerConfig();

        public Builder enableCache() {
            return this;
        }

        public Builder usingSurfaceView() {
            return this;
        }

        public Builder savingProgress() {
            return this;
        }

        public Builder disableAudioFocus() {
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
