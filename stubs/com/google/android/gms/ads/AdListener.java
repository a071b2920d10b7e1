package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener: callbacks that a caller overrides; empty by default.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
