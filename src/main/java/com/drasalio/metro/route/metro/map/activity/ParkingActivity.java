package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.StationModel;

/**
 * Shows whether the station passed in the intent has parking and, if it does, the parking rate
 * card. The database has no rates table, so the card comes from the parking_rates array.
 */
public class ParkingActivity extends AppCompatActivity {

    TextView parkingStatus, parkingRates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);

        // The station arrives as a Serializable extra under "stationModel".
        StationModel stationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(stationModel.getStation_name() + " Parking");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        parkingStatus = findViewById(R.id.parkingStatus);
        parkingRates = findViewById(R.id.parkingRates);

        // Only "1" means parking, the same rule StationInfoAdapter uses.
        if ("1".equalsIgnoreCase(stationModel.getParking())) {
            parkingStatus.setText("Parking available at this station");
            parkingRates.setText(TextUtils.join("\n", getResources().getStringArray(R.array.parking_rates)));
            parkingRates.setVisibility(View.VISIBLE);
        } else {
            parkingStatus.setText("Parking not available at this station");
            parkingRates.setVisibility(View.GONE);
        }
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
