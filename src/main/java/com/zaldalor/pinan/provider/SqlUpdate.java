/*
 * Holds one schema step per database version, each a method versionN that runs SQL on the
 * SQLiteDatabase it is given. The steps add columns to user, car, route and trace, create
 * trace_alarm, traffic_info and weather_city, rebuild trace, and empty route or trace. Each step
 * expects the schema left by the steps before it, because SQLite's ALTER TABLE ADD and a plain
 * CREATE TABLE throw an SQLException when the column or table already exists. The class keeps no
 * state, so one instance can run every step. Table and column names come from JspContract, apart
 * from the literal _id keys.
 */
package com.zaldalor.pinan.provider;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.File;

public class SqlUpdate {
	
	
	/**
	 * Versions 1 to 4 issue no SQL, so running them leaves any database unchanged.
	 */
	public void version1(SQLiteDatabase db){
		
	}
	
	public void version2(SQLiteDatabase db){
		
	}
	
	public void version3(SQLiteDatabase db){
		
	}
	
	public void version4(SQLiteDatabase db){
		
	}

	public void version5(SQLiteDatabase db) {
		Logger.d("version--5");
		// None of the added columns has a default, so user rows already stored read NULL in them.
		// The statements run one by one, so if a later one throws, the columns added before it
		// stay added unless the caller's transaction rolls them back.
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.INDUSTRY_ID + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.INDUSTRY + " TEXT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.LICENSE_CERTIFIED + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.VEHICLE_CERTIFIED + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.VEHICLE_BONUS_FACTOR + " FLOAT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.LICENSE_BONUS_FACTOR + " FLOAT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.POINTS + " INTEGER");
	}
	
