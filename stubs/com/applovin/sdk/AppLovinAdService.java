package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ad service: no ad network answers here, so every load reports that no
 * ad was received.
 */
public class AppLovinAdService {
    private static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
