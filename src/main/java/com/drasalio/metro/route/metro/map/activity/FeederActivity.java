/*
 * Plugs the feeder bus rows into the shared station list screen, whose onCreate passes the station
 * from the intent to createAdapter.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.support.v7.widget.RecyclerView;

import com.drasalio.metro.route.metro.map.adapter.FeederAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;

/**
 * Lists the feeder bus routes that serve the station passed in the intent.
 */
public class FeederActivity extends StationListActivity {

    public FeederActivity() {
        // The leading space separates the suffix from the station name in the toolbar title.
        super(" Feeder Buses");
    }

    @Override
    RecyclerView.Adapter createAdapter(StationModel stationModel) {
        return new FeederAdapter(this, new SqlLiteDbHelper(this).getFeederList(stationModel.getStation_id()), stationModel);
    }
}
