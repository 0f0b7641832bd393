/*
 * Shows the landline and mobile numbers of one station passed in through the intent, under a
 * toolbar titled with that station's name and next to slider ads. onCreate reads the StationModel
 * extra once and fills the two text views from it; the up arrow leaves the screen the same way the
 * back button does.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.utils.Utility;

public class ContactActivity extends AppCompatActivity{

    TextView landline, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        //Ads
        SliderLayout sliderLayout = findViewById(R.id.sliderLayout);
        Utility.loadSliderAds(this, sliderLayout);

        // The caller must put a StationModel under the key stationModel; its name titles the
        // toolbar and its numbers fill both labels.
        StationModel stationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(stationModel.getStation_name()+" Contacts");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        landline = findViewById(R.id.landline);
        mobile = findViewById(R.id.mobile);

        String landlineNo = stationModel.getLandline();
        landline.setText("Land Line : "+landlineNo);

        String mobileNo = stationModel.getMobile();
        mobile.setText("Mobile : "+mobileNo);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow runs back handling, which closes this screen.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }





}
