package com.solvivo.lib_ijkplayer.player;

/**
 * How an IjkVideoView plays, made with PlayerConfigBuilder (every option is off unless asked for).
 */
public class PlayerConfig {
    boolean autoRotate;
    boolean savingProgress;
    boolean looping;
    boolean enableCache;
    boolean accurateSeek;
    boolean addToPlayerManager;

    public static class PlayerConfigBuilder {
        private final PlayerConfig config = new PlayerConfig();

        /** Turning the phone on its side while playing goes full screen; turning it back leaves. */
        public PlayerConfigBuilder autoRotate() {
            config.autoRotate = true;
            return this;
        }

        /** A video left before its end starts again where it was left (PositionCache). */
        public PlayerConfigBuilder savingProgress() {
            config.savingProgress = true;
            return this;
        }

        public PlayerConfigBuilder setLooping() {
            config.looping = true;
            return this;
        }

        /**
         * MediaPlayer always decodes with the device's codecs, so this changes nothing; it stays
         * for the screens that ask for hardware decoding.
         */
        public PlayerConfigBuilder enableMediaCodec() {
            return this;
        }

        /** The video is also fetched into the video cache while it plays (VideoPreloader). */
        public PlayerConfigBuilder enableCache() {
            config.enableCache = true;
            return this;
        }

        /** A seek goes to the exact time asked for, not to the key frame before it. */
        public PlayerConfigBuilder enableAccurateSeek() {
            config.accurateSeek = true;
            return this;
        }

        /** Starting this player releases the one VideoPlayerManager held before. */
        public PlayerConfigBuilder addToPlayerManager() {
            config.addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
