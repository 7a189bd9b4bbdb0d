/*
 * Loads up to two ad services by reflection: a primary one whose class depends on the channel, and
 * a fixed facebookad one. init then passes to each service that loaded. loadServices must run
 * before init, because init skips null services. useAlternateAd is answered by the primary service
 * alone and is false when that service failed to load.
 */
package com.lordavia.videomp3converter.ads;

import android.app.Application;

import com.lordavia.ad.api.AdLog;
import com.lordavia.ad.api.IAdService;
import com.lordavia.videomp3converter.application.MyApp;

import java.lang.reflect.Constructor;

public class CombinedAdService implements IAdService {

    private IAdService primaryService;
    /**
     * Static, so calling loadServices on any instance replaces this service for all instances.
     */
    private static IAdService facebookService;

    public void loadServices() {
        try {
            String className;
            // Outside the Xiaomi channel the non-Xiaomi class name is used.
            if (MyApp.isXiaomiChannel()) {
                className = "com.lordavia.ad.service.xiaomi.AdService";
            } else {
                className = "com.lordavia.ad.service.AdService";
            }

            Class mClass = Class.forName(className);
            Constructor mCon = mClass.getDeclaredConstructor();
            mCon.setAccessible(true);
            primaryService = (IAdService) mCon.newInstance();
        } catch (Exception e) {
            AdLog.warn("AdService", "load InterstitialAdServiceImpl failed!", e);
        }
        // Loaded in its own try, so the two services succeed or fail independently of each other.
        try {
            Class mClass = Class.forName("com.lordavia.ad.service.facebookad.AdService");
            Constructor mCon = mClass.getDeclaredConstructor();
            mCon.setAccessible(true);
            facebookService = (IAdService) mCon.newInstance();
        } catch (Exception e) {
            AdLog.warn("AdService", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    private static CombinedAdService instance;

    /**
     * 获取单例。
     */
    public synchronized static CombinedAdService getInstance() {
        if (instance == null) {
            instance = new CombinedAdService();
        }
        return instance;
    }

    @Override
    public void init(Application application, String appId, Boolean isDebug) {
        // Both services get the same appId and debug flag.
        if (primaryService != null) primaryService.init(application, appId, isDebug);
        if (facebookService != null) facebookService.init(application, appId, isDebug);
    }

    @Override
    public boolean useAlternateAd() {
        if (primaryService != null) {
            return primaryService.useAlternateAd();
        }
        return false;
    }


}
