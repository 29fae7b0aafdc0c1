// Plain stand-in for the Google Mobile Ads request: carries nothing, since no ad is fetched.
package com.google.android.gms.ads;

/**
 * An ad request; build one with {@link Builder}.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
