/*
 * Exposes the location_info and mRouteBean SQLite tables through a ContentProvider, reaching the
 * database through InsDBHelper. A static UriMatcher maps each table path, and each path plus a
 * numeric id, to one of four codes. query and getType accept all four, while insert, delete and
 * update resolve their table through getTable, which accepts only the two plain table paths. query
 * limits requested columns through per-table projection maps and registers the request URI on the
 * returned cursor. The write methods then call notifyChange so that registered cursors learn of
 * changes.
 */
package com.zaldalor.pinan.sensor.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.common.log.Logger;

import java.util.HashMap;

public class InsProvider extends ContentProvider {
    private static final String TAG = "InsProvider";

    /**
     * MIME prefixes Android uses for a set of rows and for a single row; getType joins one of them
     * with VENDOR_SPECIFIC and the table name.
     */
    private static final String VENDOR_TYPE_DIR = "vnd.android.cursor.dir";
    private static final String VENDOR_TYPE_ITEM = "vnd.android.cursor.item";
    /**
     * Example: the table type for location info is
     * vnd.android.cursor.dir/vnd.com.zaldalor.instantsentence.provider.location_info.
     */
    private static final String VENDOR_SPECIFIC = "vnd."
            + InsContract.AUTHORITY + ".";

    /**
     * Filled once in the static block. match returns NO_MATCH (-1) for any other URI, and every
     * switch sends that to its throwing default branch.
     */
    private static final UriMatcher mUriMatcher;
    /**
     * Projection maps for SQLiteQueryBuilder: each key is a column a caller may request, and its
     * value is the SQL column used for it. Here every entry maps a name to itself.
     */
    private static HashMap<String, String> mLocationInfoMap;
    private static HashMap<String, String> mRouteMap;

    /**
     * Match codes from mUriMatcher; the _ID codes are for paths ending in a numeric id.
     */
    private static final int LOCATION_INFO = 1;
    private static final int LOCATION_INFO_ID = 2;
    private static final int ROUTE = 3;
    private static final int ROUTE_ID = 4;

    /**
     * Set in onCreate, which Android calls before the query and write methods run.
     */
    private InsDBHelper mDatabaseHelper;


    static {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // # matches a numeric segment, so location_info/5 yields LOCATION_INFO_ID, while
        // location_info/abc matches nothing.
        mUriMatcher.addURI(InsContract.AUTHORITY,
                InsContract.LocationInfo.TABLE_NAME, LOCATION_INFO);
        mUriMatcher.addURI(InsContract.AUTHORITY,
                InsContract.LocationInfo.TABLE_NAME + "/#", LOCATION_INFO_ID);
        mLocationInfoMap = new HashMap<>();
        // The location map includes _ID, so a location projection may request _id.
        mLocationInfoMap.put(InsContract.LocationInfo._ID, InsContract.LocationInfo._ID);
        mLocationInfoMap.put(InsContract.LocationInfo.ROUTE_ID, InsContract.LocationInfo.ROUTE_ID);
        mLocationInfoMap.put(InsContract.LocationInfo.ADDRESS, InsContract.LocationInfo.ADDRESS);
        mLocationInfoMap.put(InsContract.LocationInfo.ALTITUDE, InsContract.LocationInfo.ALTITUDE);
        mLocationInfoMap.put(InsContract.LocationInfo.STREET, InsContract.LocationInfo.STREET);
        mLocationInfoMap.put(InsContract.LocationInfo.CITY, InsContract.LocationInfo.CITY);
        mLocationInfoMap.put(InsContract.LocationInfo.PROVINCE, InsContract.LocationInfo.PROVINCE);
        mLocationInfoMap.put(InsContract.LocationInfo.COUNTRY, InsContract.LocationInfo.COUNTRY);
        mLocationInfoMap.put(InsContract.LocationInfo.DIRECTION, InsContract.LocationInfo.DIRECTION);
        mLocationInfoMap.put(InsContract.LocationInfo.DISTRICT, InsContract.LocationInfo.DISTRICT);
        mLocationInfoMap.put(InsContract.LocationInfo.LATITUDE, InsContract.LocationInfo.LATITUDE);
        mLocationInfoMap.put(InsContract.LocationInfo.LONGITUDE, InsContract.LocationInfo.LONGITUDE);
        mLocationInfoMap.put(InsContract.LocationInfo.SPEED, InsContract.LocationInfo.SPEED);
        mLocationInfoMap.put(InsContract.LocationInfo.GPS_TIME, InsContract.LocationInfo.GPS_TIME);
        mLocationInfoMap.put(InsContract.LocationInfo.DEVICE_NO, InsContract.LocationInfo.DEVICE_NO);
        mLocationInfoMap.put(InsContract.LocationInfo.IS_UPLOAD, InsContract.LocationInfo.IS_UPLOAD);
        mLocationInfoMap.put(InsContract.LocationInfo.UPLOAD_TIME, InsContract.LocationInfo.UPLOAD_TIME);

        mUriMatcher.addURI(InsContract.AUTHORITY,
                InsContract.Route.TABLE_NAME, ROUTE);
        mUriMatcher.addURI(InsContract.AUTHORITY,
                InsContract.Route.TABLE_NAME + "/#", ROUTE_ID);
        // The same projection rule applies to routes; _id is not in this map, so a route
        // projection cannot name it. id is the trip that location rows name in routeId.
        mRouteMap = new HashMap<>();
        mRouteMap.put(InsContract.Route.ID, InsContract.Route.ID);
        mRouteMap.put(InsContract.Route.START_TIME, InsContract.Route.START_TIME);
        mRouteMap.put(InsContract.Route.END_TIME, InsContract.Route.END_TIME);
        mRouteMap.put(InsContract.Route.START, InsContract.Route.START);
        mRouteMap.put(InsContract.Route.END, InsContract.Route.END);
        mRouteMap.put(InsContract.Route.CREATE_TIME, InsContract.Route.CREATE_TIME);
        mRouteMap.put(InsContract.Route.DEVICE_NO, InsContract.Route.DEVICE_NO);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; each call later asks it for a readable or writable database.
        // Returning true reports a successful load.
        mDatabaseHelper = new InsDBHelper(getContext());
        return true;
    }



    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The builder combines the table, projection map and any appended WHERE fragment with the
        // caller's selection.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        switch (mUriMatcher.match(uri)) {
            case LOCATION_INFO:
                qb.setTables(InsContract.LocationInfo.TABLE_NAME);
                qb.setProjectionMap(mLocationInfoMap);
                break;
            case LOCATION_INFO_ID:
                qb.setTables(InsContract.LocationInfo.TABLE_NAME);
                qb.setProjectionMap(mLocationInfoMap);
                // parseId reads the last path segment as a number, so location_info/5 adds _id=5,
                // which is ANDed with any caller selection.
                qb.appendWhere("_id=" + ContentUris.parseId(uri));
                break;
            case ROUTE:
                qb.setTables(InsContract.Route.TABLE_NAME);
                qb.setProjectionMap(mRouteMap);
                break;
            case ROUTE_ID:
                qb.setTables(InsContract.Route.TABLE_NAME);
                qb.setProjectionMap(mRouteMap);
                // Filters on the inherited _id column, not on the route's id column.
                qb.appendWhere("_id=" + ContentUris.parseId(uri));
                break;
            default:
                // Unmatched URIs fail here, before any SQL runs.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // A null projection selects the map's columns, and a requested name outside the map is
        // rejected. No GROUP BY or HAVING is applied.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);

