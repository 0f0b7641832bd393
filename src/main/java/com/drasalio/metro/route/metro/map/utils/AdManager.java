/*
 * Static wrappers around the Google Mobile Ads SDK that place banner, interstitial and native
 * app-install ads. The constructor must run first: it initializes the SDK, keeps the context in a
 * static field and creates the one interstitial that interstitialShow uses. The interstitial is
 * loaded at once and loaded again after each close and after each show attempt, so a later call
 * usually finds one ready. Banner and native containers stay hidden until their ad loads, so a
 * failed load leaves no blank space.
 */
package com.drasalio.metro.route.metro.map.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;
import java.util.Random;

@SuppressLint("StaticFieldLeak")
public class AdManager {

    /**
     * Set only by the constructor and read by the static ad methods; constructing again replaces
     * it.
     */
    private static Context context;
    /**
     * One interstitial for the whole app; each construction replaces it with a new one.
     */
    private static InterstitialAd interstitialAd;

    public AdManager(Context context_) {
        // The SDK is initialized before any ad object is created or loaded below.
        MobileAds.initialize(context_, context_.getResources().getString(R.string.app_unit_id));
        context = context_;
        interstitialAd = new InterstitialAd(context);
        // Runs last because it reads both static fields set just above.
        interstitialAds();
    }

    public static void bannerAds(final ViewGroup viewGroup, AdSize size) {
        try {
            final AdView mAdView = new AdView(context);
            // Sizes are compared by reference to the SDK constants: only MEDIUM_RECTANGLE and
            // BANNER are kept, and any other value, null included, becomes SMART_BANNER.
            if (size == AdSize.MEDIUM_RECTANGLE) {
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (size == AdSize.BANNER) {
                mAdView.setAdSize(AdSize.BANNER);
            } else {
                mAdView.setAdSize(AdSize.SMART_BANNER);
            }
            mAdView.setAdUnitId(context.getResources().getString(R.string.bannerId));
            final AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The view is added hidden and shown only by onAdLoaded, so a failed load leaves it
            // GONE and takes no space.
            mAdView.setVisibility(View.GONE);
            viewGroup.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            // The listener is attached before loading starts, so the loaded callback cannot be
            // missed.
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unit id is set before the first load, and the close listener starts the next load so an
     * ad is usually ready by the next show.
     */
    private static void interstitialAds() {
        try {
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialId));
            interstitialAd.loadAd(new AdRequest.Builder()
                    .build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(i) needs i > 0 and draws 0 to i-1; a draw of 0 is folded into 1, so an ad is tried
     * on draws 0 and 1. For i = 4 that is 2 of 4 draws; for i = 1 or 2 every call tries.
     */
    public static void interstitialShow(int i) {
        int rand = new Random().nextInt(i);
        if (rand == 0) {
            rand = 1;
        }
        if (rand == 1) {
            try {
                // An ad that has not finished loading is skipped for this call rather than waited
                // for.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Runs after every show attempt, whether or not an ad was ready. It starts a new
                // load; the unit id, which can be set only once, and the listener stay.
                interstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void nativeAdCustom(Context activity, final ViewGroup viewGroup) {
        // Hidden until the ad listener reports a load; on failure it stays hidden.
        viewGroup.setVisibility(View.GONE);
        // Inflated with no parent, so the views found below belong to a detached tree until added
        // to viewGroup.
        View view = LayoutInflater.from(activity).inflate(R.layout.native_ad, null);
        final RelativeLayout mAdParentView = view.findViewById(R.id.adCardView);
        final NativeAppInstallAdView mNativeAppInstallAdView = view.findViewById(R.id.nativeAppInstallAdView);
        final ImageView mAdImage = view.findViewById(R.id.appinstall_image);
        final ImageView mAdIcon = view.findViewById(R.id.appinstall_app_icon);
        final TextView mAdHeadline = view.findViewById(R.id.appinstall_headline);
        final TextView mAdBody = view.findViewById(R.id.appinstall_body);
        final Button mAdButton = view.findViewById(R.id.appinstall_call_to_action);

        // Only app-install native ads are requested from this builder.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.nativeId));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // The asset views are registered with the ad view before their content is filled
                // in.
                mNativeAppInstallAdView.setImageView(mAdImage);
                mNativeAppInstallAdView.setIconView(mAdIcon);
                mNativeAppInstallAdView.setHeadlineView(mAdHeadline);
                mNativeAppInstallAdView.setBodyView(mAdBody);
                mNativeAppInstallAdView.setCallToActionView(mAdButton);

                ((TextView) (mNativeAppInstallAdView.getHeadlineView())).setText(appInstallAd.getHeadline());
                ((TextView) (mNativeAppInstallAdView.getBodyView())).setText(appInstallAd.getBody());
                ((Button) (mNativeAppInstallAdView.getCallToActionView())).setText(appInstallAd.getCallToAction());
                ((ImageView) mNativeAppInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
                // The image is optional: with an empty list the image view keeps whatever the
                // layout gives it.
                List<NativeAd.Image> images = appInstallAd.getImages();
                if (images.size() > 0) {
                    ((ImageView) mNativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                // Attaching the ad comes after every asset view is registered and filled.
                mNativeAppInstallAdView.setNativeAd(appInstallAd);
                // Each parent is cleared before adding, so the ad view ends up as the card's only
                // child and the card as the group's only child; repeated calls replace the ad
                // instead of stacking them.
                mAdParentView.removeAllViews();
                mAdParentView.addView(mNativeAppInstallAdView);
                viewGroup.removeAllViews();
                viewGroup.addView(mAdParentView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Both the card and the outer group are made visible together.
                mAdParentView.setVisibility(View.VISIBLE);
                viewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged, and the group stays hidden.
                Log.e("", "onAdFailedToLoad: " + errorCode);
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice("478007FA590FFF9B84AEF991DB5E651E").build());
    }
}
