/*
 * Looks up the earliest and latest metro trains for one chosen station. The starting station comes
 * from a JSON preference when the "from" extra is "main", or from a serialized intent extra when
 * it is "info". The user then picks a station from an autocomplete list. On search, the choice is
 * saved and GetFirstLastTrain runs: it queries the database in the background, splits rows into
 * first and last groups, then on the UI thread sorts both and shows them as two ViewPager tabs.
 * The field text, the selected model and the clear icon are kept in step by listeners set up in
 * stationInformationBuild.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.FirstLastPageAdapter;
import com.drasalio.metro.route.metro.map.adapter.StationAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.fragment.FirstLastFragment;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.model.TrainTimingModel;
import com.drasalio.metro.route.metro.map.utils.AdManager;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.drasalio.metro.route.metro.map.utils.Utility;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One onClick handles both the search button and the clear icon, dispatching on view id.
 */
public class FirstLastTrainActivity extends AppCompatActivity implements View.OnClickListener {

    // variable declaration ..
    private String from;
    private Activity activity;
    private SqlLiteDbHelper sqlLiteDbHelper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout listingLayout;
    /**
     * The selected station; null means none is chosen. The search only queries the database when
     * this is non-null, and it is set by a restore in onCreate, a suggestion pick, or the clear
     * button.
     */
    private StationModel stationInformationStationModel;
    private TextView searchStationTextView;
    private AutoCompleteTextView etStationInformation;
    private ImageView stationInformationClear;
    private TextView titleSearchTextView;


