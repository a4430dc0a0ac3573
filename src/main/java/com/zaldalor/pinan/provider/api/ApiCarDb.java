package com.zaldalor.pinan.provider.api;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;

/**
 * The user's car for the screens that read it here. The current app keeps it in CarStore (login and
 * car screens save it there), so this reads that store.
 */
public class ApiCarDb {

    public static Car getCar(Context context) {
        return new CarStore().getFirstCar();
    }
}
