/*
 * Copies a User bean to and from the User table reached through JspContract.User.CONTENT_URI.
 * insert flattens the bean into ContentValues, getUser runs a token-filtered query and rebuilds a
 * bean from the first row, and delete empties the table. insert and delete use the Context given
 * to the constructor, while getUser is static and takes its own Context. Both directions cover the
 * same 26 columns, all those declared in JspContract.User, so a new column must be added to the
 * contract, insert and getUser together to round-trip.
 */
package com.zaldalor.violation.provider.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.violation.provider.JspContract;

public class ApiUserDb {

    private static final String TAG = "ApiUserDb";

    /**
     * Used by insert and delete only to obtain a ContentResolver; getUser does not touch it.
     */
    private Context mContext;

    public ApiUserDb(Context context){
        mContext = context;
    }

    /**
     * Returns whatever ContentResolver.insert returns, which is the new row's URI, or null when
     * the provider does not create one.
     */
    public Uri insert(User user){

        ContentValues values = new ContentValues();
        values.put(JspContract.User.TOKEN,user.token);
        values.put(JspContract.User.NAME,user.name);
        values.put(JspContract.User.HEADIMGURL,user.headImgUrl);
        values.put(JspContract.User.PHONE,user.phone);
        values.put(JspContract.User.WX_UID,user.wxUid);
        values.put(JspContract.User.INDUSTRY_ID,user.industryId);
        values.put(JspContract.User.INDUSTRY,user.industry);
        values.put(JspContract.User.LICENSE_CERTIFIED,user.licenseCertified);
        values.put(JspContract.User.VEHICLE_CERTIFIED,user.vehicleCertified);
        values.put(JspContract.User.VEHICLE_BONUS_FACTOR,user.vehicleBonusFactor);
        values.put(JspContract.User.LICENSE_BONUS_FACTOR,user.licenseBonusFactor);
        values.put(JspContract.User.POINTS,user.points);
        values.put(JspContract.User.LICENSENAME,user.licenseName);
        values.put(JspContract.User.LICENSESEX,user.licenseSex);
        values.put(JspContract.User.WXNAME,user.wxName);
        values.put(JspContract.User.WXHEADIMGURL,user.wxHeadImgUrl);
        values.put(JspContract.User.UID,user.uid);
        values.put(JspContract.User.CASH,user.cash);
        values.put(JspContract.User.ADSCORE,user.adScore);
        values.put(JspContract.User.ADPOINTS,user.adPoints);
        values.put(JspContract.User.ADDRIVERFLAG,user.adDriveFlag);
        values.put(JspContract.User.INCOME,user.income);
        values.put(JspContract.User.SEX,user.sex);
        values.put(JspContract.User.DISTRICT,user.district);
        values.put(JspContract.User.SIGNATURE,user.signature);
        values.put(JspContract.User.ROLE,user.role);

        // A resolver is fetched on every call instead of being cached.
        ContentResolver resolver = mContext.getContentResolver();
        return resolver.insert(JspContract.User.CONTENT_URI,values);
    }

    /**
     * Returns null both when the query yields no cursor and when no row has this token; if several
     * rows share the token, only the first is turned into a bean. The token is bound through the
     * "?" selection argument instead of being joined into the selection text.
     */
    public static User getUser(Context context,String token){
        ContentResolver resolver = context.getContentResolver();
        // A null projection asks for every column, which the getColumnIndex lookups below depend
        // on.
        Cursor cursor =  resolver.query(JspContract.User.CONTENT_URI,null, JspContract.User.TOKEN + "=?",new String[]{token},null);
        User user = null;
        if(cursor != null){
            if(cursor.moveToFirst()){
                user = new User();
                // getColumnIndex returns -1 for a name absent from the result, so each column read
                // here must exist in the table.
                user.token =cursor.getString(cursor.getColumnIndex(JspContract.User.TOKEN));
                user.name = cursor.getString(cursor.getColumnIndex(JspContract.User.NAME));
                user.uid = cursor.getInt(cursor.getColumnIndex(JspContract.User.UID));
                user.headImgUrl = cursor.getString(cursor.getColumnIndex(JspContract.User.HEADIMGURL));
                user.phone = cursor.getString(cursor.getColumnIndex(JspContract.User.PHONE));
                // WX_UID is read as a long, while UID and the other whole-number columns are read
                // as ints.
                user.wxUid = cursor.getLong(cursor.getColumnIndex(JspContract.User.WX_UID));
                user.industryId = cursor.getInt(cursor.getColumnIndex(JspContract.User.INDUSTRY_ID));
                user.industry = cursor.getString(cursor.getColumnIndex(JspContract.User.INDUSTRY));
                user.licenseCertified = cursor.getInt(cursor.getColumnIndex(JspContract.User.LICENSE_CERTIFIED));
                user.vehicleCertified = cursor.getInt(cursor.getColumnIndex(JspContract.User.VEHICLE_CERTIFIED));
                // Bonus factors, cash and income are read as floats.
                user.vehicleBonusFactor = cursor.getFloat(cursor.getColumnIndex(JspContract.User.VEHICLE_BONUS_FACTOR));
                user.licenseBonusFactor = cursor.getFloat(cursor.getColumnIndex(JspContract.User.LICENSE_BONUS_FACTOR));
                user.points = cursor.getInt(cursor.getColumnIndex(JspContract.User.POINTS));
                user.licenseName = cursor.getString(cursor.getColumnIndex(JspContract.User.LICENSENAME));
                user.licenseSex = cursor.getInt(cursor.getColumnIndex(JspContract.User.LICENSESEX));
                user.wxName = cursor.getString(cursor.getColumnIndex(JspContract.User.WXNAME));
                user.wxHeadImgUrl = cursor.getString(cursor.getColumnIndex(JspContract.User.WXHEADIMGURL));
                user.cash =cursor.getFloat(cursor.getColumnIndex(JspContract.User.CASH));
                user.adScore = cursor.getInt(cursor.getColumnIndex(JspContract.User.ADSCORE));
                user.adPoints = cursor.getInt(cursor.getColumnIndex(JspContract.User.ADPOINTS));
                user.adDriveFlag = cursor.getInt(cursor.getColumnIndex(JspContract.User.ADDRIVERFLAG));
                user.income = cursor.getFloat(cursor.getColumnIndex(JspContract.User.INCOME));
                user.sex = cursor.getInt(cursor.getColumnIndex(JspContract.User.SEX));
                user.district = cursor.getString(cursor.getColumnIndex(JspContract.User.DISTRICT));
                user.signature = cursor.getString(cursor.getColumnIndex(JspContract.User.SIGNATURE));
                user.role = cursor.getInt(cursor.getColumnIndex(JspContract.User.ROLE));
            }
            // Closed whether or not a row matched; when the query returned null there is nothing
            // to close and user stays null.
            cursor.close();
        }
        return user;
    }

    /**
     * A null selection and null arguments match every row, so all stored users are removed;
     * returns the count the provider reports.
     */
    public int delete(){
        ContentResolver resolver = mContext.getContentResolver();
        return resolver.delete(JspContract.User.CONTENT_URI,null,null);
    }

}
