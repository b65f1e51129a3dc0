package com.ironsource.mediationsdk;

/** Stand-in for IronSource's banner sizes (SMART: the adaptive banner). */
public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
