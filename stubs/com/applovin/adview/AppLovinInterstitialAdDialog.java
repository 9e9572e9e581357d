package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/** Stand-in for the AppLovin interstitial: never ready, so it shows nothing. */
public class AppLovinInterstitialAdDialog {
    public boolean isAdReadyToDisplay() {
        return false;
    }

    public void showAndRender(AppLovinAd ad) {
    }
}
