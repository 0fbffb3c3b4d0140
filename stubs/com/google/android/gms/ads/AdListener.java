package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: onAdLoaded() when an ad has loaded,
 * onAdFailedToLoad(errorCode) when loading failed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
