/*
 * Defines the local SQLite database "obd.db" used by the provider package. onCreate builds all
 * tables and the trace index in one pass for a new file, and onUpgrade brings an older file
 * forward one version at a time through reflectively invoked step methods. SQLiteOpenHelper
 * chooses between the two on the first getReadableDatabase or getWritableDatabase call, by
 * comparing the stored schema version with the one passed to the constructor. A schema change
 * therefore needs an edit here for fresh installs, plus a version<N> step and a version bump for
 * existing ones.
 */
package com.zaldalor.pinan.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JspDbHelper extends SQLiteOpenHelper {  
  
    /**
     * Assigned only by the one-argument constructor; the four-argument constructor leaves it null.
     */
    private Context context;
    
    /**
     * Fixes the file name to "obd.db" and the schema version to 19; raising that number is what
     * makes SQLiteOpenHelper call onUpgrade for files stored at a lower version.
     */
    public JspDbHelper(Context context) {  
        this(context, "obd.db", null, 19);  
        this.context = context;
    }  
  
    /**
     * Hands every argument to SQLiteOpenHelper, which opens nothing yet; the file is opened,
     * created or upgraded only when a database is first requested.
     */
    public JspDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {  
        super(context, name, factory, version);  
    }  
  
    /**
     * Runs inside the helper's transaction and only when the file has no schema yet, so existing
     * installs never see edits made here. Declared types follow SQLite affinity rules: LONG gets
     * NUMERIC affinity, FLOAT and DOUBLE get REAL. Each "_id INTEGER PRIMARY KEY" is the table's
     * rowid, so the id an insert returns is that row's _id.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {  
		String sql = "CREATE TABLE user("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "token TEXT,"
        		+ "name INTEGER,"
        		+ "uid INTEGER,"
        		+ "headimgurl TEXT,"
        		+ "phone TEXT,"
        		+ "wx_uid LONG,"
        		+ "industryId INTEGER,"
        		+ "industry TEXT,"
        		+ "licenseCertified INTEGER,"
        		+ "vehicleCertified INTEGER,"
        		+ "vehicleBonusFactor FLOAT,"
        		+ "licenseBonusFactor FLOAT,"
				+ "licenseName INTEGER,"
				+ "licenseSex INTEGER,"
        		+ "wxName TEXT,"
        		+ "wxHeadImgUrl TEXT,"
        		+ "points INTEGER,"
        		+ "cash FLOAT,"
        		+ "income FLOAT,"
        		+ "adScore INTEGER,"
        		+ "adPoints INTEGER,"
        		+ "sex INTEGER,"
        		+ "district TEXT,"
        		+ "signature TEXT,"
        		+ "role INTEGER,"
        		+ "certified INTEGER,"
        		+ "adDriveFlag INTEGER)";
        db.execSQL(sql);
        
        String wxUserSql = "CREATE TABLE wx_user("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "id LONG,"
        		+ "nickname TEXT,"
        		+ "sex INTEGER,"
        		+ "province TEXT,"
        		+ "city TEXT,"
        		+ "country TEXT,"
        		+ "headimgurl TEXT,"
        		+ "flag TEXT)";
        db.execSQL(wxUserSql);
        
        String carSql = "CREATE TABLE car("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "cid LONG NOT NULL,"
        		+ "image TEXT,"
        		+ "brand_logo TEXT,"
        		+ "brand_name TEXT NOT NULL,"
        		+ "vehicle_series TEXT NOT NULL,"
        		+ "vehicle_year TEXT NOT NULL,"
        		+ "vehicle_type TEXT NOT NULL,"
        		+ "license_plate TEXT,"
        		+ "framenumber TEXT,"
        		+ "registration TEXT,"
        		+ "engine_no TEXT,"
        		+ "device_code LONG,"
        		+ "score INTEGER,"
        		+ "status INTEGER,"
        		+ "certified INTEGER,"
        		+ "drivingLicensePicImg TEXT,"
        		+ "shockLevel INTEGER,"
        		+ "risk INTEGER,"
        		+ "device_type INTEGER,"
        		+ "imei TEXT)";
        db.execSQL(carSql);
        
        String routeSql = "CREATE TABLE route("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "p_id LONG NOT NULL,"
        		+ "device_code LONG NOT NULL,"
        		+ "route_id LONG NOT NULL,"
        		+ "ic_route_start_time LONG NOT NULL,"
        		+ "ic_route_end_time LONG NOT NULL,"
        		+ "start_location TEXT NOT NULL,"
        		+ "end_location TEXT NOT NULL,"
        		+ "mileage DOUBLE NOT NULL,"
        		+ "time_cost INTEGER NOT NULL,"
        		+ "fuel_cost DOUBLE NOT NULL,"
        		+ "max_speed DOUBLE NOT NULL,"
        		+ "rapidAccelerationCount INTEGER,"
        		+ "rapidDecelerationCount INTEGER,"
        		+ "sharpTurnCount INTEGER,"
        		+ "map_image TEXT,"
        		+ "device_type INTEGER,"
        		+ "uid TEXT,"
        		+ "overSpeedCount INTEGER)";
        db.execSQL(routeSql);
        
        String traceSql = "CREATE TABLE trace("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "device_code LONG NOT NULL,"
        		+ "route_id LONG NOT NULL,"
        		+ "gps_time LONG NOT NULL,"
        		+ "alarmNO INTEGER,"
        		+ "longitude DOUBLE NOT NULL,"
        		+ "latitude DOUBLE NOT NULL,"
        		+ "altitude DOUBLE NOT NULL,"
        		+ "speed DOUBLE NOT NULL,"
        		+ "direction INTEGER NOT NULL)";
        db.execSQL(traceSql);
        // SQLite can use this composite index for filters on device_code alone or on device_code
        // with route_id, but not for route_id alone.
        db.execSQL("CREATE INDEX trace_index ON trace" + 
        		"(device_code,route_id)");
        
        String traceAlarmSql = "CREATE TABLE trace_alarm("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "routeId LONG NOT NULL,"
        		+ "alarmNO INTEGER NOT NULL,"
        		+ "deviceCode LONG NOT NULL,"
        		+ "isLocation INTEGER,"
        		+ "longitude DOUBLE NOT NULL,"
        		+ "latitude DOUBLE NOT NULL,"
        		+ "speed INTEGER NOT NULL,"
        		+ "alarmTime LONG NOT NULL)";
        db.execSQL(traceAlarmSql);
        
        String historyScoreSql = "CREATE TABLE history_score("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "mileage INTEGER,"
        		+ "overSpeedCount INTEGER,"
        		+ "rapidAccelerationCount INTEGER,"
        		+ "sharpTurnCount INTEGER,"
        		+ "rapidDecelerationCount INTEGER,"
        		+ "drivingTime INTEGER,"
        		+ "fuelConsumption INTEGER,"
        		+ "score INTEGER,"
        		+ "idleTime LONG,"
        		+ "idleFuelConsumption LONG,"
        		+ "carbon LONG,"
        		+ "averageSpeed INTEGER,"
        		+ "topSpeed INTEGER,"
        		+ "create_time TEXT,"
        		+ "report_date TEXT)";
        db.execSQL(historyScoreSql);
        
        String trafficInfoSql = "CREATE TABLE traffic_info("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "city_name TEXT,"
        		+ "city_pinyin TEXT,"
        		+ "traffic_info TEXT)";
        db.execSQL(trafficInfoSql);
        
        String weatherCitySql = "CREATE TABLE weather_city("
        		+ "_id INTEGER PRIMARY KEY,"
        		+ "city_id INTEGER,"
        		+ "city_pinyin TEXT,"
        		+ "city_name TEXT)";
        db.execSQL(weatherCitySql);
        
        // JspProvider maps no URI to this table or to user_vehicle, so its query, insert, update
        // and delete cannot reach either of them.
        String userDriver = "CREATE TABLE user_driver("
                + "_id INTEGER PRIMARY KEY,"
                + "id LONG ,"
                + "uid LONG NOT NULL,"
                + "name TEXT,"
                + "sex INTEGER,"
                + "birthday TEXT,"
                + "firstReceiveTime TEXT,"
                + "licenseNo TEXT,"
                + "licensePic TEXT,"
                + "certified INTEGER)";
        db.execSQL(userDriver);

        String userVehicle = "CREATE TABLE user_vehicle("
                + "_id INTEGER PRIMARY KEY,"
                + "id LONG,"
                + "uid LONG NOT NULL,"
                + "drivingLicense TEXT,"
                + "engineNo TEXT,"
                + "framenumber TEXT,"
                + "licensePlate TEXT,"
                + "certified INTEGER)";
        db.execSQL(userVehicle);
    }  
  
    // 依次反射调用升级类中的 version<N>(SQLiteDatabase) 方法
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
    	Logger.t("JspDBHelper").e("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
    	try {
			// The step class is looked up by this exact name at run time and built through
			// newInstance, so it needs an accessible no-argument constructor, or the upgrade
			// aborts.
			Class<?> clazz = Class.forName("com.zaldalor.pinan.provider.SqlUpdate");
			Object obj = clazz.newInstance();
			
			// One slot per version to pass through. SQLiteOpenHelper calls onUpgrade only when the
			// stored version is nonzero and lower, so the length is at least one. Example: a file
			// at 17 opened with 19 gives {18, 19}, so version18 runs, then version19.
			int[] version = new int[newVersion - oldVersion];
			for(int i = 0; i < version.length; i++) {
				version[i] = oldVersion + i + 1;
				Logger.d("version" + version[i]);
				
				try {
					// getMethod finds only public methods taking exactly one SQLiteDatabase. A
					// missing step is printed and skipped while later steps still run, and the
					// helper then stamps the file with newVersion anyway.
					Method method = clazz.getMethod("version" + version[i], SQLiteDatabase.class);
					
					// Every step receives the same db and runs within the same upgrade
					// transaction, strictly in ascending version order.
					method.invoke(obj, db);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException|InstantiationException|IllegalAccessException|SecurityException
				|IllegalArgumentException| InvocationTargetException  e) {
			// Any of these exceptions ends the loop, skipping the remaining steps, and a failure
			// inside a step arrives wrapped in InvocationTargetException. It is thrown on, so the
			// helper rolls the upgrade back and keeps the old version.
			throw new IllegalStateException(e);
		}
    }  
    
}
