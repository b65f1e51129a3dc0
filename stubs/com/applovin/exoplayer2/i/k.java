package com.applovin.exoplayer2.i;

import com.applovin.exoplayer2.c.i;

/** Stand-in for AppLovin's bundled ExoPlayer subtitle output buffer. */
public class k extends i {
}
