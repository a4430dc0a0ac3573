/*
 * Keeps WeChat profile rows in the provider's WXUser table. insert writes a WXUser's fields as
 * columns, getUser reads one row back by appending the id to the content URI, and delete clears
 * the table.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.provider.JspContract;

public class ApiWXUserDb {
    private static final String TAG = "ApiWXUserDb";

    private Context mContext;

    public ApiWXUserDb(Context context) {
        mContext = context;
    }

    public Uri insert(WXUser user) {
        ContentValues values = new ContentValues();
        // The id is written as an explicit column value and is read back from the "id" column in
        // getUser.
        values.put("id", user.id);
        values.put("nickname", user.nickname);
        values.put("sex", user.sex);
        values.put("province", user.province);
        values.put("city", user.city);
        values.put("country", user.country);
        values.put("headimgurl", user.headimgurl);
        values.put("flag", user.flag);

        return mContext.getContentResolver().insert(JspContract.WXUser.CONTENT_URI, values);
    }

    /**
     * 获取登陆微信用户信息
     *
     * @param context
     * @param id      用户 id
     * @return 返回用户信息
     */
    public static WXUser getUser(Context context, long id) {

        WXUser user = null;
        // The id travels in the URI path through ContentUris instead of a selection, so the
        // provider's URI handling decides which rows match. The result is null when there is no
        // cursor or no row.
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(JspContract.WXUser.CONTENT_URI, id), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                user = new WXUser();
                user.id = cursor.getLong(cursor.getColumnIndex("id"));
                user.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                user.sex = cursor.getInt(cursor.getColumnIndex("sex"));
                user.province = cursor.getString(cursor.getColumnIndex("province"));
                user.city = cursor.getString(cursor.getColumnIndex("city"));
                user.country = cursor.getString(cursor.getColumnIndex("country"));
                user.headimgurl = cursor.getString(cursor.getColumnIndex("headimgurl"));
                user.flag = cursor.getString(cursor.getColumnIndex("flag"));
            }
            cursor.close();
        }
        return user;
    }

    public int delete() {
        // The null selection removes every WXUser row.
        return mContext.getContentResolver().delete(JspContract.WXUser.CONTENT_URI, null, null);
    }
}
