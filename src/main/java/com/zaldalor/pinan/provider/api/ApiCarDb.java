package com.zaldalor.pinan.provider.api;

import android.content.ContentValues;
import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.provider.JspContract;

/**
 * The user's car for the screens that read it here. The current app keeps it in CarStore (login and
 * car screens save it there), so this reads that store.
 */
public class ApiCarDb {

    private Context mContext;

    public ApiCarDb(Context context) {
        mContext = context;
    }

    /** Adds the car as a row of the provider's car table. */
    public void insert(Context context, Car car) {
        context.getContentResolver().insert(JspContract.Car.CONTENT_URI, toValues(car));
    }

    /** Rewrites the row with the car's cid; returns the rows changed. */
    public int update(Car car) {
        return mContext.getContentResolver().update(JspContract.Car.CONTENT_URI, toValues(car),
                JspContract.Car.C_ID + "=?", new String[]{String.valueOf(car.id)});
    }

    /** Stores the bound device code of the car with that cid. */
    public int updateDid(long cid, long deviceCode) {
        ContentValues values = new ContentValues();
        values.put(JspContract.Car.DEVICE_CODE, deviceCode);
        return mContext.getContentResolver().update(JspContract.Car.CONTENT_URI, values,
                JspContract.Car.C_ID + "=?", new String[]{String.valueOf(cid)});
    }

    /** Removes every stored car. */
    public int delete() {
        return mContext.getContentResolver().delete(JspContract.Car.CONTENT_URI, null, null);
    }

    private static ContentValues toValues(Car car) {
        ContentValues values = new ContentValues();
        values.put(JspContract.Car.C_ID, car.id);
        values.put(JspContract.Car.IMAGE, car.getSeriesImg());
        values.put(JspContract.Car.BRAND_LOGO, car.getBrandLogo());
        values.put(JspContract.Car.BRAND_NAME, car.brandName);
        values.put(JspContract.Car.VEHICLE_SERIES, car.seriesName);
        values.put(JspContract.Car.VEHICLE_YEAR, car.typeYear);
        values.put(JspContract.Car.VEHICLE_TYPE, car.typeName);
        values.put(JspContract.Car.LICENSE_PLATE, car.licensePlate);
        values.put(JspContract.Car.FRAME_NUMBER, car.framenumber);
        values.put(JspContract.Car.REGISTRATION, car.registration);
        values.put(JspContract.Car.ENGINE_NO, car.engineNo);
        values.put(JspContract.Car.DEVICE_CODE, car.deviceCode);
        values.put(JspContract.Car.CERTIFIED, car.certified);
        values.put(JspContract.Car.DRIVINGLICENSE_PIC_IMG, car.drivingLicense);
        values.put(JspContract.Car.SHOCK_LEVEL, car.shockLevel);
        return values;
    }

    public static Car getCar(Context context) {
        return new CarStore().getFirstCar();
    }
}