	public void version6(SQLiteDatabase db){
		Logger.d("version--6");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.LICENSENAME + " TEXT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.LICENSESEX + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.WXNAME + " TEXT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.WXHEADIMGURL + " TEXT");
	}
	
	
	public void version7(SQLiteDatabase db) {

		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.UID + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.CASH + " FLOAT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.ADSCORE + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.ADPOINTS + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.ADDRIVERFLAG + " INTEGER");
		// The last two statements alter car rather than user; device_type and imei read NULL for
		// cars stored before this step.
		db.execSQL("alter table " + JspContract.Car.TABLE_NAME + " add "
				+ JspContract.Car.DEVICE_TYPE + " INTEGER");
		db.execSQL("alter table " + JspContract.Car.TABLE_NAME + " add "
				+ JspContract.Car.IMEI + " TEXT");

	}
	
	public void version8(SQLiteDatabase db){
		// CREATE TABLE without IF NOT EXISTS, so this throws if trace_alarm already exists. SQLite
		// gives the LONG columns NUMERIC affinity and the DOUBLE columns REAL affinity. _id
		// INTEGER PRIMARY KEY becomes the rowid and is filled in when an insert leaves it out.
		// isLocation is the only data column allowed to be NULL.
		db.execSQL("CREATE TABLE "
				+ JspContract.TraceAlarm.TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY,"
				+ JspContract.TraceAlarm.ROUTE_ID + " LONG NOT NULL,"
				+ JspContract.TraceAlarm.ALARM_NO + " INTEGER NOT NULL,"
				+ JspContract.TraceAlarm.DEVICE_CODE + " LONG NOT NULL,"
				+ JspContract.TraceAlarm.IS_LOCATION + " INTEGER,"
				+ JspContract.TraceAlarm.LONGITUDE + " DOUBLE NOT NULL,"
				+ JspContract.TraceAlarm.LATITUDE + " DOUBLE NOT NULL,"
				+ JspContract.TraceAlarm.SPEED + " INTEGER NOT NULL,"
				+ JspContract.TraceAlarm.ALARM_TIME + " LONG NOT NULL"
				+ ")");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.INCOME + " TEXT");
		// Removes every trace row but keeps the table and its columns.
		db.execSQL("delete from " + JspContract.Trace.TABLE_NAME);

	}
	
	public void version9(SQLiteDatabase db){
		db.execSQL("alter table " + JspContract.Trace.TABLE_NAME + " add "
				+ JspContract.Trace.ALARM_NO + " INTEGER");
		// Clearing trace right after the ALTER means no stored row keeps a NULL alarmNO from
		// before the column existed.
		db.execSQL("delete from " + JspContract.Trace.TABLE_NAME);

	}
	
	public void version10(SQLiteDatabase db){
		// Dropping and recreating trace discards all its rows, whatever earlier steps added. IF
		// EXISTS keeps the drop from throwing when the table is missing. The new definition
		// includes alarmNO as its only nullable data column and declares speed as DOUBLE.
		db.execSQL("DROP TABLE IF EXISTS " + JspContract.Trace.TABLE_NAME);
		db.execSQL("CREATE TABLE " + JspContract.Trace.TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY," + JspContract.Trace.DEVICE_CODE
				+ " LONG NOT NULL," + JspContract.Trace.ROUTE_ID
				+ " LONG NOT NULL," + JspContract.Trace.GPS_TIME
				+ " LONG NOT NULL," + JspContract.Trace.ALARM_NO + " INTEGER,"
				+ JspContract.Trace.LONGITUDE + " DOUBLE NOT NULL,"
				+ JspContract.Trace.LATITUDE + " DOUBLE NOT NULL,"
				+ JspContract.Trace.ALTITUDE + " DOUBLE NOT NULL,"
				+ JspContract.Trace.SPEED + " DOUBLE NOT NULL,"
				+ JspContract.Trace.DIRECTION + " INTEGER NOT NULL"
				+ ")");
	}
	
	public void version11(SQLiteDatabase db){
		db.execSQL("alter table " + JspContract.Route.TABLE_NAME + " add "
				+ JspContract.Route.PID + " LONG");
		// Adding the column and then deleting every route row leaves no route with a NULL p_id;
		// versions 12 and 13 follow the same add-then-clear order for device_type and uid.
		db.execSQL("delete from " + JspContract.Route.TABLE_NAME);
	}
	
	public void version12(SQLiteDatabase db){
		db.execSQL("alter table " + JspContract.Route.TABLE_NAME + " add "
				+ JspContract.Route.DEVICE_TYPE + " INTEGER");
		db.execSQL("delete from " + JspContract.Route.TABLE_NAME);
	}
	
	public void version13(SQLiteDatabase db){
		db.execSQL("alter table " + JspContract.Route.TABLE_NAME + " add "
				+ JspContract.Route.UID + " TEXT");
		db.execSQL("delete from " + JspContract.Route.TABLE_NAME);
	}
	
	/**
	 * The path is hard-coded with the package name. With a data directory of "/data" it becomes
	 * /data/data/com.zaldalor.pinan/shared_prefs/obd_preference.xml. The catch swallows every
	 * failure, including the trace delete, so this step never ends the upgrade loop.
	 */
	public void version14(SQLiteDatabase db){
		try {
			// 删除旧的偏好设置文件
			String fileName = Environment.getDataDirectory() + "/data/"+"com.zaldalor.pinan"+"/shared_prefs/"
					+ "obd_preference.xml";
			Log.e("SqlUpdate", fileName + "--file --");
			File file = new File(fileName);
			// A missing file is skipped without logging. If the file exists, the boolean result of
			// delete() is only logged, and the trace delete below runs either way.
			if (file.exists())
				Log.e("SqlUpdate", "删除-->" + (file.delete() ? "true" : "false"));
			
			db.execSQL("delete from " + JspContract.Trace.TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void version15(SQLiteDatabase db){
		
	}
	
	public void version16(SQLiteDatabase db){
		
		// Both CREATE statements omit IF NOT EXISTS and throw if their table is already there.
		// Each table gets an _id rowid key, and all other columns are nullable.
		db.execSQL("CREATE TABLE " + JspContract.TrafficInfo.TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY,"
				+ JspContract.TrafficInfo.CITY_NAME + " TEXT,"
				+ JspContract.TrafficInfo.CITY_PINYIN + " TEXT,"
				+ JspContract.TrafficInfo.TRAFFIC_INFO + " TEXT" + ")");

		db.execSQL("CREATE TABLE " + JspContract.WeatherCity.TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY,"
				+ JspContract.WeatherCity.CITY_ID + " INTEGER,"
				+ JspContract.WeatherCity.CITY_PINYIN + " TEXT,"
				+ JspContract.WeatherCity.CITY_NAME + " TEXT" + ")");
		
	}
	
	public void version17(SQLiteDatabase db){
		// Sex, district and signature read NULL for user rows stored before this step, as with
		// every column added by ALTER TABLE in this class.
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.SEX + " INTEGER");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.DISTRICT + " TEXT");
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.SIGNATURE + " TEXT");
	}
	
	public void version18(SQLiteDatabase db){
		// Version 18 adds role and version 19 adds certified, one INTEGER user column each.
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.ROLE + " INTEGER");
	}
	
	public void version19(SQLiteDatabase db){
		db.execSQL("alter table " + JspContract.User.TABLE_NAME + " add "
				+ JspContract.User.CERTIFIED + " INTEGER");
	}
	
	
}
