/*
 * Stateless static helpers called from the activities. Helpers with no Activity argument get a
 * context from MyApp.getInstance(). loadSliderAds builds promotional slides whose clicks go
 * through OpenHeaderAds to store pages, and stationShown and startStationInfoActivity work on a
 * picked StationModel.
 */
package com.drasalio.metro.route.metro.map.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.activity.StationInfoActivity;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.slider.Indicators.PagerIndicator;
import com.drasalio.metro.route.metro.map.slider.SliderLayout;
import com.drasalio.metro.route.metro.map.slider.SliderTypes.BaseSliderView;
import com.drasalio.metro.route.metro.map.slider.SliderTypes.DefaultSliderView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Utility {

    /**
     * The dialog is only configured, not shown; the caller calls show and dismiss.
     */
    public static ProgressDialog getProgressDialog(Activity activity, String title, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /**
     * The package name is appended to the Play Store details address. startActivity throws if no
     * app handles the intent.
     */
    public static void OpenHeaderAds(Activity activity, String packageName) {
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    /**
     * Adds one slide per file_maps entry, four in all, then sets the indicator and transition and
     * starts auto-cycling. Each slide carries its name in its bundle, and the click listener maps
     * that name back to a store package.
     */
    public static void loadSliderAds(final Activity activity, final SliderLayout sliderShow) {
        String rating = "";
        String description = "";
        HashMap<String, Integer> file_maps = new HashMap<>();
        file_maps.put("Clock Lock - Photo Vault", R.drawable.ic_clockwalt);
        file_maps.put("Cutout PhotoEditor", R.drawable.ic_cutout);
        file_maps.put("Daily Remainder", R.drawable.ic_dailyreminder);
        file_maps.put("Tattoo On My Photo", R.drawable.ic_tattomaker);

        // HashMap iteration order does not follow insertion order, so the slides may not appear in
        // the order they were put.
        for (String name : file_maps.keySet()) {
            if (name.equalsIgnoreCase("Clock Lock - Photo Vault")) {
                rating = "4.9";
                description = "Clock Lock - Photo Vault &amp; Video Vault hide photos";
            } else if (name.equalsIgnoreCase("Cutout PhotoEditor")) {
                rating = "4.8";
                description = "best cut out and professional photo editor";
            } else if (name.equalsIgnoreCase("Daily Remainder")) {
                rating = "5.0";
                description = "Daily Reminder - a truly intuitive free reminder app";
            } else if (name.equalsIgnoreCase("Tattoo On My Photo")) {
                rating = "5.0";
                description = "Do you like to have Tattoo on Photo?";
            } else {
                rating = "5.0";
                description = "";
            }
            // The rating and description picked by the name chain above go into the slide together
            // with its drawable.
            DefaultSliderView textSliderView = new DefaultSliderView(activity, name, rating, description, file_maps.get(name));
            // The bundle must exist before getBundle, and the click listener reads the name back
            // from it under the key extra.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // The cases match the map keys exactly, with case, unlike the equalsIgnoreCase
                    // checks above; a name that matches no case does nothing on click.
                    switch (slider.getBundle().getString("extra")) {
                        case "Clock Lock - Photo Vault":
                            OpenHeaderAds(activity, "com.photo.vault.video.hidden");
                            break;
                        case "Cutout PhotoEditor":
                            OpenHeaderAds(activity, "com.cut.out.photo.background.editor");
                            break;
                        case "Daily Remainder":
                            OpenHeaderAds(activity, "com.daily.reminder.daily.planner");
                            break;
                        case "Tattoo On My Photo":
                            OpenHeaderAds(activity, "com.tattoo.maker.tattoo.design");
                            break;
                    }
                }
            });
            sliderShow.addSlider(textSliderView);
        }

        sliderShow.setCustomIndicator(new PagerIndicator(activity));
        sliderShow.setPresetTransformer(SliderLayout.Transformer.Default);
        // Starts on the first slide, whichever name the map order put there.
        sliderShow.setCurrentPosition(0, true);
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderShow.startAutoCycle(3000, 3000, true);
    }

    /**
     * The view only supplies the window token; flags of 0 hide the keyboard regardless of how it
     * was opened.
     */
    public static void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Drawable getTrainColor(Activity activity, String line) {
        switch (Integer.parseInt(line)) {
            case 1:
                return activity.getResources().getDrawable(R.drawable.train_red);
            case 2:
                return activity.getResources().getDrawable(R.drawable.train_green);
            case 3:
                return activity.getResources().getDrawable(R.drawable.train_yellow);
            case 4:
                return activity.getResources().getDrawable(R.drawable.train_blue);
            case 5:
                return activity.getResources().getDrawable(R.drawable.train_violet);
            case 6:
                return activity.getResources().getDrawable(R.drawable.train_lightblue);
            case 7:
                return activity.getResources().getDrawable(R.drawable.train_orange);
            case 8:
                return activity.getResources().getDrawable(R.drawable.train_magenta);
            case 9:
                return activity.getResources().getDrawable(R.drawable.train_pink);
            default:
                return activity.getResources().getDrawable(R.drawable.train_white);
        }
    }

    /**
     * Reads line by line and appends a newline after each, so the result always ends in one: input
     * "a\nb" gives "a\nb\n". The reader uses the platform default charset.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, so the caller must not reuse it.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static void ToastMessage(String msg) {
        // The application context is used, so this works without an Activity.
        Display display = ((WindowManager) MyApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int displayHeight = metrics.heightPixels;

        Toast toast = Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_LONG);
        // The toast sits a fifth of the screen height above the bottom: on a 1920 px tall display
        // that is 384 px.
        toast.setGravity(Gravity.BOTTOM, 0, displayHeight / 5);
        toast.show();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network getActiveNetworkInfo returns null, and the result is false.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Pads a one-digit hour with a leading zero: "7:05" becomes "07:05", while "10:30" is
     * unchanged.
     */
    public static String getTimeWithZero(String time) {
        String tempTime = time;
        if (tempTime.split(":")[0].length() == 1) {
            tempTime = "0" + tempTime;
        }
        // A bare "0" has already been padded to "00" above and is widened to a full zero time
        // here.
        if (tempTime.equals("00")) {
            tempTime = "00:00:00";
        }
        return tempTime;
    }

    /**
     * A picked station stands only while its field shows its name: text that differs, ignoring
     * case, gives null, so that a name typed over the pick drops it.
     */
    public static StationModel stationShown(StationModel stationModel, CharSequence text) {
        // A null pick is returned as null without reading the text.
        if (stationModel != null && !text.toString().equalsIgnoreCase(stationModel.getStation_name())) {
            return null;
        }
        return stationModel;
    }

    public static void startStationInfoActivity(Activity activity, StationModel stationModel) {
        Intent intent = new Intent(activity, StationInfoActivity.class);
        // The model goes into the intent under the key stationModel, so StationModel must be
        // Serializable or Parcelable for this putExtra call.
        intent.putExtra("stationModel", stationModel);
        activity.startActivity(intent);
    }
}
