package com.zaldalor.accident.support;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.k;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * These are Retrofit endpoints with paths relative to the service base URL. Every call returns a k
 * wrapping a BaseResponse.
 */
public interface AccidentApi {
    @GET("accident/limit")
    k<BaseResponse<AccidentLimitBean>> getAccidentLimit(@Query("latitude") double latitude,
                                                        @Query("longitude") double longitude);

    @GET("accident/category/type/{type}")
    k<BaseResponse<List<AccidentCategoryBean>>> getCategoriesByType(@Path("type") int type);

    /**
     * pageIndex and pageSize are sent exactly as given, with no bounds applied here.
     */
    @GET("accident/records")
    k<BaseResponse<List<AccidentBean>>> getAccidentRecords(@Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize);

    @GET("accident/records/id/{id}")
    k<BaseResponse<AccidentDetailBean>> getAccidentDetail(@Path("id") long id);

    @FormUrlEncoded
    @PUT("accident/{id}/perfect")
    k<BaseResponse<AccidentBean>> perfectAccident(
            @Path("id") long id,
            @Field("report") String report
    );

    @FormUrlEncoded
    @POST("accident/{id}/single")
    k<BaseResponse<String>> submitSingleAccident(
            @Path("id") long id,
            @Field("report") String report,
            @Field("phone") String phone,
            @Field("funcCode") int funcCode,
            @Field("code") String code);

    @FormUrlEncoded
    @POST("accident/scene")
    k<BaseResponse<Long>> submitScene(
            @Field("report") String report
    );

    @GET("accident/status/id/{id}")
    k<BaseResponse<AccidentBean>> getAccidentStatus(@Path("id") long id);

    @PUT("accident/{id}/reset")
    k<BaseResponse<AccidentBean>> resetAccident(@Path("id") long id);
}
