/*
 * Reads a prebuilt SQLite database shipped as an app asset and turns its tables into model objects
 * for stations, lines, train timings, fares, routes, platforms, gates, feeder services and tourist
 * spots. CopyDataBaseFromAsset has to run before any query, because onCreate and onUpgrade do
 * nothing: without the copy, the file the helper opens has none of the tables these queries read.
 * Each query method gets the readable database, walks a cursor row by row and builds models from
 * the named columns. The fare, route and runtime tables are matrices with one row per start
 * station and one column per station id, so lookups read a column whose name is built from an id.
 * The private getStationModel and getStationName helpers are shared by the station list, route,
 * platform and tourist lookups.
 */
package com.drasalio.metro.route.metro.map.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;

import com.drasalio.metro.route.metro.map.model.FeederModel;
import com.drasalio.metro.route.metro.map.model.GatesModel;
import com.drasalio.metro.route.metro.map.model.LineModel;
import com.drasalio.metro.route.metro.map.model.PlatformsModel;
import com.drasalio.metro.route.metro.map.model.StationModel;
import com.drasalio.metro.route.metro.map.model.TouristGuideModel;
import com.drasalio.metro.route.metro.map.model.TrainTimingModel;
import com.drasalio.metro.route.metro.map.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This file handles all database related queries.
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {

	/**
	 * The same name is used for the asset file and for the database path, so the file written by
	 * CopyDataBaseFromAsset is the one super() opens.
	 */
	private static final String DATABASE_NAME = "dmrc12.sqlite";
	/**
	 * Besides being a column of the timings table, this name is used as the alias for the joined
	 * station name in getFirstLastTrain, so the model gets a name and not an id.
	 */
	private String TERMINAL_STATION = "terminal_station";
	private String TIME = "time";
	private String ISFIRST = "isFirst";
	private String TRAIN_TIMINGS_TBL = "tbl_train_timings";
	private String STATIONS_TBL = "tbl_stations";
	private String RUNTIME_TBL = "tbl_runtime";

	private String LINES_TBL = "tbl_lines";

	private String FARE_TBL = "tbl_fare";
	private String ROUTEMATRIX_TBL = "tbl_routematrix";
	private String STATION_ID = "station_id";
	private String STATION_CODE = "station_code";
	private String STATION_NAME = "station_name";
	private String STATION_HINDI_NAME = "station_hindi_name";
	private String MOBILE = "mobile";
	private String LANDLINE = "landline";
	private String LIFTS = "lifts";
	private String PARKING = "parking";
	private String IS_PLATFORMS = "is_platforms";
	private String IS_GATES = "is_gates";
	private String CONNECTED_LINES = "ConnectedLines";
	private String LINE_ID = "line_id";
	private String IS_FEEDER = "is_feeder";
	private String COLOR_CODE = "color_code";
	private String TAG = SQLiteOpenHelper.class.getCanonicalName();
	private String PLATFORMS_TBL = "tbl_platforms";
	private String GATES_TBL = "tbl_gates";
	private String FEEDER_SERVICES_TBL = "tbl_feeder_services";
	private String FROM_STATION_ID = "from_station_id";
	private String PLATFORM_NO = "platform_no";
	private String GATE_NO = "gate_no";
	/**
	 * towards1 and towards2 hold station ids that getPlatformsList resolves to names, while the
	 * gates table's towards column is read as text.
	 */
	private String TOWARDS1 = "towards1";
	private String TOWARDS = "towards";
	private String TOWARDS2 = "towards2";
	private String ROUTE_NO = "route_no";
	private String FROM_ADDR = "from_addr";
	private String TO_ADDR = "to_addr";
	private String TOURIST_SPOTS_TBL = "tbl_tourist_spots";
	private String TS_NAME = "ts_name";
	private String IMG_PATH = "img_path";
	private String TS_ADDRESS = "ts_address";
	/**
	 * Holds comma-separated station ids, which getTouristGuideList turns into names.
	 */
	private String NEAREST_METRO = "nearest_metro";

	/**
	 * Kept for asset access and for the database path in CopyDataBaseFromAsset.
	 */
	private Context ctx;

	public SqlLiteDbHelper(Context context) {

		// Version 1 is passed, and onUpgrade is empty, so a version change alters nothing in the
		// schema.
		super(context, DATABASE_NAME, null, 1);
		this.ctx = context;
	}

	/**
	 * Copies the asset byte for byte over the database file, and FileOutputStream truncates any
	 * existing file first. An IOException is only printed, so the caller cannot tell whether the
	 * copy worked.
	 */
	public void CopyDataBaseFromAsset() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = ctx.getAssets().open(DATABASE_NAME);

			// Path to the database file, the one this helper opens
			String outFileName = ctx.getDatabasePath(DATABASE_NAME).getPath();

			// if the path doesn't exist first, create it
			File f = ctx.getDatabasePath(DATABASE_NAME).getParentFile();
			// FileOutputStream fails if the parent directory is missing, so the directory is
			// created first.
			if (!f.exists())
				f.mkdirs();

			// Open the db file as the output stream
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which stops the loop. For example, a 2500-byte
			// asset is written as 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tables are not created here; they come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Joins each timing row to the station table on its terminal id, giving one model per timing
	 * row. The station id is bound as a query argument, and the list is empty when the station has
	 * no timings.
	 */
	public ArrayList<TrainTimingModel> getFirstLastTrain(int station_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<TrainTimingModel> trainTimingModels = new ArrayList<TrainTimingModel>();
		String sql = "select t." + TIME + ",t." + ISFIRST + ",s."
				+ STATION_NAME + " as " + TERMINAL_STATION + " from "
				+ TRAIN_TIMINGS_TBL + " t INNER JOIN " + STATIONS_TBL + " s ON t."
				+ TERMINAL_STATION + "=s." + STATION_ID + " where t."
				+ STATION_ID + " = ?";

		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(station_id) });
		TrainTimingModel trainTimingModel;
		if (cursor.moveToFirst()) {
			do {
				trainTimingModel = new TrainTimingModel();
				trainTimingModel.setTerminal_station(cursor.getString(cursor
						.getColumnIndex(TERMINAL_STATION)));
				trainTimingModel.setTime(Utility.getTimeWithZero(cursor
						.getString(cursor.getColumnIndex(TIME))));

				trainTimingModel.setIsFirst(cursor.getString(cursor
						.getColumnIndex(ISFIRST)));
				trainTimingModels.add(trainTimingModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return trainTimingModels;
	}

	/**
	 * Keyed by line id, so a repeated line id keeps the last row read. Color.parseColor throws
	 * IllegalArgumentException for a colour string it cannot parse, and nothing here catches it.
	 */
	public Map<String, LineModel> getLinesList() {
		SQLiteDatabase db = this.getReadableDatabase();
		Map<String, LineModel> linesList = new HashMap<String, LineModel>();
		String sql = "select * from " + LINES_TBL;

		Cursor cursor = db.rawQuery(sql, null);
		LineModel lineModel;
		if (cursor.moveToFirst()) {
			do {
				lineModel = new LineModel();
				lineModel.setLine_id(cursor.getString(cursor
						.getColumnIndex(LINE_ID)));
				lineModel.setColor_code(Color.parseColor(cursor
						.getString(cursor.getColumnIndex(COLOR_CODE))));

				linesList.put(lineModel.getLine_id(), lineModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return linesList;

	}

	/**
	 * Reads the row the cursor is on without moving it, so callers position the cursor first.
	 * Every column named below must be in the result set, which the callers ensure by selecting *.
	 */
	private StationModel getStationModel(Cursor cursor) {
		StationModel stationModel = new StationModel();
		stationModel.setStation_id(cursor.getInt(cursor
				.getColumnIndex(STATION_ID)));
		stationModel.setStation_code(cursor.getString(cursor
				.getColumnIndex(STATION_CODE)));
		stationModel.setStation_name(cursor.getString(cursor
				.getColumnIndex(STATION_NAME)));
		stationModel.setStation_hindi_name(cursor.getString(cursor
				.getColumnIndex(STATION_HINDI_NAME)));

		stationModel.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE)));
		stationModel.setLandline(cursor.getString(cursor
				.getColumnIndex(LANDLINE)));
		stationModel.setLifts(cursor.getString(cursor.getColumnIndex(LIFTS)));
		stationModel.setParking(cursor.getString(cursor.getColumnIndex(PARKING)));
		stationModel.setIs_platforms(cursor.getString(cursor
				.getColumnIndex(IS_PLATFORMS)));
		stationModel.setIs_gates(cursor.getString(cursor
				.getColumnIndex(IS_GATES)));
		stationModel.setConnectedLines(cursor.getString(cursor
				.getColumnIndex(CONNECTED_LINES)));
		stationModel.setLineId(cursor.getString(cursor.getColumnIndex(LINE_ID)));
		stationModel.setIs_feeder(cursor.getString(cursor
				.getColumnIndex(IS_FEEDER)));
		return stationModel;
	}

	public ArrayList<StationModel> getStationList() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<StationModel> stationList = new ArrayList<StationModel>();

		// All stations, sorted by station name.
		String sql = "select * from " + STATIONS_TBL + " order by "
				+ STATION_NAME;

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				stationList.add(getStationModel(cursor));

			} while (cursor.moveToNext());
		}
		cursor.close();
		return stationList;
	}

	/**
	 * Reads the row for the start station and the column named after the end id. For example,
	 * start 5 and end 12 reads column "12" of the row whose station_id is 5. The result is 0 when
	 * no row matches, and also when an exception is printed and swallowed.
	 */
	public int getFare(int startStationId, int endStationId) {
		int fare = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + FARE_TBL + " WHERE " + STATION_ID
					+ " = " + startStationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				fare = cursor.getInt(cursor.getColumnIndex(String
						.valueOf(endStationId)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fare;
	}

	/**
	 * Uses the same row-and-column layout as getFare, with "N/A" left when no row matches or an
	 * exception is caught.
	 */
	public String getRoute(int startStationId, int endStationId) {
		String route = "N/A";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + ROUTEMATRIX_TBL + " WHERE "
					+ STATION_ID + " = " + startStationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				route = cursor.getString(cursor.getColumnIndex(String
						.valueOf(endStationId)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return route;
	}

	/**
	 * Columns of the runtime table are named by station id. The result follows the order of
	 * stationIds, so "3,1" gives [time for 3, time for 1]. Ids are not trimmed, and an id with no
	 * matching column gives a null entry.
	 */
	public ArrayList<String> getRunningTime(int startStationId, String stationIds) {
		List<String> idList = Arrays.asList(stationIds.split(","));
		Map<String, String> runningTimeMap = new HashMap<String, String>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + RUNTIME_TBL + " WHERE " + STATION_ID
					+ " = " + startStationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				// Scans every column of the single row and keeps only those whose name appears in
				// the id list.
				for (int iCount = 0; iCount < cursor.getColumnCount(); iCount++) {
					String columnName = cursor.getColumnName(iCount);
					if (idList.contains(columnName)) {
						runningTimeMap
								.put(columnName, Utility.getTimeWithZero(cursor
										.getString(iCount)));
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Building the result from idList keeps repeated ids as well, so "5,5" gives two entries
		// with the same time.
		ArrayList<String> list = new ArrayList<String>();
		for (String timeKey : idList) {
			list.add(runningTimeMap.get(timeKey));
		}
		return list;
	}

	/**
	 * Returns the stations in the order the ids appear in routeString. The IN query returns rows
	 * in database order, so rows are first keyed by id and the list is then rebuilt. For example,
	 * "7,3,9" may come back as 3,7,9 and is rebuilt as 7,3,9. An id with no row gives a null
	 * entry.
	 */
	public ArrayList<StationModel> getRouteStations(String routeString) {
		Map<Integer, StationModel> routeList = new HashMap<Integer, StationModel>();
		ArrayList<StationModel> stationList = new ArrayList<StationModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + STATIONS_TBL + " WHERE "
					+ STATION_ID + " IN(" + routeString + ")";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {

					StationModel st = getStationModel(cursor);
					routeList.put(st.getStation_id(), st);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This split and parseInt sit outside the try block, so a non-numeric id throws
		// NumberFormatException to the caller.
		String[] stationIdArr = routeString.split(",");
		for (String id : stationIdArr) {

			stationList.add(routeList.get(Integer.parseInt(id)));
		}
		return stationList;
	}

	/**
	 * Returns an empty string when no station has the id or the query throws.
	 */
	private String getStationName(int stationId) {
		String stationName = "";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + STATIONS_TBL + " WHERE "
					+ STATION_ID + " = " + stationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				stationName = cursor.getString(cursor
						.getColumnIndex(STATION_NAME));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return stationName;
	}

	public ArrayList<PlatformsModel> getPlatformsList(int stationId) {
		ArrayList<PlatformsModel> platformsList = new ArrayList<PlatformsModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + PLATFORMS_TBL + " WHERE "
					+ FROM_STATION_ID + " = " + stationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					PlatformsModel plt = new PlatformsModel();
					plt.setFrom_station_id(cursor.getInt(cursor
							.getColumnIndex(FROM_STATION_ID)));
					plt.setPlatform_no(cursor.getString(cursor
							.getColumnIndex(PLATFORM_NO)));
					// The first direction is always resolved, even when towards1 gives no station
					// name.
					plt.setTowards(getStationName(cursor.getInt(cursor
							.getColumnIndex(TOWARDS1))));
					int towardsId = cursor.getInt(cursor.getColumnIndex(TOWARDS2));
					// A towards2 of 0 means there is no second direction, so only the first name
					// is kept.
					if (towardsId != 0) {
						String towardsName = getStationName(towardsId);
						// The second name is appended only if it differs from the first, ignoring
						// case. Names "A" and "B" give "A,B", while "A" and "a" give "A".
						if (!towardsName.equalsIgnoreCase(plt.getTowards())) {
							towardsName = plt.getTowards() + ',' + towardsName;
							plt.setTowards(towardsName);
						}

					}
					platformsList.add(plt);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return platformsList;
	}
	
	
	/**
	 * One model per gate row for the station; towards is copied as stored.
	 */
	public ArrayList<GatesModel> getGatesList(int stationId) {
		ArrayList<GatesModel> gatesList = new ArrayList<GatesModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + GATES_TBL + " WHERE "
					+ STATION_ID + " = " + stationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					GatesModel gate = new GatesModel();
					gate.setStation_id(cursor.getInt(cursor
							.getColumnIndex(STATION_ID)));
					gate.setGate_no(cursor.getString(cursor
							.getColumnIndex(GATE_NO)));
					gate.setTowards(cursor.getString(cursor
							.getColumnIndex(TOWARDS)));
					gatesList.add(gate);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gatesList;
	}
	
	
	/**
	 * One model per feeder service row for the station, holding route number and both addresses.
	 */
	public ArrayList<FeederModel> getFeederList(int stationId) {
		ArrayList<FeederModel> feederList = new ArrayList<FeederModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + FEEDER_SERVICES_TBL + " WHERE "
					+ STATION_ID + " = " + stationId;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					FeederModel feeder = new FeederModel();
					feeder.setRoute_no(cursor.getString(cursor
							.getColumnIndex(ROUTE_NO)));
					feeder.setFrom_addr(cursor.getString(cursor
							.getColumnIndex(FROM_ADDR)));
					feeder.setTo_addr(cursor.getString(cursor
							.getColumnIndex(TO_ADDR)));
					feederList.add(feeder);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return feederList;
	}
	
	
	public ArrayList<TouristGuideModel> getTouristGuideList() {
		ArrayList<TouristGuideModel> touristList = new ArrayList<TouristGuideModel>();
		// The try wraps the whole loop, so an exception on any row (such as a non-numeric
		// nearest_metro id) stops reading and returns only the tourists added before it.
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM " + TOURIST_SPOTS_TBL;
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					TouristGuideModel tourist = new TouristGuideModel();
					tourist.setTs_name(cursor.getString(cursor
							.getColumnIndex(TS_NAME)).replace("&#039;", "'"));
					String nearestStations = cursor.getString(cursor
							.getColumnIndex(NEAREST_METRO));
					String[] nearStationArr = nearestStations.split(",");
					StringBuilder stationNames = new StringBuilder();
					for (String stationId : nearStationArr) {

						// A comma goes before every name except the first. "4,9" gives the name of
						// 4, a comma, and the name of 9. If the first name is empty the builder is
						// still empty, so the next name also gets no comma.
						if (stationNames.toString().equalsIgnoreCase("")) {
							stationNames.append(getStationName(Integer
									.parseInt(stationId)));
						} else {
							stationNames.append(",");
							stationNames.append(getStationName(Integer
									.parseInt(stationId)));
						}
					}
					tourist.setNearest_metro(stationNames.toString());
					tourist.setTs_address(cursor.getString(cursor
							.getColumnIndex(TS_ADDRESS)));
					tourist.setImg_path(cursor.getString(cursor
							.getColumnIndex(IMG_PATH)));
					touristList.add(tourist);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return touristList;
	}
}