        // Tell the cursor what uri to watch, so it knows when its source data
        // changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String contentType;
        // Example: a URI ending in mRouteBean/3 gives
        // vnd.android.cursor.item/vnd.com.zaldalor.instantsentence.provider.mRouteBean.
        switch (mUriMatcher.match(uri)) {
            case LOCATION_INFO:
                contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC
                        + InsContract.LocationInfo.TABLE_NAME;
                break;
            case LOCATION_INFO_ID:
                contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC
                        + InsContract.LocationInfo.TABLE_NAME;
                break;
            case ROUTE:
                contentType = VENDOR_TYPE_DIR + "/" + VENDOR_SPECIFIC
                        + InsContract.Route.TABLE_NAME;
                break;
            case ROUTE_ID:
                contentType = VENDOR_TYPE_ITEM + "/" + VENDOR_SPECIFIC
                        + InsContract.Route.TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // getTable throws for id URIs, so inserts must target a plain table path. db.insert
        // returns -1 when the row is not inserted.
        long rowId = db.insert(getTable(uri), "", values);
        // Row ids start at 1, so any positive id means success; -1 falls through to the
        // SQLException.
        if (rowId > 0) {
            // Example: an insert through .../location_info that creates row 7 returns and notifies
            // .../location_info/7.
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // The caller's selection is passed straight through, and a null selection deletes every
        // row in the table.
        int count = db.delete(getTable(uri), selection, selectionArgs);
        // Observers are notified of the table URI even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // As with delete, a null selection updates every row, and the notification fires whatever
        // the count is.
        int count = db.update(getTable(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Only the two plain table paths resolve. Id paths such as location_info/5 throw
     * IllegalArgumentException, so writes cannot address a row by URI and must use a selection
     * instead.
     */
    private static String getTable(Uri uri) {
        String tableName;
        // Logs the match code, which is -1 for an unknown URI, before the switch throws on it.
        Logger.log(TAG, "mUriMatcher.match(uri) = "+mUriMatcher.match(uri));
        switch (mUriMatcher.match(uri)) {
            case LOCATION_INFO:
                tableName = InsContract.LocationInfo.TABLE_NAME;
                break;
            case ROUTE:
                tableName = InsContract.Route.TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tableName;
    }

}
