package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError: why a load found no ad. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
