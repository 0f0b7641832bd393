// Stand-in for the Google Mobile Ads SDK class of the same name: serves no ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

/**
 * Carries nothing: the stand-in answers every request with ERROR_CODE_NO_FILL.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Logs the no-fill and posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to the main looper, to the
     * listener that the ad holds when the callback runs, so a listener set just after loadAd still
     * hears it.
     */
    static void answerNoFill(String slot, final Supplier<AdListener> listener) {
        Log.w("Ads", "no fill for " + slot);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
