// Stand-in for the Google Mobile Ads SDK class of the same name: serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static boolean initialized;

    private MobileAds() {
    }

    /**
     * Does nothing but remember that it ran.
     */
    public static void initialize(Context context, String applicationCode) {
        initialized = true;
    }
}
