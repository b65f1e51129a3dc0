package com.applovin.exoplayer2.i;

/** Stand-in for AppLovin's bundled ExoPlayer subtitle decoder (second form): records the buffer handed back to it. */
public class d {
    public k releasedBuffer;

    public void releaseOutputBuffer(k buffer) {
        releasedBuffer = buffer;
    }
}
