package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.device.api.ApiDepositOrderDetail;
import com.zaldalor.pinan.activitys.device.api.ApiDepositPayOrder;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceActivate;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceMoney;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillList;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillUpload;
import com.zaldalor.pinan.bean.home.ReadDetailBean;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.net.api.ApiCancelAssistance;
import com.zaldalor.pinan.net.api.ApiMirrorRemoteFile;
import com.zaldalor.pinan.net.api.ApiUnfinishedEvidenceReport;
import com.zaldalor.pinan.net.api.device.ApiSendNotify;
import com.zaldalor.pinan.net.api.device.ApiSetRecordTime;
import com.zaldalor.pinan.net.api.home.ApiBanner;
import com.zaldalor.pinan.net.api.merchant.ApiVipConsumeDetail;
import com.zaldalor.pinan.net.api.merchant.ApiVipConsumePay;
import com.zaldalor.pinan.net.api.mine.ApiFeedBack;
import com.zaldalor.pinan.net.api.mine.ApiFeedBackList;
import com.zaldalor.pinan.net.api.post.ApiPostList;
import com.zaldalor.pinan.net.api.service.ApiDistrictCities;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

// Starts API calls on a thread pool and delivers each response on the handler's thread.
public class HttpRequestController {

    /**
     * Each submitted request runs on an idle pooled thread or a new one, so calls never wait in a
     * queue behind each other. Results therefore arrive in completion order, not in the order the
     * methods were called.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * Shared by every request, so all listeners are called on this one handler's thread, whatever
     * thread made the call. It is read on the worker thread only after checkHandler has run on the
     * caller's thread.
     */
    private static Handler mHandler = null;

