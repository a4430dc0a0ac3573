/*
 * Reads and writes driving routes through the app's content provider. Inserts turn RouteBean
 * fields into ContentValues keyed by column name, and queries turn cursor rows back into RouteBean
 * objects or a RouteStatistics summary. Deletes filter by device code, by p_id, or not at all. The
 * instance methods use the Context given to the constructor, while the static query methods take a
 * Context on each call and need no instance. Day-based queries compare ic_route_start_time with a
 * window that starts at the given day and ends one millisecond before the next calendar day, so a
 * route belongs to the day on which it started; every query closes its cursor before returning.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.bean.RouteStatistics;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.provider.JspContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApiRouteDb {
    private static final String TAG = ApiRouteDb.class.getSimpleName();
    /**
     * Context used only to obtain the ContentResolver for the instance methods.
     */
    private Context mContext;

    public ApiRouteDb(Context context) {
        mContext = context;
    }

    /**
     * Writes one route and returns the resolver's Uri for the new row; unlike bulkInsert, empty
     * start or end locations are stored as given, with no placeholder.
     */
    public Uri insert(RouteBean routeBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("device_code", routeBean.deviceCode);
        // The bean's id is stored as p_id, the column that the readers map back to id and that the
        // p_id deletes match on.
        contentValues.put("p_id", routeBean.id);
        contentValues.put("route_id", routeBean.routeId);
        contentValues.put("ic_route_start_time", routeBean.startTime);
        contentValues.put("ic_route_end_time", routeBean.endTime);
        contentValues.put("start_location", routeBean.from);
        contentValues.put("end_location", routeBean.to);
        contentValues.put("mileage", routeBean.mileage);
        contentValues.put("time_cost", routeBean.timeCost);
        contentValues.put("fuel_cost", routeBean.fuelCost);
        contentValues.put("max_speed", routeBean.maxSpeed);
        contentValues.put("rapidAccelerationCount", routeBean.rapidAccelerationCount);
        contentValues.put("rapidDecelerationCount", routeBean.rapidDecelerationCount);
        contentValues.put("sharpTurnCount", routeBean.sharpTurnCount);
        contentValues.put("overSpeedCount", routeBean.overSpeedCount);
        contentValues.put("map_image", routeBean.mapImage);
        contentValues.put("device_type", routeBean.deviceType);
        contentValues.put("uid", routeBean.uid);
        // Goes to the plain Route URI, the same one the list queries read from and the deletes
        // remove from.
        return mContext.getContentResolver().insert(JspContract.Route.CONTENT_URI, contentValues);
    }

    /**
     * Returns the provider's inserted-row count, or -1 for a null or empty list, in which case the
     * resolver is never called.
     */
    public int bulkInsert(List<RouteBean> mRouteBeans) {
        int count = -1;
        if (mRouteBeans != null && mRouteBeans.size() >= 1) {
            Log.i(TAG, "mRouteBeans.size() = " + mRouteBeans.size());
            ContentValues[] contentValues = new ContentValues[mRouteBeans.size()];
            for (int i = 0; i < mRouteBeans.size(); i++) {
                RouteBean routeBean = mRouteBeans.get(i);
                ContentValues value = new ContentValues();
                value.put("device_code", routeBean.deviceCode);
                value.put("p_id", routeBean.id);
                value.put("route_id", routeBean.routeId);
                value.put("ic_route_start_time", routeBean.startTime);
                value.put("ic_route_end_time", routeBean.endTime);
                // A null or empty start location is replaced by a fixed placeholder text, and the
                // replacement is written back into the caller's bean, so the list's objects are
                // changed by this call.
                if (TextUtils.isEmpty(routeBean.from)) {
                    routeBean.from = "未知位置";
                }
                value.put("start_location", routeBean.from);
                // Same substitution for the end location, also written into the caller's bean.
                if (TextUtils.isEmpty(routeBean.to)) {
                    routeBean.to = "未知位置";
                }
                value.put("end_location", routeBean.to);
                value.put("mileage", routeBean.mileage);
                value.put("time_cost", routeBean.timeCost);
                value.put("fuel_cost", routeBean.fuelCost);
                value.put("max_speed", routeBean.maxSpeed);
                value.put("rapidAccelerationCount", routeBean.rapidAccelerationCount);
                value.put("rapidDecelerationCount", routeBean.rapidDecelerationCount);
                value.put("sharpTurnCount", routeBean.sharpTurnCount);
                value.put("overSpeedCount", routeBean.overSpeedCount);
                value.put("map_image", routeBean.mapImage);
                value.put("device_type", routeBean.deviceType);
                value.put("uid", routeBean.uid);
                contentValues[i] = value;
            }
            // All rows go to the provider in one bulkInsert call rather than one insert per route.
            count = mContext.getContentResolver().bulkInsert(JspContract.Route.CONTENT_URI, contentValues);
        }
        return count;
    }

    /**
     * 按日期查找用户的行程
     *
     * @param context
     * @param date 日期，格式 yyyy-MM-dd
     * @param uid 用户 id
     * @return 当天的行程列表
     */
    public static List<RouteBean> getRoutesByDay(Context context, String date, String uid) {
        // The window starts wherever DateUtils parses the date to and ends 1 ms before one
        // calendar day later.
        // Calendar.add keeps the wall-clock time, so across a daylight-saving change the span is
        // 23 or 25 hours rather than 86,400,000 ms.
        Date myDate = DateUtils.parse(date, "yyyy-MM-dd");
        Calendar startTime = Calendar.getInstance(Locale.getDefault());
        startTime.setTime(myDate);
        Calendar endTime = Calendar.getInstance(Locale.getDefault());
        endTime.setTime(myDate);
        endTime.add(Calendar.DAY_OF_MONTH, 1);
        endTime.add(Calendar.MILLISECOND, -1);
        // Minus 1 ms keeps the inclusive BETWEEN within this day, matching the statistics window.
        // uid + "" turns a null uid into the text "null".
        Cursor cursor = context.getContentResolver().query(JspContract.Route.CONTENT_URI, null,
                "ic_route_start_time BETWEEN ? AND ? AND uid=?",
                new String[]{startTime.getTimeInMillis() + "", endTime.getTimeInMillis() + "", uid + ""}, null);
        // The list is empty, never null, when nothing matches or the resolver returns no cursor.
        List<RouteBean> routes = new ArrayList<RouteBean>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RouteBean routeBean = new RouteBean();
                // Columns are looked up by name on every row, and each value is read with a typed
                // getter, for example device_code as long and mileage as double.
                routeBean.deviceCode = cursor.getLong(cursor.getColumnIndex("device_code"));
                routeBean.id = cursor.getLong(cursor.getColumnIndex("p_id"));
                routeBean.routeId = cursor.getLong(cursor.getColumnIndex("route_id"));
                routeBean.startTime = cursor.getLong(cursor.getColumnIndex("ic_route_start_time"));
                routeBean.endTime = cursor.getLong(cursor.getColumnIndex("ic_route_end_time"));
                routeBean.from = cursor.getString(cursor.getColumnIndex("start_location"));
                routeBean.to = cursor.getString(cursor.getColumnIndex("end_location"));
                routeBean.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                routeBean.timeCost = cursor.getInt(cursor.getColumnIndex("time_cost"));
                routeBean.fuelCost = cursor.getDouble(cursor.getColumnIndex("fuel_cost"));
                routeBean.maxSpeed = cursor.getDouble(cursor.getColumnIndex("max_speed"));
                routeBean.rapidAccelerationCount = cursor.getInt(cursor.getColumnIndex("rapidAccelerationCount"));
                routeBean.rapidDecelerationCount = cursor.getInt(cursor.getColumnIndex("rapidDecelerationCount"));
                routeBean.sharpTurnCount = cursor.getInt(cursor.getColumnIndex("sharpTurnCount"));
                routeBean.overSpeedCount = cursor.getInt(cursor.getColumnIndex("overSpeedCount"));
                routeBean.mapImage = cursor.getString(cursor.getColumnIndex("map_image"));
                routeBean.deviceType = cursor.getInt(cursor.getColumnIndex("device_type"));
                routeBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
                routes.add(routeBean);
            }
            // Closed only after the loop has copied every row into beans, so the returned list
            // does not depend on the cursor.
            cursor.close();
        }
        return routes;
    }

    /**
     * 查询该用户在查询日期前一天零点开始的最早一条行程
     *
     * @return 没有记录时为 null，否则为该条行程的RouteBean
     */
    public static RouteBean getLastRecordByDay(Context context, Date myDate, String uid) {
        // The default-zone calendar steps back one calendar day, so a myDate at 15:30 on day D
        // becomes 15:30 on day D-1.
        Calendar day  = Calendar.getInstance();
        day.setTime(myDate);
        // Formatting to yyyy-MM-dd, appending 00:00:00 and parsing back drops the time of day, so
        // the window starts at midnight of day D-1 whatever time myDate carried.
        day.add(Calendar.DAY_OF_MONTH, -1);
        //按照格式输出的日期
        String date = DateUtils.format(day.getTime(), "yyyy-MM-dd") + " 00:00:00";
        //date转mill
        long startTimeMill = DateUtils.parse(date, "yyyy-MM-dd HH:mm:ss").getTime();
        // Ends 1 ms before the next midnight, so the inclusive BETWEEN covers day D-1 only.
        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(startTimeMill);
        endDay.add(Calendar.DAY_OF_MONTH, 1);
        endDay.add(Calendar.MILLISECOND, -1);
        long endTimeMill = endDay.getTimeInMillis();
        // The sort string carries its own limit 1, so at most the single row with the smallest
        // start time comes back; uid is turned into text the same way as in getRoutesByDay.
        Cursor cursor = context.getContentResolver().query(JspContract.Route.CONTENT_URI, null,
                "ic_route_start_time BETWEEN ? AND ? and uid=?",
                new String[]{startTimeMill + "", endTimeMill + "",uid+""}, "ic_route_start_time asc limit 1");

        // Stays null when the cursor is null or the day has no matching route.
        RouteBean routeBean = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                routeBean = new RouteBean();
                routeBean.deviceCode = cursor.getLong(cursor.getColumnIndex("device_code"));
                routeBean.id = cursor.getLong(cursor.getColumnIndex("p_id"));
                routeBean.routeId = cursor.getLong(cursor.getColumnIndex("route_id"));
                routeBean.startTime = cursor.getLong(cursor.getColumnIndex("ic_route_start_time"));
                routeBean.endTime = cursor.getLong(cursor.getColumnIndex("ic_route_end_time"));
                routeBean.from = cursor.getString(cursor.getColumnIndex("start_location"));
                routeBean.to = cursor.getString(cursor.getColumnIndex("end_location"));
                routeBean.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                routeBean.timeCost = cursor.getInt(cursor.getColumnIndex("time_cost"));
                routeBean.fuelCost = cursor.getDouble(cursor.getColumnIndex("fuel_cost"));
                routeBean.maxSpeed = cursor.getDouble(cursor.getColumnIndex("max_speed"));
                routeBean.rapidAccelerationCount = cursor.getInt(cursor.getColumnIndex("rapidAccelerationCount"));
                routeBean.rapidDecelerationCount = cursor.getInt(cursor.getColumnIndex("rapidDecelerationCount"));
                routeBean.sharpTurnCount = cursor.getInt(cursor.getColumnIndex("sharpTurnCount"));
                routeBean.overSpeedCount = cursor.getInt(cursor.getColumnIndex("overSpeedCount"));
                routeBean.mapImage = cursor.getString(cursor.getColumnIndex("map_image"));
                routeBean.deviceType = cursor.getInt(cursor.getColumnIndex("device_type"));
                routeBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
            }
            cursor.close();
        }
        return routeBean;
    }

    /**
     * Returns null when no cursor or no row comes back; otherwise only the first row is read.
     */
    public static RouteStatistics getRouteStatistics(Context context, String date, String uid) {
        RouteStatistics statistics = null;
        Date myDate = DateUtils.parse(date, "yyyy-MM-dd");
        Calendar startTime = Calendar.getInstance(Locale.getDefault());
        startTime.setTime(myDate);
        Calendar endTime = Calendar.getInstance(Locale.getDefault());
        endTime.setTime(myDate);
        endTime.add(Calendar.DAY_OF_MONTH, 1);
        endTime.add(Calendar.MILLISECOND, -1);
        // Uses the same one-day window and uid filter as getRoutesByDay, but against the
        // statistics URI, whose result is read through the column names mileage, time, fuel,
        // aveSpeed and maxSpeed rather than the route table's names.
        Cursor cursor = context.getContentResolver().query(
                JspContract.Route.CONTENT_URI_STATISTICS, null, "ic_route_start_time BETWEEN ? AND ? AND uid=?", new String[]{
                        startTime.getTimeInMillis() + "",
                        endTime.getTimeInMillis() + "",uid+""}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                statistics = new RouteStatistics();
                statistics.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                statistics.time = cursor.getInt(cursor.getColumnIndex("time"));
                statistics.fuel = cursor.getDouble(cursor.getColumnIndex("fuel"));
                statistics.aveSpeed = cursor.getDouble(cursor.getColumnIndex("aveSpeed"));
                statistics.rapidAccelerationCount = cursor.getInt(cursor.getColumnIndex("rapidAccelerationCount"));
                statistics.rapidDecelerationCount = cursor.getInt(cursor.getColumnIndex("rapidDecelerationCount"));
                statistics.sharpTurnCount = cursor.getInt(cursor.getColumnIndex("sharpTurnCount"));
                statistics.overSpeedCount = cursor.getInt(cursor.getColumnIndex("overSpeedCount"));
                statistics.maxSpeed = cursor.getInt(cursor.getColumnIndex("maxSpeed"));
            }
            cursor.close();
        }
        return statistics;
    }

    /**
     * Queries the min-time URI for one device and returns the min_time column of the first row, or
     * -1 when no cursor or no row comes back, so -1 stands for no result.
     */
    public static long getRouteMinTime(Context context, long deviceCode) {
        Cursor cursor = context.getContentResolver().query(JspContract.Route.CONTENT_URI_MIN_TIME, null,
                "device_code=?", new String[]{deviceCode + ""}, null);
        long minTime = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                minTime = cursor.getLong(cursor.getColumnIndex("min_time"));
            }
            cursor.close();
        }
        return minTime;
    }

    /**
     * Mirrors getRouteMinTime against the max-time URI and the max_time column, with the same -1
     * result when nothing is returned.
     */
    public static long getRouteMaxTime(Context context, long deviceCode) {
        Cursor cursor = context.getContentResolver().query(JspContract.Route.CONTENT_URI_MAX_TIME, null,
                "device_code=?", new String[]{deviceCode + ""}, null);
        long maxTime = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                maxTime = cursor.getLong(cursor.getColumnIndex("max_time"));
            }
            cursor.close();
        }
        return maxTime;
    }

    /**
     * Reads the row the cursor is currently on; it neither moves nor closes the cursor, so the
     * caller must position it on a valid row first and close it afterwards. A null cursor gives
     * null, and any other cursor gives a bean.
     */
    public static RouteBean getRouteFromCursor(Cursor cursor) {
        RouteBean routeBean = null;
        if (cursor != null) {
            routeBean = new RouteBean();
            routeBean.deviceCode = cursor.getLong(cursor.getColumnIndex("device_code"));
            routeBean.id = cursor.getLong(cursor.getColumnIndex("p_id"));
            routeBean.routeId = cursor.getLong(cursor.getColumnIndex("route_id"));
            routeBean.startTime = cursor.getLong(cursor.getColumnIndex("ic_route_start_time"));
            routeBean.endTime = cursor.getLong(cursor.getColumnIndex("ic_route_end_time"));
            routeBean.from = cursor.getString(cursor.getColumnIndex("start_location"));
            routeBean.to = cursor.getString(cursor.getColumnIndex("end_location"));
            routeBean.mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
            routeBean.timeCost = cursor.getInt(cursor.getColumnIndex("time_cost"));
            routeBean.fuelCost = cursor.getDouble(cursor.getColumnIndex("fuel_cost"));
            routeBean.maxSpeed = cursor.getDouble(cursor.getColumnIndex("max_speed"));
            routeBean.rapidAccelerationCount = cursor.getInt(cursor.getColumnIndex("rapidAccelerationCount"));
            routeBean.rapidDecelerationCount = cursor.getInt(cursor.getColumnIndex("rapidDecelerationCount"));
            routeBean.sharpTurnCount = cursor.getInt(cursor.getColumnIndex("sharpTurnCount"));
            routeBean.overSpeedCount = cursor.getInt(cursor.getColumnIndex("overSpeedCount"));
            routeBean.mapImage = cursor.getString(cursor.getColumnIndex("map_image"));
            routeBean.deviceType = cursor.getInt(cursor.getColumnIndex("device_type"));
            routeBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
        }
        return routeBean;
    }

    /**
     * Removes every route row of one device and returns the count reported by the resolver.
     */
    public int delete(long deviceCode) {
        return mContext.getContentResolver().delete(JspContract.Route.CONTENT_URI, "device_code=?",
                new String[]{deviceCode + ""});
    }

    /**
     * Matches on both p_id and device_code, so rows of other devices that share the same p_id are
     * left in place.
     */
    public int deleteByPID(long primaryId, long deviceCode) {
        return mContext.getContentResolver().delete(JspContract.Route.CONTENT_URI, "p_id=? and device_code=?",
                new String[]{primaryId + "", deviceCode + ""});
    }

    /**
     * Passes no selection, so the provider receives no row filter for the Route URI.
     */
    public int delete() {
        return mContext.getContentResolver().delete(JspContract.Route.CONTENT_URI, null, null);
    }

    /**
     * Issues one delete per id, matching on p_id alone without a device code, and sums the counts.
     * For example, ids 5 and 7, where 5 matches two rows and 7 none, give 2. A null or empty list
     * makes no delete call and returns 0.
     */
    public int deleteRouteByPId(List<Long> mRouteIds) {
        ContentResolver mResolver = mContext.getContentResolver();
        int mResultCount = 0;
        if (mRouteIds != null) {
            for (Long mRouteId : mRouteIds) {
                mResultCount = mResultCount + mResolver.delete(JspContract.Route.CONTENT_URI, "p_id=?",
                        new String[]{mRouteId + ""});
            }
        }
        return mResultCount;
    }
}
