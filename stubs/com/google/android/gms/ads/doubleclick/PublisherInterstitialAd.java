package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's PublisherInterstitialAd, with no network and no ad server: loadAd
 * makes an ad ready at once, and show uses it up and reports it closed, as when a user closes it.
 */
public class PublisherInterstitialAd {
    private AdListener mAdListener = new AdListener();
    private String mAdUnitId;
    private boolean mLoaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        // Without a unit ID this stays unloaded, where the SDK throws instead.
        mLoaded = mAdUnitId != null;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mAdListener.onAdClosed();
        }
    }
}
