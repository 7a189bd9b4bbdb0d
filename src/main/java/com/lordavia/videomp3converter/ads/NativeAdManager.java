/*
 * Builds one or two native ad services by reflection and fills static NativeAdConfig slots that
 * other code reads. init picks the primary service by channel and adds the facebookad service
 * outside that channel. configureAds then sizes the ads from the screen and starts loading each
 * slot. loadAd and getAdView send Facebook-typed configs to the facebookad service and all others
 * to the primary service. getAdView returns null when ads are bought off, and during a no-ad
 * period for every config except fallbackAd.
 */
package com.lordavia.videomp3converter.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.lordavia.ad.api.INativeAdService;
import com.lordavia.ad.api.model.NativeAdConfig;
import com.lordavia.videomp3converter.AppConstants;
import com.lordavia.videomp3converter.application.MyApp;
import com.lordavia.videotomp3converter.pro.R;

import java.lang.reflect.Constructor;

/**
 * 原生广告
 */
public class NativeAdManager implements INativeAdService {

    private static NativeAdManager instance;
    /**
     * Assigned only when isXiaomiChannel() is false; on the other channel it stays null.
     */
    public static NativeAdConfig nativeSplashAd;
    public static NativeAdConfig defaultNativeAd;
    public static NativeAdConfig fallbackAd;
    public static NativeAdConfig smallListAd; // 列表中预览图广告
    public static NativeAdConfig primaryNativeAd;
    public static NativeAdConfig bigLoadingAd;

    private INativeAdService primaryService;
    private INativeAdService facebookService;
    /**
     * Set by init and used by getAdView to read preferences, so getAdView needs init to have run.
     */
    private Context context;


    private NativeAdManager() {
    }


    public void init(boolean isDebugMode, Context context) {
        this.context = context;
        try {
            String className;
            if (MyApp.isXiaomiChannel()) {
                className = "com.lordavia.ad.service.xiaomi.NativeAdService";
            } else {
                className = "com.lordavia.ad.service.NativeAdService";
            }

            Class mClass = Class.forName(className);
            Constructor mCon = mClass.getDeclaredConstructor(Boolean.class, Context.class);
            mCon.setAccessible(true);
            primaryService = (INativeAdService) mCon.newInstance(isDebugMode, context);

            // Outside the Xiaomi channel the Facebook service is built too.
            if (!MyApp.isXiaomiChannel()) {
                mClass = Class.forName("com.lordavia.ad.service.facebookad.NativeAdService");
                mCon = mClass.getDeclaredConstructor(Boolean.class, Context.class);
                mCon.setAccessible(true);
                facebookService = (INativeAdService) mCon.newInstance(isDebugMode, context);
            }
        } catch (Exception e) {
            // If the primary construction throws, the facebookad one is never attempted, but
            // configureAds below still runs.
            Log.w("LordaviaNativeAd", "load FacebookNativeAdService failed!", e);
        }

        // Runs outside the try, so the slots are created even when services are missing; their
        // loadAd calls then reach no service.
        configureAds(context);

    }

    /**
     * 获取单例。
     */
    public synchronized static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public void loadAd(NativeAdConfig ad) {
        // Configs of the two Facebook types go only to facebookService; if it is null, the call
        // does nothing.
        if (ad.getType() == NativeAdConfig.Type.TYPE_FACEBOOK_ALL || ad.getType() == NativeAdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookService != null)
                facebookService.loadAd(ad);
        } else {
            if (primaryService != null)
                primaryService.loadAd(ad);
        }

    }

    @Override
    public View getAdView(NativeAdConfig ad, INativeAdService.Listener listener) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) return null;
        long expireTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        // fallbackAd 不受免广告期限制
        if (fallbackAd != ad && expireTime != -1 && System.currentTimeMillis() < expireTime) {
            return null;
        }
        if (ad.getType() == NativeAdConfig.Type.TYPE_FACEBOOK_ALL || ad.getType() == NativeAdConfig.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookService != null)
                return facebookService.getAdView(ad, listener);
        } else {
            if (primaryService != null)
                return primaryService.getAdView(ad, listener);
        }
        return null;
    }

    private void configureAds(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int barHeight = context.getResources().getDimensionPixelSize(R.dimen.splash_ad_margin_top);
        int unUsableHeight = 2;
        int usableHeight = dm.heightPixels - barHeight - unUsableHeight;
        int height = (int) (usableHeight / dm.density + 0.5);
        if (height < 250) {
        }

        // 广告宽度（dp），限制在 280 到 1200 之间
        int width = 1200;
        if (MyApp.isXiaomiChannel()) {
            // Here width is in pixels: screen width minus the list margin.
            width = dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.list_ad_margin);
        } else {
            // Converts to dp, rounding. For example, 1080 px at density 3.0 is 360 dp and is used
            // as is. 720 px at 3.0 is 240 dp, so 280 is used. A screen above 1200 dp keeps 1200.
            int screenWidth = (int) (dm.widthPixels / dm.density + 0.5);
            int minWidth = 280;
            if (screenWidth >= 280) {
                minWidth = screenWidth;
            }
            if (minWidth <= 1200) {
                width = minWidth;
            }
        }

        if (MyApp.isXiaomiChannel()) {
            smallListAd = new NativeAdConfig("YOUR_ADMOB_AD_UNIT_ID", NativeAdConfig.Type.TYPE_XIAOMI_SMALL_PIC);
            smallListAd.setLayoutId(R.layout.list_ad_small_view);
            loadAd(smallListAd);
            // Three slots point to one config object, so a single load serves all of them.
            fallbackAd = smallListAd;
            primaryNativeAd = smallListAd;
            defaultNativeAd = smallListAd;
            bigLoadingAd = new NativeAdConfig("YOUR_FACEBOOK_PLACEMENT_ID_LOADING", NativeAdConfig.Type.TYPE_XIAOMI_BIG_PIC);
            bigLoadingAd.setLayoutId(R.layout.loading_xiaomi_ad_view);
            loadAd(bigLoadingAd);
        } else {
            defaultNativeAd = new NativeAdConfig("YOUR_ADMOB_AD_UNIT_ID", width, 80);
            loadAd(defaultNativeAd);

            primaryNativeAd = defaultNativeAd;

            // A separate object with the same settings as defaultNativeAd, so only this one gets
            // the getAdView exemption.
            fallbackAd = new NativeAdConfig("YOUR_ADMOB_AD_UNIT_ID", width, 80);
            loadAd(fallbackAd);

            smallListAd = new NativeAdConfig("YOUR_FACEBOOK_PLACEMENT_ID_LIST", NativeAdConfig.Type.TYPE_FACEBOOK_SMALL);
            smallListAd.setLayoutId(R.layout.list_ad_small_view);
            loadAd(smallListAd);

            bigLoadingAd = new NativeAdConfig("YOUR_FACEBOOK_PLACEMENT_ID_LOADING", NativeAdConfig.Type.TYPE_FACEBOOK_ALL);
            bigLoadingAd.setLayoutId(R.layout.loading_facebook_ad_view);
            loadAd(bigLoadingAd);

            nativeSplashAd = new NativeAdConfig("YOUR_FACEBOOK_PLACEMENT_ID_SPLASH", NativeAdConfig.Type.TYPE_FACEBOOK_ALL);
            nativeSplashAd.setLayoutId(R.layout.native_splash_facebook_ad);
            loadAd(nativeSplashAd);
        }
    }
}
