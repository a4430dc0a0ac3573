package com.zaldalor.basemodule.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.maplibrary.location.LocationManagerImpl;

/**
 * One Baidu location fix (maplibrary LocationManagerImpl) reported to a LocationCallback.
 */
public class LocationPresenter extends BaseModel {

    public interface LocationCallback {
        void onLocation(BDLocation location);

        void onLocationError();
    }

    private LocationManagerImpl manager;

    public void startLocation(Context context, final LocationCallback callback) {
        manager = new LocationManagerImpl(context);
        manager.setListener(new LocationManagerImpl.LocationResultListener() {
            @Override
            public void onLocation(BDLocation location) {
                callback.onLocation(location);
            }

            @Override
            public void onFailure() {
                callback.onLocationError();
            }
        });
        manager.start();
    }

    @Override
    public void release() {
        super.release();
        if (manager != null) manager.release();
    }
}
