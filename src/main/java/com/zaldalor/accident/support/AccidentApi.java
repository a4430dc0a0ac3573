/*
 * Declares the accident service's HTTP calls for Retrofit, which generates the implementation.
 * Requests run when callers subscribe to the returned RxJava Observables.
 */
package com.zaldalor.accident.support;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * These are Retrofit endpoints with paths relative to the service base URL. Every call returns an
 * Observable wrapping a BaseResponse.
 */
public interface AccidentApi {
    @GET("accident/limit")
    Observable<BaseResponse<AccidentLimitBean>> getAccidentLimit(@Query("latitude") double latitude,
                                                        @Query("longitude") double longitude);

    @GET("accident/category/type/{type}")
    Observable<BaseResponse<List<AccidentCategoryBean>>> getCategoriesByType(@Path("type") int type);

    /**
     * The caller controls paging through the pageIndex and pageSize query parameters.
     */
    @GET("accident/records")
    Observable<BaseResponse<List<AccidentBean>>> getAccidentRecords(@Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize);

    /**
     * The id is substituted into the path, so 42 requests accident/records/id/42.
     */
    @GET("accident/records/id/{id}")
    Observable<BaseResponse<AccidentDetailBean>> getAccidentDetail(@Path("id") long id);

    /**
     * Form-encoded, so report travels as a body field while the id stays in the path.
     */
    @FormUrlEncoded
    @PUT("accident/{id}/perfect")
    Observable<BaseResponse<AccidentBean>> perfectAccident(
            @Path("id") long id,
            @Field("report") String report
    );

    /**
     * Sends the report together with phone, an int funcCode and code as form fields; the response
     * payload is a String.
     */
    @FormUrlEncoded
    @POST("accident/{id}/single")
    Observable<BaseResponse<String>> submitSingleAccident(
            @Path("id") long id,
            @Field("report") String report,
            @Field("phone") String phone,
            @Field("funcCode") int funcCode,
            @Field("code") String code);

    /**
     * Takes only the report, with no id in the path, and answers with a Long payload.
     */
    @FormUrlEncoded
    @POST("accident/scene")
    Observable<BaseResponse<Long>> submitScene(
            @Field("report") String report
    );

    @GET("accident/status/id/{id}")
    Observable<BaseResponse<AccidentBean>> getAccidentStatus(@Path("id") long id);

    /**
     * Unlike perfectAccident, this PUT carries no form fields; only the path id is sent.
     */
    @PUT("accident/{id}/reset")
    Observable<BaseResponse<AccidentBean>> resetAccident(@Path("id") long id);
}
