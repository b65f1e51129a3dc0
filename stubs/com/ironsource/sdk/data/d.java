package com.ironsource.sdk.data;

/** Stand-in for an IronSource SDK data type; only its nested type e (an ad state) is named. */
public class d {

    /** Stand-in for the ad state that app.callback.AdStateListener receives. */
    public static class e {
    }
}
