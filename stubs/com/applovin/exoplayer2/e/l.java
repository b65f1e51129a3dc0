package com.applovin.exoplayer2.e;

/** Stand-in for AppLovin's bundled ExoPlayer extractors factory. */
public class l {
}
