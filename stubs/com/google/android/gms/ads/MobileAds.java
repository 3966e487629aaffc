// Stand-in for the ad SDK (Google Mobile Ads): it serves no ads and fetches nothing.
// initialize starts no service; it hands the listener a status at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new OnInitializationCompleteListener.Status());
        }
    }
}
