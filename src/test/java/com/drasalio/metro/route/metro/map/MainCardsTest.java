/*
 * Opens the tourist guide, metro map and recharge screens by clicking their cards on a freshly
 * built MainActivity, then checks what each shows. Pictures load away from the main thread, so the
 * tests poll with Drive.waitUntil rather than relying on a single idle. The guide's list is
 * measured and laid out by hand at 1080 by 8000 pixels, so that all six rows exist as children of
 * the RecyclerView before they are read.
 */
package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.MetroMapActivity;
import com.drasalio.metro.route.metro.map.activity.OnlineRechargeActivity;
import com.drasalio.metro.route.metro.map.activity.TouristGuideActivity;
import com.drasalio.metro.route.metro.map.adapter.TouristGuideAdapter;
import com.drasalio.metro.route.metro.map.model.TouristGuideModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tourist guide, metro map and online recharge screens opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainCardsTest {

    @Test
    public void touristGuideListsSpotsWithPicturesAndNearestStationNames() throws Exception {
        TouristGuideActivity guide = open(TouristGuideActivity.class, R.id.touristGuide);
        // Only rows that the layout has created are children of the RecyclerView, so the list must
        // be laid out before it is read.
        RecyclerView rv = layOut(guide.findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each row is read as "spot|nearest stations|address".
            rows.add(Drive.text(row, R.id.spot) + "|" + Drive.text(row, R.id.nearest_metro) + "|" + Drive.text(row, R.id.address));
        }
        assertEquals(6, rows.size());
        assertEquals("Tilak's Spice Market|Tilak Bazaar|Spice Market Lane, Tilak Bazaar", rows.get(3));
        // The nearest-station field may name two stations joined by a comma with no space, as in
        // "Lotus Enclave,Lake Park".
        assertEquals("Lotus Lake Gardens|Lotus Enclave,Lake Park|Lake Park Road, Lotus Enclave", rows.get(2));
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView image = rv.getChildAt(i).findViewById(R.id.imageView);
            // Each picture gets up to 5 seconds to arrive; the image must then still be visible.
            Drive.waitUntil(5, () -> image.getDrawable() != null);
            assertEquals(View.VISIBLE, image.getVisibility());
        }
    }

    @Test
    public void touristGuideHidesAPictureThatFailsToLoad() throws Exception {
        TouristGuideActivity guide = open(TouristGuideActivity.class, R.id.touristGuide);
        TouristGuideModel spot = new TouristGuideModel();
        // No file exists at this path, so loading the picture must fail.
        spot.setImg_path("spots/missing.jpg");
        RecyclerView rv = guide.findViewById(R.id.recyclerView);
        // Swapping in an adapter with this single spot means row 0 is the only row and its picture
        // is the one that fails.
        rv.setAdapter(new TouristGuideAdapter(guide, new ArrayList<>(Collections.singletonList(spot))));
        ImageView image = layOut(rv).getChildAt(0).findViewById(R.id.imageView);
        // A failed load must end with the image hidden, not left empty and visible.
        Drive.waitUntil(5, () -> image.getVisibility() == View.GONE);
    }

    @Test
    public void metroMapShowsTheMap() throws Exception {
        // The card on the home screen and the image on the map screen share the id
        // R.id.mapImageView.
        MetroMapActivity map = open(MetroMapActivity.class, R.id.mapImageView);
        ImageView image = map.findViewById(R.id.mapImageView);
        // The map is loaded asynchronously, so the test polls for the drawable for up to 5 seconds
        // before checking it.
        Drive.waitUntil(5, () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void rechargeLoadsTheRechargePage() {
        OnlineRechargeActivity recharge = open(OnlineRechargeActivity.class, R.id.recharge);
        WebView web = recharge.findViewById(R.id.webView);
        // The WebView must have been asked to load exactly the recharge_url string resource.
        assertEquals(recharge.getString(R.string.recharge_url), shadowOf(web).getLastLoadedUrl());
    }

    /** Lays the list out on a tall screen, so that every row is bound and its picture sized. */
    private static RecyclerView layOut(RecyclerView rv) {
        // EXACTLY specs fix the size at 1080 by 8000 pixels whatever the parent allows, and layout
        // then makes the RecyclerView create and bind rows to fill that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** Builds the main screen, clicks the given view and builds the screen it started. */
    private static <T extends Activity> T open(Class<T> cls, int viewId) {
        MainActivity main = Drive.main();
        // The card's click is followed by an idle, so the screen it starts has been queued before
        // next reads it.
        Drive.click(main, viewId);
        return Drive.next(main, cls);
    }
}
