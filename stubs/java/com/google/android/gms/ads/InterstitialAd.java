// Plain stand-in for the Google Mobile Ads interstitial: nothing is fetched or shown; a show counts
// as shown and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad placeholder. loadAd makes it loaded; show counts the show in {@link #shownCount},
 * unloads it and calls the listener's onAdClosed.
 */
public class InterstitialAd {
    /**
     * Number of shows that reached this stand-in, over all instances (for tests).
     */
    public static int shownCount;

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        shownCount++;
        loaded = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}
