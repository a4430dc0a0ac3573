package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.AccidentReport;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.net.api.ApiAccidentDutyList;
import com.zaldalor.pinan.net.api.ApiAccidentRecord;
import com.zaldalor.pinan.net.api.ApiAccidentReport;
import com.zaldalor.pinan.net.api.ApiAccidentTypeList;
import com.zaldalor.pinan.net.api.ApiBindOBD;
import com.zaldalor.pinan.net.api.ApiCancelPushMsg;
import com.zaldalor.pinan.net.api.ApiDriverScore;
import com.zaldalor.pinan.net.api.ApiFaultCodeDetail;
import com.zaldalor.pinan.net.api.ApiFeedback;
import com.zaldalor.pinan.net.api.ApiInsuranceCompany;
import com.zaldalor.pinan.net.api.ApiObdBoxInfo;
import com.zaldalor.pinan.net.api.ApiObdIsAvailable;
import com.zaldalor.pinan.net.api.ApiOpenPushMsg;
import com.zaldalor.pinan.net.api.ApiRouteDate;
import com.zaldalor.pinan.net.api.ApiSecuritySet;
import com.zaldalor.pinan.net.api.ApiShakeLevel;
import com.zaldalor.pinan.net.api.ApiTraceThumb;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.net.api.car.ApiCarAuth;
import com.zaldalor.pinan.net.api.car.ApiCarStatus;
import com.zaldalor.pinan.net.api.message.ApiLastMsgRecord;
import com.zaldalor.pinan.net.api.message.ApiMoreThanRecord;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

// Request methods that run network calls on a background thread and pass each result back
// to the main thread through a handler.
public class HttpRequestController {
    /**
     * A cached pool starts a new thread whenever no idle one is free, so requests never wait
     * behind each other and may finish in any order. Callers must not rely on results arriving in
     * the order the requests were made.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor =
            (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * Starts null and is shared by every request in the class. Each public method calls
     * checkHandler() before submitting work, because the worker later posts its result through
     * this field.
     */
    private static Handler mHandler = null;

