/*
 * Builds one banner ad service by reflection in init, choosing the class by channel, and forwards
 * createBannerAd to it. Requests return null when the user has bought ad removal or a no-ad period
 * is still running. init must run first: until then, or after a failed load, the service is null
 * and every request returns null.
 */
package com.lordavia.videomp3converter.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lordavia.ad.api.BannerAd;
import com.lordavia.ad.api.IBannerAdService;
import com.lordavia.videomp3converter.AppConstants;
import com.lordavia.videomp3converter.application.MyApp;

import java.lang.reflect.Constructor;

/**
 * banner广告
 */
public class BannerAdManager implements IBannerAdService {

    private static BannerAdManager instance;
    /**
     * Set only by init; stays null if the class lookup or construction throws.
     */
    private IBannerAdService bannerService;

    private BannerAdManager() {
    }

    public void init(boolean isDebugMode, Context context) {
        try {
            String className;
            // Outside the Xiaomi channel the non-Xiaomi BannerAdService is chosen.
            if (MyApp.isXiaomiChannel()) {
                className = "com.lordavia.ad.service.xiaomi.BannerAdService";
            } else {
                className = "com.lordavia.ad.service.BannerAdService";
            }

            Class mClass = Class.forName(className);
            // The target class must declare a constructor taking a boxed Boolean and a Context;
            // newInstance autoboxes isDebugMode to match it.
            Constructor mCon = mClass.getDeclaredConstructor(Boolean.class, Context.class);
            mCon.setAccessible(true);
            bannerService = (IBannerAdService) mCon.newInstance(isDebugMode, context);
        } catch (Exception e) {
            Log.w("FaceBookNativeAd", "load FacebookNativeAdService failed!", e);
        }
    }

    /**
     * 获取单例。
     */
    public synchronized static BannerAdManager getInstance() {
        if (instance == null) {
            // Created lazily; the synchronized method gives concurrent first callers the same
            // instance.
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public BannerAd createBannerAd(Context context, IBannerAdService.Listener listener, String adUnitId) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) return null;
        // -1 means no expiry was stored. An expiry 1000 ms after now hides banners for that
        // second, and they return once the clock passes it.
        long expireTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        if (expireTime != -1 && System.currentTimeMillis() < expireTime) {
            return null;
        }
        if (!MyApp.isXiaomiChannel()) {
        }
        if (bannerService != null) {
            return bannerService.createBannerAd(context, listener, adUnitId);
        }
        return null;
    }


}
