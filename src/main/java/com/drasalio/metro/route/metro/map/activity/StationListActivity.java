package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.StationModel;

/**
 * A list screen of one station: the station information list and its platforms, gates and feeder
 * screens. The toolbar shows the station's name followed by the screen's title suffix.
 */
abstract class StationListActivity extends AppCompatActivity {

    private final String titleSuffix;

    StationListActivity(String titleSuffix) {
        this.titleSuffix = titleSuffix;
    }

    /**
     * The rows of this screen for the station.
     */
    abstract RecyclerView.Adapter createAdapter(StationModel stationModel);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The station arrives as a Serializable extra under "stationModel".
        StationModel stationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(stationModel.getStation_name() + titleSuffix);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter(stationModel));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
