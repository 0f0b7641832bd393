/*
 * Shows the route between two stations passed in the intent: its fare, distance, travel minutes,
 * number of stops, number of interchanges and the list of stations. onCreate reads the two
 * StationModel extras, binds the views and starts GetRouteData. That task shows a progress dialog
 * and queries SqlLiteDbHelper on a background thread for the fare, the route string, the route's
 * stations and the running times. It then rewrites each station's line data and fills the views on
 * the main thread. The route string is read as a dash-separated list of station ids, then a colon,
 * then a distance in kilometres.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.RouteAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.AdManager;
import com.drasalio.metro.route.metro.map.utils.Utility;
import com.google.android.gms.ads.AdSize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RouteActivity extends AppCompatActivity {

    private String TAG = "RouteActivity ";

    private Activity activity;

    private SqlLiteDbHelper sqlLiteDbHelper;

    /**
     * Both extras are required; onCreate reads their names straight away to build the title.
     */
    private StationModel sourceStationModel;
    private StationModel destinationStationModel;

    private TextView distanceTextView;
    private TextView fareTextView;
    private TextView minTextView;
    private TextView stationsTextView;
    private TextView interchange;
    private RecyclerView recyclerView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_result);

        activity = this;

        // Created before the task starts; its queries run on the task's background thread.
        sqlLiteDbHelper = new SqlLiteDbHelper(activity);

        sourceStationModel = (StationModel) getIntent().getSerializableExtra("sourceStationModel");
        destinationStationModel = (StationModel) getIntent().getSerializableExtra("destinationStationModel");

        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = sourceStationModel.getStation_name() + " To " + destinationStationModel.getStation_name();
        // The toolbar's own title is cleared so the route title shows only in the custom
        // toolbar_title view.
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);

        distanceTextView = findViewById(R.id.distance);
        fareTextView = findViewById(R.id.fare);
        minTextView = findViewById(R.id.min);
        stationsTextView = findViewById(R.id.stations);
        interchange = findViewById(R.id.interchange);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        RelativeLayout bannerLayout = findViewById(R.id.bannerLayout);

        AdManager.bannerAds(bannerLayout, AdSize.BANNER);

        // Started last, once every view the task writes to is bound.
        new GetRouteData().execute();
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow finishes this screen directly.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    private class GetRouteData extends AsyncTask<Void, Void, Void> {

        /**
         * These "N/A" defaults stay if the query or the distance parsing fails.
         */
        String fare = "N/A";
        String distance = "N/A";

        ArrayList<StationModel> stationList;
        ArrayList<String> timingArrayList = new ArrayList<>();

        ProgressDialog progressDialog;
        /**
         * Counts the middle stations where the train changes line.
         */
        int interChangeCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = Utility.getProgressDialog(activity, "Please wait", "Loading route datat...", false);
            progressDialog.show();
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected Void doInBackground(Void... voids) {

            // The fare is stored as text; a value of "0" is shown as "N/A" later.
            fare = String.valueOf(sqlLiteDbHelper.getFare(sourceStationModel.getStation_id(), destinationStationModel.getStation_id()));
            String routes = sqlLiteDbHelper.getRoute(sourceStationModel.getStation_id(), destinationStationModel.getStation_id());

            try {
                // Example: the route "12-15-20:7.25" gives 7.25 km, formatted as "7.3".
                // String.format uses the default locale, so the decimal separator can be a comma.
                // A missing or non-numeric part after the colon leaves distance at "N/A".
                double kilometers = Double.parseDouble(routes.split(":")[1]);
                distance = String.format("%.1f", kilometers);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: "12-15-20" becomes "12,15,20". This id list feeds both getRouteStations and
            // getRunningTime.
            String stations = routes.split(":")[0].replace("-", ",");
            stationList = sqlLiteDbHelper.getRouteStations(stations);

            // Rewrites each station's line data for display. A station with no connected lines,
            // or the one station of a route to itself, gets "0". The end stations never count as
            // interchanges and take their neighbour's line. Neighbours' lines are read as loaded,
            // since this loop rewrites lineId as it goes.
            ArrayList<String> lineIds = new ArrayList<>();
            for (StationModel station : stationList) {
                lineIds.add(station.getLineId());
            }
            // Example with three stations whose loaded lines are A, A and B, all having connected
            // lines. The first takes A from index 1. The middle one sees next B against previous
            // A, so it keeps A, gets train colour B and adds one interchange. The last takes the
            // loaded line of index 1, which is A.
            for (int i = 0; i < stationList.size(); i++) {
                StationModel station = stationList.get(i);

                if (station.getConnectedLines().equalsIgnoreCase("") || station.getConnectedLines().equalsIgnoreCase("0") || stationList.size() == 1) {
                    stationList.get(i).setConnectedLines("0");
                    continue;
                } else {
                    if (i == 0 || i == stationList.size() - 1) {
                        if (i == 0) {
                            stationList.get(i).setConnectedLines("0");
                            stationList.get(i).setTrainColor("0");
                            stationList.get(i).setLineId(stationList.get(i + 1).getLineId());
                        } else {
                            stationList.get(i).setConnectedLines("0");
                            stationList.get(i).setTrainColor("0");
                            stationList.get(i).setLineId(lineIds.get(i - 1));
                        }
                    } else {
                        StationModel nextStation = stationList.get(i + 1);

                        // Equal lines before and after mean the train passes through this station:
                        // its connections and colour are set to zero and it takes that line.
                        // Otherwise it keeps the incoming line, and trainColor holds the outgoing
                        // line id.
                        if (nextStation.getLineId().equalsIgnoreCase(lineIds.get(i - 1))) {
                            stationList.get(i).setConnectedLines("0");
                            stationList.get(i).setTrainColor("0");
                            stationList.get(i).setLineId(nextStation.getLineId());
                        } else {
                            stationList.get(i).setLineId(lineIds.get(i - 1));
                            stationList.get(i).setTrainColor(nextStation.getLineId());
                            interChangeCount++;
                        }
                    }
                }
            }

            // The running times cover the same id list, counted from the source station. The last
            // entry is read later as the total time.
            timingArrayList = sqlLiteDbHelper.getRunningTime(sourceStationModel.getStation_id(), stations);

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the views are filled.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            distanceTextView.setText(distance);
            fareTextView.setText(fare);
            if (fare.equalsIgnoreCase("0"))
                fareTextView.setText("N/A");

            try {
                // Example: a last entry of "01:25:00" gives 60 + 25 = 85 minutes, and the seconds
                // are dropped. An empty list or an unparseable time leaves the minutes view
                // unchanged.
                String minuteTime = timingArrayList.get(timingArrayList.size() - 1);
                SimpleDateFormat date_format = new SimpleDateFormat("HH:mm:ss");
                Calendar date = Calendar.getInstance();
                date.setTime(date_format.parse(minuteTime));
                int hour = date.get(Calendar.HOUR_OF_DAY);
                int minute = date.get(Calendar.MINUTE);
                int hour_in_minutes = hour * 60;
                int total_minutes = hour_in_minutes + minute;
                minTextView.setText("" + total_minutes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Counts the stations strictly between the two ends. Five stations give 3; one or two
            // give 0.
            if (stationList.size() > 2)
                stationsTextView.setText("" + (stationList.size() - 2));
            else
                stationsTextView.setText("0");


            interchange.setText("" + interChangeCount);


            // The adapter gets the rewritten stations together with their running times.
            recyclerView.setAdapter(new RouteAdapter(activity, stationList, timingArrayList));
        }
    }

}
