/*
 * Declares the Retrofit endpoints for the shop: goods listing and detail, order history, detail
 * and creation, consignee address create, read, update and delete, and the district list. Each
 * method returns an RxJava Observable wrapped in BaseResponse, so no request is made until
 * something subscribes. The paths have no leading slash, so each one resolves against the Retrofit
 * base URL.
 */
package com.zaldalor.shopmodule.api;

import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.bean.GoodsBean;
import com.zaldalor.shopmodule.bean.GoodsDetail;
import com.zaldalor.shopmodule.bean.OrderDetailBean;
import com.zaldalor.shopmodule.bean.SsqCity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopApi {

    /**
     * Retrofit appends these as query parameters and omits a null keyword. Paging uses pageIndex
     * and pageSize.
     */
    @GET("shop/goods")
    Observable<BaseResponse<List<GoodsBean>>> getGoodsList(@Query("categoryId") int categoryId, @Query("keyword") String keyword,
                                            @Query("pageIndex") int page, @Query("pageSize") int pagesize);

    @GET("shop/goods/{id}")
    Observable<BaseResponse<GoodsDetail>> getGoodsDetail(@Path("id") long id);

    @GET("shop/order")
    Observable<BaseResponse<List<OrderDetailBean>>> getOrderRecords(@Query("pageIndex") int page, @Query("pageSize") int pagesize);

    /**
     * Sends both the numeric order id and the bill number as query parameters.
     */
    @GET("shop/order/detail")
    Observable<BaseResponse<OrderDetailBean>> getOrderDetail(@Query("id") long orderId, @Query("billNo") String orderNum);

    @FormUrlEncoded
    @PUT("shop/consignee/{id}")
    Observable<BaseResponse<Integer>> updateConsignee(@Path("id") long id, @Field("name") String name,
                                             @Field("phone") String phone, @Field("address") String address,
                                             @Field("district") String district, @Field("districtId") long districtId,
                                             @Field("isDefault") int isDefault);

    /**
     * The whole order is sent as one form field named order, a string the caller must build.
     */
    @FormUrlEncoded
    @POST("shop/order")
    Observable<BaseResponse<String>> createOrder(@Field("order") String order);

    @FormUrlEncoded
    @POST("shop/consignee")
    Observable<BaseResponse<Integer>> addConsignee(@Field("name") String name, @Field("phone") String phone,
                                          @Field("address") String address, @Field("district") String district,
                                          @Field("districtId") long districtId, @Field("isDefault") int isDefault);

    @GET("shop/consignee")
    Observable<BaseResponse<List<ConsigneeBean>>> getConsigneeList();

    /**
     * The only path here under v1/ that points at a .json file; its result is the nested area tree
     * held in SsqCity.
     */
    @GET("v1/shop/district.json")
    Observable<BaseResponse<List<SsqCity>>> getAreaList();

    @DELETE("shop/consignee/{id}")
    Observable<BaseResponse<Integer>> deleteConsignee(@Path("id") long id);
}
