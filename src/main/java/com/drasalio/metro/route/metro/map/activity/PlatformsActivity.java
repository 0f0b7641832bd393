package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.PlatformAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.PlatformsModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;

/**
 * Lists the platforms of the station passed in the intent, one row per platform.
 */
public class PlatformsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The station arrives as a Serializable extra under "stationModel".
        StationModel stationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(stationModel.getStation_name() + " Platforms");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<PlatformsModel> arrayList = new SqlLiteDbHelper(this).getPlatformsList(stationModel.getStation_id());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlatformAdapter(this, arrayList, stationModel));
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
