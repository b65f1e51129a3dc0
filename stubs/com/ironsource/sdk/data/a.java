package com.ironsource.sdk.data;

/** Stand-in for the IronSource SDK data that AdStateListener.notifyStateWithData receives. */
public class a {
}
