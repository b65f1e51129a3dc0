package com.ironsource.sdk.WPAD;

/** Stand-in for the IronSource SDK handler that ControllerListener.attachHandler receives. */
public class b {
}
