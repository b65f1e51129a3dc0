package com.applovin.exoplayer2.i;

/** Stand-in for AppLovin's bundled ExoPlayer subtitle decoder: records the buffer handed back to it. */
public class c {
    public k releasedBuffer;

    public static void a(c decoder, k buffer) {
        decoder.releasedBuffer = buffer;
    }
}
