// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: playback
// options for video ads, built with VideoOption.Builder (no ads are served, so they are not used).
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
