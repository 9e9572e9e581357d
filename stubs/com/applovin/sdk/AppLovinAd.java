package com.applovin.sdk;

/** Stand-in for an AppLovin ad; the stand-in SDK never hands one out. */
public interface AppLovinAd {
}
