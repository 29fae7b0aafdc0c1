// Plain stand-in for the Google Mobile Ads listener: only the callback the app overrides.
package com.google.android.gms.ads;

/**
 * Ad events; every callback is empty unless overridden.
 */
public abstract class AdListener {
    /**
     * Called when a shown interstitial is closed.
     */
    public void onAdClosed() {
    }
}
