// Stand-in for the ad SDK (Google Mobile Ads): it serves no ads and fetches nothing.
// An empty request object, made through its Builder as the real SDK's is.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
