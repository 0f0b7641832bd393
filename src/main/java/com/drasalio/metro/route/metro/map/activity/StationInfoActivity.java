package com.drasalio.metro.route.metro.map.activity;

import android.support.v7.widget.RecyclerView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.StationInfoAdapter;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the facilities of one station. Each row opens its own screen through StationInfoAdapter,
 * which routes taps by position, so the rows keep the order of the station_info_items array.
 */
public class StationInfoActivity extends StationListActivity {

    public StationInfoActivity() {
        super("");
    }

    @Override
    RecyclerView.Adapter createAdapter(StationModel stationModel) {
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.station_info_items)));
        return new StationInfoAdapter(this, arrayList, stationModel);
    }
}
