package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.service.City;
import com.zaldalor.pinan.bean.service.WeatherCity;
import com.zaldalor.pinan.net.api.ApiDriverLicenseInfo;
import com.zaldalor.pinan.net.api.ApiDriveringLicenseInfo;
import com.zaldalor.pinan.net.api.ApiFlowUsedInfo;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderDetail;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderRecord;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowPkgList;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowWxPrePayOrder;
import com.zaldalor.pinan.net.api.forum.ApiBbsUserInfo;
import com.zaldalor.pinan.net.api.forum.ApiFollowStatus;
import com.zaldalor.pinan.net.api.home.ApiForumHome;
import com.zaldalor.pinan.net.api.home.ApiHomeData;
import com.zaldalor.pinan.net.api.merchant.ApiConsumeRecord;
import com.zaldalor.pinan.net.api.merchant.ApiDistrictStores;
import com.zaldalor.pinan.net.api.merchant.ApiMerchantDetailInfo;
import com.zaldalor.pinan.net.api.merchant.ApiMerchantServiceType;
import com.zaldalor.pinan.net.api.merchant.ApiNearyMerchant;
import com.zaldalor.pinan.net.api.merchant.ApiVipCardInfo;
import com.zaldalor.pinan.net.api.mine.ApiUserFansList;
import com.zaldalor.pinan.net.api.mine.ApiUserFollowsList;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTitles;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTypeList;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;
import com.zaldalor.pinan.net.api.service.ApiServiceHome;
import com.zaldalor.pinan.net.api.service.ApiWeatherCities;
import com.zaldalor.pinan.provider.api.ApiWeatherCityDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static helper that runs each API request on a shared worker pool and hands the response back
 * through mHandler. Every public method follows the same pattern: call checkHandler(), read the
 * token on the worker, call the blocking API method, then post the result to the listener.
 */
public class HttpRequestController {
    /**
     * One cached pool is shared by every request. It starts a new thread whenever no idle thread
     * is free and reuses idle threads. The cast is valid because newCachedThreadPool returns a
     * ThreadPoolExecutor.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * Starts out null, but every worker task calls mHandler.post. It must therefore be non-null by
     * the time a task finishes, or that task throws before the listener runs.
     */
    private static Handler mHandler = null;

