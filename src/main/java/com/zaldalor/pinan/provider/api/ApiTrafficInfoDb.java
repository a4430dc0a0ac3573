/*
 * Wraps the content provider's traffic-info table, and its car table, in insert, query, update and
 * delete calls made through the ContentResolver. bulkInsert turns each Bureau into a row, storing
 * its region as the city name and also as a toneless pinyin spelling, so that the key search can
 * match either form. The static readers map rows back into City objects. getCar and
 * getCarFromCursor read a Car from the car table, and update writes a Car back, matched by its id.
 * Instance methods use the Context given to the constructor, while static ones take a context on
 * each call.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.provider.JspContract;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通违法城市信息数据库
 */
public class ApiTrafficInfoDb {
    private static final String TAG = "ApiTrafficInfoDb";

    private Context mContext;

    public ApiTrafficInfoDb(Context context) {
        mContext = context;
    }

    public int bulkInsert(List<Bureau> cities) {
        // Stays -1 when the list is null or empty, and the provider is not called; otherwise it
        // becomes the count returned by the resolver's bulkInsert.
        int res = -1;
        if (cities != null && cities.size() >= 1) {
            Log.i(TAG, "cars.size() = " + cities.size());
            ContentValues[] values = new ContentValues[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                Bureau city = cities.get(i);
                ContentValues value = new ContentValues();
                value.put("city_name", city.getRegion());
                try {
                    // Syllables are joined with an empty separator and no tone marks, so "北京"
                    // becomes "beijing". If conversion throws, the row is still inserted, only
                    // without a city_pinyin value.
                    value.put("city_pinyin", PinyinHelper.convertToPinyinString(city.getRegion(), "", PinyinFormat.WITHOUT_TONE));
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
                // The Bureau's name goes into traffic_info, and the readers below return it as
                // City.jname.
                value.put("traffic_info", city.getName());
                values[i] = value;
            }

            res = mContext.getContentResolver().bulkInsert(JspContract.TrafficInfo.CONTENT_URI, values);
        }
        return res;
    }

    /**
     * 获取交通违法城市信息
     */
    public static List<City> getTrafficInfos(Context context) {

        // A null projection, selection and sort order return every column of every row, in the
        // provider's default order.
        Cursor cursor = context.getContentResolver().query(JspContract.TrafficInfo.CONTENT_URI, null, null, null, null);

        List<City> list = new ArrayList<City>();
        // A null cursor yields an empty list, never null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                City car = new City();
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                car.jname = cursor.getString(cursor.getColumnIndex("traffic_info"));
                list.add(car);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取对应关键字的交通违法城市信息
     */
    public static List<City> getTrafficInfosByKey(Context context, String key) {

        List<City> list = new ArrayList<City>();

        // The key is wrapped in % on both sides, so it matches anywhere in the name or the pinyin;
        // for example, key "jing" matches pinyin "beijing". A null key is concatenated as the text
        // "null".
        Cursor cursor = context.getContentResolver().query(JspContract.TrafficInfo.CONTENT_URI, null, "city_name like ? or city_pinyin like ?", new String[]{"%" + key + "%", "%" + key + "%"}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                City car = new City();
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                car.jname = cursor.getString(cursor.getColumnIndex("traffic_info"));
                list.add(car);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns null when the query gives no cursor or no rows. Only the first row is read.
     */
    public static Car getCar(Context context) {
        Car car = null;
        Cursor cursor = context.getContentResolver().query(JspContract.Car.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                car = getCarFromCursor(cursor);
            }
            cursor.close();
        }
        return car;
    }

    /**
     * Reads the row the cursor is already on, without moving it, so the caller must position it
     * first. Returns null only for a null cursor.
     */
    public static Car getCarFromCursor(Cursor cursor) {
        Car car = null;
        if (cursor != null) {
            car = new Car();
            car.id = cursor.getLong(cursor.getColumnIndex("cid"));
            car.setSeriesImg(cursor.getString(cursor.getColumnIndex("image")));
            car.setBrandLogo(cursor.getString(cursor.getColumnIndex("brand_logo")));
        }
        return car;
    }

    public int update(Car car) {
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("cid", car.id);
        values.put("image", car.getSeriesImg());
        values.put("brand_logo", car.getBrandLogo());
        // Rows are matched on cid, so cid itself is rewritten with the same value. Returns the
        // number of rows changed, which is 0 when no row has this id.
        return contentResolver.update(JspContract.Car.CONTENT_URI, values, "cid=?", new String[]{car.id + ""});
    }

    public int delete() {
        // The null selection removes every row of the traffic-info table; the car table is
        // untouched.
        return mContext.getContentResolver().delete(JspContract.TrafficInfo.CONTENT_URI, null, null);
    }

}
