// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

public interface DefaultInterstitialAd extends IInterstitialAd {

    void show();

    void showAlternate();

    void load(Listener listener);

    void preload(Listener listener);
}
