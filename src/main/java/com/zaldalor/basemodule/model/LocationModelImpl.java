/*
 * Runs one location request per getLocation call and relays the outcome to a callback on the main
 * thread. Each subscription builds a LocationManager whose success listener emits the fix and
 * completes, and whose failure listener emits an error. A cancellable destroys that manager when
 * the stream ends or is disposed. The latest manager is also kept in a field so detachP can
 * destroy it when the model detaches.
 */
package com.zaldalor.basemodule.model;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.factory.ILocationFactory;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.maplibrary.manager.LocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public class LocationModelImpl extends BaseModel {

    /**
     * Most recently started manager; its own cancellable clears it only if no newer request has
     * replaced it.
     */
    private ILocationFactory mLocationManager;

    public void getLocation(final Context context, final ILocationCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<BDLocation>() {

            @Override
            public void subscribe(final ObservableEmitter<BDLocation> e) throws Exception {
                // Each subscription creates a new manager, which is destroyed when the
                // subscription ends or is disposed.
                final LocationManager manager = new LocationManager(context, new LocationManager.OnLocationListener() {
                    @Override
                    public void onLocationSuccess(BDLocation location) {
                        e.onNext(location);
                        e.onComplete();
                    }

                    @Override
                    public void onLocationFail() {
                        e.onError(new Throwable("定位失败"));
                        // The emitter is already terminated by onError, so this completion does
                        // not reach the observer.
                        e.onComplete();
                    }
                });
                mLocationManager = manager;
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        manager.destroy();
                        // The identity check keeps a newer request's manager in the field when an
                        // older subscription ends later.
                        if (mLocationManager == manager) {
                            mLocationManager = null;
                        }
                    }
                });
                // Started only after the cancellable is registered, so even an immediate result
                // still tears the manager down.
                manager.startLocation();
                Log.d("LocationModelImpl", "subscribe");
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(callBack.bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        Log.d("LocationModelImpl", "onSubscribe");
                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        Log.d("LocationModelImpl", bdLocation.getAddrStr());
                        callBack.onLocationSuccess(bdLocation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LocationModelImpl", e.getMessage());
                        callBack.onLocationFail();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after a successful fix, since the failure path ends through
                        // onError.
                        callBack.hideLoading();
                        Log.d("LocationModelImpl", "onComplete");
                    }
                });
    }

    @Override
    public void detachP() {
        super.detachP();
        if (mLocationManager != null) {
            // Destroys only the latest manager; earlier ones are left to their own cancellables.
            mLocationManager.destroy();
        }
    }

    public interface ILocationCallBack extends BaseContract.ICallBack {
        void onLocationSuccess(BDLocation location);

        void onLocationFail();
    }
}
