// Stand-in for the Google Mobile Ads SDK class of the same name: serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fills. The failure is posted to the main looper and goes to the listener set when it
     * runs, so a listener set just after loadAd still hears it.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill("interstitial " + adUnitId, () -> adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
