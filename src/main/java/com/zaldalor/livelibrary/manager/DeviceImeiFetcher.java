/*
 * Finds a device on the local subnet and confirms it by fetching its IMEI, reporting through
 * ConnectionCallback. The constructor registers a state listener with WifiService and schedules a
 * delayed IP check. Wifi state 3 and the timer both post message 3 to a main-looper handler. That
 * handler builds the subnet's .1 address and requests the IMEI from it, while state 1 reports
 * result 1. release() unregisters the listener and cancels pending work.
 */
package com.zaldalor.livelibrary.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.util.NetUtils;
import com.zaldalor.livelibrary.bean.Imeibean;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.util.concurrent.TimeUnit;

public class DeviceImeiFetcher {

    private Context context;
    /**
     * Counts consecutive IP checks that found no local IPv4 address; reset to zero once one is
     * found.
     */
    private int retryCount;
    private ConnectionCallback callback;
    /**
     * Kept so release() can cancel the pending delayed check and the in-flight IMEI request.
     */
    private Disposable ipCheckDisposable;
    private Disposable imeiDisposable;

    /**
     * Relays WifiService states 1 and 3 to the handler as messages with the same number; any other
     * state is ignored.
     */
    private StateListener wifiListener = new StateListener() {
        @Override
        public void onStateChanged(int s) {
            Logger.t("nanTag").d("state --->" + s);
            switch (s) {
                case 1:
                    handler.sendEmptyMessage(1);
                    break;
                case 3:
                    handler.sendEmptyMessage(3);
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so retry counting and the callbacks it invokes run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    String ip = getLocalIp();
                    Logger.t("nanTag").d(" getLocalIp--->" + ip);

                    if(!TextUtils.isEmpty(ip)){
                        // Reset so a later loss of address gets a fresh set of attempts.
                        retryCount = 0;

                        // The device is expected at address .1 of the local subnet
                        String gatewayIp;
                        try {
                            gatewayIp = ip.substring(0, ip.lastIndexOf(".") + 1) + "1";
                        }catch (Exception e){
                            Logger.t("nanTag").d("ip substring error --->" + e.toString());
                            gatewayIp = "";
                        }

                        String deviceUrl = "http://" + gatewayIp + ":8999/";
                        requestImei(deviceUrl);
                    }else{
                        retryCount++;
                        // Three empty checks in a row end the search: the first two failures
                        // (count 1, 2) reschedule, and the third (count 3) calls onFinished
                        // without retrying.
                        if(retryCount > 2){
                            callback.onFinished();
                            return;
                        }
                        scheduleIpCheck();
                    }
                    break;
                case 1:
                    callback.onFinished();
                    callback.onResult(1);
                    break;
            }
        }
    };

    /**
     * The search starts at once; the first IP check fires about three seconds after construction.
     */
    public DeviceImeiFetcher(Context context, ConnectionCallback callback) {
        this.context = context;
        this.callback = callback;

        WifiService.addListener(wifiListener);
        scheduleIpCheck();
    }

    /**
     * Emits one item after a 3-second delay, then posts message 3 on the main thread, so each call
     * yields exactly one IP check.
     */
    public void scheduleIpCheck(){
        ipCheckDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).delay(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

    /**
     * Returns the dotted IPv4 string, or null when NetUtils finds no address, which the handler
     * counts as a failed check.
     */
    private String getLocalIp() {
        String localIp;
        Inet4Address inet4Address = NetUtils.getLocalInet4Address();
        localIp = inet4Address != null ? inet4Address.getHostAddress() : null;
        Logger.t("nanTag").d("localInet4AddrAndInterface --->" + localIp);
        return localIp;
    }

    /**
     * Queries the candidate base URL with 5-second connect, read and write timeouts.
     */
    private void requestImei(String s){
        Logger.t("nanTag").d("getImei deviceUrl--->" + s);

        final String url = s;

        HttpManager.Companion.newBuilder()
                .baseUrl(url)
                .connectTimeout(5L)
                .readTimeout(5L)
                .writeTimeout(5L)
                .buildApiService(MirrorApiService.class)
                .getImei()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Imeibean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        imeiDisposable = d;
                    }

                    @Override
                    protected void handleResult(BaseResponse<Imeibean> response) {
                        // Only result code 0 counts as a match; the URL then becomes
                        // MirrorConfig.baseUrl and result 3 is reported.
                        if (response.getResultCode() == 0) {
                            callback.onFinished();
                            Logger.t("nanTag").d("imei--->" + String.valueOf(response.getData()));
                            MirrorConfig.baseUrl = url;

                            callback.onResult(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failed or timed-out request reports result 1; no new IP check is
                        // scheduled from here.
                        callback.onResult(1);
                        Logger.t("nanTag").d(" onErroronErroronError--->" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callback.onFinished();
                    }
                });
    }

    public void release(){
        if (wifiListener != null) {
            WifiService.removeListener(wifiListener);
        }
        if (ipCheckDisposable != null) {
            ipCheckDisposable.dispose();
        }
        if (imeiDisposable != null) {
            imeiDisposable.dispose();
        }
        // Drops queued messages so a check already posted does not run after release.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * onResult receives 1 from a wifi state 1 or a failed request, and 3 after a successful IMEI
     * response.
     */
    public interface ConnectionCallback{
        void onFinished();
        void onResult(int result);
    }
}
