// Stand-in for the ad library, which is not part of this project: only what the app calls.
// It shows no ads: it logs what it is asked.
package com.lordavia.ad.service;

import android.content.Context;
import android.util.Log;

import com.lordavia.ad.api.BannerAd;
import com.lordavia.ad.api.IBannerAdService;

public class BannerAdService implements IBannerAdService {

    public BannerAdService(Boolean isDebug, Context context) {
        Log.i("BannerAdService", "built debug=" + isDebug);
    }

    @Override
    public BannerAd createBannerAd(Context context, Listener listener, String adUnitId) {
        Log.i("BannerAdService", "createBannerAd " + adUnitId);
        return new BannerAd(adUnitId);
    }
}
