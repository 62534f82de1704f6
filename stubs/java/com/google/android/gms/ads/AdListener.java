// Stand-in for the Google Play services ads listener (not served by any registry here).
package com.google.android.gms.ads;

public abstract class AdListener {
    // The defaults ignore the event; callers override the ones they handle.
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
