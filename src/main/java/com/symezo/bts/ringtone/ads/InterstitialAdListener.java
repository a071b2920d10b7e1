/*
 * Continuation that AdsManager calls when an interstitial closes or is skipped.
 */
package com.symezo.bts.ringtone.ads;

public interface InterstitialAdListener {
    void onAdClosed();
}
