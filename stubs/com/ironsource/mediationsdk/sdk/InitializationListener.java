package com.ironsource.mediationsdk.sdk;

/** Stand-in for IronSource's InitializationListener. */
public interface InitializationListener {
    void onInitializationComplete();
}
