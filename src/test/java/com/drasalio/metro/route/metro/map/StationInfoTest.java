package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.*;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Station information and the facility screens it opens, with their availability rules. */
@RunWith(RobolectricTestRunner.class)
public class StationInfoTest {

    @Test
    public void infoListsFacilitiesInOrderAndFirstRowSearchesTimingsAtOnce() {
        StationInfoActivity info = info("Tilak Bazaar");
        assertEquals(Arrays.asList("First and Last Metro", "Platforms", "Gates and Directions", "Contact Numbers",
                "Parking", "Feeder Buses", "Lifts"), rows(info, R.id.textView));
        Intent intent = tap(info, 0);
        assertEquals("info", intent.getStringExtra("from"));
        FirstLastTrainActivity times = open(FirstLastTrainActivity.class, intent);
        idle();
        assertEquals(View.VISIBLE, times.findViewById(R.id.listingLayout).getVisibility());
    }

    @Test
    public void platformsShowEachPlatformWithItsDirections() {
        PlatformsActivity p = open(PlatformsActivity.class, tap(info("Tilak Bazaar"), 1));
        assertEquals(Arrays.asList("Platform Number : 1|Airport Terminal,Sunrise Colony", "Platform Number : 2|Lake Park,Kesar Bagh"),
                rows(p, R.id.platformNumber, R.id.towards));
    }

    @Test
    public void gatesShowEachGateWithItsDirection() {
        GatesAndDirectionsActivity g = open(GatesAndDirectionsActivity.class, tap(info("Tilak Bazaar"), 2));
        assertEquals(Arrays.asList("Gates Number : 1|Tilak Bazaar Main Road", "Gates Number : 2|Spice Market Lane"),
                rows(g, R.id.platformNumber, R.id.towards));
    }

    @Test
    public void contactShowsBothNumbers() {
        ContactActivity c = open(ContactActivity.class, tap(info("Tilak Bazaar"), 3));
        assertEquals("Land Line : 011-2345 6708", Drive.text(c, R.id.landline));
        assertEquals("Mobile : 98100 00008", Drive.text(c, R.id.mobile));
    }

    @Test
    public void parkingFromMainCardAndFromInfoShowsRates() {
        MainActivity main = mainWith("Tilak Bazaar");
        main.findViewById(R.id.parking).performClick();
        ParkingSearchActivity search = open(ParkingSearchActivity.class, shadowOf(main).getNextStartedActivity());
        search.findViewById(R.id.searchStationTextView).performClick();
        ParkingActivity parking = open(ParkingActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("Parking available at this station", Drive.text(parking, R.id.parkingStatus));
        assertEquals(String.join("\n", parking.getResources().getStringArray(R.array.parking_rates)), Drive.text(parking, R.id.parkingRates));

        ParkingActivity fromInfo = open(ParkingActivity.class, tap(info("Tilak Bazaar"), 4));
        assertEquals("Parking available at this station", Drive.text(fromInfo, R.id.parkingStatus));
    }

    @Test
    public void feederShowsEachRoute() {
        FeederActivity f = open(FeederActivity.class, tap(info("Airport Terminal"), 5));
        assertEquals(Arrays.asList("F-30|Airport Terminal|Cargo Complex", "F-31|Airport Terminal|Aviation Colony"),
                rows(f, R.id.routeno, R.id.from, R.id.to));
    }

    @Test
    public void missingFacilitiesSayNotAvailableAndOpenNothing() {
        StationInfoActivity info = info("University Gate");
        String[] says = {null, "Platforms", null, "Contact", "Parking", "Feeder"};
        for (int row : new int[] {1, 3, 4, 5}) {
            assertNull(tap(info, row));
            assertEquals(says[row] + " details not available !!!", ShadowToast.getTextOfLatestToast());
        }
        assertNull(tap(info("Riverside Ghat"), 2));
        assertEquals("Gates and Directions details not available !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneContactNumberIsEnoughToOpenContacts() {
        ContactActivity c = open(ContactActivity.class, tap(info("Mandi Gate"), 3));
        assertEquals("Mobile : 98100 00002", Drive.text(c, R.id.mobile));
        assertEquals("Land Line : 011-2345 6704", Drive.text(open(ContactActivity.class, tap(info("Lotus Enclave"), 3)), R.id.landline));
    }

    @Test
    public void parkingSearchForStationWithoutParkingSaysSoAndHidesRates() {
        MainActivity main = mainWith("University Gate");
        main.findViewById(R.id.parking).performClick();
        ParkingSearchActivity search = open(ParkingSearchActivity.class, shadowOf(main).getNextStartedActivity());
        search.findViewById(R.id.searchStationTextView).performClick();
        ParkingActivity parking = open(ParkingActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("Parking not available at this station", Drive.text(parking, R.id.parkingStatus));
        assertEquals(View.GONE, parking.findViewById(R.id.parkingRates).getVisibility());
    }

    @Test
    public void searchesWithoutAPickOpenNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.searchStationTextView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.parking).performClick();
        ParkingSearchActivity search = open(ParkingSearchActivity.class, shadowOf(main).getNextStartedActivity());
        search.findViewById(R.id.searchStationTextView).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void typingOverAPickedStationDropsIt() {
        MainActivity main = mainWith("Tilak Bazaar");
        ((TextView) main.findViewById(R.id.stationInformation)).setText("Lake Park");
        main.findViewById(R.id.searchStationTextView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.parking).performClick();
        ParkingSearchActivity search = open(ParkingSearchActivity.class, shadowOf(main).getNextStartedActivity());
        ((TextView) search.findViewById(R.id.stationInformation)).setText("Lake Park");
        search.findViewById(R.id.searchStationTextView).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A main screen restoring the named station from INFORMATION_STATION, as saved by an earlier run. */
    private static MainActivity mainWith(String name) {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (StationModel s : ConstantsVar.stationList) {
            if (s.getStation_name().equals(name)) {
                PreferenceUtil.setString(first, PreferenceUtil.INFORMATION_STATION, new Gson().toJson(s));
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static StationInfoActivity info(String name) {
        MainActivity main = mainWith(name);
        main.findViewById(R.id.searchStationTextView).performClick();
        return open(StationInfoActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static Intent tap(StationInfoActivity info, int row) {
        layOut(info).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linearLayout).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView layOut(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Each row's texts for the given views, joined by "|". */
    private static List<String> rows(Activity a, int... ids) {
        RecyclerView rv = layOut(a);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "|").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
