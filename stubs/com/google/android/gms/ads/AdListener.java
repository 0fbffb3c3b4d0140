package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, with the names BaseActivity overrides:
 * d() when an ad has loaded, e() when loading failed.
 */
public abstract class AdListener {
    public void d() {
    }

    public void e() {
    }
}
