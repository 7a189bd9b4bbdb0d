// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

public interface IInterstitialAd {

    void requestAd();

    interface Listener {
    }
}
