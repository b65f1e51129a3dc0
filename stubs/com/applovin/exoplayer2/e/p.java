package com.applovin.exoplayer2.e;

/** Stand-in for AppLovin's bundled ExoPlayer seek-time converter: records the time asked for and returns it as it is. */
public class p {
    public long lastTimeUs = -1;

    public long an(long timeUs) {
        lastTimeUs = timeUs;
        return timeUs;
    }
}
