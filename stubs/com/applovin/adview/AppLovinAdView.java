package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the AppLovin banner view: an empty view, as no ad network answers here. */
public class AppLovinAdView extends View {
    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNextAd() {
    }
}
