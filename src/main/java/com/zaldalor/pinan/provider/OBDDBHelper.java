/*
 * Creates and upgrades the SQLite file obd.db that holds the contract tables. onCreate builds
 * every table at the current schema in one pass. onUpgrade replays one SqlUpdate method per
 * version step on an existing file, found by reflection. A fresh install runs only onCreate, so a
 * schema change must go both into onCreate and into a new versionN method, with DB_VERSION raised
 * to N.
 */
package com.zaldalor.pinan.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OBDDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "obd.db";

    /**
     * When the stored version is lower, opening the database makes onUpgrade call
     * SqlUpdate.versionN for each N above the old value up to this one. Every step needs its own
     * method, or the upgrade throws.
     */
    private static final int DB_VERSION = 9;

    private static final String TAG = "OBDDBHelper";
    
    private Context context;

    /**
     * Uses the fixed file name and DB_VERSION. When the database is opened, SQLiteOpenHelper
     * compares DB_VERSION with the version stored in the file to choose onCreate, onUpgrade or
     * neither.
     */
    public OBDDBHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Passes its arguments straight to SQLiteOpenHelper. Unlike the one-argument form, it does not
     * set the context field.
     */
    public OBDDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when obd.db does not exist yet, inside the transaction SQLiteOpenHelper opens for
     * it, so a failing statement leaves no half-built schema. Every _ID is INTEGER PRIMARY KEY,
     * which SQLite makes an alias of the rowid, so an insert without an id gets the next row
     * number. The comments above each statement name the table's role: user info, WeChat user
     * info, the user's cars, routes, traces, alarms on a route, and the history of driving scores.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * 代表用户信息的user表
         */
        db.execSQL("CREATE TABLE " + OBDContract.User.TABLE_NAME + "(" + OBDContract.User._ID
                + " INTEGER PRIMARY KEY," + OBDContract.User.TOKEN + " TEXT,"
                + OBDContract.User.NAME + " INTEGER," + OBDContract.User.UID + " INTEGER,"
                + OBDContract.User.HEADIMGURL + " TEXT," + OBDContract.User.PHONE + " TEXT,"
                + OBDContract.User.WX_UID + " LONG," + OBDContract.User.INDUSTRY_ID + " INTEGER,"
                + OBDContract.User.INDUSTRY + " TEXT," + OBDContract.User.LICENSE_CERTIFIED + " INTEGER,"
                + OBDContract.User.VEHICLE_CERTIFIED + " INTEGER," + OBDContract.User.VEHICLE_BONUS_FACTOR + " FLOAT,"
                + OBDContract.User.LICENSE_BONUS_FACTOR + " FLOAT," + OBDContract.User.LICENSENAME + " INTEGER,"
                + OBDContract.User.LICENSESEX + " INTEGER," + OBDContract.User.WXNAME + " TEXT,"
                + OBDContract.User.WXHEADIMGURL + " TEXT," + OBDContract.User.POINTS + " INTEGER,"
                + OBDContract.User.CASH + " FLOAT," + OBDContract.User.INCOME + " FLOAT,"
                + OBDContract.User.ADSCORE + " INTEGER," + OBDContract.User.ADPOINTS + " INTEGER,"
                + OBDContract.User.ADDRIVERFLAG + " INTEGER" + ")");

        /**
         * 代表微信用户信息的wx_user表
         */
        db.execSQL("CREATE TABLE " + OBDContract.WXUser.TABLE_NAME + "("
                + OBDContract.WXUser._ID + " INTEGER PRIMARY KEY,"
                + OBDContract.WXUser.ID + " LONG," + OBDContract.WXUser.NICKNAME
                + " TEXT," + OBDContract.WXUser.SEX + " INTEGER," + OBDContract.WXUser.PROVINCE
                + " TEXT," + OBDContract.WXUser.CITY + " TEXT," + OBDContract.WXUser.COUNTRY + " TEXT,"
                + OBDContract.WXUser.HEADIMGURL + " TEXT," + OBDContract.WXUser.FLAG + " TEXT" + ")");

        /**
         * 代表用户车辆信息的car表
         */
        db.execSQL("CREATE TABLE " + OBDContract.Car.TABLE_NAME + "(" + OBDContract.Car._ID
                + " INTEGER PRIMARY KEY," + OBDContract.Car.C_ID + " LONG NOT NULL,"
                + OBDContract.Car.IMAGE + " TEXT," + OBDContract.Car.BRAND_LOGO + " TEXT,"
                + OBDContract.Car.BRAND_NAME + " TEXT NOT NULL,"
                + OBDContract.Car.VEHICLE_SERIES + " TEXT NOT NULL,"
                + OBDContract.Car.VEHICLE_YEAR + " TEXT NOT NULL,"
                + OBDContract.Car.VEHICLE_TYPE + " TEXT NOT NULL,"
                + OBDContract.Car.LICENSE_PLATE + " TEXT," + OBDContract.Car.FRAME_NUMBER + " TEXT,"
                + OBDContract.Car.REGISTRATION + " TEXT," + OBDContract.Car.ENGINE_NO + " TEXT,"
                + OBDContract.Car.DEVICE_CODE + " LONG," + OBDContract.Car.SCORE + " INTEGER,"
                + OBDContract.Car.STATUS + " INTEGER," + OBDContract.Car.CERTIFIED + " INTEGER,"
                + OBDContract.Car.DRIVINGLICENSE_PIC_IMG + " TEXT,"
                + OBDContract.Car.SHOCK_LEVEL + " INTEGER," + OBDContract.Car.RISK + " INTEGER,"
                + OBDContract.Car.DEVICE_TYPE + " INTEGER," + OBDContract.Car.IMEI + " TEXT" + ")");

        /**
         * 代表路程的route表
         */
        db.execSQL("CREATE TABLE " + OBDContract.Route.TABLE_NAME + "(" + OBDContract.Route._ID
                + " INTEGER PRIMARY KEY," + OBDContract.Route.DEVICE_CODE + " LONG NOT NULL,"
                + OBDContract.Route.ROUTE_ID + " LONG NOT NULL,"
                + OBDContract.Route.START_TIME + " LONG NOT NULL,"
                + OBDContract.Route.END_TIME + " LONG NOT NULL,"
                + OBDContract.Route.FROM + " TEXT NOT NULL,"
                + OBDContract.Route.TO + " TEXT NOT NULL,"
                + OBDContract.Route.MILEAGE + " DOUBLE NOT NULL,"
                + OBDContract.Route.TIME_COST + " INTEGER NOT NULL,"
                + OBDContract.Route.FUEL_COST + " DOUBLE NOT NULL,"
                + OBDContract.Route.MAX_SPEED + " DOUBLE NOT NULL,"
                + OBDContract.Route.RAPID_ACCELERATION_COUNT + " INTEGER,"
                + OBDContract.Route.RAPID_DECELERATION_COUNT + " INTEGER,"
                + OBDContract.Route.SHARP_TURN_COUNT + " INTEGER,"
                + OBDContract.Route.MAP_IMAGE + " TEXT,"
                + OBDContract.Route.OVER_SPEED_COUNT + " INTEGER" + ")");

        /**
         * 代表路程的trace表
         */
        db.execSQL("CREATE TABLE " + OBDContract.Trace.TABLE_NAME + "(" + OBDContract.Trace._ID
                + " INTEGER PRIMARY KEY," + OBDContract.Trace.DEVICE_CODE + " LONG NOT NULL,"
                + OBDContract.Trace.ROUTE_ID + " LONG NOT NULL,"
                + OBDContract.Trace.GPS_TIME + " LONG NOT NULL,"
                + OBDContract.Trace.ALARM_NO + " INTEGER NOT NULL,"
                + OBDContract.Trace.LONGITUDE + " DOUBLE NOT NULL,"
                + OBDContract.Trace.LATITUDE + " DOUBLE NOT NULL,"
                + OBDContract.Trace.ALTITUDE + " DOUBLE NOT NULL,"
                + OBDContract.Trace.SPEED + " DOUBLE NOT NULL,"
                + OBDContract.Trace.DIRECTION + " INTEGER NOT NULL" + ")");
        // This composite index serves lookups on device_code alone or on device_code with
        // route_id. A filter on route_id alone cannot use it, because route_id is not the leading
        // column.
        db.execSQL("CREATE INDEX trace_index" + " ON " + OBDContract.Trace.TABLE_NAME +
                "(" + OBDContract.Trace.DEVICE_CODE + "," + OBDContract.Trace.ROUTE_ID + ")");

        /**
         * 代表路线中出现报警的trace_alarm表
         */
        db.execSQL("CREATE TABLE " + OBDContract.TraceAlarm.TABLE_NAME + "(" + OBDContract.TraceAlarm._ID
                + " INTEGER PRIMARY KEY," + OBDContract.TraceAlarm.ROUTE_ID + " LONG NOT NULL,"
                + OBDContract.TraceAlarm.ALARM_NO + " INTEGER NOT NULL,"
                + OBDContract.TraceAlarm.DEVICE_CODE + " LONG NOT NULL,"
                + OBDContract.TraceAlarm.IS_LOCATION + " INTEGER,"
                + OBDContract.TraceAlarm.LONGITUDE + " DOUBLE NOT NULL,"
                + OBDContract.TraceAlarm.LATITUDE + " DOUBLE NOT NULL,"
                + OBDContract.TraceAlarm.SPEED + " INTEGER NOT NULL,"
                + OBDContract.TraceAlarm.ALARM_TIME + " LONG NOT NULL" + ")");

        /**
         * 代表车辆历史驾驶评分信息的history_score表
         */
        db.execSQL("CREATE TABLE " + OBDContract.HistoryScore.TABLE_NAME + "(" + OBDContract.HistoryScore._ID
                + " INTEGER PRIMARY KEY," + OBDContract.HistoryScore.MILEAGE + " INTEGER,"
                + OBDContract.HistoryScore.OVER_SPEED_COUNT + " INTEGER,"
                + OBDContract.HistoryScore.RAPID_ACCELERATION_COUNT + " INTEGER,"
                + OBDContract.HistoryScore.SHARP_TURN_COUNT + " INTEGER,"
                + OBDContract.HistoryScore.RAPI_DECELERATION_COUNT + " INTEGER,"
                + OBDContract.HistoryScore.DRIVING_TIME + " INTEGER,"
                + OBDContract.HistoryScore.FUEL_CONSUMPTION + " INTEGER,"
                + OBDContract.HistoryScore.SCORE + " INTEGER,"
                + OBDContract.HistoryScore.IDLE_TIME + " LONG,"
                + OBDContract.HistoryScore.IDLE_FUEL_CONSUMPTION + " LONG,"
                + OBDContract.HistoryScore.CARBON + " LONG,"
                + OBDContract.HistoryScore.AVERAGE_SPEED + " INTEGER,"
                + OBDContract.HistoryScore.TOP_SPEED + " INTEGER,"
                + OBDContract.HistoryScore.CREATE_TIME + " TEXT,"
                + OBDContract.HistoryScore.REPORT_DATE + " TEXT" + ")");
    }

    /**
     * Runs when the stored version is below DB_VERSION. E.g. going from 7 to 9 allocates an array
     * of 2, then calls version8 and version9 in that order on one SqlUpdate instance.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        
		// SqlUpdate is looked up by name at run time, so a missing class or a misnamed method only
		// fails when an upgrade actually runs.
		try {
			// runs SqlUpdate.versionN(db) for every version after oldVersion up to newVersion
			Class sqlUpdate = Class.forName("com.zaldalor.pinan.provider.SqlUpdate");
			// Class.newInstance needs an accessible no-argument constructor on SqlUpdate.
			Object obj = sqlUpdate.newInstance();
			int[] ver = new int[newVersion - oldVersion];
			int old = oldVersion;
			// The bound uses old, the saved starting version, because oldVersion is incremented
			// inside the loop. With oldVersion as the bound, 7 to 9 would stop after version8: the
			// limit would drop from 2 to 1 after the first pass.
			for(int i = 0; i < newVersion - old; i++) {
				ver[i] = ++oldVersion;
				Logger.e("version" + ver[i]);				
				// getMethod finds only public methods, so each versionN must be public and take
				// exactly one SQLiteDatabase.
				Method method = sqlUpdate.getMethod("version" + ver[i], SQLiteDatabase.class);
				// Every step uses the same db handle inside the upgrade transaction that
				// SQLiteOpenHelper holds, so a step that throws rolls back all steps of this
				// upgrade.
				method.invoke(obj, db);
			}
		} catch (ClassNotFoundException e) {
			// Every reflection failure is rethrown as IllegalStateException, so opening the
			// database fails instead of going on with a partly upgraded schema.
			throw new IllegalStateException(e);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		} catch (SecurityException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// An exception thrown inside a versionN method arrives here wrapped in
			// InvocationTargetException and becomes its cause.
			throw new IllegalStateException(e);
		}
    }
}
