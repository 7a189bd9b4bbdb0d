/*
 * Wraps an interstitial service built by reflection in init and decides when to show it.
 * onScreenOpened counts screen openings in shared preferences. Every showInterval-th opening, it
 * calls showAdInternal or showAdIfAllowed, depending on CombinedAdService.useAlternateAd. Both
 * show paths return early if ads are bought off or a no-ad period is active. They then either pass
 * the activity to an activity-based ad, or alternate between secondaryAd and primaryAd and record
 * the choice in a preference flag. Until init succeeds, primaryAd is null and load, preload and
 * show calls do nothing.
 */
package com.lordavia.videomp3converter.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.ad.api.AdLog;
import com.lordavia.ad.api.AdmobInterstitialAd;
import com.lordavia.ad.api.DefaultInterstitialAd;
import com.lordavia.ad.api.IActivityInterstitialAd;
import com.lordavia.ad.api.IInterstitialAd;
import com.lordavia.videomp3converter.AppConstants;
import com.lordavia.videomp3converter.activity.BaseActivity;
import com.lordavia.videomp3converter.application.MyApp;

import java.lang.reflect.Constructor;

/**
 * 插屏广告
 */
public class InterstitialAdManager implements IInterstitialAd {

    private static InterstitialAdManager instance;
    private IInterstitialAd primaryAd;
    private IInterstitialAd secondaryAd;
    private boolean adEnabled;   // 广告是否可用
    public static int showInterval = 4;  // 几次打开页面，显示一个广告
    private int lastAdTime = -1;
    /**
     * Read from the application context in the constructor, so it works before init.
     */
    private SharedPreferences preferences;
    private Context context;

