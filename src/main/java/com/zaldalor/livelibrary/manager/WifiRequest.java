/*
 * Finds the device's HTTP service on the current Wi-Fi network and reports whether it answered. A
 * 3-second timer or a WifiService ENABLED callback posts a message to the handler, which reads the
 * local IPv4 address, swaps its last octet for 1 and asks that host on port 8999 for its IMEI. A
 * reply with result code 0 stores the URL in MirrorConstant.S_BASE_IP and reports ENABLED to the
 * WifiConnectedListener. Wi-Fi disabled or a failed request reports DISABLED.
 * setWifiConnectedListener must be called before the first timer fires, and onDestroy cancels all
 * pending work.
 */
package com.zaldalor.livelibrary.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.livelibrary.mirror.api.MirrorServices;
import com.zaldalor.livelibrary.mirror.bean.Imeibean;
import com.zaldalor.livelibrary.mirror.constant.MirrorConstant;
import com.zaldalor.livelibrary.mirror.engine.Util;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.util.concurrent.TimeUnit;

public class WifiRequest {

    private Context mContext;
    private WifiConnectedListener mListener;
    /**
     * Counts consecutive probes that found no local address, and goes back to 0 once one is found.
     */
    private int index;
    /**
     * Holds the timer and the HTTP subscription so onDestroy can cancel both.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void setWifiConnectedListener(WifiConnectedListener wifiConnectedListener) {
        mListener = wifiConnectedListener;
    }

    public interface WifiConnectedListener {
        void wifiDismissLoadingDialog();

        void wifiStateChanged(int state);
    }


    /**
     * Only DISABLED and ENABLED are forwarded, and DISABLING and ENABLING are dropped. Posting
     * through the handler moves the work onto the handler's looper thread.
     */
    private WifiListener mWifiListener = new WifiListener() {

        @Override
        public void stateChanged(int state) {
            Log.i("nanTag", "state --->" + state);
            switch (state) {
                case WifiListener.WIFI_STATE_DISABLED:
                    mHandler.sendEmptyMessage(WifiListener.WIFI_STATE_DISABLED);
                    break;

                case WifiListener.WIFI_STATE_ENABLED:
                    mHandler.sendEmptyMessage(WifiListener.WIFI_STATE_ENABLED);
                    break;
            }
        }
    };


    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so WifiRequest
     * has to be created on a looper thread, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WifiListener.WIFI_STATE_ENABLED:
                    final String getLocalIp = getlocalip();
                    Log.i("nanTag", " getLocalIp--->" + getLocalIp);
                    if (!TextUtils.isEmpty(getLocalIp)) {
                        index = 0;
                        String ip = "";
                        try {
                            ip = getLocalIp.substring(0, getLocalIp.lastIndexOf(".") + 1) + "1";
                        } catch (Exception e) {
                            Log.i("nanTag", "ip substring error --->" + e.toString());
                        }
                        final String deviceUrl = "http://" + ip + ":8999/";
                        getImei(deviceUrl);
                    } else {
                        // Retry path: three address-less probes in a row take index to 1 and then
                        // 2, each scheduling another probe 3 seconds later, and the third reaches
                        // 3 and gives up by dismissing the dialog.
                        index += 1;
                        if (index > 2) {
                            mListener.wifiDismissLoadingDialog();
                        } else {
                            startThread();
                        }
                    }
                    break;

                case WifiListener.WIFI_STATE_DISABLED:
                    mListener.wifiDismissLoadingDialog();
                    mListener.wifiStateChanged(WifiListener.WIFI_STATE_DISABLED);
                    break;
            }
        }
    };

    public WifiRequest(Context context) {
        mContext = context;
        WifiService.addWifiListener(mWifiListener);
        startThread();
    }

    public void startThread() {
        // Works as a one-shot timer: the single item is delayed 3 seconds, delivered on the main
        // thread, and turned into an ENABLED message, so the timer and WifiService share one probe
        // path.
        mDisposables.add(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                e.onNext(new Object());
                e.onComplete();
            }
        }).delay(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//操作在子线程
                .observeOn(AndroidSchedulers.mainThread())//返回主线程
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mHandler.sendEmptyMessage(WifiListener.WIFI_STATE_ENABLED);
                    }
                }));
    }

    /**
     * Returns null when Util finds no IPv4 address, and the handler treats that as a retry.
     */
    private String getlocalip() {
        Inet4Address localInet4AddrAndInterface = Util.getLocalInet4Addr();
        String address = null;
        if (localInet4AddrAndInterface != null) {
            address = localInet4AddrAndInterface.getHostAddress();
        }
        Log.i("nanTag", "localInet4AddrAndInterface --->" + address);
        return address;
    }

    /**
     * Builds a client for deviceUrl with timeouts of 5 for connect, read and write, and adds its
     * disposable to mDisposables so onDestroy can cancel the call.
     */
    private void getImei(final String deviceUrl) {
        Log.i("nanTag", "getImei deviceUrl--->" + deviceUrl);
        HttpManager.getInstance().Build(mContext, deviceUrl)
                .addPublic(false)
                .connectTimeout(5L)
                .readTimeout(5L)
                .writeTimeout(5L)
                .build()
                .create(MirrorServices.class)
                .getImei()
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Imeibean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposables.add(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Imeibean> baseResponse) {
                        // Only result code 0 counts as success. Any other code changes nothing
                        // here, and the dialog is then closed by onComplete.
                        if (baseResponse.getResultCode() == 0) {
                            mListener.wifiDismissLoadingDialog();
                            Log.d("nanTag", "imei--->" + baseResponse.getData());
                            // Sets the global base URL that MirrorRemoteFilesAdapter prefixes to
                            // cover and image paths, so it has to be set before those grids load.
                            MirrorConstant.S_BASE_IP = deviceUrl;
                            mListener.wifiStateChanged(WifiListener.WIFI_STATE_ENABLED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListener.wifiStateChanged(WifiListener.WIFI_STATE_DISABLED);
                        Log.i("BaseObserver", " onErroronErroronError--->" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mListener.wifiDismissLoadingDialog();
                    }
                });
    }

    /**
     * Unregisters first so WifiService stops posting, then cancels the timer and request, and last
     * clears queued handler messages so none reach mListener afterward.
     */
    public void onDestroy() {
        if (mWifiListener != null) {
            WifiService.removeWifiListener(mWifiListener);
        }
        mDisposables.dispose();
        mHandler.removeCallbacksAndMessages(null);
    }
}
