/*
 * Stores weather cities in the provider, each with an id, a name and a toneless pinyin spelling,
 * and searches them by key. bulkInsert builds one row per City. getWeatherCities returns all rows,
 * and getWeatherCitiesByKey returns rows whose name or pinyin contains the key. getCityByKey runs
 * the same search but moves rows whose leading character matches the key to the front. getCar
 * returns only the first row, and delete clears the table.
 */
package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.pinan.bean.service.City;
import com.zaldalor.pinan.provider.JspContract;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气城市信息数据库
 */
public class ApiWeatherCityDb {
    private static final String TAG = "ApiWeatherCityDb";

    private Context mContext;

    public ApiWeatherCityDb(Context context) {
        mContext = context;
    }

    public int bulkInsert(List<City> cities) {
        // Stays -1 for a null or empty list, without calling the provider.
        int res = -1;
        if (cities != null && cities.size() >= 1) {
            Log.i(TAG, "cars.size() = "+cities.size());
            ContentValues[] values = new ContentValues[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);
                ContentValues value = new ContentValues();
                value.put("city_id", city.id);
                value.put("city_name", city.name);
                try {
                    // On a PinyinException the row is kept without a city_pinyin value, so it can
                    // then be found only by name.
                    value.put("city_pinyin", PinyinHelper.convertToPinyinString(city.name,"", PinyinFormat.WITHOUT_TONE));
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
                values[i] = value;
            }

            res = mContext.getContentResolver().bulkInsert(JspContract.WeatherCity.CONTENT_URI, values);
        }
        return res;
    }

    /**
     * 获取天气城市信息
     */
    public static List<City> getWeatherCities(Context context) {

        Cursor cursor = context.getContentResolver().query(JspContract.WeatherCity.CONTENT_URI, null, null, null, null);

        List<City> list = new ArrayList<City>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                City car = new City();
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                car.id = cursor.getInt(cursor.getColumnIndex("city_id"));
                list.add(car);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取对应关键字的天气城市信息
     */
    public static List<City> getWeatherCitiesByKey(Context context,String key) {

        List<City> list = new ArrayList<City>();

        // %key% matches the key anywhere in the name or pinyin; a null key is concatenated as
        // "null".
        Cursor cursor = context.getContentResolver().query(JspContract.WeatherCity.CONTENT_URI, null,"city_name like ? or city_pinyin like ?", new String[]{"%"+key+"%","%"+key+"%"}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                City car = new City();
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                car.id = cursor.getInt(cursor.getColumnIndex("city_id"));
                list.add(car);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取对应关键字的天气城市信息，首字符匹配的城市排在前面
     */
    public static List<City> getCityByKey(Context context, String key) {
        // firstKey stays empty for a null or empty key. A null key still fails later at
        // key.equals, so key must be non-null.
        String firstKey="";
        if (!TextUtils.isEmpty(key)) {
            firstKey = key.substring(0, 1);
        }
        List<City> list = new ArrayList<City>();

        // The same query as getWeatherCitiesByKey; only the ordering below differs.
        Cursor cursor = context.getContentResolver().query(JspContract.WeatherCity.CONTENT_URI, null, "city_name like ? or city_pinyin like ?", new String[]{"%" + key + "%", "%" + key + "%"}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                City car = new City();
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
                car.id = cursor.getInt(cursor.getColumnIndex("city_id"));
                // A null or empty name or pinyin leaves its first character as "", which matches
                // only an empty firstKey.
                String firstName="";
                if (!TextUtils.isEmpty(car.name)) {
                    firstName = car.name.substring(0, 1);
                }
                String firstPinyin="";
                if (!TextUtils.isEmpty(car.pinyin)) {
                    firstPinyin = car.pinyin.substring(0, 1);
                }
                // A row goes to the front when the whole key equals the pinyin's first letter, or
                // when the key's first character equals the first character of the name or the
                // pinyin. For example, key "bei" gives firstKey "b", which matches pinyin
                // "beijing".
                if(key.equals(firstPinyin)||firstKey.equals(firstName)||firstKey.equals(firstPinyin)) {
                    // Inserting at index 0 leaves matched rows in the reverse of their cursor
                    // order, while the other rows are appended in cursor order.
                    list.add(0,car);
                }else {
                    list.add(car);
                }
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Returns only the first weather-city row, or null when there is no cursor or the table is
     * empty.
     */
    public static City getCar(Context context) {
        City car = null;
        Cursor cursor = context.getContentResolver().query(JspContract.WeatherCity.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                car = new City();
                car.id = cursor.getInt(cursor.getColumnIndex("city_id"));
                car.name = cursor.getString(cursor.getColumnIndex("city_name"));
                car.pinyin = cursor.getString(cursor.getColumnIndex("city_pinyin"));
            }
            cursor.close();
        }
        return car;
    }

    public int delete() {
        // The null selection removes every weather-city row.
        return mContext.getContentResolver().delete(JspContract.WeatherCity.CONTENT_URI, null, null);
    }
}
