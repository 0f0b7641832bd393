/*
 * Runs route searches from the home screen and reads the route screen that they open. search picks
 * both stations, clicks search, keeps the opened RouteActivity in route and returns distance,
 * fare, minutes, stations and interchanges joined by spaces. rows and look then read that screen's
 * list. look gives a row's bubble colour in hex, prefixed by "change " when the row's interchange
 * marker is visible. The tests cover the interchange rules and the result for a route from a
 * station to itself.
 */
package com.drasalio.metro.route.metro.map;

import static com.drasalio.metro.route.metro.map.Drive.*;
import static org.junit.Assert.*;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daasuu.bl.BubbleLayout;
import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.RouteActivity;
import com.drasalio.metro.route.metro.map.activity.StationInfoActivity;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Route search from the home screen, and the interchange and fare rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * Holds the route screen from the latest search; rows and look read it, so they must follow a
     * search.
     */
    private RouteActivity route;

    private String search(String from, String to) {
        // Uses a new home screen; the three-argument form lets a test change data through a home
        // screen first and then search on that same screen.
        return search(Drive.main(), from, to);
    }

    private String search(MainActivity main, String from, String to) {
        pick(main, R.id.sourceStation, from);
        pick(main, R.id.destinationStation, to);
        click(main, R.id.searchMetroTextView);
        route = next(main, RouteActivity.class);
        // The five figures come back in this order, so "4.5 20 12 2 1" reads as distance 4.5, fare
        // 20, 12 min, stations 2 and interchange 1.
        return text(route, R.id.distance) + " " + text(route, R.id.fare) + " " + text(route, R.id.min) + " "
                + text(route, R.id.stations) + " " + text(route, R.id.interchange);
    }

    private RecyclerView rows() {
        return route.findViewById(R.id.recyclerView);
    }

    private String look(int position) throws Exception {
        var row = row(rows(), position);
        // BubbleLayout keeps its fill colour in a private field named paint, so it is read by
        // reflection; if that field's name differs, getDeclaredField throws.
        Field paint = BubbleLayout.class.getDeclaredField("paint");
        paint.setAccessible(true);
        int colour = ((Paint) paint.get(row.findViewById(R.id.bubbleLayout))).getColor();
        boolean marked = row.findViewById(R.id.tv_interchange).getVisibility() == View.VISIBLE;
        // For example, a row with the marker shown and colour 0xFFE53935 gives "change ffe53935".
        return (marked ? "change " : "") + Integer.toHexString(colour);
    }

    @Test
    public void searchShowsRouteFiguresAndOneRowPerStation() throws Exception {
        assertEquals("4.5 20 12 2 1", search("Riverside Ghat", "Museum Square"));
        assertEquals(4, rows().getAdapter().getItemCount());
        // Row 2 of the four is the interchange station, and it shows its time as hours, minutes
        // and seconds.
        assertEquals("Central Chowk 00:07:02", text(row(rows(), 2), R.id.stationName) + " " + text(row(rows(), 2), R.id.time));
        assertEquals("change ffe53935", look(2));
        // The last row carries a different colour and no marker.
        assertEquals("ff1e88e5", look(3));

        row(rows(), 3).performClick();
        // Tapping the last row opens that station's information screen, titled with its name.
        assertEquals("Museum Square", next(route, StationInfoActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void everyChangeOfLineCountsButEndsAndPassThroughsDoNot() throws Exception {
        assertEquals("8.1 30 24 4 2", search("Riverside Ghat", "Sunrise Colony"));
        for (int i = 0; i < 6; i++) {
            // Of the six rows, only rows 2 and 4 are marked, which matches the two interchanges in
            // the summary.
            assertEquals("row " + i, i == 2 || i == 4, look(i).startsWith("change"));
        }
        // Central Chowk (red) rides the blue line at a route end and between two blue stations.
        assertEquals("0", search("Central Chowk", "Tilak Bazaar").split(" ")[4]);
        // As the first station of the route, Central Chowk is coloured with the line ridden, not
        // with its own line, and is not marked.
        assertEquals("ff1e88e5", look(0));
        assertEquals("0", search("Lake Park", "Museum Square").split(" ")[4]);
        // Row 1 is Central Chowk, passed through between two stations of one line; it takes that
        // line's colour and is not marked.
        assertEquals("ff1e88e5", look(1));
    }

    @Test
    public void stationAfterAnInterchangeIsJudgedByItsNeighboursOwnLines() throws Exception {
        // Mandi Gate, beside Central Chowk, also links to line 3; the route stays on the red line
        // through it.
        var main = Drive.main();
        // The update goes through this same home screen's database helper, which is why the search
        // below reuses main rather than building a new one.
        new SqlLiteDbHelper(main).getWritableDatabase().execSQL(
                "UPDATE tbl_stations SET ConnectedLines = ? WHERE station_id = ?", new Object[] {"1,3", 2});
        assertEquals("1", search(main, "Tilak Bazaar", "Riverside Ghat").split(" ")[4]);
        // The change is marked at row 2, on the colour ff1e88e5.
        assertEquals("change ff1e88e5", look(2));
        // Row 3, the station that follows, keeps the route's colour and has no marker.
        assertEquals("ffe53935", look(3));
    }

    @Test
    public void sameStationRouteHasNoFare() throws Exception {
        // A route from a station to itself reports zeros, "N/A" as the fare and a single row.
        assertEquals("0.0 N/A 0 0 0", search("Riverside Ghat", "Riverside Ghat"));
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("0.0 N/A 0 0 0", search("Central Chowk", "Central Chowk"));
        // An interchange station alone on the route keeps its own colour and gets no marker.
        assertEquals("ffe53935", look(0));
    }
}
