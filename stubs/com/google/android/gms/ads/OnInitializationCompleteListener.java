// Stand-in for the ad SDK (Google Mobile Ads): it serves no ads and fetches nothing.
// Callback of MobileAds.initialize; a single method, so Kotlin callers can pass a lambda.
package com.google.android.gms.ads;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(Status status);

    /** The status handed to the listener; it carries nothing, as no ad service runs. */
    final class Status {

        Status() {
        }
    }
}
