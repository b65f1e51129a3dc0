package com.applovin.exoplayer2.e;

/** Stand-in for AppLovin's bundled ExoPlayer binary-search seeker; {@code d} converts a seek time to its target. */
public class a {
    public interface d {
        long timeUsToTargetTime(long timeUs);
    }
}