    // on create ...
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_last_train);

        activity = FirstLastTrainActivity.this;
        // This value decides where the initial station comes from; only "main" and "info" are
        // handled, and any other value starts with no station.
        from = getIntent().getStringExtra("from");

        // ad placement and loading ...
        RelativeLayout bannerLayout = findViewById(R.id.bannerLayout);
        AdManager.bannerAds(bannerLayout, AdSize.BANNER);


        // get database ...
        sqlLiteDbHelper = new SqlLiteDbHelper(activity);

        // action bar setup ...
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable back = getResources().getDrawable(R.drawable.ic_backarrow);
        back.setColorFilter(getResources().getColor(R.color.backArrow), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setTitle("First And Last Metro");

        TextView titleSearchTextView = findViewById(R.id.titleSearchTextView);
        titleSearchTextView.setText("Find first and last metro");

        // find views and initialize ...
        listingLayout = findViewById(R.id.listingLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        if (from.equals("main")) {
            String information_station = PreferenceUtil.getString(activity, PreferenceUtil.INFORMATION_STATION);
            Gson gson = new Gson();
            // An empty stored string is skipped, so the station stays null and the field starts
            // blank.
            if (!information_station.equalsIgnoreCase("")) {
                stationInformationStationModel = gson.fromJson(information_station, new TypeToken<StationModel>() {}.getType());
            }
        } else if (from.equals("info")) {
            // The caller hands over the station directly; stationInformationBuild later fires the
            // search automatically for this case.
            stationInformationStationModel = (StationModel) getIntent().getSerializableExtra("stationModel");

        }

        // Must run after the station is restored, because it fills the field from the model and,
        // for "info", clicks search at once.
        stationInformationBuild();

    }

    // station information search function method ...
    public void stationInformationBuild() {
        // find view ...
        etStationInformation = findViewById(R.id.stationInformation);
        // The clear icon starts hidden below and is shown only while the field holds text or a
        // restored station is displayed.
        stationInformationClear = findViewById(R.id.stationInformationClear);

        // click listener ...
        stationInformationClear.setOnClickListener(this);

        // gone the image ...
        stationInformationClear.setVisibility(View.GONE);

        // text changes listeners ...
        etStationInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text. Typing a name other
                // than the selected station's drops that station.
                if (s.toString().equalsIgnoreCase("")) {
                    stationInformationClear.setVisibility(View.GONE);
                } else {
                    stationInformationClear.setVisibility(View.VISIBLE);
                }
                stationInformationStationModel = Utility.stationShown(stationInformationStationModel, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // auto suggestion item click ...
        etStationInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only picking a suggestion sets the selected station; typing text alone never
                // sets it.
                stationInformationStationModel = (StationModel) parent.getItemAtPosition(position);
                // Writing the name into the field also fires the text watcher above, which
                // re-evaluates the just-picked model through Utility.stationShown.
                etStationInformation.setText(stationInformationStationModel.getStation_name());
                // Moves the caret to the end of the inserted name so further typing appends.
                etStationInformation.setSelection(etStationInformation.getText().length());
                Utility.hideKeyboard(activity, etStationInformation);

            }
        });

        // print stored station ...
        if (stationInformationStationModel != null) {
            // A restored station is shown as if it had been picked, with the keyboard hidden and
            // the clear icon visible.
            etStationInformation.setText(stationInformationStationModel.getStation_name());
            etStationInformation.setSelection(etStationInformation.getText().length());
            Utility.hideKeyboard(activity, etStationInformation);
            stationInformationClear.setVisibility(View.VISIBLE);
        }

        // search button track ...
        searchStationTextView = findViewById(R.id.searchStationTextView);
        searchStationTextView.setText("Get First and Last Metro");
        searchStationTextView.setOnClickListener(this);

        // text on key handler ...
        etStationInformation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Pressing Go on the keyboard follows the same path as tapping the search button;
                // returning false still lets the default editor action run.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchStationTextView.performClick();
                }
                return false;
            }
        });

        // load the array list ...
        if (ConstantsVar.stationList.size() != 0) {
            try {
                StationAdapter stationAdapter = new StationAdapter(activity, ConstantsVar.stationList);
                etStationInformation.setAdapter(stationAdapter);
            } catch (NullPointerException e) {
            }
        }


        // auto information click call ...
        if (from.equalsIgnoreCase("info")) {
            // For "info" the lookup starts without user input; if the passed station was null,
            // this opens the suggestion list instead.
            searchStationTextView.performClick();
            Utility.hideKeyboard(activity, etStationInformation);
        }
    }

    // action arrow ...
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow acts like the back key; the super call still runs for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // auto click listeners ...
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.searchStationTextView:
                // With no station chosen, search opens the suggestion dropdown and focuses the
                // field instead of querying, so the user must pick from the list.
                if (stationInformationStationModel == null) {
                    etStationInformation.showDropDown();
                    etStationInformation.requestFocus();
                } else {
                    Utility.hideKeyboard(activity, etStationInformation);
                    Gson gson = new Gson();
                    // Saves the choice as JSON under INFORMATION_STATION, which onCreate reads
                    // back the next time the screen is opened with "from" set to "main".
                    PreferenceUtil.setString(activity, PreferenceUtil.INFORMATION_STATION, gson.toJson(stationInformationStationModel));
                    // A new task instance is created per search, since an AsyncTask can only be
                    // executed once.
                    new GetFirstLastTrain().execute();
                }
                break;
            case R.id.stationInformationClear:
                // Dropping the model before clearing the text means the watcher then sees a null
                // station with empty text, and a later search will prompt for a pick.
                stationInformationStationModel = null;
                etStationInformation.setText("");
                etStationInformation.requestFocus();
                stationInformationClear.setVisibility(View.GONE);
                break;
        }
    }


    // async task for the first and last train ...
    @SuppressLint("StaticFieldLeak")
    private class GetFirstLastTrain extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the UI
         * thread.
         */
        ProgressDialog progressDialog;
        /**
         * These lists are filled in doInBackground and only read in onPostExecute, which runs
         * after it finishes.
         */
        private ArrayList<TrainTimingModel> trainTimingModelArrayList;
        private ArrayList<TrainTimingModel> trainTimingModelArrayListFirst;
        private ArrayList<TrainTimingModel> trainTimingModelArrayListLast;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Utility.getProgressDialog(activity, "Please Wait",
                    "Loading First and Last Trains...", false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Reads the station id from the selected model when the background work starts; the
            // search path only executes this task when that model is non-null.
            trainTimingModelArrayList = sqlLiteDbHelper.getFirstLastTrain(stationInformationStationModel.getStation_id());

            trainTimingModelArrayListFirst = new ArrayList<>();
            trainTimingModelArrayListLast = new ArrayList<>();
            for (TrainTimingModel trainTimingModel : trainTimingModelArrayList) {
                // Rows flagged "1" go to the first-train list and every other flag value goes to
                // the last-train list. For example, flags "1", "0", "1" give two first trains and
                // one last train.
                if (trainTimingModel.getIsFirst().equalsIgnoreCase("1")) {
                    trainTimingModelArrayListFirst.add(trainTimingModel);
                } else {
                    trainTimingModelArrayListLast.add(trainTimingModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The check uses the combined list, so one group may be empty while the other is
            // shown; when no rows exist, the toast appears and any earlier tabs stay as they were.
            if (trainTimingModelArrayList.size() > 0) {

                // sorting data ...
                Collections.sort(trainTimingModelArrayListFirst, new Comparator<TrainTimingModel>() {
                    @Override
                    public int compare(TrainTimingModel o1, TrainTimingModel o2) {
                        return o1.getTime().compareTo(o2.getTime());
                    }
                });

                Collections.sort(trainTimingModelArrayListLast, new Comparator<TrainTimingModel>() {
                    @Override
                    public int compare(TrainTimingModel o1, TrainTimingModel o2) {
                        return o1.getTime().compareTo(o2.getTime());
                    }
                });

                // set up layout visibility ...
                listingLayout.setVisibility(View.VISIBLE);

                // set up on view pager ..
                FirstLastPageAdapter firstLastPageAdapter = new FirstLastPageAdapter(getSupportFragmentManager());
                firstLastPageAdapter.addFragment("First Trains", new FirstLastFragment(activity, trainTimingModelArrayListFirst));
                firstLastPageAdapter.addFragment("Last Trains", new FirstLastFragment(activity, trainTimingModelArrayListLast));
                viewPager.setAdapter(firstLastPageAdapter);
                // The tabs are rebuilt from the adapter, which takes their titles from the strings
                // passed to addFragment.
                tabLayout.setupWithViewPager(viewPager);


            } else {
                // Shown when the database returned no timing rows for the chosen station id.
                Utility.ToastMessage("Data not available for first and last train !!!");
            }
        }
    }
}
