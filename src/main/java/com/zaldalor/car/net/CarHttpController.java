/*
 * Runs each car-service request on a shared cached thread pool and hands the result back through a
 * Handler. Every public method follows the same order. First, checkHandler makes sure the static
 * handler exists and passes it to HttpUtils. Then a pool task reads the stored token from
 * preferences under "pref_token", builds the matching ApiCar* object, calls its blocking fetch
 * method, and posts listener.onResult with the response through that handler. Callers get no
 * return value, so the listener is their only result, and it runs only if the fetch method returns
 * rather than throws.
 */
package com.zaldalor.car.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.net.api.ApiCarRescueDetail;
import com.zaldalor.car.net.api.ApiCarRescueOrder;
import com.zaldalor.car.net.api.ApiCarRescueRecord;
import com.zaldalor.car.net.api.ApiCarServiceRescueList;
import com.zaldalor.car.net.api.ApiCarServiceType;
import com.zaldalor.car.net.api.ApiCarServicesList;
import com.zaldalor.car.net.api.ApiMerchantDetailInfo;
import com.zaldalor.commonlibrary.util.PreferencesUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 车服务相关的网络请求
 */
public class CarHttpController {
    private final static String TAG = "HttpRequestController";
    /**
     * Created once by checkHandler and shared by all requests. Every callback therefore runs on
     * the looper of whichever thread first made a request, or on the main looper if that thread
     * had none.
     */
    private static Handler mHandler = null;
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones. Several requests can
     * be in flight at once, and their callbacks may arrive in any order.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * Private so the class is used only through its static methods.
     */
    private CarHttpController() {
    }

    //检查handler是否存在
    private static void checkHandler() {
        // new Handler() binds to the calling thread's Looper and throws a RuntimeException on a
        // thread without one; the catch then binds to the main looper instead. For example, a
        // first call from a plain worker thread yields a main-thread handler.
        try {
            // Because of the null check, the handler is built only on the first call, and later
            // calls from other threads keep using it.
            if (mHandler == null)
                mHandler = new Handler();
        } catch (Exception e) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // Runs on every call so that HttpUtils holds the same handler instance as this class.
        HttpUtils.getInstance().setHandler(mHandler);
    }

    /**
     * 获取服务列表
     */
    public static void getCarServicesList(final Context context, final String city,
                                             final double latitude, final double longitude, final int pageSize,
                                             final int pageIndex, final String type, final String sort,
                                             final HttpResponseListener<ApiCarServicesList.ApiCarServicesListResponse> listener) {
        // Must run before the task is queued, since the task posts through mHandler and would fail
        // if it were null.
        checkHandler();
        // The request blocks, so it runs on a pool thread rather than on the caller's thread.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread for each request, so a token saved after an earlier
                // call is picked up; when no token is stored, an empty string is sent.
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                // Arguments pass through unchanged; ApiCarServicesList maps type to serviceTypes
                // and sort to qt.
                ApiCarServicesList api = new ApiCarServicesList(context, token, city,
                        latitude,longitude,pageSize,pageIndex,type,sort);


                //调用请求接口获取服务器返回的json
                final ApiCarServicesList.ApiCarServicesListResponse response = api
                        .getCarServicesList();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler's thread. The response is not null here because each
                        // fetch method builds a new response object before returning.
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取商户详细信息
     */
    public static void getMerchantDetailInfo(final Context context, final long id,
                                             final HttpResponseListener<ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiMerchantDetailInfo apiMerchantDetailInfo =new  ApiMerchantDetailInfo(context, token, id);
                // This fetch method catches only JSON and Gson parse exceptions. Any other
                // exception it throws ends the task before the post, and the listener is not
                // called.
                final ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse response = apiMerchantDetailInfo
                        .getApiMerchantDetailInfoResponse();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     *获取自驾拖车，紧急援助服务详细
     */
    public static void getServiceTypeList(final Context context, final int type,
                                             final HttpResponseListener<ApiCarServiceRescueList.ApiCarServiceRescueListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiCarServiceRescueList apiCarServiceRescueList =new  ApiCarServiceRescueList(context, token, type);
                // The int type is sent as the type parameter to service_type.json.
                final ApiCarServiceRescueList.ApiCarServiceRescueListResponse response = apiCarServiceRescueList
                        .getCarServiceRescueList();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     *获取救援记录
     */
    public static void getCarRescueRcord(final Context context, final int pageIndex, final int pageSize,
                                             final HttpResponseListener<ApiCarRescueRecord.ApiCarRescueRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiCarRescueRecord apiCarRescueRecord =new  ApiCarRescueRecord(context, token, pageIndex,pageSize);
                // pageIndex travels under the rr.id key inside ApiCarRescueRecord.
                final ApiCarRescueRecord.ApiCarRescueRecordResponse response = apiCarRescueRecord
                        .getCarRescueRecord();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 创建救援订单
     */
    public static void getRescueOrder(final Context context,final long id,final String serviceType,final
                                        double latitude,final double longitude,
                                      final HttpResponseListener<ApiCarRescueOrder.ApiCarRescueOrderResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiCarRescueOrder apiCarRescueOrder =new  ApiCarRescueOrder(context, token, id,serviceType,
                        latitude,longitude);
                // Creating the order is itself a GET to order.json carrying the merchant id,
                // service type and position.
                final ApiCarRescueOrder.ApiCarRescueOrderResponse response = apiCarRescueOrder
                        .getRescueOrder();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     *  获取救援详情
     */
    public static void getRescueDetail(final Context context,final long id,
            final HttpResponseListener<ApiCarRescueDetail.ApiCarRescueDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiCarRescueDetail apiCarRescueDetail =new  ApiCarRescueDetail(context, token, id);
                // The long id is sent as rr.id to order.json, the same URL the order-creation
                // request uses.
                final ApiCarRescueDetail.ApiCarRescueDetailResponse response = apiCarRescueDetail
                        .getRescueDetail();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取服务类型列表
     */
    public static void getCarServiceType(final Context context, final String qt,
                                             final HttpResponseListener<ApiCarServiceType.ApiCarServiceTypeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context,
                        "pref_token", "");
                //调用请求接口获取服务器返回的json
                ApiCarServiceType apiCarServiceType =new  ApiCarServiceType(context, token, qt);
                // qt is forwarded unchanged to newservices.json.
                final ApiCarServiceType.ApiCarServiceTypeResponse response = apiCarServiceType
                        .getCarServiceType();
                //在主线程中回调
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }
}
