package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.PeccancyItem;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.net.api.ApiAccidentStatus;
import com.zaldalor.pinan.net.api.ApiAccountVocation;
import com.zaldalor.pinan.net.api.ApiBindOBDByImei;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.ApiGetUserPoints;
import com.zaldalor.pinan.net.api.ApiQueryPeccancyType;
import com.zaldalor.pinan.net.api.ApiSubmitDriverLicense;
import com.zaldalor.pinan.net.api.ApiUpdateUser;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopicOld;
import com.zaldalor.pinan.net.api.forum.ApiMinePosts;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.forum.ApiReleaseBbs;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static entry point for the app's API calls. Each method returns at once, runs one blocking
 * request on a pool thread and posts the response to mHandler, so the listener never runs on the
 * pool thread. The listener also gets the response object on failure, so callers check getRetCode
 * themselves.
 */
public class HttpRequestController {
    /**
     * Starts null. Every method calls checkHandler() before it queues a task, and only then reads
     * this field.
     */
    private static Handler mHandler = null;
    /**
     * Cached pool: there is no thread limit, and idle threads are reused. A running accident poll
     * keeps one thread busy for its whole life, so each extra call adds a thread rather than
     * waiting in a queue.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * 是否轮询
     */
    public static boolean isLun = true;

    /**
     * Polls the accident status on one pool thread until a final step, a failure or isLun becoming
     * false. Steps 2, 3, 5 and 7 end the poll after one delivery. Unlisted steps wait 5 seconds
     * and ask again.
     */
    public static void getAccidentStatus1(final Context context, final int accidentId, final HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                new ApiAccidentStatus.ApiAccidentStatusResponse();
                while (true) {
                    // The token is reread on every round, so a token saved by getUserInfo during a
                    // long poll is used by the next request.
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiAccidentStatus apiAccidentStatus = new ApiAccidentStatus(context, token, accidentId);
                    final ApiAccidentStatus.ApiAccidentStatusResponse response = apiAccidentStatus.getAccidentStatus();
                    // Checked only after the request returns. Clearing isLun lets the request
                    // already in flight finish, but its result is dropped without calling the
                    // listener.
                    if (!isLun) {//不是轮询
                        return;
                    }
                    // A non-zero retCode ends the poll. The failed response still goes to the
                    // listener so it can read the code.
                    if (response.getRetCode() != 0) {//失败
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(response);
                            }
                        });
                        return;
                    } else {
                        if (response.accidentStatus != null) {
                            Log.d("HttpRequestController", "查询" + response.accidentStatus.toString());
                            // Delivered without a return, so polling continues. The listener can
                            // be called again for every round this state holds, and so more than
                            // once for one call.
                            if (response.accidentStatus.reportStep == 1 && response.accidentStatus.trafficHandleState == 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                            } else if (response.accidentStatus.reportStep == 2) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 3) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 5) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 7) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else {
                                // An interrupt is only printed and the loop keeps going.
                                // Interrupting the pool thread does not end the poll; only isLun
                                // or a final response does.
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A success with no accidentStatus is treated as final: it is
                            // delivered once and polling stops.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(response);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        });
    }

    //获得车主行业
    public static void getVocationList(final Context context, final HttpResponseListener<ApiAccountVocation.ApiAccountVocationResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each request reads the token from preferences on the worker thread just before
                // building the call. If none is stored, the empty string is sent.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiAccountVocation apiAccountVocation = new ApiAccountVocation(context, token);
                final ApiAccountVocation.ApiAccountVocationResponse baseResponse = apiAccountVocation.getVocationList();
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
     * The response is passed on unchanged, and nothing is written locally. The fields go to
     * ApiSubmitDriverLicense in the order given here.
     */
    public static void submitDriverLicense(final Context context, final String name, final String licenseNO,
                                           final int sex, final String birth, final String firstReceiveTime,
                                           final String licensePic, final HttpResponseListener<ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSubmitDriverLicense apiSubmitDriverLicense = new ApiSubmitDriverLicense(context, token, name, licenseNO, sex, birth, firstReceiveTime, licensePic);
                final ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse baseResponse = apiSubmitDriverLicense.submitDriverLicense();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //更新用户信息
    //name, headImgUrl, industryId, sex, address, signature
    public static void updateUserInfo(final Context context, final String name, final String headImgUrl,
                                      final int industryId, final int sex, final int address, final String signature ,final HttpResponseListener<ApiUpdateUser.ApiUpdateUserResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiUpdateUser apiUpdateUser = new ApiUpdateUser(context, token, name, headImgUrl, industryId, sex, address, signature);
                final ApiUpdateUser.ApiUpdateUserResponse baseResponse = apiUpdateUser.updateUserInfo();
                // The cached user is replaced only when the update succeeded and returned a user.
                // The old row is deleted before the new one is inserted. Both steps finish before
                // the listener runs, so the listener can read the new user from ApiUserDb.
                if (baseResponse.getRetCode() == 0) {
                    User user = baseResponse.user;
                    if (user != null) {
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        apiUserDb.delete();
                        apiUserDb.insert(user);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //获取驾照信息
    public static void getDriverLicense(final Context context, final HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetDriverLicense apiGetDriverLicense = new ApiGetDriverLicense(context, token);
                final ApiGetDriverLicense.ApiGetDriverLicenseResponse baseResponse = apiGetDriverLicense.getDriverLicense();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    public static void getUserPointsResponse(final Context context, final HttpResponseListener<ApiGetUserPoints.ApiGetUserPointsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetUserPoints apiGetUserPoints = new ApiGetUserPoints(context, token);
                final ApiGetUserPoints.ApiGetUserPointsResponse baseResponse = apiGetUserPoints.getUserPointsResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //获得用户信息
    public static void getUserInfo(final Context context, final HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetUserInfo apiGetUserInfo = new ApiGetUserInfo(context, token);
                final ApiGetUserInfo.ApiGetUserInfoResponse baseResponse = apiGetUserInfo.getUserInfo();
                // Unlike updateUserInfo, there is no retCode check. Any response that carries a
                // user replaces the cached user and overwrites the stored phone and token. The
                // token saved here is the one every later call in this class sends.
                User user = baseResponse.user;
                if (user != null) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.delete();
                    apiUserDb.insert(user);
                    PreferenceUtils.putString(context, "phone_mobile", user.phone);
                    PreferenceUtils.putString(context, "pref_token", user.token);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    public static void bindDeviceByImei(final Context context, final String imei, final long cId, final HttpResponseListener<ApiBindOBDByImei.ApiBindOBDByImeiResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBindOBDByImei acd = new ApiBindOBDByImei(context, token, imei, cId);
                final ApiBindOBDByImei.ApiBindOBDByImeiResponse response = acd.bindOBD();
                // On success, the car with id cId gets the returned device code before the
                // listener runs. On failure the local car record is left as it was.
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    apiCarDb.updateDid(cId, response.bindObdByImei.deviceCode);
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
     * 获取违章类型
     *
     * @param context
     */
    public static void getPeccanyTypes(final Context context, final HttpResponseListener<ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiQueryPeccancyType acd = new ApiQueryPeccancyType(context, token);
                final ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse response = acd.getPeccancyTypes();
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
     * 按话题获取帖子
     */
    public static void getBbsByTopic(final Context context, final int pageSize, final int id, final int topicId,
                                     final int categoryId, final int isRecommend,
                                     final HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopic acd = new ApiGetBbsByTopic(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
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
     * Same request and response as getBbsByTopic.
     */
    public static void getTopics(final Context context, final int pageSize, final int id, final int topicId,
                                 final int categoryId, final int isRecommend,
                                 final HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopic acd = new ApiGetBbsByTopic(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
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
     * Takes the same parameters as getBbsByTopic but goes through ApiGetBbsByTopicOld, which has
     * its own response type.
     */
    public static void getBbsTopics(final Context context, final int pageSize, final int id, final int topicId,
                                    final int categoryId, final int isRecommend,
                                    final HttpResponseListener<ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopicOld acd = new ApiGetBbsByTopicOld(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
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
     * 获取某用户发布的帖子
     */
    public static void getMineBbsByTopic(final Context context, final int pageSize, final int id, final int topicId,
                                         final long uid, final HttpResponseListener<ApiMinePosts.ApiMinePostsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMinePosts acd = new ApiMinePosts(context, token, pageSize, id, topicId, uid);
                final ApiMinePosts.ApiMinePostsResponse response = acd.getBbsByTopic();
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
     * 发帖，媒体和违章信息以JSON提交
     */
    public static void releaseBBs(final Context context, final String content, final String address,
                                  final int isLocation, final double lat, final double lng, final int topicId,
                                  final List<MediaBean> mediaBeen, final PeccancyItem peccancyItems,
                                  final HttpResponseListener<ApiReleaseBbs.ApiReleaseBbsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // Gson turns the media list into a JSON array, giving "[]" for an empty list. A
                // null list or a null peccancy item becomes the string "null", which is sent as
                // is.
                Gson gson = new Gson();
                String mediaJson = gson.toJson(mediaBeen);
                String peccancyJson = gson.toJson(peccancyItems);
                ApiReleaseBbs acd = new ApiReleaseBbs(context, token, content, address, isLocation, lat, lng, topicId, mediaJson, peccancyJson);
                final ApiReleaseBbs.ApiReleaseBbsResponse response = acd.releaseBbs();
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
     * 删帖
     */
    public static void deleteBBs(final Context context, final int id,
                                 final HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteBBs acd = new ApiDeleteBBs(context, token, id);
                final ApiDeleteBBs.ApiDeleteBBsResponse response = acd.deleteBBs();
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
     * 获取帖子详情
     */
    public static void getBbsDetails(final Context context, final int id,
                                     final HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsDetails acd = new ApiBbsDetails(context, token, id);
                final ApiBbsDetails.ApiBbsDetailsResponse response = acd.getBBsDetails();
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
     * 举报帖子
     */
    public static void reportBbs(final Context context, final int bbsId,
                                 final HttpResponseListener<ApiReportBBs.ApiReportBBsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReportBBs acd = new ApiReportBBs(context, token, bbsId);
                final ApiReportBBs.ApiReportBBsResponse response = acd.reportBbs();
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
     * 发表评论
     */
    public static void releaseComment(final Context context, final int id, final String content, final int refId,
                                      final HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReleaseComment acd = new ApiReleaseComment(context, token, id, content, refId);
                final ApiReleaseComment.ApiDeleteBBsResponse response = acd.releaseComment();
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
     * 删除评论
     */
    public static void deleteComment(final Context context, final int id, final int commentId,
                                     final HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteComment acd = new ApiDeleteComment(context, token, id, commentId);
                final ApiDeleteComment.ApiDeleteCommentResponse response = acd.deleteComment();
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
     * 获取评论
     *
     * @param context
     */
    public static void queryComments(final Context context, final int bbsId, final int commentId, final int pageSize,
                                     final HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiQueryComments acd = new ApiQueryComments(context, token, bbsId, commentId, pageSize);
                final ApiQueryComments.ApiQueryCommentsResponse response = acd.queryComments();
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
     * 点赞
     */
    public static void praiseByClick(final Context context, final int bbsId,
                                     final HttpResponseListener<ApiPraise.ApiPraiseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPraise acd = new ApiPraise(context, token, bbsId);
                final ApiPraise.ApiPraiseResponse response = acd.praiseByClick();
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
