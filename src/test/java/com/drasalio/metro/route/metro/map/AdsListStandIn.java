package com.drasalio.metro.route.metro.map;

import com.drasalio.metro.route.metro.map.activity.TopAdsActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the ads-list stand-in from stubs/adslist once per test JVM on a free port of 127.0.0.1 and
 * points the app's ads.url setting at it, unless ads.url is already set.
 */
public final class AdsListStandIn {

    private static Process process;

    public static synchronized String start() throws Exception {
        if (System.getProperty("ads.url") != null) {
            return System.getProperty("ads.url");
        }
        String java = System.getProperty("java.home") + "/bin/java";
        process = new ProcessBuilder(java, "stubs/adslist/AdsListServer.java", "0").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Matcher m = Pattern.compile("(http://127\\.0\\.0\\.1:\\d+/services/rest/)").matcher(out.readLine());
        if (!m.find()) {
            throw new IllegalStateException("ads list stand-in did not start");
        }
        System.setProperty("ads.url", m.group(1));
        return m.group(1);
    }

    /**
     * Starts the stand-in and empties the app and game lists that the splash's download fills, so
     * that no test sees another's lists.
     */
    public static void startWithEmptyLists() throws Exception {
        start();
        TopAdsActivity.AppDataList = null;
        TopAdsActivity.GameDataList = null;
    }
}
