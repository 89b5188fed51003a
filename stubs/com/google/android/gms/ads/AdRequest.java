/*
 * Stand-in for Google Mobile Ads' AdRequest, for the AdView stand-in. No package served to this
 * build holds the ads SDK, and ads are not rebuilt: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
