package com.zaldalor.pinan.provider.api;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's car for the screens that read and write it here. The current app keeps it in CarStore (login and
 * car screens save it there), so this reads and writes that store.
 */
public class ApiCarDb {

    private Context mContext;

    public ApiCarDb(Context context) {
        mContext = context;
    }

    /** Stores the car as the one local car, in CarStore, where getCar reads it. */
    public void insert(Context context, Car car) {
        new CarStore().saveCar(car);
    }

    /** Rewrites the stored car when it has the car's cid; returns the rows changed. */
    public int update(Car car) {
        Car stored = getCar(mContext);
        if (stored == null || stored.id != car.id) {
            return 0;
        }
        new CarStore().saveCar(car);
        return 1;
    }

    /** Stores the bound device code of the car with that cid. */
    public int updateDid(long cid, long deviceCode) {
        Car stored = getCar(mContext);
        if (stored == null || stored.id != cid) {
            return 0;
        }
        stored.deviceCode = deviceCode;
        new CarStore().saveCar(stored);
        return 1;
    }

    /** Removes every stored car. */
    public int delete() {
        int rows = getCar(mContext) == null ? 0 : 1;
        new CarStore().clearAll();
        return rows;
    }

    public static Car getCar(Context context) {
        return new CarStore().getFirstCar();
    }

    /** The stored cars: the one local car, or none. */
    public static List<Car> getCars(Context context) {
        List<Car> cars = new ArrayList<>();
        Car car = getCar(context);
        if (car != null) cars.add(car);
        return cars;
    }
}
