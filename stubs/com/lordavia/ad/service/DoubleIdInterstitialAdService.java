// Stand-in for the ad library, which is not part of this project: only what the app calls.
// It shows no ads: it logs what it is asked.
package com.lordavia.ad.service;

import android.content.Context;
import android.util.Log;

import com.lordavia.ad.api.DefaultInterstitialAd;

public class DoubleIdInterstitialAdService implements DefaultInterstitialAd {

    private static final String TAG = "InterstitialAdService";
    private final String ids;

    public DoubleIdInterstitialAdService(Context context, String configId, String admobId) {
        ids = configId + " " + admobId;
        Log.i(TAG, "built " + ids);
    }

    @Override
    public void requestAd() {
        Log.i(TAG, "requestAd " + ids);
    }

    @Override
    public void show() {
        Log.i(TAG, "show " + ids);
    }

    @Override
    public void showAlternate() {
        Log.i(TAG, "showAlternate " + ids);
    }

    @Override
    public void load(Listener listener) {
        Log.i(TAG, "load " + ids);
    }

    @Override
    public void preload(Listener listener) {
        Log.i(TAG, "preload " + ids);
    }
}
