/*
 * Sets up the ad stack when the process starts. It publishes itself through a static field and
 * reads debug mode from the manifest's debuggable flag. It then has the combined service load and
 * initialise its services, and only after that sets up the banner, native, interstitial and splash
 * managers.
 */
package com.lordavia.videomp3converter.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.lordavia.videomp3converter.ads.BannerAdManager;
import com.lordavia.videomp3converter.ads.CombinedAdService;
import com.lordavia.videomp3converter.ads.InterstitialAdManager;
import com.lordavia.videomp3converter.ads.NativeAdManager;
import com.lordavia.videomp3converter.ads.SplashAdManager;

/**
 * 应用入口，启动广告
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static MyApp instance;

    /**
     * 获取单例。
     */
    public static MyApp getInstance() {
        return instance;
    }

    public static boolean isXiaomiChannel() {
        return "version_google_play_pro".equals("version_xiaomi_free");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept first: InterstitialAdManager's constructor reads it.
        instance = this;
        // Nonzero only when the app is built debuggable; under the Robolectric test it is false.
        boolean isDebugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // Runs before init: the service logs show each service built first and only then given
        // init.
        CombinedAdService.getInstance().loadServices();
        CombinedAdService.getInstance().init(this, "YOUR_AD_APP_ID", isDebugMode);
        BannerAdManager.getInstance().init(isDebugMode, this);
        NativeAdManager.getInstance().init(isDebugMode, this);
        InterstitialAdManager.getInstance().init(this, "YOUR_INTERSTITIAL_CONFIG_ID", "YOUR_ADMOB_INTERSTITIAL_ID");
        SplashAdManager.getInstance().init(this, "YOUR_SYSTEM_MUSIC_PAGE");
    }
}
