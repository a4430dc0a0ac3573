/*
 * Turns LocationInfo objects into ContentValues rows and writes or deletes them through the
 * ContentResolver at the location-info content URI. The real storage sits behind the provider that
 * serves that URI. Every method gets the resolver from the stored Context on each call, so the
 * object holds no other state. The single and bulk insert paths write the same fifteen columns
 * under the same keys, so a column added to one path has to be added to the other or the two will
 * store different rows.
 */
package com.zaldalor.pinan.sensor.provider.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zaldalor.pinan.sensor.model.LocationInfo;
import com.zaldalor.pinan.sensor.provider.InsContract;

import java.util.List;

public class ApiLocationInfoDb {
    private static final String TAG = "ApiLocationInfoDb";
    private Context mContext;

    public ApiLocationInfoDb(Context context) {
        this.mContext = context;
    }

    /**
     * Returns -1 when the list is null or empty, so callers can tell "nothing sent" from a
     * provider that stored zero rows. Otherwise it returns the row count that
     * ContentResolver.bulkInsert reports. It builds one ContentValues per element, in list order,
     * and sends them all in a single call.
     */
    public int bulkInsert(List<LocationInfo> infos) {
        int id = -1;
        if (infos != null && infos.size() >= 1) {
            Log.i(TAG, "traces.size() = " + infos.size());
            // The array is sized exactly to the list and every slot is filled in the loop, so no
            // null entry reaches the provider.
            ContentValues[] contentValues = new ContentValues[infos.size()];
            ContentValues mContentValue = null;
            for (int index = 0; index < infos.size(); index++) {
                LocationInfo locationInfo = infos.get(index);
                mContentValue = new ContentValues();
                mContentValue.put("address", locationInfo.address);
                mContentValue.put("altitude", locationInfo.altitude);
                mContentValue.put("street", locationInfo.street);
                mContentValue.put("city", locationInfo.city);
                mContentValue.put("province", locationInfo.province);
                mContentValue.put("country", locationInfo.country);
                mContentValue.put("direction", locationInfo.direction);
                mContentValue.put("district", locationInfo.district);

                mContentValue.put("latitude", locationInfo.latitude);
                mContentValue.put("longitude", locationInfo.longitude);

                mContentValue.put("speed", locationInfo.speed);
                mContentValue.put("gpsTime", locationInfo.gpsTime);
                mContentValue.put("deviceNo", locationInfo.deviceNo);
                mContentValue.put("isUpload", locationInfo.isUpload);
                mContentValue.put("uploadTime", locationInfo.uploadTime);
                contentValues[index] = mContentValue;
            }
            ContentResolver mContentResolver = mContext.getContentResolver();
            id = mContentResolver.bulkInsert(InsContract.LocationInfo.CONTENT_URI, contentValues);
        }
        return id;
    }

    /**
     * Writes one row and returns the Uri the provider gives it. There is no null check here,
     * unlike bulkInsert, so a null argument throws NullPointerException at the first field read.
     */
    public Uri insert(LocationInfo locationInfo) {
        ContentResolver mContentResolver = mContext.getContentResolver();
        ContentValues mContentValue = new ContentValues();
        mContentValue.put("address", locationInfo.address);
        mContentValue.put("altitude", locationInfo.altitude);
        mContentValue.put("street", locationInfo.street);
        mContentValue.put("city", locationInfo.city);
        mContentValue.put("province", locationInfo.province);
        mContentValue.put("country", locationInfo.country);
        mContentValue.put("direction", locationInfo.direction);
        mContentValue.put("district", locationInfo.district);

        mContentValue.put("latitude", locationInfo.latitude);
        mContentValue.put("longitude", locationInfo.longitude);

        mContentValue.put("speed", locationInfo.speed);
        mContentValue.put("gpsTime", locationInfo.gpsTime);
        mContentValue.put("deviceNo", locationInfo.deviceNo);
        mContentValue.put("isUpload", locationInfo.isUpload);
        mContentValue.put("uploadTime", locationInfo.uploadTime);
        return mContentResolver.insert(InsContract.LocationInfo.CONTENT_URI, mContentValue);
    }

    public int delete(String deviceNo){
        ContentResolver mContentResolver = mContext.getContentResolver();
        // String concatenation turns a null device number into the text "null", so that call
        // matches only rows storing that text. Returns the number of rows removed.
        return  mContentResolver.delete(InsContract.LocationInfo.CONTENT_URI, "deviceNo=?", new String[]{deviceNo + ""});
    }

    public int delete(){
        ContentResolver mContentResolver = mContext.getContentResolver();
        // A null selection with null arguments removes every row at this URI. Returns how many
        // were removed.
        return  mContentResolver.delete(InsContract.LocationInfo.CONTENT_URI, null, null);
    }
}
