/*
 * Covers the promo slider on the home screen and the ad slots when no ad is filled. The slider is
 * a ViewPager held as the first child of SliderLayout and moved on every 3 seconds of main-looper
 * time; a tap on any slide opens that app's store page. The ads test runs the splash until the
 * ads-list download has filled AppDataList, follows the splash to the home screen and then to the
 * fare screen, and checks that the banner and native slots stay hidden. Both ad lists are emptied
 * before and after each test.
 */
package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.FareActivity;
import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.SplashScreenActivity;
import com.drasalio.metro.route.metro.map.activity.TopAdsActivity;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.utils.AdManager;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The promo slider on Main, and ads against the no-fill ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SliderAndAdsTest {

    @Before
    @After
    public void clearLists() throws Exception {
        // Running before and after each test makes every test start with null lists, which the
        // wait on AppDataList below relies on.
        AdsListStandIn.startWithEmptyLists();
    }

    @Test
    public void mainSliderCyclesEvery3sWrapsAndOpensTappedSlidesStorePage() {
        Map<String, String> packages = new HashMap<>();
        // Maps each slide's title to the package its store link must name.
        packages.put("Clock Lock - Photo Vault", "com.photo.vault.video.hidden");
        packages.put("Cutout PhotoEditor", "com.cut.out.photo.background.editor");
        packages.put("Daily Remainder", "com.daily.reminder.daily.planner");
        packages.put("Tattoo On My Photo", "com.tattoo.maker.tattoo.design");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The slider's pager is the first child of SliderLayout, and it holds 4 slides.
        ViewPager pager = (ViewPager) ((SliderLayout) main.findViewById(R.id.sliderLayout)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // After 2900 ms the first slide still shows, and after 100 ms more (3000 ms in all) the
        // second does, so the first move happens at 3 seconds.
        idleFor(2900);
        assertEquals(0, pager.getCurrentItem());
        idleFor(100);
        assertEquals(1, pager.getCurrentItem());

        Set<String> tapped = new HashSet<>();
        for (int item = 2; item <= 4; item++) {
            idleFor(3000);
            // When item reaches 4, item % 4 is 0, so the fourth move wraps back to the first
            // slide.
            assertEquals(item % 4, pager.getCurrentItem());
            // Every slide view the pager currently holds is tapped, not only the one in front, so
            // all four titles can be covered within these three rounds.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View slide = pager.getChildAt(i);
                // A slide's title is read from the first child of the slide's second child.
                String name = ((TextView) ((ViewGroup) ((ViewGroup) slide).getChildAt(1)).getChildAt(0)).getText().toString();
                slide.performClick();
                Intent view = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                // The slide title is the failure message, so a wrong link names its slide.
                assertEquals(name, "https://play.google.com/store/apps/details?id=" + packages.get(name), view.getDataString());
                tapped.add(name);
            }
        }
        // Each of the four titles must have been tapped at least once.
        assertEquals(packages.keySet(), tapped);
    }

    @Test
    public void noFillAdsKeepBannerAndNativeHiddenAndBreakNothing() throws Exception {
        // With the policy accepted, the splash goes to MainActivity instead of StartUpActivity.
        PreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), PreferenceUtil.POLICY_TAG, true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits up to 10 seconds for the download to fill AppDataList; the lists were emptied
        // before the test, so a non-null list means this run's download has finished.
        Drive.waitUntil(10, () -> TopAdsActivity.AppDataList != null);
        // 2000 ms covers the splash's delay, which LaunchTest places between 1.9 and 2.1 seconds,
        // so the home screen has been started by then.
        idleFor(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.fare).performClick();
        FareActivity fare = Robolectric.buildActivity(FareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // One second of looper time gives the fare screen's ad requests time to settle.
        idleFor(1000);

        ViewGroup banner = fare.findViewById(R.id.bannerLayout);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The banner slot holds exactly one AdView, and with no ad filled that view stays hidden.
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());

        FrameLayout nativeSlot = new FrameLayout(fare);
        // interstitialShow is called with 1 first; a native request into a fresh FrameLayout must
        // then leave that slot hidden and empty.
        AdManager.interstitialShow(1);
        AdManager.nativeAdCustom(fare, nativeSlot);
        idleFor(1000);
        assertEquals(View.GONE, nativeSlot.getVisibility());
        assertEquals(0, nativeSlot.getChildCount());
    }

    private static void idleFor(long ms) {
        // Moves the paused looper's clock forward by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