    /**
     * 会员卡核销支付
     *
     * @param context  上下文对象
     * @param cardId   会员卡号
     * @param mchId    商户ID
     * @param sum      核销总额
     * @param listener 异步回调
     */
    public static void getVipConsumePay(final Context context, final long cardId, final long mchId, final double sum, final HttpResponseListener<ApiVipConsumePay.ApiVipConsumePayResponse> listener) {
        // This must stay before execute: the worker posts through mHandler, and the task can start
        // as soon as it is queued.
        checkHandler();
        // The task holds the caller's context and listener until the request returns and the
        // result is posted. There is no way to cancel it, so the listener is called even if the
        // caller has gone away in the meantime.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is read on the worker thread for each request, so a token saved after
                // an earlier call is used by the next one.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiVipConsumePay api = new ApiVipConsumePay(context, token, cardId, mchId, sum);
                // This blocks the pooled thread until the API returns. If it throws, the task ends
                // there and the listener is never called.
                final ApiVipConsumePay.ApiVipConsumePayResponse response = api.getApiVipConsumePayResponse();
                // The response is handed over as it is, with no check, so the listener must handle
                // whatever the API object returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener must not be null. The null shows up only here, on the
                        // handler thread, after the request has already been sent.
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * Fetches the detail of one consume record by its id. It follows the same pattern as
     * getVipConsumePay: the token is read on the worker and the result is posted to the handler.
     */
    public static void getConsumeRecordDetail(final Context context, final long id, final HttpResponseListener<ApiVipConsumeDetail.ApiVipConsumeDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiVipConsumeDetail api = new ApiVipConsumeDetail(context, token, id);
                final ApiVipConsumeDetail.ApiVipConsumeDetailResponse response = api.getApiVipConsumeDetailResponse();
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
     * 获取省份的城市列表
     *
     * @param context
     * @param listener
     */
    public static void getDistrictCities(final Context context, final HttpResponseListener<ApiDistrictCities.ApiDistrictCitiesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDistrictCities api = new ApiDistrictCities(context, token);
                final ApiDistrictCities.ApiDistrictCitiesResponse response = api.getApiDistrictCitiesResponse();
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
     * Unlike the other requests, this one sends no token; only the context and the path array
     * reach the API object. The array is captured by reference, so changes the caller makes before
     * the task runs are seen by the request.
     */
    public static void getMirrorFiles(final Context context, final String[] path, final HttpResponseListener<ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // There is no pref_token lookup here, which the other methods all do.
                ApiMirrorRemoteFile api = new ApiMirrorRemoteFile(context, path);
                final ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse response = api.MirrorRemoteFileResponse();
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
     * 设置录像时间
     *
     * @param context
     * @param deviceCode 设备Code
     * @param id         id
     * @param recordTime 时间段
     * @param listener
     */

    public static void setRecordTime(final Context context, final long deviceCode, final int id, final int recordTime, final HttpResponseListener<ApiSetRecordTime.ApiSetRecordTimeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSetRecordTime api = new ApiSetRecordTime(context, token, deviceCode, id, recordTime);
                final ApiSetRecordTime.ApiSetRecordTimeResponse response = api.setRecordTimeResponse();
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
     * 推送回看视频通知消息
     *
     * @param context
     */
    public static void sendNotify(final Context context, final long deviceCode, final int type, final HttpResponseListener<ApiSendNotify.ApiSendNotifyResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSendNotify api = new ApiSendNotify(context, token, deviceCode, type);
                final ApiSendNotify.ApiSendNotifyResponse response = api.sendNotifyResponse();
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
     * 获取用户反馈信息列表接口
     *
     * @param context  上下文对象
     * @param listener 异步回调
     */
    public static void getFeedBackList(final Context context, final HttpResponseListener<ApiFeedBackList.ApiFeedBackListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFeedBackList api = new ApiFeedBackList(context, token);
                final ApiFeedBackList.ApiFeedBackListResponse response = api.getFeedBackList();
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
     * 意见反馈接口
     *
     * @param context   上下文对象
     * @param parameter 反馈内容
     * @param type      类型
     * @param image     图片
     * @param listener  异步回调
     */
    public static void feedBack(final Context context, final String parameter,
                                final int type,
                                final String image,
                                final HttpResponseListener<ApiFeedBack.ApiFeedbackResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFeedBack acd = new ApiFeedBack(context, token, parameter, type, image);
                final ApiFeedBack.ApiFeedbackResponse response = acd.feedback();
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
     * Loads banners of the given type, and the result is delivered on the handler thread.
     */
    public static void getBanner(final Context context, final int type,final HttpResponseListener<ApiBanner.ApiBannerResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBanner apiBanner = new ApiBanner(context,token,type);
                final ApiBanner.ApiBannerResponse response = apiBanner.getBanner();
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
     * This sends the same arguments, in the same order, as getReadPostList. The two differ only in
     * the type argument of ApiPostList.
     */
    public static void getTopicPostList(final Context context, final int pageSize, final int id, final int postId, final int categoryId, final int isRecommend, final HttpResponseListener<ApiPostList.ApiPostListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // The type argument is erased at run time and nothing else tells the two calls
                // apart. So this request is the same as the one in getReadPostList; only the
                // compile-time element type differs.
                ApiPostList<TopicDetailBean> apiPostList = new ApiPostList<>(context, token, pageSize, id, postId, categoryId, isRecommend);
                final ApiPostList.ApiPostListResponse response = apiPostList.getPostList();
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
     * Same request as getTopicPostList, typed for ReadDetailBean instead of TopicDetailBean.
     */
    public static void getReadPostList(final Context context, final int pageSize, final int id, final int postId, final int categoryId, final int isRecommend, final HttpResponseListener<ApiPostList.ApiPostListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPostList<ReadDetailBean> apiPostList = new ApiPostList<>(context, token, pageSize, id, postId, categoryId, isRecommend);
                final ApiPostList.ApiPostListResponse response = apiPostList.getPostList();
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
     * This takes no device argument, so the request is built from the context and the stored token
     * only.
     */
    public static void deviceActivate(final Context context, final HttpResponseListener<ApiDeviceActivate.DeviceActivateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeviceActivate acd = new ApiDeviceActivate(context, token);
                final ApiDeviceActivate.DeviceActivateResponse response = acd.deviceActivate();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void deviceMoney(final Context context, final HttpResponseListener<ApiDeviceMoney.DeviceMoneyResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeviceMoney acd = new ApiDeviceMoney(context, token);
                final ApiDeviceMoney.DeviceMoneyResponse response = acd.deviceMoney();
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
     * All arguments go to the API object unchanged and in this order. The pictureAddress array is
     * captured by reference, like path in getMirrorFiles.
     */
    public static void policyBillUpload(final Context context, final String billNo,
                                        final String licenseNo,
                                        final String startDate,
                                        final String endDate,
                                        final String[] pictureAddress,
                                        final String inCompanyName,
                                        final int billType,
                                        final HttpResponseListener<ApiPolicyBillUpload.PolicyBillUploadResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPolicyBillUpload acd = new ApiPolicyBillUpload(context, token, billNo, licenseNo, startDate, endDate, pictureAddress, inCompanyName, billType);
                final ApiPolicyBillUpload.PolicyBillUploadResponse response = acd.policyBillUpload();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void policyBillList(final Context context, final HttpResponseListener<ApiPolicyBillList.PolicyBillListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPolicyBillList acd = new ApiPolicyBillList(context, token);
                final ApiPolicyBillList.PolicyBillListResponse response = acd.policyBillList();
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
     * Both amounts are passed to ApiDepositPayOrder as the caller gives them; nothing here checks
     * or rounds them.
     */
    public static void getDepositPayOrder(final Context context, final double orderMoney, final double payMoney, final HttpResponseListener<ApiDepositPayOrder.ApiDepositPayOrderResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDepositPayOrder apiFlowWxPrePayOrder = new ApiDepositPayOrder(context, token, orderMoney, payMoney);
                final ApiDepositPayOrder.ApiDepositPayOrderResponse response = apiFlowWxPrePayOrder.getFlowWxPrePayOrder();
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
     * prepayId, billId and billNO go to ApiDepositOrderDetail unchanged, in that order.
     */
    public static void getDepositPayOrderDetail(final Context context, final String prepayId, final long billId, final String billNO, final HttpResponseListener<ApiDepositOrderDetail.ApiDepositOrderDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDepositOrderDetail apiFlowOrderDetail = new ApiDepositOrderDetail(context, token, prepayId, billId, billNO);
                final ApiDepositOrderDetail.ApiDepositOrderDetailResponse response = apiFlowOrderDetail.getFlowOrderDetail();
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
     * This takes no Context. It uses PinanApplication.mContext, so that field must be set before
     * any such task runs.
     */
    public static void getDeviceStatus(final HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // PinanApplication.mContext is read here, on the worker thread when the task
                // starts, not when the call is queued.
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiDeviceStatus apiDeviceStatus = new ApiDeviceStatus(PinanApplication.mContext, token);
                final ApiDeviceStatus.DeviceStatusResponse response = apiDeviceStatus.deviceStatus();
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
     * Like getDeviceStatus, this uses PinanApplication.mContext for both the token lookup and the
     * API object.
     */
    public static void getQueryUnfinishedEvidence(final int type,final HttpResponseListener<ApiUnfinishedEvidenceReport.AccidentUnfinishedEvidenceResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiUnfinishedEvidenceReport apiDeviceStatus = new ApiUnfinishedEvidenceReport(PinanApplication.mContext, token,type);
                final ApiUnfinishedEvidenceReport.AccidentUnfinishedEvidenceResponse response = apiDeviceStatus.accidentUnfinishedEvidence();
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
     * Uses the application context. The accident id is passed as given.
     */
    public static void getCancelAssistance(final int accidentId,final HttpResponseListener<ApiCancelAssistance.ApiAccidentCancelResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiCancelAssistance apiDeviceStatus = new ApiCancelAssistance(PinanApplication.mContext, token,accidentId);
                final ApiCancelAssistance.ApiAccidentCancelResponse response = apiDeviceStatus.accidentCancel();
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
