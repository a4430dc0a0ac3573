package com.zaldalor.livelibrary.api;

import com.zaldalor.livelibrary.bean.Imeibean;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The mirror's HTTP API on its Wi-Fi address (http://<gateway>:8999/).
 */
public interface MirrorApiService {

    /** The device's IMEI; answers only when the phone is on the mirror's Wi-Fi. */
    @GET("api/DeviceInfo.json")
    Observable<BaseResponse<Imeibean>> getImei();
}
