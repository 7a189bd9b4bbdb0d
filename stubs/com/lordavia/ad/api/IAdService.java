// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.app.Application;

public interface IAdService {

    void init(Application application, String appId, Boolean isDebug);

    boolean useAlternateAd();
}
