package com.drasalio.metro.route.metro.map.activity;

import android.support.v7.widget.RecyclerView;

import com.drasalio.metro.route.metro.map.adapter.GatesAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;

/**
 * Lists the gates of the station passed in the intent and where each one leads.
 */
public class GatesAndDirectionsActivity extends StationListActivity {

    public GatesAndDirectionsActivity() {
        super(" Gates");
    }

    @Override
    RecyclerView.Adapter createAdapter(StationModel stationModel) {
        return new GatesAdapter(this, new SqlLiteDbHelper(this).getGatesList(stationModel.getStation_id()), stationModel);
    }
}
