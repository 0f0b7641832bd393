/*
 * Finds the fare between two metro stations chosen from autocomplete fields. onCreate restores the
 * last chosen pair, saved as JSON in preferences, then wires the fields and starts a background
 * task that loads the station list from the SQLite helper into a shared static list and attaches
 * it to both fields. Picking or clearing stations updates sourceStationModel and
 * destinationStationModel, and onClick reads those models: Get Fare saves them back to
 * preferences, asks the helper for the fare by station ids and reveals the ticket layout. The
 * field texts only display names; the fare lookup reads the models.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.StationAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.utils.AdManager;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.drasalio.metro.route.metro.map.utils.Utility;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class FareActivity extends AppCompatActivity implements View.OnClickListener{

    private String TAG = "FareActivity ";
    private Activity activity;
    private AutoCompleteTextView etSourceStation, etDestinationStation;
    /**
     * The chosen stations, where null means no station is chosen on that side; Get Fare, swap and
     * the preference save all read these rather than the field text.
     */
    private StationModel sourceStationModel, destinationStationModel;
    private ImageView sourceStationClear, destinationStationClear;
    private TextView searchMetroTextView, ticket_src, ticket_dst, fareTextView;
    private SqlLiteDbHelper sqlLiteDbHelper;
    /**
     * Ticket card holding source, destination and fare.
     */
    LinearLayout fareLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare);

        activity = this;

        //init helper class
        sqlLiteDbHelper = new SqlLiteDbHelper(activity);

        //banner ads
        RelativeLayout rlAd = findViewById(R.id.bannerLayout);
        AdManager.bannerAds(rlAd, AdSize.BANNER);


        //General
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fare Finder");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView searchTitle = findViewById(R.id.searchTitle);
        searchTitle.setText("Find fare");


        //Ticket detail init
        fareLayout = findViewById(R.id.fareLayout);
        // Stays hidden until Get Fare has both stations, so no empty ticket shows when the screen
        // opens.
        fareLayout.setVisibility(View.GONE);
        ticket_src = findViewById(R.id.ticket_src);
        ticket_dst = findViewById(R.id.ticket_dst);
        fareTextView = findViewById(R.id.fareTextView);

        //Setting source and destination
        Gson gson = new Gson();
        String fromStationGson = PreferenceUtil.getString(activity,PreferenceUtil.FROM_STATION);
        String toStationGson = PreferenceUtil.getString(activity,PreferenceUtil.TO_STATION);
        // A side is restored only when a saved string exists; the restored models are not shown
        // yet, as the build step below copies them into the fields.
        if(!fromStationGson.equalsIgnoreCase("")) {
            sourceStationModel = gson.fromJson(fromStationGson, new TypeToken<StationModel>() {}.getType());
        }
        if(!toStationGson.equalsIgnoreCase("")) {
            destinationStationModel = gson.fromJson(toStationGson, new TypeToken<StationModel>() {}.getType());
        }


        // Must run after the restore above, because it prefills each field and its clear icon from
        // any restored model.
        searchAutoCompleteTextViewBuild();
        //Load station list
        new StationDataTask().execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Wires up both station fields, their clear icons, the swap icon and Get Fare. A station
     * counts as chosen only through its model, and picking a dropdown item sets the model; typing
     * alone does not, and typing over a chosen name drops it.
     */
    public void searchAutoCompleteTextViewBuild(){

        //Source station
        etSourceStation = findViewById(R.id.sourceStation);
        sourceStationClear = findViewById(R.id.sourceStationClear);
        sourceStationClear.setOnClickListener(this);
        sourceStationClear.setVisibility(View.GONE);

        etSourceStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text. Typing a name other
                // than the chosen station's drops that station.
                if(s.toString().equalsIgnoreCase("")){
                    sourceStationClear.setVisibility(View.GONE);
                }else {
                    sourceStationClear.setVisibility(View.VISIBLE);
                }
                sourceStationModel = Utility.stationShown(sourceStationModel, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Picking a suggestion sets the model before the text, so the text watcher already sees
        // the picked station alongside its own name; focus then moves on to the destination field.
        etSourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listItem, View view, final int position, long id) {
                sourceStationModel = (StationModel) listItem.getItemAtPosition(position);
                etSourceStation.setText(sourceStationModel.getStation_name());
                etSourceStation.setSelection(etSourceStation.getText().length());
                etDestinationStation.requestFocus();
            }
        });

        // Prefill from a restored station. The watcher is already registered, so this setText also
        // runs it, with the model set beforehand.
        if(sourceStationModel != null){
            etSourceStation.setText(sourceStationModel.getStation_name());
            etSourceStation.setSelection(etSourceStation.getText().length());
            Utility.hideKeyboard(activity, etSourceStation);
            sourceStationClear.setVisibility(View.VISIBLE);
        }

        //Destination station
        etDestinationStation = findViewById(R.id.destinationStation);
        destinationStationClear = findViewById(R.id.destinationStationClear);
        destinationStationClear.setOnClickListener(this);
        // Hidden at first; the watcher or the prefill below shows it once the field holds text.
        destinationStationClear.setVisibility(View.GONE);

        etDestinationStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the source watcher: the clear icon follows whether the field is
                // empty, and the destination model is passed through the same station check with
                // the new text.
                if(s.toString().equalsIgnoreCase("")){
                    destinationStationClear.setVisibility(View.GONE);
                }else {
                    destinationStationClear.setVisibility(View.VISIBLE);
                }
                destinationStationModel = Utility.stationShown(destinationStationModel, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDestinationStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listItem, View view, final int position, long id) {
                // Unlike the source pick, this hides the keyboard instead of moving focus, as the
                // destination is the last field to fill.
                destinationStationModel = (StationModel) listItem.getItemAtPosition(position);
                etDestinationStation.setText(destinationStationModel.getStation_name());
                etDestinationStation.setSelection(etDestinationStation.getText().length());
                Utility.hideKeyboard(activity, etDestinationStation);
            }
        });

        if(destinationStationModel != null){
            etDestinationStation.setText(destinationStationModel.getStation_name());
            etDestinationStation.setSelection(etDestinationStation.getText().length());
            Utility.hideKeyboard(activity, etDestinationStation);
            destinationStationClear.setVisibility(View.VISIBLE);
        }

        // The swap icon and Get Fare button both route to onClick below.
        ImageView swapImageView = findViewById(R.id.swapImageView);
        swapImageView.setOnClickListener(this);

        searchMetroTextView = findViewById(R.id.searchMetroTextView);
        searchMetroTextView.setText("Get Fare");
        searchMetroTextView.setOnClickListener(this);

        // The keyboard's Go action on the destination field runs the same path as tapping Get
        // Fare. Returning false still leaves the action to the editor's default handling.
        etDestinationStation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId == EditorInfo.IME_ACTION_GO){
                    searchMetroTextView.performClick();
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.sourceStationClear:
                // Clearing drops the model as well as the text, so Get Fare then treats this side
                // as unchosen and opens its dropdown; focus returns to the field for retyping.
                sourceStationModel = null;
                etSourceStation.setText("");
                etSourceStation.requestFocus();
                sourceStationClear.setVisibility(View.GONE);
                break;
            case R.id.destinationStationClear:
                destinationStationModel = null;
                etDestinationStation.setText("");
                etDestinationStation.requestFocus();
                destinationStationClear.setVisibility(View.GONE);
                break;

            case R.id.swapImageView:
                // Swap only when both stations are chosen; otherwise nothing changes. The names
                // are set without filtering, so no dropdown reopens after it is dismissed.
                if(sourceStationModel != null && destinationStationModel != null) {
                    // Models swap before either text changes, so each field's watcher runs with
                    // its new model already in place. For example, source A and destination B
                    // become source B and destination A, with both names updated to match.
                    StationModel fromModel = sourceStationModel;
                    sourceStationModel = destinationStationModel;
                    destinationStationModel = fromModel;
                    etSourceStation.setText(sourceStationModel.getStation_name(), false);
                    etSourceStation.dismissDropDown();
                    etDestinationStation.setText(destinationStationModel.getStation_name(), false);
                    etDestinationStation.setSelection(etDestinationStation.getText().toString().length());
                    etDestinationStation.dismissDropDown();
                }
                break;

            case R.id.searchMetroTextView:
                // Get Fare checks the source first: with none chosen it opens the source
                // suggestions and stops, and it does the same next for a missing destination.
                if(sourceStationModel == null){
                    etSourceStation.showDropDown();
                    etSourceStation.requestFocus();

                }else{
                    Gson gson = new Gson();
                    // The source is saved before the destination check, so it is remembered even
                    // when the destination is still missing and is restored on the next open.
                    PreferenceUtil.setString(activity,PreferenceUtil.FROM_STATION, gson.toJson(sourceStationModel));
                    if(destinationStationModel == null){
                        etDestinationStation.showDropDown();
                        etDestinationStation.requestFocus();
                    }else{

                        Utility.hideKeyboard(activity, etDestinationStation);

                        // Once both are saved, the next onCreate restores this exact pair into the
                        // fields.
                        PreferenceUtil.setString(activity, PreferenceUtil.TO_STATION, gson.toJson(destinationStationModel));


                        //get fare

                        int totalFare = sqlLiteDbHelper.getFare(sourceStationModel.getStation_id(),destinationStationModel.getStation_id());

                        //out billing details
                        ticket_src.setText(sourceStationModel.getStation_name());
                        ticket_dst.setText(destinationStationModel.getStation_name());
                        // The fare follows the rupee sign; a fare of 30 from the helper appears as
                        // "₹ 30".
                        fareTextView.setText("\u20B9 "+totalFare);
                        // Revealed last, so the ticket appears with source, destination and fare
                        // already filled in.
                        fareLayout.setVisibility(View.VISIBLE);

                    }
                }
                break;
        }
    }

    /**
     * Loads stations off the main thread with a progress dialog shown meanwhile; as an inner class
     * it uses the activity's helper and fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class StationDataTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
             progressDialog = Utility.getProgressDialog(activity, "Please wait", "Station list loading...", true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The result goes into a shared static list instead of a return value, and
            // onPostExecute reads it back from there.
            ConstantsVar.stationList = sqlLiteDbHelper.getStationList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it was created and is still showing.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // An empty list leaves both fields without adapters and shows a toast asking the user
            // to retry.
            if(ConstantsVar.stationList.size() > 0) {
                StationAdapter stationAdapter = new StationAdapter(activity, ConstantsVar.stationList);
                etSourceStation.setAdapter(stationAdapter);
                // Each field gets its own adapter over the same list, so text typed in one field
                // does not filter the other's suggestions.
                StationAdapter stationAdapterDes = new StationAdapter(activity, ConstantsVar.stationList);
                etDestinationStation.setAdapter(stationAdapterDes);
            }else {
                Utility.ToastMessage("Error occurred while getting stations list, please try again !!!");
            }
        }
    }
}
