// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.service.facebookad;

public class AdService extends com.lordavia.ad.service.AdService {

    public AdService() {
        super("FacebookAdService");
    }
}
