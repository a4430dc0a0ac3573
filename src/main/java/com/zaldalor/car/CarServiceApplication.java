/*
 * Application class that only inherits BaseApplication's start-up work unchanged.
 */
package com.zaldalor.car;

import com.zaldalor.basemodule.BaseApplication;

public class CarServiceApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
