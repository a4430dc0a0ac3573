package com.zaldalor.pinan.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.basemodule.net.ProgressManager;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.HistoryScore;
import com.zaldalor.pinan.bean.OneCarAccidentReport;
import com.zaldalor.pinan.bean.TakeEvidenceReport;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.net.api.ApiAccidentCancelCase;
import com.zaldalor.pinan.net.api.ApiAccidentHandOrder;
import com.zaldalor.pinan.net.api.ApiAccidentStatus;
import com.zaldalor.pinan.net.api.ApiAccidentSubmitPolice;
import com.zaldalor.pinan.net.api.ApiCancelPoliceDeal;
import com.zaldalor.pinan.net.api.ApiDealingAccident;
import com.zaldalor.pinan.net.api.ApiGetUserSet;
import com.zaldalor.pinan.net.api.ApiIllegalCityIsRegionAvailable;
import com.zaldalor.pinan.net.api.ApiLicenseCategories;
import com.zaldalor.pinan.net.api.ApiOneCarReport;
import com.zaldalor.pinan.net.api.ApiRouteScore;
import com.zaldalor.pinan.net.api.ApiScoreDates;
import com.zaldalor.pinan.net.api.ApiSetUserSetting;
import com.zaldalor.pinan.net.api.ApiSmsVerif;
import com.zaldalor.pinan.net.api.ApiTakePictureEvidence;
import com.zaldalor.pinan.net.api.ApiTrafficManagementBureaus;
import com.zaldalor.pinan.net.api.ApiVehicleViolation;
import com.zaldalor.pinan.net.api.ApiVersionUpdate;
import com.zaldalor.pinan.provider.api.ApiTrafficInfoDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.version.VersionUpdateService;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/*
 * Network request methods that run on a background thread and post their
 * results back to the main thread, along with helpers for date and score data.
 */
public class HttpRequestController {

    /**
     * Starts null. Every request calls checkHandler() before queueing its work, and results are
     * only ever delivered by posting to this handler, so listeners run on its thread and never on
     * a pool thread.
     */
    private static Handler mHandler = null;
    /**
     * Cached pool: each request may get its own thread, and a getAccidentStatus poll holds one
     * thread for as long as it keeps looping.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors
            .newCachedThreadPool();

    /**
     * Shared by every getAccidentStatus poll. It must be true when a poll starts, or the loop is
     * skipped and the listener receives the empty response built before it.
     */
    public static boolean isLun = true;

