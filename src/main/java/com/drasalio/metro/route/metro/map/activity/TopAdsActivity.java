/*
 * Shows two three-column grids of promoted apps and games, plus a slider of ads, under a toolbar
 * titled "Top Free". It reads the static lists AppDataList and GameDataList, which must already
 * hold entries when onCreate runs or the matching grid stays empty. Both adapters call back into
 * onItemClick. The position and type tag they pass pick an entry from the same static list, and
 * that entry's package name goes to Utility.OpenHeaderAds.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.AppDataAdapter;
import com.drasalio.metro.route.metro.map.adapter.GameDataAdapter;
import com.drasalio.metro.route.metro.map.model.AdAppData;
import com.drasalio.metro.route.metro.map.model.AdGameData;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.utils.Utility;

import java.util.ArrayList;

public class TopAdsActivity extends AppCompatActivity implements AppDataAdapter.OnItemClickListener, GameDataAdapter.OnItemClickListener {


    /**
     * Each adapter keeps this same list reference, so a click position maps onto the right entry
     * only while neither list is replaced after onCreate.
     */
    public static ArrayList<AdAppData> AppDataList;
    public static ArrayList<AdGameData> GameDataList;
    RecyclerView recy_app;
    RecyclerView recy_game;
    GridLayoutManager appLayoutManager;
    GridLayoutManager gameLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topadstorescreen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Top Free");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderLayout sliderLayout = findViewById(R.id.sliderLayout);
        Utility.loadSliderAds(TopAdsActivity.this, sliderLayout);

        recy_app = findViewById(R.id.recy_app);
        recy_game = findViewById(R.id.recy_game);
        // use a grid layout manager
        appLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        gameLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        recy_game.setLayoutManager(gameLayoutManager);
        recy_app.setLayoutManager(appLayoutManager);


        // A null or empty list gets no adapter at all, so getItemCount is never asked of a null
        // list.
        if (AppDataList != null && AppDataList.size() > 0) {
            AppDataAdapter adapter = new AppDataAdapter(getApplicationContext(), AppDataList, recy_app);
            // This activity serves as the listener for both grids. The type string passed to
            // onItemClick tells the two apart.
            adapter.setClickListener(this);
            recy_app.setAdapter(adapter);
        }


        if (GameDataList != null && GameDataList.size() > 0) {
            GameDataAdapter adapter = new GameDataAdapter(getApplicationContext(), GameDataList, recy_game);
            adapter.setClickListener(this);
            recy_game.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled above acts like back. The call still falls through to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position, String type) {

        // The match is case-insensitive, and any other tag, including "APP", goes to the app list.
        // For example, tapping the third game icon gives position 2 and type "GAME", which reads
        // GameDataList.get(2).
        if (type.equalsIgnoreCase("GAME")) {
            Utility.OpenHeaderAds(TopAdsActivity.this, GameDataList.get(position).GetPackageName());
        } else {
            Utility.OpenHeaderAds(TopAdsActivity.this, AppDataList.get(position).GetPackageName());
        }
    }
}
