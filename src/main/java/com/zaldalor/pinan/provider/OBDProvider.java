/*
 * Exposes the app's SQLite tables (user, wx_user, car, route, trace, history_score and
 * trace_alarm) through Android's ContentProvider interface under the authority
 * com.zaldalor.pinan.provider. query, insert, bulkInsert, delete and update each resolve the
 * incoming URI with the shared static UriMatcher. query builds a SQLiteQueryBuilder per match
 * code, while the write methods find their table through getTable, which accepts only collection
 * URIs. Queries register the request URI on the returned cursor, and every write path that reaches
 * its end calls notifyChange so observers of that URI are told. Three extra route URIs return
 * one-row aggregates instead of table rows.
 */
package com.zaldalor.pinan.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class OBDProvider extends ContentProvider {
	/**
	 * Joined as prefix + "/" + VENDOR_SPECIFIC + table name in getType; for example, the car
	 * collection gives vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.car.
	 */
	private static final String VENDOR_TYPE_DIR = "vnd.android.cursor.dir";
	private static final String VENDOR_TYPE_ITEM = "vnd.android.cursor.item";
	private static final String VENDOR_SPECIFIC = "vnd.com.zaldalor.pinan.provider.";
	private static final String TAG = "OBDProvider";

	/**
	 * Match codes come in pairs, a collection followed by a single row of the same table, except 9
	 * to 11, which are route aggregates with no row id.
	 */
	private static final int USER = 1;
	private static final int USER_ID = 2;
	private static final int WX_USER = 3;
	private static final int WX_USER_ID = 4;
	private static final int CAR = 5;
	private static final int CAR_ID = 6;
	private static final int ROUTE = 7;
	private static final int ROUTE_ID = 8;
	private static final int ROUTE_STATISTICS = 9;
	private static final int ROUTE_MIN_TIME = 10;
	private static final int ROUTE_MAX_TIME = 11;
	private static final int TRACE = 12;
	private static final int TRACE_ID = 13;
	private static final int HISTORY_SCORE = 14;
    private static final int HISTORY_SCORE_ID = 15;
	private static final int TRACE_ALARM = 16;
	private static final int TRACE_ALARM_ID = 17;

	/**
	 * Shared by every instance and by the static getTable. It is filled once at class
	 * initialisation and only read afterwards, so getType, query, deleteRecord and getTable all
	 * agree on the same codes.
	 */
	private static final UriMatcher mUriMatcher;

	static {
		// NO_MATCH is the root code, so a URI with another authority or an unregistered path falls
		// to each switch's IllegalArgumentException default. "#" matches only digits, so
		// route/statistics and route/42 resolve to different codes.
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "user", USER);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "user/#", USER_ID);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "wx_user", WX_USER);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "wx_user/#", WX_USER_ID);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "car", CAR);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "car/#", CAR_ID);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "route", ROUTE);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "route/#", ROUTE_ID);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "route/statistics", ROUTE_STATISTICS);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "route/min_time", ROUTE_MIN_TIME);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "route/max_time", ROUTE_MAX_TIME);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "trace", TRACE);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "trace/#", TRACE_ID);
        mUriMatcher.addURI("com.zaldalor.pinan.provider", "history_score", HISTORY_SCORE);
        mUriMatcher.addURI("com.zaldalor.pinan.provider", "history_score/#", HISTORY_SCORE_ID);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "trace_alarm", TRACE_ALARM);
		mUriMatcher.addURI("com.zaldalor.pinan.provider", "trace_alarm/#", TRACE_ALARM_ID);
	}

	/**
	 * Created in onCreate. Each query or write asks it for a database on every call instead of
	 * keeping one in a field.
	 */
	private OBDDBHelper mDatabaseHelper;

	/**
	 * Filled by the second static block. Each map sends a column name to itself, so it acts as a
	 * column whitelist for SQLiteQueryBuilder, and a null projection selects every mapped column.
	 */
	private static HashMap<String, String> mUserMap;
	private static HashMap<String, String> mWXUserMap;
	private static HashMap<String, String> mCarMap;
	private static HashMap<String, String> mRouteMap;
	private static HashMap<String, String> mTraceMap;
	private static HashMap<String, String> mHistoryScoreMap;
	private static HashMap<String, String> mTraceAlarmMap;
	private static HashMap<String, String> mTrafficManagementBureauMap;

	@Override
	public String getType(Uri uri) {
		String contentType;
		switch (mUriMatcher.match(uri)) {
		case USER:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "user";
			break;
		case USER_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "user";
			break;
		case WX_USER:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "wx_user";
			break;
		case WX_USER_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "wx_user";
			break;
		case CAR:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "car";
			break;
		case CAR_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "car";
			break;
		case ROUTE:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "route";
			break;
		case ROUTE_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "route";
			break;
		case TRACE:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "trace";
			break;
		case TRACE_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "trace";
			break;
        case HISTORY_SCORE:
            contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "history_score";
            break;
        case HISTORY_SCORE_ID:
            contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "history_score";
            break;
		case TRACE_ALARM:
			contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC + "trace_alarm";
			break;
		case TRACE_ALARM_ID:
			contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC + "trace_alarm";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}

	@Override
	public boolean onCreate() {
		mDatabaseHelper = new OBDDBHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		Cursor cursor;
		switch (mUriMatcher.match(uri)) {
		case USER:
			qb.setTables("user");
			qb.setProjectionMap(mUserMap);
			break;
		case USER_ID:
			qb.setTables("user");
			qb.setProjectionMap(mUserMap);
			qb.appendWhere("_id" + "=" + ContentUris.parseId(uri));
			break;
		case WX_USER:
			qb.setTables("wx_user");
			qb.setProjectionMap(mWXUserMap);
			break;
		case WX_USER_ID:
			qb.setTables("wx_user");
			qb.setProjectionMap(mWXUserMap);
			// wx_user rows are matched on the id column rather than _id, so wx_user/5 filters
			// id=5.
			qb.appendWhere("id" + "=" + ContentUris.parseId(uri));
			break;
		case CAR:
			qb.setTables("car");
			qb.setProjectionMap(mCarMap);
			break;
		case CAR_ID:
			qb.setTables("car");
			qb.setProjectionMap(mCarMap);
			// car rows are matched on cid, so car/42 filters cid=42 rather than _id=42.
			qb.appendWhere("cid" + "=" + ContentUris.parseId(uri));
			break;
		case ROUTE:
			qb.setTables("route");
			qb.setProjectionMap(mRouteMap);
			break;
		case ROUTE_ID:
			qb.setTables("route");
			qb.setProjectionMap(mRouteMap);
			qb.appendWhere("_id" + "=" + ContentUris.parseId(uri));
			break;
		case ROUTE_STATISTICS:
			qb.setTables("route");
			// No projection map is set for the aggregates. Strict mode makes the builder check the
			// caller's selection before running the fixed column list.
			qb.setStrict(true);
			// Aggregates without GROUP BY give exactly one row, with NULL sums when nothing
			// matches. aveSpeed is total mileage times 60 over total time_cost: mileage 30 and
			// time_cost 45 give 30*60.0/45 = 40.0. A zero time_cost sum makes SQLite return NULL
			// for it.
			cursor = qb.query(db, new String[] {
							"SUM(mileage) mileage",
							"SUM(time_cost) time",
							"SUM(fuel_cost) fuel",
							"SUM(mileage) * 60.0 / SUM(time_cost) aveSpeed",
							"SUM(rapidAccelerationCount) rapidAccelerationCount",
							"SUM(rapidDecelerationCount) rapidDecelerationCount",
							"SUM(sharpTurnCount) sharpTurnCount",
							"SUM(overSpeedCount) overSpeedCount",
							"MAX(max_speed) maxSpeed" },
					selection, selectionArgs, null, null, null);
			// Returning here skips the shared query below, so the caller's projection and
			// sortOrder are not used for this URI.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		case ROUTE_MIN_TIME:
			qb.setTables("route");
			qb.setStrict(true);
			cursor = qb.query(db, new String[] { "MIN(start_time) min_time" },
					selection, selectionArgs, null, null, null);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		case ROUTE_MAX_TIME:
			qb.setTables("route");
			qb.setStrict(true);
			cursor = qb.query(db, new String[] { "MAX(start_time) max_time" },
					selection, selectionArgs, null, null, null);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		case TRACE:
			qb.setTables("trace");
			qb.setProjectionMap(mTraceMap);
			break;
		case TRACE_ID:
			qb.setTables("trace");
			qb.setProjectionMap(mTraceMap);
			qb.appendWhere("_id" + "=" + ContentUris.parseId(uri));
			break;
        case HISTORY_SCORE:
            qb.setTables("history_score");
            qb.setProjectionMap(mHistoryScoreMap);
            break;
        case HISTORY_SCORE_ID:
            qb.setTables("history_score");
            qb.setProjectionMap(mHistoryScoreMap);
            qb.appendWhere("_id" + "=" + ContentUris.parseId(uri));
            break;
		case TRACE_ALARM:
			qb.setTables("trace_alarm");
			qb.setProjectionMap(mTraceAlarmMap);
			break;
		case TRACE_ALARM_ID:
			qb.setTables("trace_alarm");
			qb.setProjectionMap(mTraceAlarmMap);
			qb.appendWhere("_id" + "=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Group-by and having are always null. The caller's selection and sortOrder are passed
		// through, and requested columns go through the projection map chosen above.
		cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the request URI, so notifyChange calls from the write methods can
		// tell its holder to reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int bulkInsertCount = 0;
		long st = System.currentTimeMillis();
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// A null array throws here, inside try, so the finally block still ends the
			// transaction without marking it successful.
			int numValues = values.length;
			for (int i = 0; i < numValues; i++) {
				// For route URIs this removes any row with the same device_code and route_id
				// first, so re-sending a route replaces it instead of duplicating it. Other tables
				// are inserted as given.
				deleteRecord(db, uri, values[i]);
				// SQLiteDatabase.insert returns -1 on error. bulkInsertCount is still 0 at this
				// point, so a failed batch reports 0.
				if (db.insert(getTable(uri), null, values[i]) < 0) {
					// leave without marking success so the whole batch is rolled back
					return bulkInsertCount;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Set only after the transaction has ended successfully. An empty array commits an empty
		// transaction, returns 0 and still sends a change notification.
		bulkInsertCount = values.length;
		long ed = System.currentTimeMillis();
		Log.i(TAG, "bulk insert cost " + (ed - st) + " ms");
		getContext().getContentResolver().notifyChange(uri, null);
		return bulkInsertCount;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		Uri retUri;
		long rowId;
		// getTable throws for row-id and aggregate URIs, so inserts must target a collection URI
		// such as car.
		rowId = db.insert(getTable(uri), "", values);
		// insert gives -1 on failure. That is turned into SQLException, so callers get an
		// exception rather than a null URI.
		if (rowId > 0) {
			retUri = ContentUris.withAppendedId(uri, rowId);
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
		getContext().getContentResolver().notifyChange(retUri, null);
		return retUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		int count;
		count = db.delete(getTable(uri), where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		int count;
		count = db.update(getTable(uri), values, where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		mUserMap = new HashMap<String, String>();
		mUserMap.put("_id", "_id");
		mUserMap.put("token", "token");
		mUserMap.put("name", "name");
		mUserMap.put("uid", "uid");
		mUserMap.put("headimgurl", "headimgurl");
		mUserMap.put("phone", "phone");
		mUserMap.put("wx_uid", "wx_uid");
		mUserMap.put("industryId", "industryId");
		mUserMap.put("industry", "industry");
		mUserMap.put("licenseCertified", "licenseCertified");
		mUserMap.put("vehicleCertified", "vehicleCertified");
		mUserMap.put("vehicleBonusFactor", "vehicleBonusFactor");
		mUserMap.put("licenseBonusFactor", "licenseBonusFactor");
		mUserMap.put("points", "points");
		mUserMap.put("licenseName", "licenseName");
		mUserMap.put("licenseSex", "licenseSex");
		mUserMap.put("wxName", "wxName");
		mUserMap.put("wxHeadImgUrl", "wxHeadImgUrl");
		mUserMap.put("cash", "cash");
		mUserMap.put("adScore", "adScore");
		mUserMap.put("adPoints", "adPoints");
		mUserMap.put("adDriveFlag", "adDriveFlag");
		mUserMap.put("income", "income");

		mWXUserMap = new HashMap<String, String>();
		mWXUserMap.put("_id", "_id");
		mWXUserMap.put("id", "id");
		mWXUserMap.put("nickname", "nickname");
		mWXUserMap.put("sex", "sex");
		mWXUserMap.put("province", "province");
		mWXUserMap.put("city", "city");
		mWXUserMap.put("country", "country");
		mWXUserMap.put("headimgurl", "headimgurl");
		mWXUserMap.put("flag", "flag");

		mCarMap = new HashMap<String, String>();
		mCarMap.put("_id", "_id");
		mCarMap.put("cid", "cid");
		mCarMap.put("image", "image");
		mCarMap.put("brand_logo", "brand_logo");
		mCarMap.put("brand_name", "brand_name");
		mCarMap.put("vehicle_series", "vehicle_series");
		mCarMap.put("vehicle_year", "vehicle_year");
		mCarMap.put("vehicle_type", "vehicle_type");
		mCarMap.put("license_plate", "license_plate");
		mCarMap.put("framenumber", "framenumber");
		mCarMap.put("registration", "registration");
		mCarMap.put("engine_no", "engine_no");
		mCarMap.put("device_code", "device_code");
		mCarMap.put("score", "score");
		mCarMap.put("risk", "risk");
		mCarMap.put("status", "status");
		mCarMap.put("certified", "certified");
		mCarMap.put("drivingLicensePicImg", "drivingLicensePicImg");
		mCarMap.put("shockLevel", "shockLevel");
		mCarMap.put("device_type", "device_type");
		mCarMap.put("imei", "imei");

		mRouteMap = new HashMap<String, String>();
		mRouteMap.put("_id", "_id");
		mRouteMap.put("device_code", "device_code");
		mRouteMap.put("route_id", "route_id");
		mRouteMap.put("start_time", "start_time");
		mRouteMap.put("end_time", "end_time");
		mRouteMap.put("start_location", "start_location");
		mRouteMap.put("end_location", "end_location");
		mRouteMap.put("mileage", "mileage");
		mRouteMap.put("time_cost", "time_cost");
		mRouteMap.put("fuel_cost", "fuel_cost");
		mRouteMap.put("max_speed", "max_speed");
		mRouteMap.put("rapidAccelerationCount", "rapidAccelerationCount");
		mRouteMap.put("rapidDecelerationCount", "rapidDecelerationCount");
		mRouteMap.put("sharpTurnCount", "sharpTurnCount");
		mRouteMap.put("overSpeedCount", "overSpeedCount");
		mRouteMap.put("map_image", "map_image");

		mTraceMap = new HashMap<String, String>();
		mTraceMap.put("_id", "_id");
		mTraceMap.put("device_code", "device_code");
		mTraceMap.put("route_id", "route_id");
		mTraceMap.put("gps_time", "gps_time");
		mTraceMap.put("longitude", "longitude");
		mTraceMap.put("latitude", "latitude");
		mTraceMap.put("altitude", "altitude");
		mTraceMap.put("speed", "speed");
		mTraceMap.put("direction", "direction");
		mTraceMap.put("alarmNO", "alarmNO");

        mHistoryScoreMap = new HashMap<String, String> ();
        mHistoryScoreMap.put("_id", "_id");
        mHistoryScoreMap.put("mileage", "mileage");
        mHistoryScoreMap.put("overSpeedCount", "overSpeedCount");
        mHistoryScoreMap.put("rapidAccelerationCount", "rapidAccelerationCount");
        mHistoryScoreMap.put("sharpTurnCount", "sharpTurnCount");
        mHistoryScoreMap.put("rapidDecelerationCount", "rapidDecelerationCount");
        mHistoryScoreMap.put("drivingTime", "drivingTime");
        mHistoryScoreMap.put("fuelConsumption", "fuelConsumption");
        mHistoryScoreMap.put("score", "score");
        mHistoryScoreMap.put("idleTime", "idleTime");
        mHistoryScoreMap.put("idleFuelConsumption", "idleFuelConsumption");
        mHistoryScoreMap.put("carbon", "carbon");
        mHistoryScoreMap.put("averageSpeed", "averageSpeed");
        mHistoryScoreMap.put("topSpeed", "topSpeed");
        mHistoryScoreMap.put("create_time", "create_time");
        mHistoryScoreMap.put("report_date", "report_date");

		mTraceAlarmMap = new HashMap<String, String> ();
		mTraceAlarmMap.put("_id", "_id");
		mTraceAlarmMap.put("routeId", "routeId");
		mTraceAlarmMap.put("alarmNO", "alarmNO");
		mTraceAlarmMap.put("deviceCode", "deviceCode");
		mTraceAlarmMap.put("isLocation", "isLocation");
		mTraceAlarmMap.put("longitude", "longitude");
		mTraceAlarmMap.put("latitude", "latitude");
		mTraceAlarmMap.put("speed", "speed");
		mTraceAlarmMap.put("alarmTime", "alarmTime");
	}

	/**
	 * Only the route collection URI triggers a delete; every other code is a no-op. It runs inside
	 * bulkInsert's transaction, so a later failed insert rolls this delete back too.
	 */
	private void deleteRecord(SQLiteDatabase db, Uri uri, ContentValues values) {
		switch (mUriMatcher.match(uri)) {
		case ROUTE:
			db.delete(getTable(uri), 
					"device_code" + "=? AND " + "route_id" + "=?", 
					new String[] { values.getAsString("device_code"),
							values.getAsString("route_id") });
			break;
		default:
			break;
		}
	}

	/**
	 * Maps only the seven collection codes to table names. Row-id and aggregate URIs throw
	 * IllegalArgumentException, so each write method needs a collection URI.
	 */
	private static String getTable(Uri uri) {
		String table;
		// Matches the URI a second time just for this log line, so each write logs its match code
		// once per call, or once per record inside bulkInsert.
		Log.i(TAG, "mUriMatcher.match(uri) = " + mUriMatcher.match(uri));
		switch (mUriMatcher.match(uri)) {
		case USER:
			table = "user";
			break;
		case WX_USER:
			table = "wx_user";
			break;
		case CAR:
			table = "car";
			break;
		case ROUTE:
			table = "route";
			break;
		case TRACE:
			table = "trace";
			break;
        case HISTORY_SCORE:
            table = "history_score";
            break;
		case TRACE_ALARM:
			table = "trace_alarm";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return table;
	}
}
