/*
 * Stores, updates and deletes PhoneRoute records through the ContentResolver at the route content
 * URI. Each route becomes six columns, and the route's start and end fields go into the columns
 * named startLocation and end. The insert, bulk insert and update paths each build that same
 * column set, so a column change has to be made in all three. Like the location wrapper, it keeps
 * only a Context and looks up the resolver on each call.
 */
package com.zaldalor.pinan.sensor.provider.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zaldalor.pinan.sensor.model.PhoneRoute;
import com.zaldalor.pinan.sensor.provider.InsContract;

import java.util.List;

public class ApiRouteDb {
    private static final String TAG = "ApiRouteDb";
    private Context mContext;

    public ApiRouteDb(Context context) {
        this.mContext = context;
    }

    /**
     * Returns -1 for a null or empty list and otherwise the count from ContentResolver.bulkInsert.
     * It builds one row per route, in list order, and sends them in a single call.
     */
    public int bulkInsert(List<PhoneRoute> routes) {
        int id = -1;
        if (routes != null && routes.size() >= 1)  {
            Log.i(TAG, "traces.size() = " + routes.size());
            ContentValues[] contentValues = new ContentValues[routes.size()];
            ContentValues mContentValue = null;
            for (int index = 0; index < routes.size(); index++) {
                PhoneRoute route = routes.get(index);
                mContentValue = new ContentValues();
                mContentValue.put("startTime", route.startTime);
                mContentValue.put("endTime", route.endTime);
                mContentValue.put("startLocation", route.start);
                mContentValue.put("end", route.end);
                mContentValue.put("createTime", route.createTime);
                mContentValue.put("deviceNo", route.deviceNo);
                contentValues[index] = mContentValue;
            }
            ContentResolver mContentResolver = mContext.getContentResolver();
            id = mContentResolver.bulkInsert(InsContract.Route.CONTENT_URI, contentValues);
        }
        return id;
    }

    public Uri insert(PhoneRoute route) {
        ContentResolver mContentResolver = mContext.getContentResolver();
        ContentValues mContentValue = new ContentValues();
        mContentValue.put("startTime", route.startTime);
        mContentValue.put("endTime", route.endTime);
        mContentValue.put("startLocation", route.start);
        mContentValue.put("end", route.end);
        mContentValue.put("createTime", route.createTime);
        mContentValue.put("deviceNo", route.deviceNo);
        return mContentResolver.insert(InsContract.Route.CONTENT_URI, mContentValue);
    }

    /**
     * Overwrites all six columns of the row whose id equals route.id and returns the number of
     * rows changed, which is 0 when no row has that id. The id is used only in the selection and
     * is not written, so the row keeps its key.
     */
    public int update(PhoneRoute route) {
        ContentResolver mContentResolver = mContext.getContentResolver();
        ContentValues mContentValue = new ContentValues();
        mContentValue.put("startTime", route.startTime);
        mContentValue.put("endTime", route.endTime);
        mContentValue.put("startLocation", route.start);
        mContentValue.put("end", route.end);
        mContentValue.put("createTime", route.createTime);
        mContentValue.put("deviceNo", route.deviceNo);
        // Concatenation turns the id into the single selection argument that fills the "?" in
        // "id=?".
        int id = mContentResolver.update(InsContract.Route.CONTENT_URI, mContentValue, "id=?", new String[]{route.id + ""});
        return  id;
    }

    public int delete(String deviceNo) {
        ContentResolver mContentResolver = mContext.getContentResolver();
        // A null device number becomes the text "null" through concatenation. Returns the number
        // of routes removed.
        return mContentResolver.delete(InsContract.Route.CONTENT_URI, "deviceNo=?", new String[]{deviceNo + ""});
    }

    public int delete() {
        ContentResolver mContentResolver = mContext.getContentResolver();
        // A null selection removes every route row.
        return mContentResolver.delete(InsContract.Route.CONTENT_URI, null, null);
    }
}
