package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.GatesAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.GatesModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.util.ArrayList;

/**
 * Lists the gates of the station passed in the intent and where each one leads.
 */
public class GatesAndDirectionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The station arrives as a Serializable extra under "stationModel".
        StationModel stationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(stationModel.getStation_name() + " Gates");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<GatesModel> arrayList = new SqlLiteDbHelper(this).getGatesList(stationModel.getStation_id());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GatesAdapter(this, arrayList, stationModel));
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
