package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l;

/** Stand-in for AppLovin's bundled ExoPlayer extractor adapter: keeps the extractors factory it was made from. */
public class u extends s {
    public final l extractorsFactory;

    public u(l extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public static class a {
        public static s b(l extractorsFactory) {
            return new u(extractorsFactory);
        }
    }
}
