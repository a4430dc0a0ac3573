/*
 * Stores the signed-in user in the provider's user table and reads that user back by token. insert
 * copies each User field into a column, and getUser copies the columns of the first matching row
 * back into a new User, using getter types that match each field's type. replace swaps the stored
 * user for a new one, and delete empties the table.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.provider.JspContract;

public class ApiUserDb {
    private static final String TAG = "ApiUserDb";

    private Context mContext;

    public ApiUserDb(Context context) {
        mContext = context;
    }

    public Uri insert(User user) {
        ContentValues values = new ContentValues();
        values.put("token", user.token);
        values.put("name", user.name);
        values.put("headimgurl", user.headImgUrl);
        values.put("phone", user.phone);
        values.put("wx_uid", user.wxUid);
        values.put("industryId", user.industryId);
        values.put("industry", user.industry);
        values.put("licenseCertified", user.licenseCertified);
        values.put("vehicleCertified", user.vehicleCertified);
        values.put("vehicleBonusFactor", user.vehicleBonusFactor);
        values.put("licenseBonusFactor", user.licenseBonusFactor);
        values.put("points", user.points);
        values.put("licenseName", user.licenseName);
        values.put("licenseSex", user.licenseSex);
        values.put("wxName", user.wxName);
        values.put("wxHeadImgUrl", user.wxHeadImgUrl);
        values.put("uid", user.uid);
        values.put("cash", user.cash);
        values.put("adScore", user.adScore);
        values.put("adPoints", user.adPoints);
        values.put("adDriveFlag", user.adDriveFlag);
        values.put("income", user.income);
        values.put("sex", user.sex);
        values.put("district", user.district);
        values.put("signature", user.signature);
        values.put("role", user.role);
        values.put("certified", user.certified);
        // Returns the URI that the provider gives the new row. replace calls this only after
        // delete.
        return mContext.getContentResolver().insert(JspContract.User.CONTENT_URI, values);
    }

    /**
     * 获取登陆用户信息
     *
     * @param context
     * @param token   用户的唯一标示
     * @return 返回用户信息
     */
    public static synchronized User getUser(Context context, String token) {

        // Being static synchronized, this method locks ApiUserDb.class, the same monitor that
        // replace holds around its delete and insert.
        User user = null;
        // Only the first row with this token is read.
        Cursor cursor = context.getContentResolver().query(JspContract.User.CONTENT_URI, null, "token=?", new String[]{token}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                user = new User();
                user.token = cursor.getString(cursor.getColumnIndex("token"));
                user.name = cursor.getString(cursor.getColumnIndex("name"));
                // uid is read as an int but wx_uid as a long. The bonus factors, cash and income
                // are read as floats, and each getter must stay in step with the type of its User
                // field.
                user.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                user.headImgUrl = cursor.getString(cursor.getColumnIndex("headimgurl"));
                user.phone = cursor.getString(cursor.getColumnIndex("phone"));
                user.wxUid = cursor.getLong(cursor.getColumnIndex("wx_uid"));
                user.industryId = cursor.getInt(cursor.getColumnIndex("industryId"));
                user.industry = cursor.getString(cursor.getColumnIndex("industry"));
                user.licenseCertified = cursor.getInt(cursor.getColumnIndex("licenseCertified"));
                user.vehicleCertified = cursor.getInt(cursor.getColumnIndex("vehicleCertified"));
                user.vehicleBonusFactor = cursor.getFloat(cursor.getColumnIndex("vehicleBonusFactor"));
                user.licenseBonusFactor = cursor.getFloat(cursor.getColumnIndex("licenseBonusFactor"));
                user.points = cursor.getInt(cursor.getColumnIndex("points"));
                user.licenseName = cursor.getString(cursor.getColumnIndex("licenseName"));
                user.licenseSex = cursor.getInt(cursor.getColumnIndex("licenseSex"));
                user.wxName = cursor.getString(cursor.getColumnIndex("wxName"));
                user.wxHeadImgUrl = cursor.getString(cursor.getColumnIndex("wxHeadImgUrl"));
                user.cash = cursor.getFloat(cursor.getColumnIndex("cash"));
                user.adScore = cursor.getInt(cursor.getColumnIndex("adScore"));
                user.adPoints = cursor.getInt(cursor.getColumnIndex("adPoints"));
                user.adDriveFlag = cursor.getInt(cursor.getColumnIndex("adDriveFlag"));
                user.income = cursor.getFloat(cursor.getColumnIndex("income"));
                user.sex = cursor.getInt(cursor.getColumnIndex("sex"));
                user.district = cursor.getString(cursor.getColumnIndex("district"));
                user.signature = cursor.getString(cursor.getColumnIndex("signature"));
                user.role = cursor.getInt(cursor.getColumnIndex("role"));
                user.certified = cursor.getInt(cursor.getColumnIndex("certified"));
            }
            cursor.close();
        } else {
            // A null cursor gives an empty User, whereas a cursor with no matching row gives null,
            // so callers must handle both results.
            user = new User();
        }
        return user;
    }

    /**
     * Deletes the stored users and inserts this one as one step: getUser, which takes the same lock, never reads
     * between the two and finds no user.
     */
    public void replace(User user) {
        // The lock is the class object, not this instance, so it is shared with the static getUser
        // across all ApiUserDb instances.
        synchronized (ApiUserDb.class) {
            delete();
            insert(user);
        }
    }

    public int delete() {
        // The null selection removes every user row, which replace relies on before it inserts.
        return mContext.getContentResolver().delete(JspContract.User.CONTENT_URI, null, null);
    }
}
