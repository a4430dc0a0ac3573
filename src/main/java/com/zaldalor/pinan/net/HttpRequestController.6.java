package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.Order;
import com.zaldalor.pinan.net.api.app.ApiAppAd;
import com.zaldalor.pinan.net.api.demo.ApiDemoDeviceStatus;
import com.zaldalor.pinan.net.api.demo.ApiDemoRoute;
import com.zaldalor.pinan.net.api.demo.ApiDemoScoreAlarm;
import com.zaldalor.pinan.net.api.demo.ApiDemoSecurityAlarm;
import com.zaldalor.pinan.net.api.demo.ApiDemoTraceAlarm;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiGetPraiseList;
import com.zaldalor.pinan.net.api.forum.ApiReceiveAward;
import com.zaldalor.pinan.net.api.market.ApiAddReceiver;
import com.zaldalor.pinan.net.api.market.ApiDeleteReceiver;
import com.zaldalor.pinan.net.api.market.ApiGoodDetail;
import com.zaldalor.pinan.net.api.market.ApiGoods;
import com.zaldalor.pinan.net.api.market.ApiMarketAd;
import com.zaldalor.pinan.net.api.market.ApiOrder;
import com.zaldalor.pinan.net.api.market.ApiOrderList;
import com.zaldalor.pinan.net.api.market.ApiReceivers;
import com.zaldalor.pinan.net.api.market.ApiUpdateReceiver;
import com.zaldalor.pinan.net.api.message.ApiGetMoreThanNotice;
import com.zaldalor.pinan.net.api.message.ApiNotificationLastMsgRecord;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoney;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoneyRecord;
import com.zaldalor.pinan.net.api.route.ApiTraceAlarm;
import com.zaldalor.pinan.provider.api.ApiTraceDb;
import com.zaldalor.pinan.route.bean.TrackBean;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs network requests on a background thread and delivers each result to its listener
 * through a handler.
 */
