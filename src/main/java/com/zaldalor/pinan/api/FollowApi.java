package com.zaldalor.pinan.api;

import com.zaldalor.basemodule.wxapi.WechatModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.market.OrderDetail;
import com.zaldalor.pinan.bean.market.OrderItem;
import com.zaldalor.pinan.bean.market.OrderResult;
import com.zaldalor.pinan.bean.market.PointRule;
import com.zaldalor.pinan.bean.market.Receiver;
import com.zaldalor.pinan.bean.market.SsqCity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The points mall of activitys/market (receive addresses, point rule, orders, WeChat pay), on the
 * v1/shop .json endpoints that net/api/market names, with the same parameters.
 */
public interface FollowApi {

    @GET("v1/shop/consignees.json")
    Observable<BaseResponse<List<Receiver>>> getReceiveAddressList();

    @GET("v1/shop/consignees.json")
    Observable<BaseResponse<List<Receiver>>> getReceivers();

    @GET("v1/shop/save_consignee.json")
    Observable<BaseResponse<Receiver>> saveReceiver(@Query("consignee.name") String name, @Query("consignee.phone") String phone,
                                                    @Query("consignee.districtId") int districtId, @Query("consignee.district") String district,
                                                    @Query("consignee.address") String address, @Query("consignee.isDefault") int isDefault);

    @GET("v1/shop/update_consignee.json")
    Observable<BaseResponse<Receiver>> updateReceiver(@Query("consignee.id") long id, @Query("consignee.name") String name,
                                                      @Query("consignee.phone") String phone, @Query("consignee.districtId") int districtId,
                                                      @Query("consignee.district") String district, @Query("consignee.address") String address,
                                                      @Query("consignee.isDefault") int isDefault);

    @GET("v1/shop/delete_consignee.json")
    Observable<BaseResponse<String>> deleteReceiver(@Query("consignee.id") long id);

    @GET("v1/shop/district.json")
    Observable<BaseResponse<List<SsqCity>>> getCities();

    @GET("v1/shop/points_usage_rule.json")
    Observable<BaseResponse<PointRule>> getPointRule();

    @GET("v1/shop/order.json")
    Observable<BaseResponse<OrderResult>> createOrder(@Query("order") String order);

    @GET("v1/shop/wx_prepay_order.json")
    Observable<BaseResponse<WechatModel>> getWechatPayParams(@Query("userOrder.billNO") String billNo);

    @GET("v1/shop/wx_prepay_order.json")
    Observable<BaseResponse<WechatModel>> requestWechatPay(@Query("userOrder.billNO") String billNo);

    @GET("v1/shop/order_detail.json")
    Observable<BaseResponse<OrderDetail>> getOrderDetail(@Query("userOrder.id") String orderId, @Query("userOrder.billNO") String billNo);

    @GET("v1/shop/order_record.json")
    Observable<BaseResponse<List<OrderItem>>> getOrderList(@Query("userOrder.id") long lastId, @Query("userOrder.pageSize") int pageSize);

    @GET("v1/shop/cancel_order.json")
    Observable<BaseResponse<String>> cancelOrder(@Query("userOrder.id") String orderId, @Query("userOrder.billNO") String billNo);

    @GET("v1/shop/confirm_receipt.json")
    Observable<BaseResponse<String>> operateOrder(@Query("userOrder.id") String orderId, @Query("userOrder.billNO") String billNo);
}
