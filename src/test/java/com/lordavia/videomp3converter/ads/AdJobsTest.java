/*
 * Drives the app's ad managers end to end under Robolectric, which creates a new MyApp and runs
 * its onCreate before every test. The ad services log each call under a fixed tag, and logs()
 * turns those entries into strings that are compared whole. Tests clear the log to ignore
 * start-up, write preferences directly to switch on ad removal or a no-ad period, and open
 * BaseActivity instances to drive the screen-open count. Reflection replaces private or static
 * fields where the managers offer no setter.
 */
package com.lordavia.videomp3converter.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.lordavia.ad.api.IAdService;
import com.lordavia.videomp3converter.AppConstants;
import com.lordavia.videomp3converter.activity.BaseActivity;
import com.lordavia.videomp3converter.application.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad jobs, through the managers as MyApp starts them, and the rules they rest on. What an ad
 * service was asked is read from its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * One hour in milliseconds, so the no-ad expiry sits well ahead of or behind the clock and
     * cannot cross it while the test runs.
     */
    private static final long HOUR = 3600_000L;

    /** Each test has a new MyApp; the next one's start builds the interstitial manager on it. */
    @After
    public void forgetInterstitialManager() throws Exception {
        // A null target sets the static field.
        setField(InterstitialAdManager.class, null, "instance", null);
    }

    @Test
    public void appStartBuildsEveryAdService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        // The value debug=false shows the test application is not flagged debuggable, so MyApp
        // passes false.
        assertEquals("[built, init appId=YOUR_AD_APP_ID debug=false]", logs("AdService").toString());
        assertEquals("[built, init appId=YOUR_AD_APP_ID debug=false]", logs("FacebookAdService").toString());
        assertEquals("[built debug=false]", logs("BannerAdService").toString());
        assertEquals("[built YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID]",
                logs("InterstitialAdService").toString());
        // The sized configs go to the primary service, the Facebook ones to its own.
        assertEquals("[built, loadAd YOUR_ADMOB_AD_UNIT_ID type=null width=320 height=80,"
                + " loadAd YOUR_ADMOB_AD_UNIT_ID type=null width=320 height=80]", logs("NativeAdService").toString());
        // Each Facebook config has a type and no size, hence width=0 height=0.
        assertEquals("[built, loadAd YOUR_FACEBOOK_PLACEMENT_ID_LIST type=TYPE_FACEBOOK_SMALL width=0 height=0,"
                + " loadAd YOUR_FACEBOOK_PLACEMENT_ID_LOADING type=TYPE_FACEBOOK_ALL width=0 height=0,"
                + " loadAd YOUR_FACEBOOK_PLACEMENT_ID_SPLASH type=TYPE_FACEBOOK_ALL width=0 height=0]",
                logs("FacebookNativeAdService").toString());
        // Start-up must log nothing containing "failed!" under any tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("failed!"));
        }
        // The launcher screen opens and counts its opening.
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The count reads as 1 when absent, and the one opening raised it to 2.
        assertEquals(2, prefs().getInt(AppConstants.NUM_OF_VISIT, 1));
    }

    @Test
    public void combinedServiceForwardsToBothAndGivesThePrimaryAnswer() throws Exception {
        CombinedAdService service = CombinedAdService.getInstance();
        // Drops the start-up logs so only this test's calls are compared.
        ShadowLog.clear();
        service.init(app(), "APP", true);
        assertEquals("[init appId=APP debug=true]", logs("AdService").toString());
        assertEquals("[init appId=APP debug=true]", logs("FacebookAdService").toString());
        // Both services answer false here, so the swap below is what turns the answer true.
        assertFalse(service.useAlternateAd());

        // Replaces only the primary with one that wants the alternate ad. The Facebook service
        // still answers false, so a true result shows the answer is the primary's.
        setField(CombinedAdService.class, service, "primaryService", new IAdService() {
            @Override
            public void init(Application application, String appId, Boolean isDebug) {
            }

            @Override
            public boolean useAlternateAd() {
                return true;
            }
        });
        assertTrue(service.useAlternateAd());
        // The fourth opened screen now asks for showAlternate instead of show.
        openScreens(4);
        assertEquals("[showAlternate YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID]",
                logs("InterstitialAdService").toString());
    }

    @Test
    public void bannerComesFromTheBannerService() {
        ShadowLog.clear();
        // The banner manager hands back the BannerAd that the service built for the given unit.
        assertEquals("UNIT", BannerAdManager.getInstance().createBannerAd(app(), null, "UNIT").adUnitId);
        assertEquals("[createBannerAd UNIT]", logs("BannerAdService").toString());
    }

    @Test
    public void everyFourthOpenedScreenShowsTheInterstitial() {
        ShadowLog.clear();
        openScreens(3);
        assertEquals(0, logs("InterstitialAdService").size());
        // Worked count: absent reads 1, and three openings store 2, 3, then 4, with no ad yet.
        assertEquals(4, prefs().getInt(AppConstants.NUM_OF_VISIT, 1));
        // The fourth opening finds 4, shows the interstitial and stores 1 again.
        openScreens(1);
        assertEquals("[show YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID]",
                logs("InterstitialAdService").toString());
        assertEquals(1, prefs().getInt(AppConstants.NUM_OF_VISIT, 1));
    }

    @Test
    public void interstitialLoadsPreloadsAndRequests() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // create() alone runs onCreate, so this opening is counted before the log is cleared.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        ShadowLog.clear();
        // True with neither ad removal bought nor a no-ad period set.
        assertTrue(manager.isAdEnabled());
        manager.loadAd(activity, null);
        manager.preloadAd(activity, null);
        manager.requestAd();
        // Only an activity-based ad is prepared; this one is not.
        manager.showAd(activity);
        assertEquals("[load YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID,"
                + " preload YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID,"
                + " requestAd YOUR_INTERSTITIAL_CONFIG_ID YOUR_ADMOB_INTERSTITIAL_ID]",
                logs("InterstitialAdService").toString());
    }

    @Test
    public void nativeAdViewComesFromTheServiceOfItsType() {
        NativeAdManager manager = NativeAdManager.getInstance();
        ShadowLog.clear();
        // smallListAd has a Facebook type and goes to the Facebook service, while defaultNativeAd
        // goes to the primary, giving one getAdView line each.
        assertNotNull(manager.getAdView(NativeAdManager.smallListAd, null));
        assertNotNull(manager.getAdView(NativeAdManager.defaultNativeAd, null));
        assertEquals(1, logs("FacebookNativeAdService").size());
        assertEquals(1, logs("NativeAdService").size());
    }

    @Test
    public void splashTellsTheListenerThereIsNoService() {
        List<String> errors = new ArrayList<>();
        FrameLayout container = new FrameLayout(app());
        // With no splash service, the manager reports the error to the listener.
        SplashAdManager.getInstance().showAd(container, errors::add);
        // A null listener must not throw, and only the first call adds to errors.
        SplashAdManager.getInstance().showAd(container, null);
        assertEquals("[no splash ad service]", errors.toString());
    }

    @Test
    public void boughtAdRemovalGivesAndShowsNothing() {
        ShadowLog.clear();
        // The raw key of the ad-removal flag, written directly to the app's preferences.
        prefs().edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true).apply();
        assertNull(BannerAdManager.getInstance().createBannerAd(app(), null, "UNIT"));
        // Even the fallback native ad is withheld, unlike during a no-ad period.
        assertNull(NativeAdManager.getInstance().getAdView(NativeAdManager.fallbackAd, null));
        openScreens(4);
        assertEquals(0, logs("InterstitialAdService").size());
        // The count starts again all the same.
        assertEquals(1, prefs().getInt(AppConstants.NUM_OF_VISIT, 1));
    }

    @Test
    public void noAdPeriodHoldsAdsUntilItIsOver() {
        ShadowLog.clear();
        NativeAdManager nativeAds = NativeAdManager.getInstance();
        // Expiry one hour ahead, so the no-ad period is running.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + HOUR).apply();
        assertNull(BannerAdManager.getInstance().createBannerAd(app(), null, "UNIT"));
        assertNull(nativeAds.getAdView(NativeAdManager.defaultNativeAd, null));
        assertNotNull(nativeAds.getAdView(NativeAdManager.fallbackAd, null));
        openScreens(4);
        assertEquals(0, logs("InterstitialAdService").size());

        // Expiry one hour past, so the period is over and ads return.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() - HOUR).apply();
        assertNotNull(BannerAdManager.getInstance().createBannerAd(app(), null, "UNIT"));
        assertNotNull(nativeAds.getAdView(NativeAdManager.defaultNativeAd, null));
        openScreens(4);
        // The held period logged nothing, so this one line comes from these four openings.
        assertEquals(1, logs("InterstitialAdService").size());
    }

    @Test
    public void nativeAdWidthStaysWithin280And1200() {
        // A 200dp-wide screen is raised to 280 and a 1400dp one is cut to 1200; the default test
        // screen gave 320, inside the range.
        assertEquals("width=280", nativeWidthOnScreen("w200dp-h600dp"));
        assertEquals("width=1200", nativeWidthOnScreen("w1400dp-h900dp"));
    }

    private String nativeWidthOnScreen(String qualifiers) {
        // Changes the configuration Robolectric reports, so the next init reads the new screen
        // width.
        RuntimeEnvironment.setQualifiers(qualifiers);
        ShadowLog.clear();
        // Running init again makes the manager load its sized configs again at the new width.
        NativeAdManager.getInstance().init(false, app());
        // Entry 0 is "built" and entry 1 is the first loadAd, whose fourth space-separated token
        // is the width, e.g. "width=320" from "loadAd YOUR_ADMOB_AD_UNIT_ID type=null width=320
        // height=80".
        return logs("NativeAdService").get(1).split(" ")[3];
    }

    private static void openScreens(int count) {
        for (int i = 0; i < count; i++) {
            // create() alone runs onCreate, which is enough to count one opening.
            Robolectric.buildActivity(BaseActivity.class).create();
        }
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField reaches private fields, but only those declared on the named class
        // itself.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