    private InterstitialAdManager() {
        preferences = MyApp.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void init(Context context, String configId, String admobId) {
        try {
            this.context = context;
            String className;
            // Outside the Xiaomi channel DoubleIdInterstitialAdService is loaded.
            if (MyApp.isXiaomiChannel()) {
                className = "com.lordavia.ad.service.xiaomi.InterstitialAdService";
            } else {
                className = "com.lordavia.ad.service.DoubleIdInterstitialAdService";
            }

            Class mClass = Class.forName(className);
            // The target class must declare a (Context, String, String) constructor, which
            // receives the two ids in this order.
            Constructor mCon = mClass.getDeclaredConstructor(Context.class, String.class, String.class);
            mCon.setAccessible(true);
            primaryAd = (IInterstitialAd) mCon.newInstance(context, configId, admobId);
            // Set only after construction succeeds; a failed load leaves it false, and isAdEnabled
            // reports that.
            adEnabled = true;
        } catch (Exception e) {
            AdLog.warn("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }


    /**
     * 获取单例。
     */
    public synchronized static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public void requestAd() {
        if (primaryAd != null) {
            primaryAd.requestAd();
        }
        if (secondaryAd != null) {
            secondaryAd.requestAd();
        }
    }


    public void showAd(Activity activity) {
        // Only prepares an activity-based ad and shows nothing; other ad types are left untouched.
        if (primaryAd instanceof IActivityInterstitialAd) {
            IActivityInterstitialAd ad = (IActivityInterstitialAd) primaryAd;
            ad.prepare(activity);
        }
    }

    public void showAdIfAllowed(Activity activity) {
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) return;
        long expireTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        if (expireTime != -1 && System.currentTimeMillis() < expireTime) {
            return;
        }
        if (primaryAd == null) {
            return;
        }
        // Activity-based ads handle their own display, so the alternation flag below is neither
        // read nor written.
        if (primaryAd instanceof IActivityInterstitialAd) {
            IActivityInterstitialAd ad = (IActivityInterstitialAd) primaryAd;
            ad.showAd(activity);
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        // 交替展示两个插屏广告
        if (secondaryAd != null && !preferences.getBoolean("KEY_IS_SHOW_ADMOB_AD", false)) {
            AdmobInterstitialAd ad = (AdmobInterstitialAd) secondaryAd;
            ad.show();
            editor.putBoolean("KEY_IS_SHOW_ADMOB_AD", true);
        } else {
            DefaultInterstitialAd ad = (DefaultInterstitialAd) primaryAd;
            ad.show();
            editor.putBoolean("KEY_IS_SHOW_ADMOB_AD", false);
        }

        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // flag for the next call.
        editor.apply();
    }

    /**
     * Same checks and alternation as showAdIfAllowed, but it calls the alternate show methods, and
     * an activity-based ad is skipped when activity is null.
     */
    private void showAdInternal(Activity activity) {
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) return;
        long expireTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        if (expireTime != -1 && System.currentTimeMillis() < expireTime) {
            return;
        }
        if (primaryAd == null) {
            return;
        }
        if (primaryAd instanceof IActivityInterstitialAd) {
            IActivityInterstitialAd ad = (IActivityInterstitialAd) primaryAd;
            if (activity != null) {
                ad.showAlternateAd(activity);
            }
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        // 交替展示两个插屏广告
        if (secondaryAd != null && !preferences.getBoolean("KEY_IS_SHOW_ADMOB_AD", false)) {
            AdmobInterstitialAd ad = (AdmobInterstitialAd) secondaryAd;
            ad.showAlternate();
            editor.putBoolean("KEY_IS_SHOW_ADMOB_AD", true);
        } else {
            DefaultInterstitialAd ad = (DefaultInterstitialAd) primaryAd;
            ad.showAlternate();
            editor.putBoolean("KEY_IS_SHOW_ADMOB_AD", false);
        }

        editor.apply();

    }

    public void loadAd(Activity activity, IInterstitialAd.Listener listener) {
        if (primaryAd == null) return;
        if (primaryAd instanceof IActivityInterstitialAd) {
            IActivityInterstitialAd ad = (IActivityInterstitialAd)this.primaryAd;
            ad.load(activity, listener);
            return;
        }
        DefaultInterstitialAd ad = (DefaultInterstitialAd) this.primaryAd;
        // The primary ad and, if present, the secondary ad receive the same listener.
        ad.load(listener);
        if (this.secondaryAd != null) {
            AdmobInterstitialAd ad2 = (AdmobInterstitialAd) this.secondaryAd;
            ad2.load(listener);
        }
    }

    public void preloadAd(Activity activity, IInterstitialAd.Listener listener) {
        if (this.primaryAd == null) return;
        if (primaryAd instanceof IActivityInterstitialAd) {
            ((IActivityInterstitialAd) this.primaryAd).preload(activity);
            return;
        }
        DefaultInterstitialAd ad = (DefaultInterstitialAd) this.primaryAd;
        ad.preload(listener);
        if (this.secondaryAd != null) {
            AdmobInterstitialAd ad2 = (AdmobInterstitialAd) this.secondaryAd;
            ad2.preload(listener);
        }
    }


    public boolean isAdEnabled() {
        return adEnabled;
    }


    /**
     * 在新的页面被打开时调用
     */
    public void onScreenOpened(BaseActivity activity) {
        // Only the Xiaomi channel returns early.
        if (MyApp.isXiaomiChannel()) return;
        // The counter defaults to 1. With showInterval 4, openings that read 1, 2 and 3 store 2, 3
        // and 4; the opening that reads 4 tries to show an ad and stores 1. The counter resets
        // even when the show returns early because ads are bought off.
        int num = preferences.getInt(AppConstants.NUM_OF_VISIT, 1);
        SharedPreferences.Editor edit = preferences.edit();
        if (num >= showInterval) {
            // The ad service decides whether the alternate show is used.
            if (CombinedAdService.getInstance().useAlternateAd()) {
                showAdInternal(activity);
            } else {
                showAdIfAllowed(activity);
            }
            edit.putInt(AppConstants.NUM_OF_VISIT, 1);
        } else {
            num ++;
            edit.putInt(AppConstants.NUM_OF_VISIT, num);
        }
        edit.apply();
    }
}
