// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.service.facebookad;

import android.content.Context;

public class NativeAdService extends com.lordavia.ad.service.NativeAdService {

    public NativeAdService(Boolean isDebug, Context context) {
        super("FacebookNativeAdService", context);
    }
}
