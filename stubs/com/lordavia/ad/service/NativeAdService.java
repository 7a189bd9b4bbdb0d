// Stand-in for the ad library, which is not part of this project: only what the app calls.
// It shows no ads: it logs what it is asked and gives the config's own layout.
package com.lordavia.ad.service;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lordavia.ad.api.INativeAdService;
import com.lordavia.ad.api.model.NativeAdConfig;

public class NativeAdService implements INativeAdService {

    private final String tag;
    private final Context context;

    public NativeAdService(Boolean isDebug, Context context) {
        this("NativeAdService", context);
    }

    protected NativeAdService(String tag, Context context) {
        this.tag = tag;
        this.context = context;
        Log.i(tag, "built");
    }

    @Override
    public void loadAd(NativeAdConfig ad) {
        Log.i(tag, "loadAd " + ad);
    }

    @Override
    public View getAdView(NativeAdConfig ad, Listener listener) {
        Log.i(tag, "getAdView " + ad);
        if (ad.getLayoutId() == 0) return new View(context);
        return LayoutInflater.from(context).inflate(ad.getLayoutId(), null);
    }
}
