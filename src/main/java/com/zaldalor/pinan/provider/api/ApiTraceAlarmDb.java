/*
 * Stores and reads alarm events tied to a route through the content provider's trace alarm URI.
 * Inserts stamp every alarm in a batch with the route id passed by the caller. The reader selects
 * by device code plus that route id and turns the stored alarm time into formatted text. The
 * deletes filter by device code or not at all.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.bean.trace.TraceAlarm;
import com.zaldalor.pinan.provider.JspContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApiTraceAlarmDb
{
	private static final String TAG = ApiTraceAlarmDb.class.getSimpleName();
	private Context mContext;

	public ApiTraceAlarmDb(Context context)
	{
		mContext = context;
	}

	/**
	 * The routeId argument is written to every row in place of any route id held by the beans, so
	 * one call tags a whole batch with one route. Returns -1 for a null or empty list, otherwise
	 * the provider's count.
	 */
	public int bulkInsert(List<TraceAlarm> traceAlarms, long routeId)
	{
        int count = -1;
        if (traceAlarms!=null && traceAlarms.size()>=1) {
            Log.i(TAG, "traceAlarms.size() = " + traceAlarms.size());
            ContentValues[] contentValues = new ContentValues[traceAlarms.size()];
            for (int i = 0; i<traceAlarms.size(); i++) {
                TraceAlarm traceAlarm = traceAlarms.get(i);
                ContentValues value = new ContentValues();
                value.put("routeId", routeId);
                value.put("alarmNO", traceAlarm.alarmNO);
                value.put("deviceCode", traceAlarm.deviceCode);
                value.put("isLocation", traceAlarm.isLocation);
                value.put("longitude", traceAlarm.longitude);
                value.put("latitude", traceAlarm.latitude);
                value.put("speed", traceAlarm.speed);
                value.put("alarmTime", traceAlarm.alarmTime);
                contentValues[i]=value;
            }
            count = mContext.getContentResolver().bulkInsert(JspContract.TraceAlarm.CONTENT_URI, contentValues);
        }
        return count;
	}
	/**
	 * Returns an empty list when nothing matches or no cursor comes back. No sort order is
	 * requested, so rows keep whatever order the provider returns.
	 */
	public static List<TraceAlarm> getTraceAlarm(Context context, long deviceCode, long routeId)
	{
		Cursor cursor = context.getContentResolver().query(
				JspContract.TraceAlarm.CONTENT_URI,
				null,
				"deviceCode=? AND routeId=?",
				new String[]{deviceCode + "", routeId + ""},
				null);
        List<TraceAlarm> alarms = new ArrayList<TraceAlarm>();
        if (cursor!=null) {
			while (cursor.moveToNext()) {
                TraceAlarm alarm = new TraceAlarm();
                alarm.routeId           = cursor.getLong(cursor.getColumnIndex("routeId"));
                alarm.alarmNO           = cursor.getInt(cursor.getColumnIndex("alarmNO"));
                alarm.deviceCode        = cursor.getLong(cursor.getColumnIndex("deviceCode"));
                alarm.isLocation        = cursor.getInt(cursor.getColumnIndex("isLocation"));
                alarm.longitude         = cursor.getDouble(cursor.getColumnIndex("longitude"));
                alarm.latitude          = cursor.getDouble(cursor.getColumnIndex("latitude"));
                alarm.speed             = cursor.getDouble(cursor.getColumnIndex("speed"));
				// alarmTime is read as epoch milliseconds and formatted as yyyy-MM-dd
				// HH:mm:ss.SSS, which keeps the millisecond part.
				Date date = new Date();
				date.setTime(cursor.getLong(cursor.getColumnIndex("alarmTime")));
				alarm.alarmTime = DateUtils.format(date,"yyyy-MM-dd HH:mm:ss.SSS");
				alarms.add(alarm);
			}
			cursor.close();
		}
		return alarms;
	}

	/**
	 * Removes all alarms of one device, across every route.
	 */
	public int delete(long deviceCode)
	{
		return mContext.getContentResolver().delete(JspContract.TraceAlarm.CONTENT_URI,
				"deviceCode=?",
				new String[]{deviceCode + ""});
	}

	/**
	 * No selection is passed, so the provider receives no row filter for the trace alarm URI.
	 */
	public int delete()
	{
		return mContext.getContentResolver().delete(JspContract.TraceAlarm.CONTENT_URI, null, null);
	}

}
