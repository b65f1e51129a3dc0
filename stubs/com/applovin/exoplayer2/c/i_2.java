package com.applovin.exoplayer2.c;

/** Stand-in for AppLovin's bundled ExoPlayer decoder output buffer; {@code a_2} is its owner, who takes it back. */
public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 buffer);
    }
}
