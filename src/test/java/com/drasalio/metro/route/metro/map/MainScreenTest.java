/*
 * Covers the home screen's station fields, its back-press rating dialog and its outside links.
 * opened renders the next started intent as "action data", and row renders a dropdown row as the
 * station name, then its code followed directly by the code's background colour in hex. back
 * builds a new MainActivity, presses back and optionally clicks a dialog button. Preferences
 * written in one step stay in place for the rest of the same test, which the rating test depends
 * on.
 */
package com.drasalio.metro.route.metro.map;

import static com.drasalio.metro.route.metro.map.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.RouteActivity;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The station search fields, leaving and the links on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * VIEW ends in a space to match the "action data" format that opened returns; STORE is the
     * store page prefix, to which a package name is appended.
     */
    private static final String VIEW = Intent.ACTION_VIEW + " ", STORE = "https://play.google.com/store/apps/details?id=";

    private static String opened(MainActivity main) {
        // If nothing was started, intent is null and this line throws.
        var intent = shadowOf(main).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    private static String row(ListAdapter stations, int i) {
        // A null convertView makes the adapter build a fresh row. The code's background must be a
        // ColorDrawable.
        var row = stations.getView(i, null, null);
        int colour = ((ColorDrawable) row.findViewById(R.id.text_code).getBackground()).getColor();
        // Integer.toHexString of an opaque ARGB colour gives eight hex digits, and they follow the
        // code with no space: "MDG" and ffe53935 become "MDGffe53935".
        return text(row, R.id.text_station_name) + " " + text(row, R.id.text_code) + Integer.toHexString(colour);
    }

    @Test
    public void typingFiltersByNameAnywhereAndRowsShowCodeOnLineColour() {
        AutoCompleteTextView field = Drive.main().findViewById(R.id.sourceStation);
        var stations = field.getAdapter();
        // With no text typed, the adapter holds all 12 stations.
        assertEquals(12, stations.getCount());
        field.setText("GATE");
        // "GATE" matches "Mandi Gate" and "University Gate" at the end of the name and regardless
        // of case.
        assertEquals(2, stations.getCount());
        assertEquals("Mandi Gate MDGffe53935", row(stations, 0));
        assertEquals("University Gate UVGfff9a825", row(stations, 1));
        // Every search starts from all stations.
        field.setText("ow");
        // Among all 12 stations, "ow" occurs only inside "Central Chowk".
        assertEquals(1, stations.getCount());
        assertEquals("Central Chowk CCKffe53935", row(stations, 0));
    }

    @Test
    public void picksComeBackOnTheNextHomeScreenAndSwapAndClearWork() {
        var main = Drive.main();
        pick(main, R.id.sourceStation, "Riverside Ghat");
        pick(main, R.id.destinationStation, "Museum Square");
        pick(main, R.id.stationInformation, "Central Chowk");
        click(main, R.id.searchMetroTextView);
        click(main, R.id.searchStationTextView);
        // Drops the route and station info screens opened by the two searches, so later reads of
        // started intents see only what the second screen starts.
        shadowOf(main).clearNextStartedActivities();

        // A second MainActivity built in the same test must show the picks made on the first.
        var again = Drive.main();
        assertEquals("Central Chowk", text(again, R.id.stationInformation));
        click(again, R.id.swapImageView);
        // The swap only works if the source and destination picks came back along with the station
        // information pick.
        assertEquals("Museum Square>Riverside Ghat", text(again, R.id.sourceStation) + ">" + text(again, R.id.destinationStation));
        click(again, R.id.searchMetroTextView);
        // The route screen's title names the swapped source first.
        assertEquals("Museum Square To Riverside Ghat", text(next(again, RouteActivity.class), R.id.toolbar_title));
        ((AutoCompleteTextView) again.findViewById(R.id.destinationStation)).setText("Lake Park");
        click(again, R.id.searchMetroTextView);
        // A typed destination that was not picked from the list starts no route.
        assertNull(shadowOf(again).getNextStartedActivity());

        click(again, R.id.sourceStationClear);
        // The clear button empties the source field, and the search below must then start nothing.
        assertEquals("", text(again, R.id.sourceStation));
        click(again, R.id.searchMetroTextView);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static MainActivity back(int button) {
        var main = Drive.main();
        main.onBackPressed();
        // Button 0 means no dialog button is clicked, for the case where back shows no dialog.
        if (button != 0) ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        return Drive.idle(main);
    }

    @Test
    public void backAsksForRatingUntilRateUsOpensTheStore() {
        // Declining closes the screen without opening anything and leaves the RATED flag false.
        var declined = back(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertFalse(PreferenceUtil.getBoolean(declined, PreferenceUtil.RATED));

        var rating = back(AlertDialog.BUTTON_POSITIVE);
        // Accepting opens the app's own store page and closes the screen.
        assertEquals(VIEW + STORE + rating.getPackageName(), opened(rating));
        assertTrue(rating.isFinishing());

        // The RATED flag set by the previous step stays in place, so back now closes the screen
        // directly and no dialog button is clicked.
        var rated = back(0);
        assertTrue(rated.isFinishing());
        assertNull(shadowOf(rated).getNextStartedActivity());
    }

    @Test
    public void railwayCardAndPolicyLinkOpenTheirPages() {
        var main = Drive.main();
        click(main, R.id.indianRailway);
        // The railway card opens a fixed package's store page, and the policy link opens
        // ConstantsVar.PRIVACY_URL.
        assertEquals(VIEW + STORE + "com.indian.railway.train.status", opened(main));
        click(main, R.id.privacyPolicy);
        assertEquals(VIEW + ConstantsVar.PRIVACY_URL, opened(main));
    }
}
