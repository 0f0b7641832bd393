/*
 * Global values shared across the app: the external storage root, a work directory named after the
 * app, a privacy policy address, and two mutable static slots for line and station data that stay
 * null until assigned.
 */
package com.drasalio.metro.route.metro.map.utils;

import android.os.Environment;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.model.LineModel;
import com.drasalio.metro.route.metro.map.model.StationModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ConstantsVar {

    public final static String PARENT_DIR = Environment.getExternalStorageDirectory().toString();
    /**
     * Built when the class first loads, so MyApp.getInstance() must already return the running
     * application.
     */
    public static File MY_WORK_DIR = new File(Environment.getExternalStorageDirectory().toString(), MyApp.getInstance().getResources().getString(R.string.app_name));
    public static final String PRIVACY_URL = "http://www.privacypolicycenter.com/view.php?v=VmV3VHdmUWpmZ2x4eXc2Zmx6WG1yQT09&n=Delhi-Metro";
    public static Map<String, LineModel> lineModelMap = null;
    public static ArrayList<StationModel> stationList = null;

}
