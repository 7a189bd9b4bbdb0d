// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.app.Activity;

public interface IActivityInterstitialAd extends IInterstitialAd {

    void prepare(Activity activity);

    void showAd(Activity activity);

    void showAlternateAd(Activity activity);

    void load(Activity activity, Listener listener);

    void preload(Activity activity);
}
