// Stand-in for the ad library, which is not part of this project: only what the app calls.
// It shows no ads: it logs what it is asked.
package com.lordavia.ad.service;

import android.app.Application;
import android.util.Log;

import com.lordavia.ad.api.IAdService;

public class AdService implements IAdService {

    private final String tag;

    public AdService() {
        this("AdService");
    }

    protected AdService(String tag) {
        this.tag = tag;
        Log.i(tag, "built");
    }

    @Override
    public void init(Application application, String appId, Boolean isDebug) {
        Log.i(tag, "init appId=" + appId + " debug=" + isDebug);
    }

    /** No alternate ad is set up. */
    @Override
    public boolean useAlternateAd() {
        return false;
    }
}
