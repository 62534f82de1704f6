// Stand-in for the Google Play services interstitial ad: loads at once (or fails to, offline) and
// shows synchronously.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private static boolean offline;

    /** Only a test's own call sets this: later loads fail, as they do with no network. */
    public static void setOfflineForTest(boolean noNetwork) {
        offline = noNetwork;
    }

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Succeeds or fails at once on the caller's thread; the library loads over the network and
     * calls back later.
     */
    public void loadAd(AdRequest adRequest) {
        if (offline) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(2);
            }
            return;
        }
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // Cleared first: the listener may load the next ad from onAdClosed.
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
