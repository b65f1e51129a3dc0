package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for IronSource's AdInfo (what an ad event is about). */
public class AdInfo {
}