    /**
     * 车辆认证
     *
     * @param id            车辆Id
     * @param drivingLicense 行驶证附件id
     * @param licensePlate  车牌号
     */
    public static void carAuth(final Context context,
                               final int id,
                               final String drivingLicense,
                               final String licensePlate,
                               final String framenumber,
                               final String engineNO,
                               final HttpResponseListener<ApiCarAuth.ApiCarAuthResponse> listener) {
        // Called on the caller's thread before execute(), so that mHandler is in place by the time
        // the worker posts.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is read on the worker when the task runs, not when the method is
                // called. A login or logout in between changes which token is sent. The default is
                // "" rather than null.
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiCarAuth acd = new ApiCarAuth(context, token, id, drivingLicense, licensePlate
                ,framenumber,engineNO);
                // This is a blocking network call. It runs on a pool thread so the caller's thread
                // is never held up. The context passed in stays referenced until the call returns
                // and the result is posted.
                final ApiCarAuth.ApiCarAuthResponse response = acd.getCarAuth();
                // The response goes back through the handler, so onResult runs on the handler's
                // thread and not on the pool thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the listener is null, the NullPointerException is thrown here on the
                        // handler's thread, not in the method that started the request.
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取车辆设防状态
     *
     * @param vehicleId 车辆id
     *
     */
    public static void getCarStatus(final Context context,
                               final int vehicleId,
                               final HttpResponseListener<ApiCarStatus.ApiCarStatusResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiCarStatus acd = new ApiCarStatus(context, token, vehicleId);
                final ApiCarStatus.ApiCarStatusResponse response = acd.getCarStatus();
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
     * 获取保险公司列表
     *
     */
    public static void getInsuranceCompany(final Context context, final HttpResponseListener<ApiInsuranceCompany.ApiInsuranceCompanyResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiInsuranceCompany acd = new ApiInsuranceCompany(context, token );
                final ApiInsuranceCompany.ApiInsuranceCompanyResponse response = acd.getInsuranceCompanys();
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
     * 设置设防状态
     *
     * @param securityStatus 是否设防
     */
    public static void securitySet(final Context context,
                                   final long vehicleId,
                                   final int securityStatus,
                                   final HttpResponseListener<ApiSecuritySet.ApiSecuritySetResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiSecuritySet acd = new ApiSecuritySet(context, token,vehicleId,securityStatus);
                final ApiSecuritySet.ApiSecuritySetResponse response = acd.securitySet();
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
     * 设置震动灵敏度
     */
    public static void shakeLevelSet(final Context context,
                                   final long vehicleId,
                                   final int shockLevel,
                                   final HttpResponseListener<ApiShakeLevel.ApiShakeLevelResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiShakeLevel acd = new ApiShakeLevel(context, token,vehicleId,shockLevel);
                final ApiShakeLevel.ApiShakeLevelResponse response = acd.shakeLevel();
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
     * 获取OBD设备信息
     *
     * @param deviceCode 设备编号
     */
    public static void getObdBoxInfo(final Context context,
                                   final long deviceCode,
                                   final HttpResponseListener<ApiObdBoxInfo.ApiObdBoxInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiObdBoxInfo acd = new ApiObdBoxInfo(context,token,deviceCode);
                final ApiObdBoxInfo.ApiObdBoxInfoResponse response = acd.getObdBoxInfo();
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
     * 用户手动打开车辆推送消息
     */
    public static void openPushMsg(final Context context,
                                   final String registor_id,
                                   final HttpResponseListener<ApiOpenPushMsg.ApiOpenPushMsgResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiOpenPushMsg acd = new ApiOpenPushMsg(context,token,registor_id,"0");
                final ApiOpenPushMsg.ApiOpenPushMsgResponse response = acd.openPushMsg();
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
     * 用户手动取消车辆推送消息
     */
    public static void canclePushMsg(final Context context,
                                   final String token,
                                   final String registor_id,
                                   final HttpResponseListener<ApiCancelPushMsg.ApiCancelPushMsgResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other requests, the token comes from the caller instead of
                // preferences. Whatever token the caller holds is sent, even if the stored one has
                // since changed.
                ApiCancelPushMsg acd = new ApiCancelPushMsg(context,token,registor_id,"0");
                final ApiCancelPushMsg.ApiCancelPushMsgResponse response = acd.cancelPushMsg();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }


    public static void feedback(final Context context,
                                final String feedbackContent,
                                final HttpResponseListener<ApiFeedback.ApiFeedbackResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiFeedback acd = new ApiFeedback(context, token,feedbackContent);
                final ApiFeedback.ApiFeedbackResponse response = acd.feedback();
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
     * 文件上传 一次上传一张，遇到失败即停止
     */
    public static void uploadFile(final Context context,
                                  final String[] filePath,
                                  final int  timeout,
                                  final int type,
                                  final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                // Logs only whether a token exists. The token itself is replaced by "***", so it
                // never reaches the log.
                Log.d("HttpRequestController","用户token:"+(token != null && token.length() > 0 ? "***" : ""));

                // A fresh list per call, so uploads running at the same time never mix their
                // results.
                List<ImgUploadResult> list = new ArrayList<>();
                list.clear();
                ApiUploadImg.ApiUploadImgResponse response = null;

                Log.d("mush","上传图片的集合filePath:"+filePath.toString());
                for(int i =0; i < filePath.length;i++){
                    Log.d("mush","上传图片的集合filePath" + filePath[i].toString());
                }

                // Each file is sent as its own single-element request, and the loop stops at the
                // first non-zero retCode. Later files are never sent. Example: with three paths
                // where the second fails, the first is uploaded, the second is reported, and the
                // third is skipped.
                for(int i =0; i < filePath.length;i++) {
                    ApiUploadImg acd = new ApiUploadImg(context, token, new String[]{filePath[i]}, timeout, 0,type);
                    response = acd.uploadImg();
                    // Zero counts as success everywhere in this class. Any other code ends the
                    // batch at once.
                    if(response.getRetCode() != 0){
                        break;
                    }else{
                        // Results from each successful request are appended in turn, so their
                        // order follows the order of filePath.
                        for(ImgUploadResult imgUploadResult : response.list){
                            list.add(imgUploadResult);
                        }
                    }
                }
                // The delivered object is the last response received: the final file's response on
                // full success, or the failing one, with its retCode, after a failure. Its list is
                // replaced with the results gathered so far, so after a failure it holds only the
                // files uploaded before it. filePath must hold at least one path, since response
                // is assigned only inside the loop.
                response.list = list;
                // response is reassigned in the loop, so it cannot be captured by the anonymous
                // Runnable. A final copy is needed.
                final ApiUploadImg.ApiUploadImgResponse responseResult = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(responseResult);
                    }
                });
            }
        });
    }

    /**
     * 文件上传 一次上传一张，遇到失败即停止
     */
    public static void uploadFile(final Context context,
                                  final List<String> files,
                                  final int  timeout,
                                  final int type,
                                  final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                Log.d("HttpRequestController","用户token:"+(token != null && token.length() > 0 ? "***" : ""));

                List<ImgUploadResult> list = new ArrayList<>();
                list.clear();
                ApiUploadImg.ApiUploadImgResponse response = null;

                Log.d("mush","上传图片的集合filePath:"+files.toString());
                for(int i =0; i < files.size();i++){
                    Log.d("mush","上传图片的集合filePath" + files.get(i).toString());
                }

                // Same per-file loop as the array overload: one request per path, stopping at the
                // first non-zero retCode.
                for(int i =0; i < files.size();i++) {
                    ApiUploadImg acd = new ApiUploadImg(context, token, new String[]{files.get(i)}, timeout, 0,type);
                    response = acd.uploadImg();
                    if(response.getRetCode() != 0){
                        break;
                    }else{
                        for(ImgUploadResult imgUploadResult : response.list){
                            list.add(imgUploadResult);
                        }
                    }
                }
                // As in the array overload, the last response carries the results gathered so far.
                // files must hold at least one path, since response is assigned only inside the
                // loop.
                response.list = list;
                final ApiUploadImg.ApiUploadImgResponse responseResult = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(responseResult);
                    }
                });
            }
        });
    }

    public static void obdIsAvailable(final Context context,
                                      final int deviceCode,
                                      final String devicePassword,
                                      final long cId,
                                      final HttpResponseListener<ApiObdIsAvailable.ApiObdIsAvailableResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiObdIsAvailable acd = new ApiObdIsAvailable(context, token,deviceCode,devicePassword,cId);
                final ApiObdIsAvailable.ApiObdIsAvailableResponse response = acd.obdIsAvailable();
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
     * Unlike obdIsAvailable, deviceCode is a long here.
     */
    public static void bindDevice(final Context context,
                                      final long deviceCode,
                                      final String devicePassword,
                                      final long cId,
                                      final HttpResponseListener<ApiBindOBD.ApiBindOBDResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiBindOBD acd = new ApiBindOBD(context, token,deviceCode,devicePassword,cId);
                final ApiBindOBD.ApiBindOBDResponse response = acd.bindOBD();

                // On success, the local car row for cId is given the new device code before the
                // listener is called. Code reacting to onResult therefore already sees the updated
                // database. A failed bind leaves the database untouched.
                if(response.getRetCode() == 0){
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    // The database write runs on the pool thread together with the request, so it
                    // also stays off the caller's thread.
                    apiCarDb.updateDid(cId,deviceCode);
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

    public static void accidentReport(final Context context,
                                      final AccidentReport report,
                                      final HttpResponseListener<ApiAccidentReport.ApiAccidentReportResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentReport acd = new ApiAccidentReport(context, token,report);
                final ApiAccidentReport.ApiAccidentReportResponse response = acd.accidentReport();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void accidentRecord(final Context context,
                                      final HttpResponseListener<ApiAccidentRecord.ApiAccidentRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentRecord acd = new ApiAccidentRecord(context, token);
                final ApiAccidentRecord.ApiAccidentRecordResponse response = acd.accidentRecord();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void faultCodeDetail(final Context context,
                                      final String faultCode,
                                      final HttpResponseListener<ApiFaultCodeDetail.ApiFaultCodeDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiFaultCodeDetail acd = new ApiFaultCodeDetail(context, token,faultCode);
                final ApiFaultCodeDetail.ApiFaultCodeDetailResponse response = acd.faultCodeDetail();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }


    public static void getLastMsgRecord(final Context context,
                                        final int size,
                                        final int type,
                                        final HttpResponseListener<ApiLastMsgRecord.ApiLastMsgRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");

                // The constructor takes size before the token, unlike most requests here, where
                // the token follows the context. Keep this order when editing.
                ApiLastMsgRecord acd = new ApiLastMsgRecord(context,size, token, type);
                final ApiLastMsgRecord.ApiLastMsgRecordResponse response = acd.getLastMsgRecord();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void getMoreThanRecord(final Context context,
                                         final int msgId,
                                         final int size,
                                         final int type,
                                         final HttpResponseListener<ApiMoreThanRecord.ApiMoreThanRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                // The argument order is context, msgId, size, token, type. The token is not the
                // second argument here.
                ApiMoreThanRecord acd = new ApiMoreThanRecord(context,msgId,size, token, type);
                final ApiMoreThanRecord.ApiMoreThanRecordResponse response = acd.getMoreThanRecord();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void getAccidentType(final Context context,
                                       final String type,
                                       final HttpResponseListener<ApiAccidentTypeList.ApiAccidentTypeListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentTypeList acd = new ApiAccidentTypeList(context, token,type);
                final ApiAccidentTypeList.ApiAccidentTypeListResponse response = acd.getAccidentTypeList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }
    public static void getAccidentDutyList(final Context context,
                                       final HttpResponseListener<ApiAccidentDutyList.ApiAccidentDutyListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentDutyList acd = new ApiAccidentDutyList(context, token);
                final ApiAccidentDutyList.ApiAccidentDutyListResponse response = acd.getAccidentDutyList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }


    public static void getAccidentDetail(final Context context,
                                           final int accidentId,
                                           final HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentDetail acd = new ApiAccidentDetail(context, token,accidentId);
                final ApiAccidentDetail.ApiAccidentDetailResponse response = acd.getAccidentDetail();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void getDriverInfoByDate(final Context context,
                                           final String deviceCode,
                                           final String date,
                                           final HttpResponseListener<ApiDriverScore.ApiDriverScoreResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiDriverScore acd = new ApiDriverScore(context, token,deviceCode,date);
                final ApiDriverScore.ApiDriverScoreResponse response = acd.getDriverInfo();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void getBaiduMapBmp(final Context context, final String deviceCode, final long routeId, final String locationTime
            ,final int width, final int height, final String color, final float opacity, final HttpResponseListener<ApiTraceThumb.ApiTraceThumbResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiTraceThumb acd = new ApiTraceThumb(context, token, deviceCode, routeId, locationTime
                        ,width,height,color,opacity);
                final ApiTraceThumb.ApiTraceThumbResponse response = acd.getBaiduMapBmp();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });

    }

    public static void getRouteDates(final Context context,
                                           final String deviceCode,
                                           final HttpResponseListener<ApiRouteDate.ApiRouteDateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiRouteDate acd = new ApiRouteDate(context, token,deviceCode);
                final ApiRouteDate.ApiRouteDateResponse response = acd.getRouteDates();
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
