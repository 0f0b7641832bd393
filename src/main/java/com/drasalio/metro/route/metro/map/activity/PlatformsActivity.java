package com.drasalio.metro.route.metro.map.activity;

import android.support.v7.widget.RecyclerView;

import com.drasalio.metro.route.metro.map.adapter.PlatformAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;

/**
 * Lists the platforms of the station passed in the intent, one row per platform.
 */
public class PlatformsActivity extends StationListActivity {

    public PlatformsActivity() {
        super(" Platforms");
    }

    @Override
    RecyclerView.Adapter createAdapter(StationModel stationModel) {
        return new PlatformAdapter(this, new SqlLiteDbHelper(this).getPlatformsList(stationModel.getStation_id()), stationModel);
    }
}
