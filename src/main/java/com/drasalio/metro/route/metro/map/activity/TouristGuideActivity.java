/*
 * Builds a toolbar-and-list screen that needs no station: it reuses the activity_list layout of
 * the station screens but sets a fixed title and fills the rows straight from the database.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.TouristGuideAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;

/**
 * Lists the tourist places near the metro, as stored in the database.
 */
public class TouristGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Tourist Guide");
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so this line
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows are read once per creation of the screen, through a fresh helper; nothing here
        // reloads them while the screen stays open.
        recyclerView.setAdapter(new TouristGuideAdapter(this, new SqlLiteDbHelper(this).getTouristGuideList()));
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
