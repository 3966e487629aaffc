// Stand-in for the ad SDK (Google Mobile Ads): it serves no ads and fetches nothing.
// An empty FrameLayout, so activity_main can hold it; with wrap_content it takes no space.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request and does nothing else: no network, nothing shown. */
    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }
}
