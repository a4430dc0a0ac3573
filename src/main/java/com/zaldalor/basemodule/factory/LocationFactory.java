/*
 * Builds an ILocationFactory backed by the map library's LocationManager for the given context.
 */
package com.zaldalor.basemodule.factory;

import android.content.Context;

import com.zaldalor.commonlibrary.factory.ILocationFactory;
import com.zaldalor.maplibrary.manager.LocationManager;

public class LocationFactory {

    public static ILocationFactory newInstance(Context mContext) {
        return new LocationManager(mContext);
    }
}
