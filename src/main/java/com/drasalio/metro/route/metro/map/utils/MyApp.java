package com.drasalio.metro.route.metro.map.utils;

import android.app.Application;

/**
 * The app's Application, named in the manifest. getInstance returns null until onCreate has run.
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
