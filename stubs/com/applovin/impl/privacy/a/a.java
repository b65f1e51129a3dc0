package com.applovin.impl.privacy.a;

/** Stand-in for the result of AppLovin's consent flow. */
public class a {
}
