package com.applovin.exoplayer2.h;

/** Stand-in for AppLovin's bundled ExoPlayer progressive media extractor; {@code a_2} is its factory. */
public class s_2 {
    public interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }
}
