/*
 * The home screen of a metro app. It lets the user pick source and destination stations to search
 * a route, pick one station to view its information, and open the app's other screens. onCreate
 * prepares the bundled database, loads line data into ConstantsVar and restores the last-used
 * stations from preferences as JSON. It then wires the three autocomplete fields and starts a
 * background task that attaches station adapters when it finishes. Search actions need a picked
 * StationModel; when one is missing they open that field's dropdown. Picked stations are saved
 * back to preferences before RouteActivity or the station info screen is launched.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.adapter.StationAdapter;
import com.drasalio.metro.route.metro.map.database.SqlLiteDbHelper;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.slider.SliderTypes.BaseSliderView;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.drasalio.metro.route.metro.map.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {
    /**
     * Same object as this, kept as a field so the anonymous listeners and the inner task can pass
     * it as a Context.
     */
    private Activity activity;

    private SqlLiteDbHelper sqlLiteDbHelper;

    private AutoCompleteTextView etSourceStation, etDestinationStation, etStationInformation;
    private TextView searchMetroTextView, searchStationTextView;

    private ImageView sourceStationClear, destinationStationClear, stationInformationClear;

    /**
     * Stations currently chosen in the source, destination and information fields. Null means
     * nothing is chosen, and the search buttons then open the matching dropdown instead of
     * navigating.
     */
    private StationModel sourceStationModel, destinationStationModel, stationInformationStationModel;

    private String TAG = "MainActivity ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = MainActivity.this;

        // The shared station list starts empty and is only filled by StationDataTask, so until
        // that task finishes anything reading it sees zero stations rather than null.
        ConstantsVar.stationList = new ArrayList<>();

        sqlLiteDbHelper = new SqlLiteDbHelper(activity);
        // The database is copied from the app assets before any query, since the line and station
        // lookups below read from it.
        sqlLiteDbHelper.CopyDataBaseFromAsset();

        // Line data is loaded synchronously on the main thread, unlike the station list, which is
        // loaded by the background task started at the end of onCreate.
        ConstantsVar.lineModelMap = sqlLiteDbHelper.getLinesList();

        SliderLayout sliderLayout = findViewById(R.id.sliderLayout);
        Utility.loadSliderAds(activity, sliderLayout);

        Gson gson = new Gson();

        // Each key holds a station saved as JSON by onClick during an earlier search; the
        // blank-string checks below leave the matching model null when nothing was saved.
        String FromStation = PreferenceUtil.getString(activity, PreferenceUtil.FROM_STATION);
        String ToStation = PreferenceUtil.getString(activity, PreferenceUtil.TO_STATION);
        String informationStation = PreferenceUtil.getString(activity, PreferenceUtil.INFORMATION_STATION);

        if (!FromStation.equalsIgnoreCase("")) {
            // Restoring has to happen before the build methods below, because they prefill each
            // field from these models.
            sourceStationModel = gson.fromJson(FromStation, new TypeToken<StationModel>() {
            }.getType());
        }

        if (!ToStation.equalsIgnoreCase("")) {
            destinationStationModel = gson.fromJson(ToStation, new TypeToken<StationModel>() {
            }.getType());
        }

        if (!informationStation.equalsIgnoreCase("")) {
            stationInformationStationModel = gson.fromJson(informationStation, new TypeToken<StationModel>() {
            }.getType());
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // Must run after the models are restored above: it fills the source and destination fields
        // from them and shows their clear buttons.
        searchAutoCompleteTextViewBuild();

        ImageView mapImageView = findViewById(R.id.mapImageView);
        mapImageView.setOnClickListener(this);

        // Glide loads the map drawable as a bitmap and sets it on the image view; tapping the
        // image opens MetroMapActivity through onClick.
        Glide.with(activity).asBitmap().load(R.drawable.metromap).into(mapImageView);

        stationInformationBuild();

        TextView privacyPolicy = findViewById(R.id.privacyPolicy);
        privacyPolicy.setOnClickListener(this);
        // OR-ing in the underline flag keeps whatever paint flags the text view already had.
        privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        CardView firstLast = findViewById(R.id.firstLast);
        firstLast.setOnClickListener(this);

        CardView fare = findViewById(R.id.fare);
        fare.setOnClickListener(this);

        CardView parking = findViewById(R.id.parking);
        parking.setOnClickListener(this);

        CardView touristGuide = findViewById(R.id.touristGuide);
        touristGuide.setOnClickListener(this);

        CardView recharge = findViewById(R.id.recharge);
        recharge.setOnClickListener(this);

        CardView indianRailway = findViewById(R.id.indianRailway);
        indianRailway.setOnClickListener(this);

        // Started last so the three autocomplete fields already exist when onPostExecute attaches
        // their adapters.
        new StationDataTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Once the user has taken the "Rate us" path, the RATED flag makes back close the screen
        // directly.
        if (PreferenceUtil.getBoolean(activity, PreferenceUtil.RATED)) {
            finish();
        } else {
            // The dialog is cancelable by default, so dismissing it with back or an outside tap
            // leaves the activity open.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Rate this app");
            alert.setMessage("I hope you enjoying this app, please take a moment to rate it on Google Play. Thanks for your support!");
            alert.setPositiveButton("Rate us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The package name forms the store listing link, which is opened by whatever
                    // app handles ACTION_VIEW for it.
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    // The flag is set only here, so declining with "No, Thanks" lets the dialog
                    // appear again on the next back press.
                    PreferenceUtil.setBoolean(activity, PreferenceUtil.RATED, true);
                    finish();
                }
            });
            alert.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alert.create().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.adsIcon) {
            startActivity(new Intent(MainActivity.this, TopAdsActivity.class));
        }
        // Returning true for every item marks each menu selection as handled, including items
        // other than the ads icon.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Assumes the inflated menu has at least one item. mutate gives this drawable its own
        // state, so the white tint does not spread to other users of the same icon resource.
        Drawable drawable = menu.getItem(0).getIcon();
        drawable.mutate();
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        return true;
    }

    /**
     * Wires the station information field. The text watcher is added before the restored station
     * is written into the field, so that write also passes through the watcher.
     */
    public void stationInformationBuild() {
        etStationInformation = findViewById(R.id.stationInformation);

        stationInformationClear = findViewById(R.id.stationInformationClear);
        stationInformationClear.setOnClickListener(this);

        // Hidden until the field has text; it is shown below when a restored station prefills the
        // field.
        stationInformationClear.setVisibility(View.GONE);

        etStationInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing shows or hides the clear button, and typing a name other than the
                // selected station's drops that station; only a dropdown pick sets it.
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

        etStationInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are StationModel objects, so the cast gives the picked
                // station directly.
                stationInformationStationModel = (StationModel) parent.getItemAtPosition(position);


                // Replacing the typed text with the full name fires the text watcher with the name
                // of the just-picked station; setSelection then puts the cursor after the last
                // character.
                etStationInformation.setText(stationInformationStationModel.getStation_name());
                etStationInformation.setSelection(etStationInformation.getText().length());

                Utility.hideKeyboard(activity, etStationInformation);
            }
        });

        // Prefills from the station restored in onCreate; the model is null when nothing was
        // saved.
        if (stationInformationStationModel != null) {
            etStationInformation.setText(stationInformationStationModel.getStation_name());
            etStationInformation.setSelection(etStationInformation.getText().length());

            Utility.hideKeyboard(activity, etStationInformation);

            stationInformationClear.setVisibility(View.VISIBLE);
        }

        searchStationTextView = findViewById(R.id.searchStationTextView);
        searchStationTextView.setOnClickListener(this);

        etStationInformation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false still lets the default action handling run.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // The keyboard's Go key runs the same path as tapping the search button.
                    searchStationTextView.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Wires the source and destination fields, the swap icon and the route search button,
     * following the same pattern stationInformationBuild uses for each field.
     */
    public void searchAutoCompleteTextViewBuild() {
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
                if (s.toString().equalsIgnoreCase("")) {
                    sourceStationClear.setVisibility(View.GONE);
                } else {
                    sourceStationClear.setVisibility(View.VISIBLE);
                }
                // As with the information field, the model is passed through Utility.stationShown
                // with the current text on every edit.
                sourceStationModel = Utility.stationShown(sourceStationModel, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sourceStationModel = (StationModel) parent.getItemAtPosition(position);
                etSourceStation.setText(sourceStationModel.getStation_name());
                etSourceStation.setSelection(etSourceStation.getText().length());
                // Picking a source moves focus to the destination field instead of hiding the
                // keyboard, so the user can go on to the second station. etDestinationStation is
                // assigned further down this method, and this listener only runs on a later pick.
                etDestinationStation.requestFocus();
            }
        });

        if (sourceStationModel != null) {
            etSourceStation.setText(sourceStationModel.getStation_name());
            etSourceStation.setSelection(etSourceStation.getText().length());
            Utility.hideKeyboard(activity, etSourceStation);
            sourceStationClear.setVisibility(View.VISIBLE);
        }

        // The destination field is set up like the source field, except that a pick hides the
        // keyboard instead of moving focus.
        etDestinationStation = findViewById(R.id.destinationStation);

        destinationStationClear = findViewById(R.id.destinationStationClear);
        destinationStationClear.setOnClickListener(this);

        destinationStationClear.setVisibility(View.GONE);

        etDestinationStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equalsIgnoreCase("")) {
                    destinationStationClear.setVisibility(View.GONE);
                } else {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                destinationStationModel = (StationModel) parent.getItemAtPosition(position);

                etDestinationStation.setText(destinationStationModel.getStation_name());
                etDestinationStation.setSelection(etDestinationStation.getText().length());

                Utility.hideKeyboard(activity, etDestinationStation);
            }
        });

        if (destinationStationModel != null) {
            etDestinationStation.setText(destinationStationModel.getStation_name());
            etDestinationStation.setSelection(etDestinationStation.getText().length());
            Utility.hideKeyboard(activity, etDestinationStation);
            destinationStationClear.setVisibility(View.VISIBLE);
        }

        ImageView swapImageView = findViewById(R.id.swapImageView);
        swapImageView.setOnClickListener(this);

        searchMetroTextView = findViewById(R.id.searchMetroTextView);
        searchMetroTextView.setOnClickListener(this);

        etDestinationStation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // Go on the destination keyboard runs the route search with the same checks as
                    // tapping the button.
                    searchMetroTextView.performClick();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in onCreate and the two build methods shares this one
        // handler, dispatched on view id.
        switch (v.getId()) {
            case R.id.mapImageView:
                startActivity(new Intent(MainActivity.this, MetroMapActivity.class));
                break;
            case R.id.searchStationTextView:
                // With no picked station, the dropdown is opened and focused instead of
                // navigating, so the info screen is only ever started with a StationModel.
                if (stationInformationStationModel == null) {
                    etStationInformation.showDropDown();
                    etStationInformation.requestFocus();
                } else {
                    Utility.hideKeyboard(activity, etStationInformation);

                    Gson gson = new Gson();
                    // Saving the choice lets onCreate restore it the next time the screen is
                    // created.
                    PreferenceUtil.setString(activity, PreferenceUtil.INFORMATION_STATION, gson.toJson(stationInformationStationModel));
                    Utility.startStationInfoActivity(activity, stationInformationStationModel);
                }
                break;
            case R.id.searchMetroTextView:
                if (sourceStationModel == null) {
                    etSourceStation.showDropDown();
                    etSourceStation.requestFocus();
                } else {
                    Gson gson = new Gson();
                    // The source is saved as soon as it is set, even when the search then stops
                    // because the destination is missing.
                    PreferenceUtil.setString(activity, PreferenceUtil.FROM_STATION, gson.toJson(sourceStationModel));

                    // Example: source set and destination null, so the destination dropdown opens
                    // and no activity starts; with both set, both are saved and passed to
                    // RouteActivity as extras.
                    if (destinationStationModel == null) {
                        etDestinationStation.showDropDown();
                        etDestinationStation.requestFocus();
                    } else {
                        Utility.hideKeyboard(activity, etDestinationStation);


                        PreferenceUtil.setString(activity, PreferenceUtil.TO_STATION, gson.toJson(destinationStationModel));

                        Intent intent = new Intent(activity, RouteActivity.class);
                        // These extra keys are the names RouteActivity must use to read the two
                        // stations back.
                        intent.putExtra("sourceStationModel", sourceStationModel);
                        intent.putExtra("destinationStationModel", destinationStationModel);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.swapImageView:
                // Swap acts only when both stations are set; with either one missing, the tap does
                // nothing.
                if (sourceStationModel != null && destinationStationModel != null) {
                    StationModel sourceTemp = sourceStationModel;

                    sourceStationModel = destinationStationModel;
                    destinationStationModel = sourceTemp;

                    // The names are set without filtering, which would pop the list up again
                    // after it is closed.
                    etSourceStation.setText(sourceStationModel.getStation_name(), false);
                    etSourceStation.dismissDropDown();

                    etDestinationStation.setText(destinationStationModel.getStation_name(), false);
                    // The cursor moves to the end of the destination text only; the source field's
                    // cursor is left where setText put it.
                    etDestinationStation.setSelection(etDestinationStation.getText().toString().length());
                    etDestinationStation.dismissDropDown();
                }
                break;
            case R.id.stationInformationClear:
                // The model is cleared before the text. Setting empty text also fires the watcher,
                // which hides the clear button as well.
                stationInformationStationModel = null;
                etStationInformation.setText("");
                etStationInformation.requestFocus();
                stationInformationClear.setVisibility(View.GONE);
                break;
            case R.id.sourceStationClear:
                // Same order as the information clear; focus returns to the field so a new source
                // can be typed.
                sourceStationModel = null;
                etSourceStation.setText("");
                etSourceStation.requestFocus();
                sourceStationClear.setVisibility(View.GONE);
                break;
            case R.id.destinationStationClear:
                // Same steps for the destination field.
                destinationStationModel = null;
                etDestinationStation.setText("");
                etDestinationStation.requestFocus();
                destinationStationClear.setVisibility(View.GONE);
                break;
            case R.id.privacyPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsVar.PRIVACY_URL)));
                break;
            case R.id.firstLast:
                Intent firstLast = new Intent(activity, FirstLastTrainActivity.class);
                // Tells FirstLastTrainActivity that it was opened from this screen.
                firstLast.putExtra("from", "main");
                activity.startActivity(firstLast);
                break;
            case R.id.fare:
                Intent intent = new Intent(activity, FareActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.parking:
                Intent parking = new Intent(activity, ParkingSearchActivity.class);
                activity.startActivity(parking);
                break;
            case R.id.touristGuide:
                Intent touristGuide = new Intent(activity, TouristGuideActivity.class);
                activity.startActivity(touristGuide);
                break;
            case R.id.recharge:
                startActivity(new Intent(MainActivity.this, OnlineRechargeActivity.class));
                break;
            case R.id.indianRailway:
                // Passes a fixed app package name to Utility.OpenHeaderAds.
                Utility.OpenHeaderAds(activity, "com.indian.railway.train.status");
                break;
        }
    }

    /**
     * Slider clicks are ignored; the listener method is implemented with an empty body.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Loads the station list from the database on a worker thread, then attaches it to the three
     * autocomplete fields on the main thread. As an inner class, it keeps a reference to the
     * activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class StationDataTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the query starts and stays up until onPostExecute.
            progressDialog = Utility.getProgressDialog(activity, "Please wait", "Station list loading...", true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; the result replaces the empty list set in onCreate.
            ConstantsVar.stationList = sqlLiteDbHelper.getStationList();
            return null;
        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);

            // The check avoids dismissing a dialog that is no longer showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Zero stations counts as a failure: the fields get no adapter, so their dropdowns
            // have nothing to show, and a toast reports it.
            if (ConstantsVar.stationList.size() > 0) {
                // Each field gets its own adapter instance, all built over the same shared list.
                StationAdapter sourceStationAdapter = new StationAdapter(activity, ConstantsVar.stationList);
                etSourceStation.setAdapter(sourceStationAdapter);

                StationAdapter destinationStationAdapter = new StationAdapter(activity, ConstantsVar.stationList);
                etDestinationStation.setAdapter(destinationStationAdapter);

                StationAdapter stationInformationAdapter = new StationAdapter(activity, ConstantsVar.stationList);
                etStationInformation.setAdapter(stationInformationAdapter);
            } else {
                Utility.ToastMessage("Error occurred while getting stations list, please try again !!!");
            }
        }
    }
}
