/*
 * Reads and writes booleans and strings in a single private preferences file, using the public key
 * constants as keys. Setters call apply, which writes to disk in the background while the getters
 * see the new value at once. A key that was never set reads as false or as the empty string.
 */
package com.drasalio.metro.route.metro.map.utils;

import android.content.Context;

public class PreferenceUtil {

    public static String POLICY_TAG = "com.drasalio.metro.route.metro.mapprivacy_policy";
    public static String FROM_STATION = "fromStation";
    public static String TO_STATION = "toStation";
    public static String INFORMATION_STATION = "informationStation";
    public static String RATED = "rated";
    /**
     * Every method opens this same file name, so all keys share one namespace.
     */
    private static String SHARED_PREFERENCES = "com.drasalio.metro.route.metro.map";

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }
}
