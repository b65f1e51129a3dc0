package com.applovin.exoplayer2.h;

/** Stand-in for AppLovin's bundled ExoPlayer progressive media extractor; {@code a} is its factory. */
public class s {
    public interface a {
        s createProgressiveMediaExtractor();
    }
}
