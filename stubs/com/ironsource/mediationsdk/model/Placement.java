package com.ironsource.mediationsdk.model;

/** Stand-in for IronSource's Placement (where a rewarded video was shown). */
public class Placement {
}
