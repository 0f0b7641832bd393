/*
 * Lets the user pick a station and opens ParkingActivity for it. The last station searched is
 * stored as JSON under PreferenceUtil.INFORMATION_STATION and restored into the search field on
 * the next start. The field stationInformationStationModel holds the current pick. It is set from
 * that preference or from a dropdown choice, passed through Utility.stationShown on every text
 * change, and set to null by the clear icon. The search button and the keyboard's Go action both
 * end in onClick. With no pick it opens the dropdown; with a pick it saves the station and starts
 * the parking screen.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.StationAdapter;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.drasalio.metro.route.metro.map.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ParkingSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The chosen station. It is null until one is restored or picked, and onClick will not search
     * while it is null.
     */
    private StationModel stationInformationStationModel;
    private ImageView stationInformationClear;
    private AutoCompleteTextView etStationInformation;
    private TextView searchStationTextView;
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parking_search);

        // Must be set before stationInformationBuild runs, because the listeners, the adapter and
        // the keyboard helper all use it as the context.
        activity=this;

        SliderLayout sliderLayout = findViewById(R.id.sliderLayout);

        Utility.loadSliderAds(this,sliderLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrow);
        // SRC_ATOP keeps the arrow's shape and paints it in the backArrow colour.
        upArrow.setColorFilter(getResources().getColor(R.color.backArrow), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle("Parking Information");

        TextView titleSearchTextView = findViewById(R.id.titleSearchTextView);
        titleSearchTextView.setText("Find parking rate");

        // An empty string means no station was saved, so the model stays null and the field starts
        // empty.
        String information = PreferenceUtil.getString(activity,PreferenceUtil.INFORMATION_STATION);

        Gson gson = new Gson();

        if (!information.equalsIgnoreCase("")) {
            stationInformationStationModel = gson.fromJson(information, new TypeToken<StationModel>(){}.getType());
        }

        // Runs after the saved model is read, so the field can be filled with the restored
        // station.
        stationInformationBuild();
    }

    /**
     * Binds the search field, its clear icon and the search button, and attaches their listeners
     * and the suggestion adapter. It must run after setContentView and after the saved station is
     * read.
     */
    public void stationInformationBuild() {
        etStationInformation = findViewById(R.id.stationInformation);
        stationInformationClear = findViewById(R.id.stationInformationClear);

        stationInformationClear.setOnClickListener(this);
        stationInformationClear.setVisibility(View.GONE);

        etStationInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear icon is visible only while the field holds text. Typing a name other
                // than the chosen station's drops that station.
                if (s.toString().equalsIgnoreCase("")) {
                    stationInformationClear.setVisibility(View.GONE);
                } else {
                    stationInformationClear.setVisibility(View.VISIBLE);
                }
                stationInformationStationModel = Utility.stationShown(stationInformationStationModel, s);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        etStationInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The dropdown item becomes the pick. The setText that follows fires the watcher,
                // which passes this model and its own name through stationShown.
                stationInformationStationModel = (StationModel) parent.getItemAtPosition(position);
                etStationInformation.setText(stationInformationStationModel.getStation_name());
                // Moves the cursor to the end of the inserted name.
                etStationInformation.setSelection(etStationInformation.getText().length());
                Utility.hideKeyboard(activity,etStationInformation);
            }
        });

        // The watcher is already registered, so this setText also goes through stationShown with
        // the restored station's own name.
        if (stationInformationStationModel != null) {
            etStationInformation.setText(stationInformationStationModel.getStation_name());
            etStationInformation.setSelection(etStationInformation.getText().length());
            Utility.hideKeyboard(activity,etStationInformation);
           stationInformationClear.setVisibility(View.VISIBLE);
        }

        searchStationTextView = findViewById(R.id.searchStationTextView);

        searchStationTextView.setOnClickListener(this);

        etStationInformation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action starts a search. Returning false leaves the field's default
                // handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchStationTextView.performClick();
                }

                return false;
            }
        });

        // Suggestions come from the shared ConstantsVar.stationList.
        StationAdapter adapter = new StationAdapter(activity, ConstantsVar.stationList);
        etStationInformation.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchStationTextView: {
                // With no station picked, the list of stations opens and the field takes focus
                // instead of a search starting.
                if (stationInformationStationModel == null) {
                    etStationInformation.showDropDown();
                    etStationInformation.requestFocus();
                    return;
                }

                Utility.hideKeyboard(activity, etStationInformation);

                Gson gson = new Gson();
                // Saved before leaving, so the next visit to this screen restores this station.
                PreferenceUtil.setString(activity,PreferenceUtil.INFORMATION_STATION, gson.toJson(stationInformationStationModel));


                Intent intent=new Intent(activity,ParkingActivity.class);
                // RouteActivity reads StationModel extras back with getSerializableExtra, so the
                // model travels as a Serializable under the key stationModel.
                intent.putExtra("stationModel",stationInformationStationModel);
                activity.startActivity(intent);

                break;
            }
            case R.id.stationInformationClear: {
                // The pick is dropped first. setText("") then fires the watcher with empty text,
                // which also hides the icon.
                stationInformationStationModel = null;
                etStationInformation.setText("");
                etStationInformation.requestFocus();
                stationInformationClear.setVisibility(View.GONE);
                break;
            }
        }
    }
}
