package com.applovin.exoplayer2.e;

/** Stand-in for AppLovin's bundled ExoPlayer binary-search seeker; {@code d_2} converts a seek time to its target. */
public class a_2 {
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
