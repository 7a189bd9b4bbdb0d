// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api;

import android.util.Log;

public class AdLog {

    public static void warn(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }
}
