// Stand-in for the Google Mobile Ads SDK class of the same name: serves no ads.
package com.google.android.gms.ads;

/**
 * Carries nothing: the stand-in answers every request with ERROR_CODE_NO_FILL.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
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
