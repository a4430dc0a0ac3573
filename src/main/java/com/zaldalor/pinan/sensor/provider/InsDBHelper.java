package com.zaldalor.pinan.sensor.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Method;

/**
 * Owns the database behind InsProvider: the location_info and mRouteBean tables of InsContract.
 * Upgrades run SqlUpdate's versionN step for each version passed.
 */
public class InsDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ins.db";

    private static final int DB_VERSION = 4;

    public InsDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + InsContract.LocationInfo.TABLE_NAME + "("
                + InsContract.LocationInfo._ID + " INTEGER PRIMARY KEY,"
                + InsContract.LocationInfo.ID + " INTEGER," + InsContract.LocationInfo.ROUTE_ID + " INTEGER,"
                + InsContract.LocationInfo.ADDRESS + " TEXT," + InsContract.LocationInfo.ALTITUDE + " DOUBLE,"
                + InsContract.LocationInfo.STREET + " TEXT," + InsContract.LocationInfo.CITY + " TEXT,"
                + InsContract.LocationInfo.PROVINCE + " TEXT," + InsContract.LocationInfo.COUNTRY + " TEXT,"
                + InsContract.LocationInfo.DIRECTION + " FLOAT," + InsContract.LocationInfo.DISTRICT + " TEXT,"
                + InsContract.LocationInfo.LATITUDE + " DOUBLE," + InsContract.LocationInfo.LONGITUDE + " DOUBLE,"
                + InsContract.LocationInfo.SPEED + " FLOAT," + InsContract.LocationInfo.GPS_TIME + " TEXT,"
                + InsContract.LocationInfo.DEVICE_NO + " TEXT," + InsContract.LocationInfo.IS_UPLOAD + " INTEGER,"
                + InsContract.LocationInfo.UPLOAD_TIME + " TEXT)");
        db.execSQL("CREATE TABLE " + InsContract.Route.TABLE_NAME + "("
                + InsContract.Route._ID + " INTEGER PRIMARY KEY," + InsContract.Route.ID + " INTEGER,"
                + InsContract.Route.START_TIME + " TEXT," + InsContract.Route.END_TIME + " TEXT,"
                + InsContract.Route.START + " DOUBLE," + InsContract.Route.END + " DOUBLE,"
                + InsContract.Route.CREATE_TIME + " TEXT," + InsContract.Route.DEVICE_NO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SqlUpdate sqlUpdate = new SqlUpdate();
        try {
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                Method step = SqlUpdate.class.getMethod("version" + version, SQLiteDatabase.class);
                step.invoke(sqlUpdate, db);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
