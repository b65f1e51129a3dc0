package com.applovin.exoplayer2.c;

/** Stand-in for AppLovin's bundled ExoPlayer decoder output buffer; {@code a} is its owner, who takes it back. */
public class i {
    public interface a {
        void releaseOutputBuffer(i buffer);
    }
}
