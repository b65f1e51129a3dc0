package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

/** Stand-in for AppLovin's bundled ExoPlayer extractor adapter: keeps the extractors factory it was made from. */
public class u_2 extends s_2 {
    public final l_2 extractorsFactory;

    public u_2(l_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public static class a_2 {
        public static s_2 b(l_2 extractorsFactory) {
            return new u_2(extractorsFactory);
        }
    }
}
