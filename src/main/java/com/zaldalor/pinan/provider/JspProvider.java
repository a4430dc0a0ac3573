/*
 * Exposes the tables of JspDbHelper's database through content URIs under the authority
 * com.zaldalor.pinan.provider. A static UriMatcher turns each URI into an integer code. query uses
 * that code to pick a table, a column map and, for item URIs, a row filter, while all writes
 * accept only collection codes, resolved by getTableName. Three route URIs return aggregate rows
 * instead of stored ones. Every cursor is registered on its URI, and completed writes notify the
 * resolver, so open cursors learn of changes.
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
import android.provider.BaseColumns;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class JspProvider extends ContentProvider {  
	
    /**
     * Codes 1, 3, 5, 7 and 12 to 20 (even) are whole tables, and each following number is one row
     * by its trailing numeric id; 9 to 11 are route aggregates. These numbers recur as literals in
     * query, getType, getTableName and deleteRouteRows, so every one of them needs updating for a
     * new URI.
     */
    private static final UriMatcher uriMatcher;  
    /**
     * Each map sends a requested column name to the SQL written in its place. Every map here is
     * the identity over its table's onCreate columns, and query throws IllegalArgumentException
     * for a plain name missing from the map, so a column added by an upgrade step must be added to
     * its map too. A null projection selects every value in the map.
     */
    private static HashMap<String, String> userColumns;
    private static HashMap<String, String> wxUserColumns;
    private static HashMap<String, String> carColumns;
    private static HashMap<String, String> routeColumns;
    private static HashMap<String, String> traceColumns;
    private static HashMap<String, String> historyScoreColumns;
    private static HashMap<String, String> traceAlarmColumns;
    private static HashMap<String, String> trafficInfoColumns;
    private static HashMap<String, String> weatherCityColumns;
    
    /**
     * Built in onCreate; opening the file, with any onCreate or onUpgrade of the helper, waits for
     * the first query or write.
     */
    private JspDbHelper dbHelper;  
  
    @Override
    public boolean onCreate() {  
    	// Returns true without opening the file, so a failing upgrade surfaces as an exception
    	// from the first query or write rather than here.
    	dbHelper = new JspDbHelper(getContext());  
        return true;  
    }  
  
    @Override 
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,  
            String sortOrder) {  
        // Strict mode also makes the builder compile the caller's selection on its own before
        // running the real query.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();  
        qb.setStrict(true);
        SQLiteDatabase db = dbHelper.getReadableDatabase();  
  
        switch (uriMatcher.match(uri)) {  
        case 1:  
            qb.setTables("user");
            qb.setProjectionMap(userColumns);
            break;  
        case 2:  
            qb.setTables("user");
            qb.setProjectionMap(userColumns);
            // parseId reads the last path segment as a long, so .../user/5 becomes "(_id=5)", and
            // the builder ANDs it with the caller's selection wrapped in its own parentheses.
            qb.appendWhere(BaseColumns._ID + "=" + ContentUris.parseId(uri));
            break;  
        case 3:
        	qb.setTables("wx_user");
            qb.setProjectionMap(wxUserColumns);
            break;
        case 4:
        	qb.setTables("wx_user");
            qb.setProjectionMap(wxUserColumns);
            // Unlike most item URIs, wx_user/# filters on the id column, not _id, so wx_user/42
            // selects rows with id=42.
            qb.appendWhere("id=" + ContentUris.parseId(uri));
            break;
        case 5:  
        	qb.setTables("car");
            qb.setProjectionMap(carColumns);
            break; 
        case 6:  
        	qb.setTables("car");
            qb.setProjectionMap(carColumns);
            // car/# filters on cid, while insert returns a URI carrying the new _id; that URI
            // selects the inserted row here only when its cid equals its _id.
            qb.appendWhere("cid=" + ContentUris.parseId(uri));
            break; 
        case 7:  
        	qb.setTables("route");
            qb.setProjectionMap(routeColumns);
            break;  
        case 8:  
        	qb.setTables("route");
            qb.setProjectionMap(routeColumns);
            qb.appendWhere(BaseColumns._ID + "=" + ContentUris.parseId(uri));
            break;  
        case 9:  
            qb.setTables("route");
            // No projection map is set, so these aliased aggregates pass unchanged, and the
            // caller's projection and sortOrder are ignored; only the selection narrows which
            // routes are summed. Without GROUP BY the result is always one row, holding NULLs when
            // nothing matches. The 60.0 makes SQLite divide in floating point: mileage 30 and 15
            // with time_cost 20 and 25 give 45 * 60.0 / 45 = 60.0, while a total time_cost of 0
            // yields NULL.
            Cursor cursor = qb.query(db, new String[] {"SUM(mileage) mileage", "SUM(time_cost) time",
            		"SUM(fuel_cost) fuel", "SUM(mileage) * 60.0 / SUM(time_cost) aveSpeed",
            		"SUM(rapidAccelerationCount) rapidAccelerationCount",
            		"SUM(rapidDecelerationCount) rapidDecelerationCount", "SUM(sharpTurnCount) sharpTurnCount",
            		"SUM(overSpeedCount) overSpeedCount", "MAX(max_speed) maxSpeed"},
            		selection, selectionArgs, null, null, null);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        case 10:  
        	qb.setTables("route");
        	// One row whose min_time column holds the earliest ic_route_start_time among matching
        	// routes, or NULL when none match.
        	Cursor mCursor = qb.query(db, new String[] {"MIN(ic_route_start_time) min_time"},
        			selection, selectionArgs, null, null, null);
            mCursor.setNotificationUri(getContext().getContentResolver(), uri);
            return mCursor;
        case 11:  
        	qb.setTables("route");
        	// Same one-row rule as the min_time case, returning the latest start time as max_time.
        	Cursor mmCursor = qb.query(db, new String[] {"MAX(ic_route_start_time) max_time"},
        			selection, selectionArgs, null, null, null);
            mmCursor.setNotificationUri(getContext().getContentResolver(), uri);
            return mmCursor;
        case 12:
        	qb.setTables("trace");
            qb.setProjectionMap(traceColumns);
        	break;
        case 13:
        	qb.setTables("trace");
            qb.setProjectionMap(traceColumns);
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
            break;
        case 14:
        	qb.setTables("history_score");
            qb.setProjectionMap(historyScoreColumns);
        	break;
        case 15:
        	qb.setTables("history_score");
            qb.setProjectionMap(historyScoreColumns);
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
            break;
        case 16:
        	qb.setTables("trace_alarm");
            qb.setProjectionMap(traceAlarmColumns);
        	break;
        case 17:
        	qb.setTables("trace_alarm");
            qb.setProjectionMap(traceAlarmColumns);
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
            break;
        case 18:
        	qb.setTables("traffic_info");
            qb.setProjectionMap(trafficInfoColumns);
        	break;
        case 19:
        	qb.setTables("traffic_info");
            qb.setProjectionMap(trafficInfoColumns);
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
            break;
        case 20:
        	qb.setTables("weather_city");
            qb.setProjectionMap(weatherCityColumns);
        	break;
        case 21:
        	qb.setTables("weather_city");
            qb.setProjectionMap(weatherCityColumns);
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
            break;
        default:  
            throw new IllegalArgumentException("Unknown URI " + uri);  
        }  
  
        // Only table and row URIs reach this shared tail, so only they apply the caller's
        // sortOrder.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);  
        cursor.setNotificationUri(getContext().getContentResolver(), uri);  
        return cursor;  
    }  
    
    @Override  
    public int bulkInsert(Uri uri, ContentValues[] values) {  
    	long start = System.currentTimeMillis();
        int numValues = values.length;  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        db.beginTransaction();  
        try {  
            for (int i = 0; i < numValues; i++) {  
            	// The deletion shares the batch transaction, so a later failure restores the
            	// deleted rows as well.
            	deleteRouteRows(db, uri, values[i]);
                // SQLiteDatabase.insert reports SQL errors, such as a NOT NULL violation or an
                // empty ContentValues with no null-column hack, as -1 instead of throwing.
                long rowId = db.insert(getTableName(uri), null, values[i]);  
                if (rowId < 0) {  
                    return 0;  
                }  
            }  
            db.setTransactionSuccessful();  
        } finally {  
            db.endTransaction();  
        }  
        
        Logger.t("JspProvider").i("bulk insert cost "+(System.currentTimeMillis()-start)+" ms");
        
        // One notification on the collection URI for the whole batch, not one per row.
        getContext().getContentResolver().notifyChange(uri, null);  
        
        return numValues;  
    }  
  
    @Override  
    public Uri insert(Uri uri, ContentValues initialValues) {  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        // Accepts only collection URIs. The returned id is the rowid, which the INTEGER PRIMARY
        // KEY makes equal to _id, giving for example .../route/42; only that item URI is notified.
        // Route rows are not de-duplicated here, unlike in bulkInsert.
        long rowId = db.insert(getTableName(uri), "", initialValues);  
  
        if (rowId > 0) {  
            Uri insertedRow = ContentUris.withAppendedId(uri, rowId);  
            getContext().getContentResolver().notifyChange(insertedRow, null);  
            return insertedRow;  
        }  
  
        throw new SQLException("Failed to insert row into " + uri);  
    }  
  
    @Override  
    public int delete(Uri uri, String selection, String[] selectionArgs) {  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
  
        // The caller's selection is applied unchanged, so a null selection removes every row of
        // the table; observers are notified even when count is 0.
        int count = db.delete(getTableName(uri), selection, selectionArgs);  
  
        getContext().getContentResolver().notifyChange(uri, null);  
  
        return count;  
    }  
  
    @Override  
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
  
        // A null selection updates every row, and SQLiteDatabase.update throws
        // IllegalArgumentException for null or empty values. Observers are notified even when no
        // row changed.
        int count = db.update(getTableName(uri), values, selection, selectionArgs);  
  
        getContext().getContentResolver().notifyChange(uri, null);  
  
        return count;  
    }  
  
    @Override  
    public String getType(Uri uri) {  
        // Codes 9 to 11 fall to the default branch, so the route aggregate URIs have no MIME type
        // and throw here.
        switch (uriMatcher.match(uri)) {  
        case 1:  
            return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.user";  
        case 2:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.user";  
        case 3:  
            return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.wx_user";  
        case 4:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.wx_user";           
        case 5:  
			return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.car";
        case 6:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.car";  
        case 7:  
			return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.route";
        case 8:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.route";            
        case 12:  
        	return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.trace";
        case 13:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.trace";
        case 14:  
        	return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.history_score";
        case 15:  
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.history_score";
        case 16:
        	return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.trace_alarm";
        case 17:
        	return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.trace_alarm";	
		case 18:
			return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.traffic_info";
		case 19:
			return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.traffic_info";
		case 20:
			return "vnd.android.cursor.dir/vnd.com.zaldalor.pinan.provider.weather_city";
		case 21:
			return "vnd.android.cursor.item/vnd.com.zaldalor.pinan.provider.weather_city";
        default:  
            throw new IllegalArgumentException("Unknown URI " + uri);  
        }  
    }  
    
    // 删除数据库中已经存在的相同device_code同route_id的行，以保证数据库中只保存一个相同的device_code和route_id的行。
    private void deleteRouteRows(SQLiteDatabase db, Uri uri, ContentValues values) {
    	// getAsString turns a stored Long into text. SQLite still matches it against the
    	// NUMERIC-affinity columns, because it applies that affinity to the bound text, so "123"
    	// equals 123. A missing key gives a null argument, which Android's binding rejects with
    	// IllegalArgumentException, aborting the whole batch.
    	if (uriMatcher.match(uri) == 7) {
    		db.delete(getTableName(uri), 
    				"device_code=? AND "
    						+"route_id=?", 
    							new String[] {values.getAsString("device_code"), 
    										values.getAsString("route_id")});
    	}
    }

    // 只有集合URI对应表名，其它URI抛出异常
    private static String getTableName(Uri uri) {
        String table = "";
        
        // Logged on every call; bulkInsert calls this once per row, and twice per route row.
        Logger.t("JspProvider").i("mUriMatcher.match(uri) = " + uriMatcher.match(uri));
        // Item and aggregate codes throw here, so a write aimed at one row must use a selection on
        // its collection URI.
        switch (uriMatcher.match(uri)) {
        case 1:
        	table = "user";
            break;
        case 3:
        	table = "wx_user";
        	break;
        case 5:
        	table = "car";
        	break;
        case 7:
        	table = "route";
        	break;
        case 12:
        	table = "trace";
        	break;
        case 14:
        	table = "history_score";
        	break;
        case 16:
        	table = "trace_alarm";
        	break;
        case 18:
        	table = "traffic_info";
        	break;
        case 20:
        	table = "weather_city";
        	break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }
    
    static {
    	// NO_MATCH makes match return -1 for unregistered URIs, which reaches the default branch
    	// of each switch and skips the route deletion.
    	uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);  
        uriMatcher.addURI("com.zaldalor.pinan.provider", "user", 1);  
        uriMatcher.addURI("com.zaldalor.pinan.provider", "user/#", 2);  
        uriMatcher.addURI("com.zaldalor.pinan.provider", "wx_user", 3); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "wx_user/#", 4); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "car", 5); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "car/#", 6); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "route", 7); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "route/#", 8); 
        // "#" matches only numeric segments, so the literal segments statistics, min_time and
        // max_time never collide with route/#.
        uriMatcher.addURI("com.zaldalor.pinan.provider", "route/statistics", 9); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "route/min_time", 10); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "route/max_time", 11); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "trace", 12); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "trace/#", 13); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "history_score", 14); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "history_score/#", 15); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "trace_alarm", 16); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "trace_alarm/#", 17); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "traffic_info", 18); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "traffic_info/#", 19); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "weather_city", 20); 
        uriMatcher.addURI("com.zaldalor.pinan.provider", "weather_city/#", 21);
        
        // 用户资料表
    	userColumns = new HashMap<String, String>();  
    	userColumns.put("_id", "_id");  
    	userColumns.put("token", "token");  
    	userColumns.put("name", "name");  
    	userColumns.put("uid", "uid");  
    	userColumns.put("headimgurl", "headimgurl");  
    	userColumns.put("phone", "phone");  
    	userColumns.put("wx_uid", "wx_uid");  
    	userColumns.put("industryId", "industryId");  
    	userColumns.put("industry", "industry");  
    	userColumns.put("licenseCertified", "licenseCertified"); 
    	userColumns.put("vehicleCertified", "vehicleCertified"); 
    	userColumns.put("vehicleBonusFactor", "vehicleBonusFactor"); 
    	userColumns.put("licenseBonusFactor", "licenseBonusFactor"); 
    	userColumns.put("points", "points"); 
    	userColumns.put("licenseName", "licenseName"); 
    	userColumns.put("licenseSex", "licenseSex"); 
    	userColumns.put("wxName", "wxName"); 
    	userColumns.put("wxHeadImgUrl", "wxHeadImgUrl"); 
    	userColumns.put("cash", "cash"); 
    	userColumns.put("adScore", "adScore");
    	userColumns.put("adPoints", "adPoints");
    	userColumns.put("adDriveFlag", "adDriveFlag");
    	userColumns.put("income", "income");
    	userColumns.put("sex", "sex");
    	userColumns.put("district", "district");
    	userColumns.put("signature", "signature");
    	userColumns.put("role", "role");
    	userColumns.put("certified", "certified");
    	
    	// 微信用户资料表
    	wxUserColumns = new HashMap<String, String>();
    	wxUserColumns.put("_id", "_id");
    	wxUserColumns.put("id", "id");
    	wxUserColumns.put("nickname", "nickname");
    	wxUserColumns.put("sex", "sex");
    	wxUserColumns.put("province", "province");
    	wxUserColumns.put("city", "city");
    	wxUserColumns.put("country", "country");
    	wxUserColumns.put("headimgurl", "headimgurl");
    	wxUserColumns.put("flag", "flag");
    	
    	// 车辆管理表
    	carColumns = new HashMap<String, String>();  
    	carColumns.put("_id", "_id");
    	carColumns.put("cid", "cid");
    	carColumns.put("image", "image");
    	carColumns.put("brand_logo", "brand_logo");
    	carColumns.put("brand_name", "brand_name");
    	carColumns.put("vehicle_series", "vehicle_series");
    	carColumns.put("vehicle_year", "vehicle_year");
    	carColumns.put("vehicle_type", "vehicle_type");
    	carColumns.put("license_plate", "license_plate");
    	carColumns.put("framenumber", "framenumber");
    	carColumns.put("registration", "registration");
    	carColumns.put("engine_no", "engine_no");
    	carColumns.put("device_code", "device_code");
    	carColumns.put("score", "score");
    	carColumns.put("risk", "risk");
    	carColumns.put("status", "status");
    	carColumns.put("certified", "certified");
    	carColumns.put("drivingLicensePicImg", "drivingLicensePicImg");
    	carColumns.put("shockLevel", "shockLevel");
    	carColumns.put("device_type", "device_type");
    	carColumns.put("imei", "imei");
    	
    	// 行程表
    	routeColumns = new HashMap<String, String>();  
    	routeColumns.put("_id", "_id");
    	routeColumns.put("p_id", "p_id");
    	routeColumns.put("device_code", "device_code");
    	routeColumns.put("route_id", "route_id");
    	routeColumns.put("ic_route_start_time", "ic_route_start_time");
    	routeColumns.put("ic_route_end_time", "ic_route_end_time");
    	routeColumns.put("start_location", "start_location");
    	routeColumns.put("end_location", "end_location");
    	routeColumns.put("mileage", "mileage");
    	routeColumns.put("time_cost", "time_cost");
    	routeColumns.put("fuel_cost", "fuel_cost");
    	routeColumns.put("max_speed", "max_speed");
    	routeColumns.put("rapidAccelerationCount", "rapidAccelerationCount");
    	routeColumns.put("rapidDecelerationCount", "rapidDecelerationCount");
    	routeColumns.put("sharpTurnCount", "sharpTurnCount");
    	routeColumns.put("overSpeedCount", "overSpeedCount");
    	routeColumns.put("map_image", "map_image");
    	routeColumns.put("device_type", "device_type");
    	routeColumns.put("uid", "uid");
    	
    	// 轨迹表
    	traceColumns = new HashMap<String, String>();
    	traceColumns.put("_id", "_id");
    	traceColumns.put("device_code", "device_code");
    	traceColumns.put("route_id", "route_id");
    	traceColumns.put("gps_time", "gps_time");
    	traceColumns.put("longitude", "longitude");
    	traceColumns.put("latitude", "latitude");
    	traceColumns.put("altitude", "altitude");
    	traceColumns.put("speed", "speed");
    	traceColumns.put("direction", "direction");
    	traceColumns.put("alarmNO", "alarmNO");
    	
    	// 历史驾驶分表
    	historyScoreColumns = new HashMap<String, String>();
    	historyScoreColumns.put("_id", "_id");
    	historyScoreColumns.put("mileage", "mileage");
    	historyScoreColumns.put("overSpeedCount", "overSpeedCount");
    	historyScoreColumns.put("rapidAccelerationCount", "rapidAccelerationCount");
    	historyScoreColumns.put("sharpTurnCount", "sharpTurnCount");
    	historyScoreColumns.put("rapidDecelerationCount", "rapidDecelerationCount");
    	historyScoreColumns.put("drivingTime", "drivingTime");
    	historyScoreColumns.put("fuelConsumption", "fuelConsumption");
    	historyScoreColumns.put("score", "score");
    	historyScoreColumns.put("idleTime", "idleTime");
    	historyScoreColumns.put("idleFuelConsumption", "idleFuelConsumption");
    	historyScoreColumns.put("carbon", "carbon");
    	historyScoreColumns.put("averageSpeed", "averageSpeed");
    	historyScoreColumns.put("topSpeed", "topSpeed");
    	historyScoreColumns.put("create_time", "create_time");
    	historyScoreColumns.put("report_date", "report_date");
    	
    	// 告警详情表
    	traceAlarmColumns = new HashMap<String, String>(); 
    	traceAlarmColumns.put("_id", "_id");
    	traceAlarmColumns.put("routeId", "routeId");
    	traceAlarmColumns.put("alarmNO", "alarmNO");
    	traceAlarmColumns.put("deviceCode", "deviceCode");
    	traceAlarmColumns.put("isLocation", "isLocation");
    	traceAlarmColumns.put("longitude", "longitude");
    	traceAlarmColumns.put("latitude", "latitude");
    	traceAlarmColumns.put("speed", "speed");
    	traceAlarmColumns.put("alarmTime", "alarmTime");
    	
    	// 交通状况列表
    	trafficInfoColumns = new HashMap<String, String>();
    	trafficInfoColumns.put("_id", "_id");
    	trafficInfoColumns.put("city_name", "city_name");
    	trafficInfoColumns.put("city_pinyin", "city_pinyin");
    	trafficInfoColumns.put("traffic_info", "traffic_info");
    	
    	// 天气城市id列表
    	weatherCityColumns = new HashMap<String, String>();
    	weatherCityColumns.put("_id", "_id");
    	weatherCityColumns.put("city_name", "city_name");
    	weatherCityColumns.put("city_id", "city_id");
    	weatherCityColumns.put("city_pinyin", "city_pinyin");
	}
}
