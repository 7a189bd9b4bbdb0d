// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.view.View;

import com.lordavia.ad.api.model.NativeAdConfig;

public interface INativeAdService {

    void loadAd(NativeAdConfig ad);

    View getAdView(NativeAdConfig ad, Listener listener);

    interface Listener {
    }
}
