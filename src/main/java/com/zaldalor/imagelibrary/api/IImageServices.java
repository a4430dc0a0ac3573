package com.zaldalor.imagelibrary.api;

import com.zaldalor.imagelibrary.bean.OssAuthBean;
import com.zaldalor.imagelibrary.bean.OssConfigBean;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * APP接口统一管理
 */

public interface IImageServices {

    /**
     * 获取OSS的配置
     *
     * @param roleSessionName
     * @param key
     * @return
     */
    @GET("oss/config.json")
    Observable<BaseResponse<OssConfigBean>> getConfig(@Query("roleSessionName") String roleSessionName, @Query("key") String key);

    /**
     * 获取OSS鉴权授权接口
     *
     * @param roleSessionName
     * @param key
     * @return
     */
    @GET("oss/assume_role.json")
    Call<BaseResponse<OssAuthBean>> getAuthorize(@Query("roleSessionName") String roleSessionName, @Query("key") String key);
}
