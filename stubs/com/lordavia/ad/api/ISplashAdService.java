// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.view.ViewGroup;

public interface ISplashAdService {

    void showAd(ViewGroup adContainer, Listener listener);

    interface Listener {
        void onAdFailed(String error);
    }
}
