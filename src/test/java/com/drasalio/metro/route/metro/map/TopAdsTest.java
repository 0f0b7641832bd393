package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.SplashScreenActivity;
import com.drasalio.metro.route.metro.map.activity.TopAdsActivity;
import com.drasalio.metro.route.metro.map.model.AdAppData;
import com.drasalio.metro.route.metro.map.model.AdGameData;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Top Free screen fed by the ads list the splash downloads. */
@RunWith(RobolectricTestRunner.class)
public class TopAdsTest {

    @Before
    @After
    public void clearLists() throws Exception {
        AdsListStandIn.startWithEmptyLists();
    }

    @Test
    public void splashDownloadFillsTopFreeGridsAndIconsOpenStorePages() throws Exception {
        SplashScreenActivity splash = launchSplash();
        Drive.waitUntil(10, () -> TopAdsActivity.AppDataList != null);

        TopAdsActivity top = openTopFree(splash);
        RecyclerView apps = top.findViewById(R.id.recy_app);
        RecyclerView games = top.findViewById(R.id.recy_game);
        assertEquals(Arrays.asList("Daily Planner", "Pocket Unit Converter", "Quiet Night Radio"), titles(apps));
        assertEquals(Arrays.asList("Block Tower Builder", "Word Garden"), titles(games));

        apps.getChildAt(1).findViewById(R.id.iv_iconss).performClick();
        assertStorePage(top, "com.example.unitconverter");
        games.getChildAt(1).findViewById(R.id.iv_iconss).performClick();
        assertStorePage(top, "com.example.wordgarden");
    }

    @Test
    public void failedDownloadKeepsListsAndNoListGivesEmptyGrids() throws Exception {
        ArrayList<AdAppData> apps = new ArrayList<>();
        ArrayList<AdGameData> games = new ArrayList<>();
        TopAdsActivity.AppDataList = apps;
        TopAdsActivity.GameDataList = games;
        String url = System.getProperty("ads.url");
        System.setProperty("ads.url", url.replace("/services/rest/", "/no/such/path/"));
        SplashScreenActivity splash;
        try {
            splash = launchSplash();
            Drive.waitUntil(10, () -> !ShadowLog.getLogsForTag("onFailure: ").isEmpty());
        } finally {
            System.setProperty("ads.url", url);
        }
        assertSame(apps, TopAdsActivity.AppDataList);
        assertSame(games, TopAdsActivity.GameDataList);

        TopAdsActivity.AppDataList = null;
        TopAdsActivity.GameDataList = null;
        TopAdsActivity top = openTopFree(splash);
        assertNull(((RecyclerView) top.findViewById(R.id.recy_app)).getAdapter());
        assertNull(((RecyclerView) top.findViewById(R.id.recy_game)).getAdapter());
    }

    @Test
    public void descriptionWithTooFewPartsEndsTheListWithoutACrash() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        String photo = "{\"title\":\"\",\"url_m\":\"\",\"description\":{\"_content\":\"%s\"}}";
        String body = "{\"photoset\":{\"photo\":[" + String.format(photo, "APP*Daily Planner*com.example.planner") + ","
                + String.format(photo, "GAME*Word Garden") + "]}}";
        splash.new GenerateResponseForAds().onSuccess(200, null, body.getBytes());
        assertEquals(1, TopAdsActivity.AppDataList.size());
        assertEquals(0, TopAdsActivity.GameDataList.size());
    }

    private static SplashScreenActivity launchSplash() {
        PreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), PreferenceUtil.POLICY_TAG, true);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /** Splash → Main (after its 2 s) → Main's adsIcon menu item → TopAdsActivity. */
    private static TopAdsActivity openTopFree(SplashScreenActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.adsIcon, 0));
        Intent toTop = shadowOf(main).getNextStartedActivity();
        assertEquals(TopAdsActivity.class.getName(), toTop.getComponent().getClassName());
        TopAdsActivity top = Robolectric.buildActivity(TopAdsActivity.class, toTop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        assertEquals(grid.getAdapter().getItemCount(), titles.size());
        return titles;
    }

    private static void assertStorePage(TopAdsActivity top, String pkg) {
        Intent view = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, view.getDataString());
    }
}