    /**
     * 获取流量包
     *
     * @param context  context
     * @param listener listener
     */
    public static void getFlowPkgList(final Context context, final HttpResponseListener<ApiFlowPkgList.ApiFlowPkgListResponse> listener) {
        // Runs on the caller's thread before the task is queued, ahead of any worker reaching
        // mHandler.post.
        checkHandler();
        // The request runs off the caller's thread. Several calls run in parallel, so listeners
        // can fire in a different order from the calls that started them.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowPkgList.ApiFlowPkgListResponse response;
                // The token is read when the task runs, not when the method is called. A token
                // saved in between is the one that gets sent. It falls back to "" if no token is
                // stored.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowPkgList acd = new ApiFlowPkgList(context, token);
                // Blocking call on the worker thread. Nothing here catches exceptions, so if it
                // throws, the post below never happens and the listener is never called.
                response = acd.getFlowPkgList();
                // The result goes back through mHandler, so the listener runs on that handler's
                // thread, not the pool thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // listener and context are held by these anonymous Runnables until this
                        // runs, so both stay reachable for the whole request.
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取流量订单记录
     *
     * @param context  context
     * @param listener listener
     */
    public static void getFlowOrderRecord(final Context context, final int limit, final long id, final HttpResponseListener<ApiFlowOrderRecord.ApiFlowOrderRecordResponse> listener) {
        // limit and id are passed to ApiFlowOrderRecord unchanged, and this method does not check
        // them.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowOrderRecord.ApiFlowOrderRecordResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowOrderRecord acd = new ApiFlowOrderRecord(context, token, limit, id);
                response = acd.getFlowOrderRecord();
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
     * 获取微信预支付订单
     *
     * @param context  context
     * @param listener listener
     */
    public static void getWxPrePayOrder(final Context context, final int pkgId, final HttpResponseListener<ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse> listener) {
        // pkgId is forwarded as given. The prepay order response reaches the listener untouched,
        // whatever its result code.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowWxPrePayOrder acd = new ApiFlowWxPrePayOrder(context, token, pkgId);
                response = acd.getFlowWxPrePayOrder();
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
     * 获取流量订单详情
     *
     * @param listener listener
     */
    public static void getFlowOrderDetail(final Context context, final String prepayId, final long billId, final String billNO, final HttpResponseListener<ApiFlowOrderDetail.ApiFlowOrderDetailResponse> listener) {
        // prepayId, billId and billNO are all forwarded together to ApiFlowOrderDetail. Null
        // strings are not checked here.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowOrderDetail.ApiFlowOrderDetailResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowOrderDetail acd = new ApiFlowOrderDetail(context, token, prepayId, billId, billNO);
                response = acd.getFlowOrderDetail();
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
     * 流量监控
     *
     * @param listener listener
     */
    public static void getFlowUsedInfo(final Context context, final String imei, final HttpResponseListener<ApiFlowUsedInfo.ApiFlowUsedInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowUsedInfo.ApiFlowUsedInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowUsedInfo acd = new ApiFlowUsedInfo(context, token, imei);
                response = acd.getFlowUsedInfoResponse();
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
     * 获取首页信息
     *
     * @param context  context
     * @param listener listener
     */
    public static void getHomeInfo(final Context context, final HttpResponseListener<ApiForumHome.ApiForumHomeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiForumHome.ApiForumHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiForumHome acd = new ApiForumHome(context, token);
                response = acd.getHomeInfo();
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
     * 获取首页最新的数据
     *
     * @param context  context
     * @param listener listener
     */
    public static void getHomeData(final Context context, final String city, final HttpResponseListener<ApiHomeData.ApiForumHomeResponse> listener) {
        // city is passed straight to ApiHomeData. An empty or null value is not rejected before
        // the request is built.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiHomeData.ApiForumHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiHomeData acd = new ApiHomeData(context, token, city);
                response = acd.getHomeData();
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
     * 获取服务首页信息
     *
     * @param context  context
     * @param listener listener
     */
    public static void getServiceHomeInfo(final Context context, final String city, final int timeout, final HttpResponseListener<ApiServiceHome.ApiServiceHomeResponse> listener) {
        // timeout goes to ApiServiceHome as given. This is the only method in the class that takes
        // a per-call timeout.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiServiceHome.ApiServiceHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiServiceHome acd = new ApiServiceHome(context, token, city, timeout);
                response = acd.getServiceHomeInfo();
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
     * 获取天气城市列表，本地数据库没有时从服务器获取并存入数据库
     *
     * @param context  context
     * @param listener listener
     */
    public static void getWeatherCities(final Context context, final HttpResponseListener<ApiWeatherCities.ApiWeatherCitiesResponse> listener) {
        // The local database acts as a cache. The server is queried only when it holds no cities.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Default response, used only when the database already has cities. The branch
                // below replaces it with the server's response.
                ApiWeatherCities.ApiWeatherCitiesResponse response = new ApiWeatherCities.ApiWeatherCitiesResponse();

                // Database read on the worker thread, like the network call, so the caller's
                // thread never blocks on it.
                List<City> citys = ApiWeatherCityDb.getWeatherCities(context);
                // A null list and an empty list are both treated as "nothing stored" and trigger a
                // fetch.
                if (citys == null || citys.size() <= 0) {
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiWeatherCities acd = new ApiWeatherCities(context, token);
                    response = acd.getWeatherCities();
                    // Only a result code of 0 writes to the database. On any other code the table
                    // is left as it was, and the server response is still passed to the listener.
                    if (response.getRetCode() == 0) {
                        List<WeatherCity> listCity = response.weatherCities;
                        ApiWeatherCityDb apiWeatherCityDb = new ApiWeatherCityDb(context);
                        // delete() runs before any insert, so one successful fetch decides what is
                        // written. Rows are never mixed in from an earlier write within this call.
                        apiWeatherCityDb.delete();
                        // The response groups cities. Each group's list is inserted in a separate
                        // bulkInsert call, in response order. For example, 3 groups of 10, 5 and 8
                        // cities make 3 calls inserting 23 rows.
                        for (int j = 0; j < listCity.size(); j++) {
                            List<City> list = listCity.get(j).list;
                            apiWeatherCityDb.bulkInsert(list);
                        }
                    }
                } else {
                    // Cache hit: the response carries code 0 but no weatherCities. A listener that
                    // needs the list reads it from ApiWeatherCityDb rather than from the response.
                    response.setRetCode(0);
                }
                // response is reassigned above, so it cannot be captured by the inner Runnable.
                // This final copy is what the Runnable captures instead.
                final ApiWeatherCities.ApiWeatherCitiesResponse finalResponse = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(finalResponse);
                    }
                });
            }
        });
    }

    /**
     * 根据图片获取驾驶证信息
     *
     * @param context   context
     * @param imageFile imageFile
     * @param listener  listener
     */
    public static void getDriverLicenseInfo(final Context context, final String imageFile, final HttpResponseListener<ApiDriverLicenseInfo.ApiDriverLicenseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDriverLicenseInfo.ApiDriverLicenseResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // imageFile is forwarded to ApiDriverLicenseInfo as a String. Whether the path
                // exists is not checked here.
                ApiDriverLicenseInfo acd = new ApiDriverLicenseInfo(context, token, imageFile);
                response = acd.getApiDriverLicenseResponse();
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
     * 获取行驶证信息
     *
     * @param context   context
     * @param imageFile imageFile
     * @param listener  listener
     */
    public static void getDriveringInfo(final Context context, final String imageFile, final HttpResponseListener<ApiDriveringLicenseInfo.ApiDriveringLicenseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDriveringLicenseInfo.ApiDriveringLicenseResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Same flow as getDriverLicenseInfo, but through ApiDriveringLicenseInfo and its
                // own response type.
                ApiDriveringLicenseInfo acd = new ApiDriveringLicenseInfo(context, token, imageFile);
                response = acd.getApiDriveringLicenseResponse();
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
     * 车载头条分类  车载百科-爱车知识 <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicTitles(final Context context, final int type, final HttpResponseListener<ApiGetReaderTitles.ApiGetReaderTitlesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiGetReaderTitles.ApiGetReaderTitlesResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // type selects the title list. It is passed through unchanged, so any value
                // reaches the request.
                ApiGetReaderTitles acd = new ApiGetReaderTitles(context, token, type);
                response = acd.getReaderTitles();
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
     * 车载头条列表接口  车载百科-爱车知识 <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicDetailList(final Context context, final int pageSize, final int id,
                                                  final int topicId, final int categoryId,
                                                  final int isRecommend, final HttpResponseListener<ApiGetReaderTypeList.ApiGetReaderTypeListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiGetReaderTypeList.ApiGetReaderTypeListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Six values are forwarded in this order: pageSize, id, topicId, categoryId,
                // isRecommend. The ApiGetReaderTypeList constructor takes them positionally, so
                // swapping two ints of the same type would still compile.
                ApiGetReaderTypeList acd = new ApiGetReaderTypeList(context, token, pageSize, id, topicId, categoryId, isRecommend);
                response = acd.getReaderTypeList();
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
     * 根据id获取车载头条或主题详情   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicDetail(final Context context, final int id, final HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiReaderDetail.ApiReaderDetailResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReaderDetail acd = new ApiReaderDetail(context, token, id);
                response = acd.getReaderDetail();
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
     * 关注或取消关注  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getChangeFollowStatus(final Context context, final long uid, final HttpResponseListener<ApiFollowStatus.ApiFollowStatusResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFollowStatus.ApiFollowStatusResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Only uid is sent. No follow/unfollow flag is passed from this method.
                ApiFollowStatus apiFollowStatus = new ApiFollowStatus(context, token, uid);
                response = apiFollowStatus.getApiFollowStatusResponse();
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
     * 论坛用户信息  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getBbsUserInfo(final Context context, final long uid, final HttpResponseListener<ApiBbsUserInfo.ApiBbsUserInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiBbsUserInfo.ApiBbsUserInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsUserInfo apiBbsUserInfo = new ApiBbsUserInfo(context, token, uid);
                response = apiBbsUserInfo.getApiBbsUserInfoResponse();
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
     * 获取用户关注对象  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getUserFollowsList(final Context context, final long uid, final int page, final HttpResponseListener<ApiUserFollowsList.ApiUserFollowsListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiUserFollowsList.ApiUserFollowsListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // page is forwarded as given. Paging starts from whatever value the caller uses.
                ApiUserFollowsList apiBbsUserInfo = new ApiUserFollowsList(context, token, uid, page);
                response = apiBbsUserInfo.getUserFollowsList();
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
     * 获取用户粉丝对象  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getUserFansList(final Context context, final long uid, final int page, final HttpResponseListener<ApiUserFansList.ApiUserFansListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiUserFansList.ApiUserFansListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Same shape as getUserFollowsList, with the same uid and page arguments, but
                // built on ApiUserFansList.
                ApiUserFansList apiBbsUserInfo = new ApiUserFansList(context, token, uid, page);
                response = apiBbsUserInfo.getUserFansList();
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
     * 附近车加接口  <br/>
     *
     * @param context  Context
     * @param listener The callback that will run
     */
    public static void getNearyMerchantInfo(final Context context, final double latitude, final double longitude,
                                            final int pageSize, final int pageIndex, final int serviceType, final HttpResponseListener<ApiNearyMerchant.ApiNearyMerchantResponse> listener) {
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiNearyMerchant.ApiNearyMerchantResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Latitude and longitude are doubles passed without range checks. Their order here
                // must match the ApiNearyMerchant constructor, which takes latitude first.
                ApiNearyMerchant apiNearyMerchant = new ApiNearyMerchant(context, token, latitude, longitude, pageSize, pageIndex, serviceType);
                response = apiNearyMerchant.getApiNearyMerchantResponse();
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
     * 车加接口 商家信息   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getMerchantDetailInfo(final Context context, final long id, final HttpResponseListener<ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMerchantDetailInfo apiMerchantDetailInfo = new ApiMerchantDetailInfo(context, token, id);
                response = apiMerchantDetailInfo.getApiMerchantDetailInfoResponse();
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
     * 全城商家接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getDistrictStores(final Context context, final String city, final double latitude,
                                         final double longitude, final int pageSize, final int pageIndex, final long type, final HttpResponseListener<ApiDistrictStores.ApiDistrictStoresResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDistrictStores.ApiDistrictStoresResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // city and coordinates are both sent. Like the other Api classes here,
                // ApiDistrictStores receives the token as its second argument.
                ApiDistrictStores apiDistrictStores = new ApiDistrictStores(context, token, city, latitude, longitude, pageSize, pageIndex, type);
                response = apiDistrictStores.getDistrictStores();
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
     * 会员卡信息   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getVipInfoDetail(final Context context, final HttpResponseListener<ApiVipCardInfo.ApiVipInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiVipCardInfo.ApiVipInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Only the token identifies whose card is fetched. No card id is passed.
                ApiVipCardInfo apiVipCardInfo = new ApiVipCardInfo(context, token);
                response = apiVipCardInfo.getApiVipCardResponse();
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
     * 本地城市商家分类接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getMerchantServiceTypeDetail(final Context context, final String city, final HttpResponseListener<ApiMerchantServiceType.ApiMerchantServiceTypeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiMerchantServiceType.ApiMerchantServiceTypeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMerchantServiceType apiMerchantServiceType = new ApiMerchantServiceType(context, token, city);
                response = apiMerchantServiceType.getApiMerchantServiceTypeResponse();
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
     * 用户消费记录接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getConsumeRecords(final Context context, final long cardId, final int limit, final long id, final HttpResponseListener<ApiConsumeRecord.ApiConsumeRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiConsumeRecord.ApiConsumeRecordResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // cardId, limit and id are forwarded in that order. cardId and id are both long,
                // so the compiler cannot catch the two being swapped.
                ApiConsumeRecord apiConsumeUserRecord = new ApiConsumeRecord(context, token, cardId, limit, id);
                response = apiConsumeUserRecord.getApiConsumeRecordResponse();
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