public class HttpRequestController {
    /**
     * Every request method calls checkHandler() before queuing its task, because the worker thread
     * posts through mHandler without a null check. Listeners therefore run on the thread this
     * handler is bound to, never on the worker.
     */
    private static Handler mHandler = null;
    /**
     * Cached pool with no upper bound on threads: each call reuses an idle thread or starts a new
     * one. Concurrent calls run in parallel, and their listeners fire in completion order, not
     * call order. The cast holds because newCachedThreadPool returns a ThreadPoolExecutor.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors
            .newCachedThreadPool();

    /**
     * 获取点赞列表
     */
    public static void getPraiseList(final Context context, final int bbsId, final int id, final int pageSize,
            final HttpResponseListener<ApiGetPraiseList.ApiGetPraiseListResponse> listener) {
        // This must come before execute(). The task can start before this method returns and reads
        // mHandler when it posts.
        checkHandler();

        // The preference read, request construction and network call all run on the pool thread,
        // so none of them block the calling thread.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is read when the task runs, not when the method is called, so a token
                // saved in between is the one sent. When the preference is absent the "" default
                // is passed and the request is still made.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetPraiseList acd = new ApiGetPraiseList(context, token, bbsId, id, pageSize);
                final ApiGetPraiseList.ApiGetPraiseListResponse response = acd.getPraiseList();

                // The response goes to the listener unchanged, null included. The listener must
                // not be null, since it is dereferenced inside this posted runnable.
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
     * 分享话题
     */
    public static void sharedBBS(final Context context, final int bbsId,
            final HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsShared acd = new ApiBbsShared(context, token, bbsId);
                final ApiBbsShared.ApiBbsSharedResponse response = acd.sharedBBS();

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
     * 获取分享记录
     */
    public static void sharedBbsRecord(final Context context, final int bbsId,
            final HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Only bbsId comes from the caller here; the two other constructor arguments are
                // always 0.
                ApiBbsSharedRecord acd = new ApiBbsSharedRecord(context, token, 0, bbsId, 0);
                final ApiBbsSharedRecord.ApiBbsSharedRecordResponse response = acd.sharedBbsRecord();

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
     * Downloads url into saveUrl through HttpUtils directly. This is the only request here that
     * reads no token. The BaseResponse is posted back unchanged.
     */
    public static void downloadImg(final Context context, final String url, final String saveUrl,
            final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url,saveUrl);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    /**
     * 获取旅程信息（优先读取本地数据库）
     */
    public static void getTraceAndAlarm(final Context context, final long id,
            final HttpResponseListener<ApiTraceAlarm.ApiTraceAlarmResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // This response object is only used as-is on the local path. There only retCode
                // and mTrackBean are set, and every other field keeps whatever the constructor
                // gave it.
                ApiTraceAlarm.ApiTraceAlarmResponse response = new ApiTraceAlarm.ApiTraceAlarmResponse();
                List<TrackBean> trackBeans = ApiTraceDb.getTrace(context, id);
                // A null list and an empty list both fall through to the network. A trip with no
                // stored points is fetched again on every call.
                if (trackBeans != null && trackBeans.size() > 0) {
                    response.setRetCode(0);
                    response.mTrackBean = trackBeans;
                } else {
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiTraceAlarm apiTraceAlarm = new ApiTraceAlarm(context, token, id);
                    // The server's response replaces the locally built one entirely, so its
                    // retCode and fields are what the listener sees.
                    response = apiTraceAlarm.getTraceAlarmInfo();

                    // Only a successful response with a non-null list is stored. Failures are not
                    // cached and are retried on the next call. A successful empty list is still
                    // passed to bulkInsert, yet the next call goes to the network again because of
                    // the size check above.
                    if (response.getRetCode() == 0
                            && response.mTrackBean != null) {
                        // 保存至数据库
                        ApiTraceDb apiTraceDb = new ApiTraceDb(context);
                        apiTraceDb.bulkInsert(response.mTrackBean, id);
                    }
                }

                // An anonymous class can only capture effectively final locals, and response is
                // reassigned above. This final copy is what gets captured.
                final ApiTraceAlarm.ApiTraceAlarmResponse response1 = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response1);
                    }
                });
            }
        });
    }

    /***
     * 获取最新通知
     */
    public static void getNewNotification(final Context context, final int type, final int size,
            final HttpResponseListener<ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiNotificationLastMsgRecord apiTraceAlarm = new ApiNotificationLastMsgRecord(
                        context, token, type, size);
                final ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse response = apiTraceAlarm
                        .getLastMsgNotificationRecord();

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
     * 加载更多
     */
    public static void getMoreThanNotice(final Context context, final int type, final int size, final int lastId,
            final HttpResponseListener<ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // lastId, type and size go to ApiGetMoreThanNotice unchanged; no paging state is
                // kept in this class.
                ApiGetMoreThanNotice apiTraceAlarm = new ApiGetMoreThanNotice(context, token, type, size, lastId);

                final ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse response = apiTraceAlarm.getMoreThanNoticeResponse();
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
     * 接收话题奖励
     */
    public static void receiveAward(final Context context, final int bbsId,
            final HttpResponseListener<ApiReceiveAward.ApiReceiveAwardResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReceiveAward apiTraceAlarm = new ApiReceiveAward(context, token,bbsId);

                final ApiReceiveAward.ApiReceiveAwardResponse response = apiTraceAlarm.receiveAwardResponse();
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
     * 提现
     */
    public static void takeMoney(final Context context, final float amount, final HttpResponseListener<ApiTakeMoney.ApiTakeMoneyResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // The float amount is passed through unchanged, with no rounding or range check at
                // this level.
                ApiTakeMoney apiTakeMoney = new ApiTakeMoney(context, token, amount);

                final ApiTakeMoney.ApiTakeMoneyResponse response = apiTakeMoney.takeMoney();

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
     * 获取提现记录
     */
    public static void takeMoneyRecord(final Context context, final int status, final HttpResponseListener<ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiTakeMoneyRecord apiTakeMoneyRecord = new ApiTakeMoneyRecord(context, token, status);

                final ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse response = apiTakeMoneyRecord.getTakeMoneyRecords();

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
     * 获取演示行程列表
     */
    public static void getDemoRoutes(final Context context, final HttpResponseListener<ApiDemoRoute.ApiDemoRouteResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoRoute apiDemoRoute = new ApiDemoRoute(context, token);
                final ApiDemoRoute.ApiDemoRouteResponse response = apiDemoRoute.getDemoRoute();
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
     * 获取演示行程的轨迹及报警
     */
    public static void getDemoTraceAndAlarm(final Context context, final long routeId, final String day, final String startTime, final String endTime, final HttpResponseListener<ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoTraceAlarm apiTraceAlarm = new ApiDemoTraceAlarm(context, token, routeId, day, startTime, endTime);
                final ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse response =  apiTraceAlarm.getDemoTraceAlarmInfo();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getDemoSecurityAlarm(final Context context, final int type , final HttpResponseListener<ApiDemoSecurityAlarm.ApiDemoSecurityAlarmResponse> listener){
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoSecurityAlarm acd = new ApiDemoSecurityAlarm(context, token, type);
                final ApiDemoSecurityAlarm.ApiDemoSecurityAlarmResponse response = acd.getDemoSecurityAlarm();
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
     * 获取演示历史评分
     */
    public static void getDemoSocreDates(final Context context, final HttpResponseListener<ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoScoreAlarm acd = new ApiDemoScoreAlarm(context, token);

                final ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse response = acd.getDemoHistoryScore();
                // dealData runs on the worker before the post, so the listener only ever sees the
                // processed list on success. With a non-zero retCode, historyScores reaches the
                // listener exactly as received.
                if (response.getRetCode() == 0) {
                    response.historyScores = dealData(context,response.historyScores);
                }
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
     * 获取设备状态
     */
    public static void getDemoDeviceStatus(final Context context, final HttpResponseListener<ApiDemoDeviceStatus.ApiDemoDeviceStatusResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoDeviceStatus acd = new ApiDemoDeviceStatus(context, token);
                final ApiDemoDeviceStatus.ApiDemoDeviceStatusResponse response = acd.getDemoDeviceStatus();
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
     * 获取广告信息(商城)
     */
    public static void getMarketAd(final Context context, final HttpResponseListener<ApiMarketAd.ApiMarketAdResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMarketAd acd = new ApiMarketAd(context, token);
                final ApiMarketAd.ApiMarketAdResponse response = acd.getMarketAd();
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
     * 获取应用广告
     */
    public static void getAppAd(final Context context, final HttpResponseListener<ApiAppAd.ApiAppAdResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiAppAd acd = new ApiAppAd(context, token);
                final ApiAppAd.ApiAppAdResponse response = acd.getAppAd();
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
     * 根据分类和关键字获取商品
     */
    public static void getGoods(final Context context, final int categoryId,
            final String keyword, final int pageIndex, final int pageSize, final HttpResponseListener<ApiGoods.ApiAccidentDetailResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // keyword is forwarded as given, null included, along with the paging values.
                // Nothing here validates pageIndex or pageSize.
                ApiGoods acd = new ApiGoods(context, token, categoryId, keyword, pageIndex, pageSize);
                final ApiGoods.ApiAccidentDetailResponse response = acd.getGoods();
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
     * 获取商品详情
     */
    public static void getGoodDetail(final Context context, final int goodId, final HttpResponseListener<ApiGoodDetail.ApiGoodDetailResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGoodDetail acd = new ApiGoodDetail(context, token, goodId);
                final ApiGoodDetail.ApiGoodDetailResponse response = acd.getGoodDetail();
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
     * 添加收货地址
     */
    public static void addReceiver(final Context context, final String name, final String phone, final int districtId,
            final String district, final String address, final int isDefault, final HttpResponseListener<ApiAddReceiver.ApiAddReceiverResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // All address fields and isDefault pass through unchanged. Any validation happens
                // outside this class.
                ApiAddReceiver acd = new ApiAddReceiver(context, token, name, phone, districtId, district, address, isDefault);
                final ApiAddReceiver.ApiAddReceiverResponse response = acd.addReceiverResponse();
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
     * 删除收货地址
     */
    public static void deleteReceiver(final Context context, final long id, final HttpResponseListener<ApiDeleteReceiver.ApiDeleteReceiverResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteReceiver acd = new ApiDeleteReceiver(context, token, id);
                final ApiDeleteReceiver.ApiDeleteReceiverResponse response = acd.deleteReceiverResponse();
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
     * 更新收货人
     */
    public static void updateReceiver(final Context context, final long id, final String name, final String phone,
            final int districtId, final String district, final String address, final int isDefault, final HttpResponseListener<ApiUpdateReceiver.ApiUpdateReceiverResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Same field set as addReceiver, plus the id of the entry being changed.
                ApiUpdateReceiver acd = new ApiUpdateReceiver(context, token, id, name, phone, districtId, district, address, isDefault);
                final ApiUpdateReceiver.ApiUpdateReceiverResponse response = acd.updateReceiverResponse();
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
     * 获取收货地址
     */
    public static void getReceivers(final Context context, final HttpResponseListener<ApiReceivers.ApiReceiversResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReceivers acd = new ApiReceivers(context, token);
                final ApiReceivers.ApiReceiversResponse response = acd.receiversResponse();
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
     * 提交订单
     */
    public static void order(final Context context, final Order order, final HttpResponseListener<ApiOrder.ApiOrderResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Serialization happens when the task runs, not when order() is called. Changes
                // the caller makes to the Order object after calling order() may end up in the
                // request, so it should not be modified until the listener fires. A new Gson is
                // created per call.
                Gson gson = new Gson();
                String orderStr = gson.toJson(order);

                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiOrder acd = new ApiOrder(context, token, orderStr);
                final ApiOrder.ApiOrderResponse response = acd.orderResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getOrderList(final Context context, final long orderId, final int pageSize, final HttpResponseListener<ApiOrderList.ApiOrderListResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // orderId and pageSize are passed to ApiOrderList unchanged.
                ApiOrderList apiOrderList = new ApiOrderList(context,token, orderId, pageSize);
                final ApiOrderList.ApiOrderListResponse response = apiOrderList.orderListResponse();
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
