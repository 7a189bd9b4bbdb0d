/*
 * Makes every subclass report its creation to the interstitial manager once the platform's
 * onCreate has run, so a recreated activity counts as another opening.
 */
package com.lordavia.videomp3converter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lordavia.videomp3converter.ads.InterstitialAdManager;

/**
 * 所有页面的基类，打开时计入插屏广告的次数
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAdManager.getInstance().onScreenOpened(this);
    }
}
