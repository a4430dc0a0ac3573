/*
 * Stores and reads the GPS track points of a route through the content provider's trace URI.
 * bulkInsert tags every point with the caller's route id, and getTrace reads them back for that
 * route sorted by gps_time. The deletes filter by device code or not at all. Instances hold a
 * Context for inserts and deletes, while getTrace is static and takes its own.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.zaldalor.pinan.provider.JspContract;

import java.util.ArrayList;
import java.util.List;

public class ApiTraceDb
{
	private static final String TAG = ApiTraceDb.class.getSimpleName();
	private Context mContext;

	public ApiTraceDb(Context context)
	{
		mContext = context;
	}

	/**
	 * The routeId argument is stored in route_id for every row, so the stored value always equals
	 * the argument and never comes from the bean. Returns -1 for a null or empty list without
	 * calling the resolver.
	 */
	public int bulkInsert(List<TrackBean> trackBeans, long routeId)
	{
        int count = -1;
        if (trackBeans!=null && trackBeans.size()>=1) {
            Log.i(TAG, "trackBeans.size() = " + trackBeans.size());
            ContentValues[] contentValues = new ContentValues[trackBeans.size()];
            for (int i = 0; i<trackBeans.size(); i++) {
                TrackBean trackBean = trackBeans.get(i);
                ContentValues value = new ContentValues();
                value.put("device_code", trackBean.deviceCode);
                value.put("route_id", routeId);
                value.put("gps_time", trackBean.gpsTime);
                value.put("longitude", trackBean.longitude);
                value.put("latitude", trackBean.latitude);
                value.put("altitude", trackBean.altitude);
                value.put("speed", trackBean.speed);
                value.put("direction", trackBean.direction);
                value.put("alarmNO", trackBean.alarmNO);
                contentValues[i]= value;
            }
            count = mContext.getContentResolver().bulkInsert(JspContract.Trace.CONTENT_URI, contentValues);
        }
        return count;
	}
	/**
	 * Filters on route_id only, so points are not narrowed by device, and ascending gps_time
	 * returns them in time order. The list is empty when nothing matches or no cursor comes back.
	 */
	public static List<TrackBean> getTrace(Context context, long routeId)
	{
		Cursor cursor = context.getContentResolver().query(
				JspContract.Trace.CONTENT_URI,
				null,
				"route_id=?",
				new String[]{routeId + ""},
				"gps_time ASC");
		List<TrackBean> trackBeans = new ArrayList<TrackBean>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				TrackBean trackBean = new TrackBean();
				trackBean.deviceCode        = cursor.getLong(cursor.getColumnIndex("device_code"));
				trackBean.routeId           = cursor.getLong(cursor.getColumnIndex("route_id"));
				trackBean.gpsTime           = cursor.getLong(cursor.getColumnIndex("gps_time"));
				trackBean.longitude         = cursor.getDouble(cursor.getColumnIndex("longitude"));
				trackBean.latitude          = cursor.getDouble(cursor.getColumnIndex("latitude"));
				trackBean.altitude          = cursor.getDouble(cursor.getColumnIndex("altitude"));
				trackBean.speed             = cursor.getDouble(cursor.getColumnIndex("speed"));
				trackBean.direction         = cursor.getInt(cursor.getColumnIndex("direction"));
				trackBean.alarmNO           = cursor.getInt(cursor.getColumnIndex("alarmNO"));
				trackBeans.add(trackBean);
			}
			// Closed after every row is copied, so the returned beans do not depend on the cursor.
			cursor.close();
		}
		return trackBeans;
	}

	/**
	 * Removes every track point of one device, across all of its routes.
	 */
	public int delete(long deviceCode)
	{
		return mContext.getContentResolver().delete(JspContract.Trace.CONTENT_URI,
				"device_code=?",
				new String[]{deviceCode + ""});
	}

	/**
	 * No selection is passed, so the provider receives no row filter for the trace URI.
	 */
	public int delete()
	{
		return mContext.getContentResolver().delete(JspContract.Trace.CONTENT_URI, null, null);
	}

}
