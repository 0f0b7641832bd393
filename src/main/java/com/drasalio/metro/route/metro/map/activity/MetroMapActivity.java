package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drasalio.metro.route.metro.map.R;

/**
 * Shows the metro map full screen under the toolbar.
 */
public class MetroMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_map);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Metro Map");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Loaded through Glide, as on the main screen, so the large drawable is decoded off the
        // main thread.
        ImageView mapImageView = findViewById(R.id.mapImageView);
        Glide.with(this).asBitmap().load(R.drawable.metromap).into(mapImageView);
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
