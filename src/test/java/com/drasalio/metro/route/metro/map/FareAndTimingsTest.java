/*
 * Drives the fare finder and the first and last train screen from the home screen, using Drive's
 * helpers. Each search is run once with a typed name that matches no station exactly and once with
 * a name picked from the list, and only the picked name may show results. The timings test also
 * checks that the station picked on home returns on the timings screen, that each tab is sorted by
 * time, and that both tab pages are rebuilt after recreate. The last test checks the toast for a
 * station that has no timings.
 */
package com.drasalio.metro.route.metro.map;

import static com.drasalio.metro.route.metro.map.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.FareActivity;
import com.drasalio.metro.route.metro.map.activity.FirstLastTrainActivity;
import com.drasalio.metro.route.metro.map.activity.StationInfoActivity;
import com.drasalio.metro.route.metro.map.fragment.FirstLastFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first and last metro screen and the fare finder, both opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FareAndTimingsTest {

    @Test
    public void fareFinderShowsTicketForBothPicks() {
        var main = Drive.main();
        click(main, R.id.fare);
        var fare = next(main, FareActivity.class);
        // Both fields are filled through their own item click listeners, as taps on dropdown rows
        // would fill them.
        pick(fare, R.id.sourceStation, "Riverside Ghat");
        pick(fare, R.id.destinationStation, "Lake Park");
        ((TextView) fare.findViewById(R.id.destinationStation)).setText("Museum");
        // At this point the destination holds the partial text "Museum", so this search must leave
        // the fare layout hidden.
        click(fare, R.id.searchMetroTextView);
        assertEquals(View.GONE, fare.findViewById(R.id.fareLayout).getVisibility());
        // Picking again replaces the typed text with a full station name, after which the same
        // search shows the fare.
        pick(fare, R.id.destinationStation, "Museum Square");
        click(fare, R.id.searchMetroTextView);
        assertEquals(View.VISIBLE, fare.findViewById(R.id.fareLayout).getVisibility());
        assertEquals("Riverside Ghat>Museum Square: \u20B9 20",
                text(fare, R.id.ticket_src) + ">" + text(fare, R.id.ticket_dst) + ": " + text(fare, R.id.fareTextView));
    }

    @Test
    public void firstLastCardRestoresLastStationAndListsSortedTimesInTwoTabs() {
        var main = Drive.main();
        pick(main, R.id.stationInformation, "Central Chowk");
        click(main, R.id.searchStationTextView);
        // The station search opened the station info screen; dropping that intent makes the next
        // one read come from the first and last card.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.firstLast);
        // Built here rather than through Drive.next so that the controller is kept, which the
        // recreate below needs.
        var screen = Robolectric.buildActivity(FirstLastTrainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        var timings = screen.get();
        // The station picked on home comes back in this screen's own field.
        assertEquals("Central Chowk", text(timings, R.id.stationInformation));
        ((TextView) timings.findViewById(R.id.stationInformation)).setText("Central");
        click(timings, R.id.searchStationTextView);
        // The typed "Central" matches no station exactly, so no list is shown.
        assertEquals(View.GONE, timings.findViewById(R.id.listingLayout).getVisibility());
        pick(timings, R.id.stationInformation, "Central Chowk");
        click(timings, R.id.searchStationTextView);

        TabLayout tabs = timings.findViewById(R.id.tabLayout);
        assertEquals("First Trains|Last Trains", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText());
        // Rows are joined in tab order as "time station|". Riverside Ghat comes before Lake Park
        // in the first-train tab but after it in the last-train tab, so each list follows the
        // times rather than a fixed station order.
        assertEquals("05 : 18 AM Airport Terminal|05 : 37 AM Fort Road|05 : 49 AM Riverside Ghat|06 : 02 AM Lake Park|",
                rows(timings, 0));
        assertEquals("10 : 43 PM Airport Terminal|10 : 57 PM Fort Road|11 : 10 PM Lake Park|11 : 12 PM Riverside Ghat|",
                rows(timings, 1));

        // Rotation or a restore rebuilds the tabs' pages through their empty constructor.
        screen.recreate();
        // Idling lets the restored fragments create their views before they are read.
        idle(null);
        int pages = 0;
        for (var page : screen.get().getSupportFragmentManager().getFragments()) {
            // Only FirstLastFragment pages are counted, since the manager may hold other
            // fragments.
            if (page instanceof FirstLastFragment) {
                pages++;
                assertEquals(4, ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            }
        }
        // Both tab pages must come back, each with all 4 rows.
        assertEquals(2, pages);
    }

    @Test
    public void stationInfoSearchesTimingsAtOnceAndToastsWhenNoneExist() {
        var main = Drive.main();
        pick(main, R.id.stationInformation, "Sunrise Colony");
        click(main, R.id.searchStationTextView);
        var info = next(main, StationInfoActivity.class);
        // Tapping the first row of the station's information list opens the timings screen for
        // that station.
        row((RecyclerView) info.findViewById(R.id.recyclerView), 0).performClick();
        next(info, FirstLastTrainActivity.class);
        // No search is clicked on the timings screen, yet building it must leave this no-data
        // message as the latest toast.
        assertEquals("Data not available for first and last train !!!", ShadowToast.getTextOfLatestToast());
    }

    private static String rows(FirstLastTrainActivity timings, int tab) {
        var pages = (FragmentStatePagerAdapter) ((ViewPager) timings.findViewById(R.id.viewPager)).getAdapter();
        // The tab's list is read from the fragment's current view, so that fragment must already
        // have a view.
        RecyclerView list = pages.getItem(tab).getView().findViewById(R.id.recyclerView);
        String out = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Drive.row binds a new holder on each call, so each row is bound twice here, once for
            // its time and once for its station name.
            out += text(row(list, i), R.id.time) + " " + text(row(list, i), R.id.stationName) + "|";
        }
        return out;
    }
}