    public static void getSocreDates(final Context context, final String deviceCode, final String startTime, final String endTime, final HttpResponseListener<ApiScoreDates.ApiScoreDatesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is read on the worker thread at send time, so each request uses
                // whatever is stored then, or "" when nothing is stored. The other requests read
                // it the same way.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiScoreDates scoredate = new ApiScoreDates(context, token, deviceCode, startTime, endTime);
                final ApiScoreDates.ApiScoreDatesResponse response = scoredate.getSocreDates();
                // Gap filling runs only on success. Failed responses reach the listener unchanged.
                if (response.getRetCode() == 0) {
                    response.scoreDatas = dealData(context, response.scoreDatas);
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
     * 得到驾驶成绩
     *
     * @param context        上下文
     * @param listener       监听事件
     */
    public static void getRouteScore(final Context context, final HttpResponseListener<ApiRouteScore.ApiRouteScoreResponse> listener) {

        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");

                final ApiRouteScore routeScore = new ApiRouteScore(context, token);
                final ApiRouteScore.ApiRouteScoreResponse response = routeScore.getRouteScoreDates();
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
     * Reverses scorelist in place, then builds a new list with one placeholder for each calendar
     * day missing between consecutive reports and between the last report and today. For example,
     * with reports on the 3rd and 6th and today the 9th, the result covers the 3rd to the 8th, and
     * today itself is not added. An empty input gives an empty list. An unparsable report date
     * gives null.
     */
    private static List<HistoryScore> dealData(Context context, List<HistoryScore> scorelist) {
        List<HistoryScore> list;
        try {
            // This must come first, because the gap filling below expects entries oldest first and
            // compares each one with the following one.
            Collections.reverse(scorelist);
            list = new ArrayList<>();
            for (int i = 0; i < scorelist.size(); i++) {
                // Every entry but the last is compared with its successor. The last one is
                // compared with today in the branch below.
                if (i < scorelist.size() - 1) {
                    list.add(dealReportDate(context, scorelist.get(i)));
                    int day = DateFormatUtils.daysBetween(scorelist.get(i).report_date,
                            scorelist.get(i + 1).report_date, "yyyy-MM-dd");
                    // A difference of 1 means consecutive days, so only larger gaps get
                    // placeholders.
                    if (day > 1) {
                        addDate(context, list, day, scorelist.get(i).report_date);
                    }
                } else if (i == scorelist.size() - 1) {
                    list.add(dealReportDate(context, scorelist.get(i)));

                    Date today = new Date();
                    int day = DateFormatUtils.daysBetween(scorelist.get(i).report_date,
                            DateFormatUtils.format(today, "yyyy-MM-dd"), "yyyy-MM-dd");
                    // A day of 1 adds nothing in addDate, so a last report from yesterday gets no
                    // placeholder after it.
                    if (day > 0) {
                        addDate(context, list, day, scorelist.get(i).report_date);
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
            // One bad date discards the whole list, so callers see null rather than a partial
            // list.
            list = null;
        }

        return list;
    }

    /**
     * Appends day - 1 entries for the dates strictly after reportdate. For example, day 3 after
     * the 3rd gives the 4th and 5th. They follow the entry already appended for reportdate, which
     * keeps the list in date order. Each placeholder has only report_date and date set. A parse
     * failure is logged and adds nothing, leaving that gap unfilled while dealData carries on.
     */
    private static void addDate(Context context, List<HistoryScore> list, int day, String reportdate) {
        Calendar cal = Calendar.getInstance();
        // Created per call because SimpleDateFormat is not thread-safe, and this runs on pool
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(sdf.parse(reportdate));
            for (int j = 0; j < day - 1; j++) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
                Date date = cal.getTime();
                HistoryScore datemodel = new HistoryScore();
                datemodel.report_date = DateFormatUtils.format(date, "yyyy-MM-dd");

                datemodel = dealReportDate(context, datemodel);

                list.add(datemodel);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the display date on the given object and returns that same object.
     */
    private static HistoryScore dealReportDate(Context context, HistoryScore scoreDateModel) {
        scoreDateModel.date = DateFormatUtils.getPassedDay2(context, scoreDateModel.report_date);
        return scoreDateModel;
    }

    public static void getCarLicenseCategories(final Context context, final HttpResponseListener<ApiLicenseCategories.ApiLicenseCategoriesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiLicenseCategories categories = new ApiLicenseCategories(context, token);
                final ApiLicenseCategories.ApiLicenseCategoriesResponse response = categories.getCarLicenseCategories();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getTrafficManagementBureaus(final Context context, final HttpResponseListener<ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiTrafficManagementBureaus bureaus = new ApiTrafficManagementBureaus(context, token);
                final ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse response = bureaus.getTrafficManagementBureaus();

                // The local bureau table is replaced only after a successful response. On failure
                // it is left as it was.
                if (response.getRetCode() == 0) {
                    List<TrafficManagementBureaus> list = response.routeDate;
                    ApiTrafficInfoDb infoDb = new ApiTrafficInfoDb(context);
                    // Clearing first keeps a refresh from duplicating rows. Between this delete
                    // and the inserts the table is empty.
                    infoDb.delete();
                    // The bureaus of every group are stored, with one bulkInsert per group.
                    for (int i = 0; i < list.size(); i++) {
                        List<Bureau> bureauList = list.get(i).bureaus;
                        infoDb.bulkInsert(bureauList);
                    }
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
     * 接口描述: 查询违章信息
     *
     * @param context      上下文
     * @param bureau       接入代码
     * @param licensePlate 车牌号
     * @param type         车辆类型
     * @param vin          车架号
     * @param engineNO     发动机号
     * @param listener     监听事件
     */
    public static void getVehicleViolation(final Context context, final String bureau, final String licensePlate, final String type, final String vin, final String engineNO, final HttpResponseListener<ApiVehicleViolation.ApiVehicleViolationResponse> listener) {

        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");

                final ApiVehicleViolation apiVehicleViolation = new ApiVehicleViolation(context, token, bureau, licensePlate, type, vin, engineNO);
                final ApiVehicleViolation.ApiVehicleViolationResponse response = apiVehicleViolation.getVehicleViolation();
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
     * 城市是否开通
     *
     * @param city     城市名
     * @param listener 监听事件
     */
    public static void isCityAilable(final Context context, final String city, final HttpResponseListener<ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiIllegalCityIsRegionAvailable cityAvailable = new ApiIllegalCityIsRegionAvailable(context, token, city);
                final ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse response = cityAvailable.isCityAilable();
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
     * 获取用户设置
     */
    public static void getUserSetting(final Context context, String token, final HttpResponseListener<ApiGetUserSet.ApiGetUserSetResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The stored token is what gets sent, not the token argument.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiGetUserSet userset = new ApiGetUserSet(context, token);
                final ApiGetUserSet.ApiGetUserSetResponse response = userset.ApiGetUserSet();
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
     * 更新用户设置
     */
    public static void updateUserSetting(final Context context, final String token, final int silenceEnabled, final String silenceStart, final String silenceEnd, final HttpResponseListener<ApiSetUserSetting.ApiSetUserSettingResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // As in getUserSetting, the stored token is sent rather than the token argument.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiSetUserSetting userset = new ApiSetUserSetting(context, token, silenceEnabled, silenceStart, silenceEnd);
                final ApiSetUserSetting.ApiSetUserSettingResponse response = userset.securitySet();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }


    public static void versionUpdate(final Context context, final String appkey, final int versionCode, final String channel, final HttpResponseListener<ApiVersionUpdate.ApiVersionUpdateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other requests, this one sends no token.
                final ApiVersionUpdate versionUpdate = new ApiVersionUpdate(context, appkey, versionCode, channel);
                final ApiVersionUpdate.ApiVersionUpdateResponse response = versionUpdate.getVersionUpdate();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);

                    }

                });

            }
        });

    }


    public static void download(final Context context, final String url, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ProgressManager manager = ProgressManager.getInstance();
                // The flag stays 1 for the whole download. It is reset to 0 only after the service
                // is stopped.
                manager.setIsUpdateing(1);
                // App downloads go to the download/ folder under external storage, separate from
                // the protocol/ folder used by downloadProtocol.
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url, Utils.getExternalStorageDirectory() + "download/");
                //下载完成后停止更新服务
                Intent intent = new Intent(context, VersionUpdateService.class);
                // VersionUpdateService is stopped whatever the download result, and before the
                // listener is called.
                context.stopService(intent);
                manager.setIsUpdateing(0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });

    }

    public static void downloadProtocol(final Context context, final String url, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The file is saved under the picture directory's protocol/ folder. Unlike
                // download, this touches neither ProgressManager nor the update service.
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url, Utils.getPictureStorageDirectory() + "protocol/");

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
     * 撤销事故案件
     */
    public static void cancelCase(final Context context, final int accidentId, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiAccidentCancelCase cancelCase = new ApiAccidentCancelCase(context, token, accidentId);
                final BaseResponse baseResponse = cancelCase.cancelCase();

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
     * 拍照取证的接口
     */
    public static void takePictureEvidence(final Context context, final TakeEvidenceReport takeEvidenceReport, final HttpResponseListener<ApiTakePictureEvidence.ApiTakePictureEvidenceResponse> listener) {

        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                // The bean is sent as a Gson JSON string, so its field names become the JSON keys.
                // The hand-order, police and one-car requests send their beans the same way.
                String str = gson.toJson(takeEvidenceReport);

                final ApiTakePictureEvidence takePictureEvidence = new ApiTakePictureEvidence(context, token, str);
                final ApiTakePictureEvidence.ApiTakePictureEvidenceResponse response = takePictureEvidence.takeEvidenceResulrt();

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
     * 接口描述: 挂单事故
     */
    public static void createAccidentHandOrder(final Context context, final AccidentHandingOrderRequest accidentHandingOrderRequest, final HttpResponseListener<ApiAccidentHandOrder.ApiAccidentHandOrderResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String str = gson.toJson(accidentHandingOrderRequest);

                final ApiAccidentHandOrder apiAccidentHandOrder = new ApiAccidentHandOrder(context, token, str);
                final ApiAccidentHandOrder.ApiAccidentHandOrderResponse response = apiAccidentHandOrder.createAccidentHandOrder();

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
     * 接口描述: 提交交警处理
     */
    public static void submitPoliceDeal(final Context context, final AccidentHandingOrderRequest accidentSubmitPoliceRequest, final HttpResponseListener<ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                // The police submission is serialized from the same AccidentHandingOrderRequest
                // type used to create a hand order.
                String str = gson.toJson(accidentSubmitPoliceRequest);

                final ApiAccidentSubmitPolice apiAccidentSubmitPolice = new ApiAccidentSubmitPolice(context, token, str);
                final ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse response = apiAccidentSubmitPolice.submitPoliceDeal();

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
     * 接口描述: 取消提交交警
     */
    public static void cancelPoliceDeal(final Context context, final int accidentId, final HttpResponseListener<ApiCancelPoliceDeal.ApiCancelPoliceDealResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // The accident is identified only by accidentId and the stored token.
                final ApiCancelPoliceDeal apiCancelPoliceDeal = new ApiCancelPoliceDeal(context, token, accidentId);
                final ApiCancelPoliceDeal.ApiCancelPoliceDealResponse response = apiCancelPoliceDeal.cancelPoliceDeal();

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
     * 接口描述: 待处理事故
     */
    public static void dealingAccident(final Context context, final int accidentType, final HttpResponseListener<ApiDealingAccident.ApiDealingAccidentResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // accidentType is passed through as given, and the response is delivered without
                // any local processing.
                final ApiDealingAccident apiDealingAccident = new ApiDealingAccident(context, token, accidentType);
                final ApiDealingAccident.ApiDealingAccidentResponse response = apiDealingAccident.dealingAccidentDetail();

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
     * 单车事故上报
     */
    public static void oneCarReport(final Context context, final OneCarAccidentReport oneCarAccidentReport, final HttpResponseListener<ApiOneCarReport.ApiOneCarReportResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String str = gson.toJson(oneCarAccidentReport);

                final ApiOneCarReport oneCarReport = new ApiOneCarReport(context, token, str);

                final ApiOneCarReport.ApiOneCarReportResponse response = oneCarReport.oneCarReport();


                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }


    public static void smsVerif(final Context context, final String mobile, final String code, final HttpResponseListener<ApiSmsVerif.ApiSmsVerifResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiSmsVerif apiSmsVerif = new ApiSmsVerif(context, token, mobile, 1, code);
                final ApiSmsVerif.ApiSmsVerifResponse response = apiSmsVerif.smsVerif();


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
     * 挂单事故 后台审核
     * 每5秒轮询一次事故状态，直到处理步骤为2、5或7
     */
    public static void getAccidentStatus(final Context context, final int accidentId, final HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse> listener) {

        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {


                // Built up front so the listener still gets a non-null object when the loop never
                // runs.
                ApiAccidentStatus.ApiAccidentStatusResponse response = new ApiAccidentStatus.ApiAccidentStatusResponse();
                // Only retCode 0 together with reportStep 2, 5 or 7 ends the loop. Errors, a null
                // accidentStatus and any other step lead to another request 5 seconds later. Only
                // the final response reaches the listener.
                while (isLun) {

                    // The token is re-read on every pass, so a token stored while polling is used
                    // from the next request on.
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    final ApiAccidentStatus apiAccidentStatus = new ApiAccidentStatus(context, token, accidentId);

                    response = apiAccidentStatus.getAccidentStatus();

                    if (response.getRetCode() == 0
                            && (response.accidentStatus != null
                            && (response.accidentStatus.reportStep == 2
                            || response.accidentStatus.reportStep == 5
                            || response.accidentStatus.reportStep == 7))) {
                        // Clearing this static flag ends every poll still looping in the pool, not
                        // only this one. A later poll does no request until something sets isLun
                        // back to true.
                        isLun = false;

                        break;
                    } else {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            // An interrupt does not stop polling. The interrupt is caught and the
                            // next request follows at once.
                            e.printStackTrace();
                        }
                    }
                }

                // Copied into a final local so the posted Runnable can capture it.
                final ApiAccidentStatus.ApiAccidentStatusResponse response1 = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response1);
                    }
                });
            }
        });
    }


}
