package com.zaldalor.basemodule.service;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.BaseApplication;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.maplibrary.location.LocationManagerImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Model base that gives its presenter the Baidu location fixes (maplibrary LocationManagerImpl)
 * as a stream; the location client stops when the subscription ends.
 */
public class LocationProvider extends BaseModel {

    private LocationManagerImpl current;

    public Observable<BDLocation> getLocation() {
        return Observable.create(new ObservableOnSubscribe<BDLocation>() {
            @Override
            public void subscribe(final ObservableEmitter<BDLocation> emitter) {
                final LocationManagerImpl manager = new LocationManagerImpl(BaseApplication.mContext);
                current = manager;
                manager.setListener(new LocationManagerImpl.LocationResultListener() {
                    @Override
                    public void onLocation(BDLocation location) {
                        emitter.onNext(location);
                    }

                    @Override
                    public void onFailure() {
                        emitter.onError(new IllegalStateException("location failed"));
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        manager.release();
                    }
                });
                manager.start();
            }
        });
    }

    /** Stops the location client of the last getLocation(). */
    public void stopLocation() {
        if (current != null) {
            current.release();
        }
    }
}
