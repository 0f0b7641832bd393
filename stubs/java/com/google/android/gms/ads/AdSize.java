// Stand-in for the Google Mobile Ads SDK class of the same name: serves no ads.
package com.google.android.gms.ads;

/**
 * The constants are distinct instances; callers compare them by reference.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
