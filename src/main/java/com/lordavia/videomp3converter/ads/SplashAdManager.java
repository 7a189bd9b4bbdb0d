/*
 * Holds a splash ad service created by reflection in init, only on the channel reported by
 * MyApp.isXiaomiChannel(), and forwards showAd to it. With no service, showAd calls the listener's
 * onAdFailed instead, so callers see both outcomes through one listener.
 */
package com.lordavia.videomp3converter.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.lordavia.ad.api.ISplashAdService;
import com.lordavia.videomp3converter.application.MyApp;

import java.lang.reflect.Constructor;

/**
 * Splash广告
 */
public class SplashAdManager implements ISplashAdService {
    private Context context;
    private static SplashAdManager instance;
    private ISplashAdService splashService;


    private SplashAdManager() {
    }

    /**
     * Only the Xiaomi channel sets a class name. Elsewhere init returns early and splashService
     * stays null.
     */
    public void init(Context context, String systemMusicPage) {
        try {
            this.context = context;
            String className = "";
            if (MyApp.isXiaomiChannel()) {
                className = "com.lordavia.ad.service.xiaomi.SplashAdService";
            }

            // This return sits inside the try, so the other channel exits quietly without logging
            // a warning.
            if (className.isEmpty()) return;
            Class mClass = Class.forName(className);
            // The target class must declare a (Context, String) constructor, which receives
            // systemMusicPage.
            Constructor mCon = mClass.getDeclaredConstructor(Context.class, String.class);
            mCon.setAccessible(true);
            splashService = (ISplashAdService) mCon.newInstance(context, systemMusicPage);

        } catch (Exception e) {
            Log.w("InterstitialAd", "load SplashAdService failed!", e);
        }
    }

    /**
     * 获取单例。
     */
    public synchronized static SplashAdManager getInstance() {
        if (instance == null) {
            // Created lazily; synchronized so concurrent first callers get the same instance.
            instance = new SplashAdManager();
        }
        return instance;
    }


    @Override
    public void showAd(ViewGroup adContainer, ISplashAdService.Listener listener) {
        if (splashService == null) {
            // With a null listener, the missing service goes unreported.
            if (listener != null) listener.onAdFailed("no splash ad service");
        } else {
            splashService.showAd(adContainer, listener);
        }
    }
}
