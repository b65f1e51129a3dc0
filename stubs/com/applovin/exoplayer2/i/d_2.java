package com.applovin.exoplayer2.i;

/** Stand-in for AppLovin's bundled ExoPlayer subtitle decoder (second form): records the buffer handed back to it. */
public class d_2 {
    public k_2 releasedBuffer;

    public void releaseOutputBuffer(k_2 buffer) {
        releasedBuffer = buffer;
    }
}
