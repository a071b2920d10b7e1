/*
 * Holds one interstitial ad together with a shown flag, a reloaded flag and the time of its last
 * show, as plain fields read and written only through these accessors.
 */
package com.symezo.bts.ringtone.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial ad with its pacing state; setters return this so calls can be chained.
 */
public class InterstitialModel {
    private PublisherInterstitialAd ad;
    private boolean isShow;
    private boolean isReloaded;
    /**
     * Time of the last show; AdsManagerTest subtracts 10000 from it to mean ten seconds have
     * passed, so it is in milliseconds.
     */
    private long lastTimeShow;

    public PublisherInterstitialAd getAd() {
        return ad;
    }

    public InterstitialModel setAd(PublisherInterstitialAd ad) {
        this.ad = ad;

        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public InterstitialModel setShow(boolean show) {
        isShow = show;

        return this;
    }

    public boolean isReloaded() {
        return isReloaded;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        isReloaded = reloaded;

        return this;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;

        return this;
    }
}
