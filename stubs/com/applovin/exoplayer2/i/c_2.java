package com.applovin.exoplayer2.i;

/** Stand-in for AppLovin's bundled ExoPlayer subtitle decoder: records the buffer handed back to it. */
public class c_2 {
    public k_2 releasedBuffer;

    public static void a(c_2 decoder, k_2 buffer) {
        decoder.releasedBuffer = buffer;
    }
}
