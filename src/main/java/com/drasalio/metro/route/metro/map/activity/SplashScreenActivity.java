/*
 * Shows the splash layout full screen, starts loading ad listings, then moves on. If the policy
 * flag is set, it goes to MainActivity after two seconds; otherwise it goes straight to
 * StartUpActivity. The ad request runs asynchronously through AsyncHttpClient. Its handler stores
 * the response body in responseAds and calls SetDataAds. SetDataAds parses the photoset JSON into
 * TopAdsActivity's static AppDataList and GameDataList. Each photo's description holds
 * '*'-separated fields: a type, an app name and a package name, and the photo's url_m becomes the
 * thumbnail.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.AdAppData;
import com.drasalio.metro.route.metro.map.model.AdGameData;
import com.drasalio.metro.route.metro.map.utils.AdManager;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    private Activity activity;
    private Intent intent;
    private String responseAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the splash layout is first drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashscreen);

        activity = this;

        // The instance is not kept; it is built here before any ad request or later screen runs.
        new AdManager(this);

        // The response can arrive after this activity has finished. Its results go only to
        // TopAdsActivity's static lists, not to this activity's views.
        CallDataForAds();

        if (PreferenceUtil.getBoolean(this, PreferenceUtil.POLICY_TAG)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        } else {
            // Until the policy is accepted, the start-up screen opens at once, with no delay.
            intent = new Intent(this, StartUpActivity.class);
            startActivity(intent);
            finish();
        }

    }


    public class GenerateResponseForAds extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The bytes are decoded with the platform's default charset.
            responseAds = new String(responseBody);
            SetDataAds();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request is only logged, and the ad lists are left as they were.
            Log.e("onFailure: ", statusCode + " <<====");
        }
    }

    public void CallDataForAds() {

        // The service's base address can be pointed elsewhere with the system property ads.url.
        String getUrl = System.getProperty("ads.url", "https://api.flickr.com/services/rest/") + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&nojsoncallback=1&extras=description%2C+url_o%2C+url_m&per_page=500&page=1&format=json&photoset_id=" + "72157705142829932";

        AsyncHttpClient client = new AsyncHttpClient();
        // A timeout of 10000 milliseconds, that is 10 seconds.
        client.setTimeout(10000);
        client.get(getUrl, new GenerateResponseForAds());
    }

    public void SetDataAds() {
        if (!responseAds.equalsIgnoreCase("")) {
            try {
                // Both lists are replaced on each non-empty response. A JSON error, or a GAME or
                // APP description with fewer than three parts, partway keeps the items added
                // before it.
                TopAdsActivity.AppDataList = new ArrayList<>();
                TopAdsActivity.GameDataList = new ArrayList<>();

                String thumb = "";

                JSONObject jsonResponse = new JSONObject(responseAds);

                JSONObject jsonAds = jsonResponse.getJSONObject("photoset");

                JSONArray jaPhoto = jsonAds.getJSONArray("photo");


                for (int i = 0; i < jaPhoto.length(); i++) {
                    JSONObject item = jaPhoto.getJSONObject(i);

                    item.getString("title");
                    JSONObject description = item.getJSONObject("description");

                    String descriptionData = description.getString("_content");

                    // The '*' is escaped because split takes a regex. Example: "APP*Name*pkg"
                    // gives the type, the name and the package.
                    String[] detail = descriptionData.split("\\*");

                    AdAppData data = new AdAppData();
                    AdGameData gameData = new AdGameData();

                    // The type check ignores case. Descriptions of any other type add nothing.
                    if (detail[0].equalsIgnoreCase("GAME")) {
                        thumb = item.getString("url_m");

                        gameData.SetType(detail[0]);
                        gameData.SetAppName(detail[1]);
                        gameData.SetPackageName(detail[2]);
                        gameData.SetThumb(thumb);

                        TopAdsActivity.GameDataList.add(gameData);

                    } else if (detail[0].equalsIgnoreCase("APP")) {
                        thumb = item.getString("url_m");

                        data.SetType(detail[0]);
                        data.SetAppName(detail[1]);
                        data.SetPackageName(detail[2]);
                        data.SetThumb(thumb);

                        TopAdsActivity.AppDataList.add(data);
                    }
                }
            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
