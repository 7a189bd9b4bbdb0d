// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.content.Context;

public interface IBannerAdService {

    BannerAd createBannerAd(Context context, Listener listener, String adUnitId);

    interface Listener {
    }
}
