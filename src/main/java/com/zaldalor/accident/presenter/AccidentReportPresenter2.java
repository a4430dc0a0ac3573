/*
 * Builds and sends an accident evidence report, and loads an accident's detail and a device
 * location for the same view. submitEvidenceReport first uploads the photo and video paths held in
 * the AccidentCache singleton. It then turns each upload result into a typed scene, resolves a
 * location, and posts the JSON report through uploadReport. When there are no paths, a report
 * without scenes is posted directly. Every path that ends the flow hides the loading shown at its
 * start, either directly on an early exit or through an observer's onComplete.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.EvidenceReportBean;
import com.zaldalor.accident.bean.ScenesBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentView;
import com.zaldalor.accident.model.AccidentQueryApi;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UploadDialog;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.maplibrary.location.LocationInfo2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccidentReportPresenter2 extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // getModel() is what createService returns, and every call below casts it to
        // AccidentQueryApi; the declared return type keeps any override to that type.
        return createService();
    }

    protected AccidentQueryApi createService() {
        return new AccidentQueryApi();
    }


    /**
     * Shows loading and requests the detail. OK data goes to showDetail unchecked, code 191002
     * goes to onAccidentCancelled, and any other failure shows the server message. The loading is
     * hidden in onComplete.
     */
    public void loadAccidentDetail(Context context, long accidentId) {
        ((AccidentView.Callback) getView()).showLoading("加载中...");
        ((AccidentQueryApi) getModel()).getAccidentDetail(accidentId)
                .compose(((AccidentView.Callback) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> baseResponse) {
                        if(baseResponse.isOk()){
                            final AccidentDetailBean detailBean = baseResponse.getData();
                            ((AccidentView.Callback) getView()).showDetail(detailBean);
                        }else {
                            if(baseResponse.getCode() ==191002){
                                ((AccidentView.Callback) getView()).onAccidentCancelled();
                            }else {
                                ((AccidentView.Callback) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((AccidentView.Callback) getView()).hideLoading();
                    }
                });
    }

    /**
     * type, policeAssistance and id are copied into the report as given. latitude and longitude
     * are a preferred fix that is replaced when either is zero. createTime is used only as the
     * shoot time of the video entry.
     */
    public void submitEvidenceReport(final Context context, final int type,
                                     final int policeAssistance, final long id,
                                     final double latitude, final double longitude, final String createTime) {
        ((AccidentView.Callback) getView()).showLoading("加载中...");

        final AccidentCache cache = AccidentCache.getInstance();
        // These full paths are both the upload input and, later, the lookup table that finds each
        // uploaded file again for its shoot time.
        final List<String> paths = cache.getPhotoPaths();
        // A null or empty list skips the upload.
        if(paths != null && paths.size() != 0){
            // Upload results are written into this map under string type keys; each value holds
            // the server path at index 0 and the local file name at index 1.
            final Map<String, String[]> photoGroups = cache.getPhotoGroups();
            // The report is built only inside onSuccess, once the upload hands back its result
            // list.
            new UploadDialog(context).uploadFileList(paths, true, new UploadDialog.UploadCallback() {
                @Override
                public void onSuccess(List<ImageBean> resList) {
                    // i counts results from 1 and is used only to build keys for type 6.
                    int i = 0;
                    for (ImageBean bean : resList) {
                        i++;
                        //判断是不是视频
                        if (!bean.getLocalFileName().endsWith(".mp4")) {
                            String localPath = bean.getLocalFileName();
                            // The key is the file name between the last slash and the last
                            // underscore; for /data/acc/6_a.jpg it is "6".
                            String key = localPath.substring(localPath.lastIndexOf("/") + 1, localPath.lastIndexOf("_"));
                            //类型6的照片可能有多张，用序号加100作为键区分
                            if ("6".equals(key)) {
                                // Worked example: the third result with key "6" is stored under
                                // "103". Other keys replace any earlier entry with the same key,
                                // so at most one photo per non-6 type survives.
                                photoGroups.put("" + (100 + i), new String[]{bean.getFilePath(), bean.getLocalFileName()});
                            } else {
                                photoGroups.put(key, new String[]{bean.getFilePath(), bean.getLocalFileName()});
                            }
                        } else {
                            //17  上传视频的类型
                            photoGroups.put("17", new String[]{bean.getFilePath(), bean.getLocalFileName()});
                        }
                    }

                    double lat = latitude;
                    double lng = longitude;
                    // If either supplied coordinate is zero, both are taken from the LocationInfo2
                    // singleton, so a supplied value is never paired with a device value.
                    if (lat == 0 || lng == 0) {
                        lat = LocationInfo2.getInstance().getLatitude();
                        lng = LocationInfo2.getInstance().getLongitude();
                    }
                    // If a coordinate is still zero, no request is sent; the else branch must hide
                    // the loading itself because no observer exists to complete.
                    if (lat != 0 && lng != 0) {
                        // The pair goes through bd09ToWgs84; index 0 is stored as latitude and
                        // index 1 as longitude.
                        double[] ddddd = CoordTransform.INSTANCE.bd09ToWgs84(lat, lng);

                        EvidenceReportBean reportBean = new EvidenceReportBean();
                        reportBean.setId(id);
                        reportBean.setType(type);
                        reportBean.setLatitude(ddddd[0]);
                        reportBean.setLongitude(ddddd[1]);
                        reportBean.setPoliceAssistance(policeAssistance);

                        List<ScenesBean> scenes = new ArrayList<ScenesBean>();
                        // Every entry of the map returned by getPhotoGroups becomes exactly one
                        // scene.
                        Map<String, String[]> photoGroups = AccidentCache.getInstance().getPhotoGroups();
                        for (String key : photoGroups.keySet()) {
                            String path = photoGroups.get(key)[0];
                            String localPath = photoGroups.get(key)[1];
                            int keyType = Integer.valueOf(key);
                            System.out.println("key=" + key + " value=" + Arrays.toString(photoGroups.get(key)));
                            ScenesBean scenesBean = new ScenesBean();
                            scenesBean.setPic(path);
                            // Keys must parse as integers. Any key of 100 or more is a numbered
                            // type-6 entry and is sent as pic type 6, so "103" becomes 6; smaller
                            // keys are sent as their own number, so "17" becomes 17.
                            if (keyType >= 100) {
                                scenesBean.setPicType(6);
                            } else {
                                scenesBean.setPicType(keyType);
                            }

                            String absPath = "";
                            // absPath becomes the first cached full path that ends with the
                            // entry's local file name, and stays empty if none matches.
                            if (paths != null) {
                                for (int j = 0; j < paths.size(); j++) {
                                    if (paths.get(j).endsWith(localPath)) {
                                        absPath = paths.get(j);
                                        break;
                                    }
                                }
                            }
                            // The "17" entry, which comes from an .mp4 file, takes its shoot time
                            // from createTime reformatted to the same pattern; an empty createTime
                            // leaves it unset. Every other entry reads its time from the matched
                            // file through getFileTime.
                            if ("17".equals(key)) {
                                com.orhanobut.logger.Logger.t("devTAG").d("FORMAT CREATE TIME --->" + createTime);
                                if (!TextUtils.isEmpty(createTime)) {
                                    scenesBean.setShootTime(DateUtils.convertDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
                                }
                            } else {
                                scenesBean.setShootTime(PlateValidator.getFileTime(absPath));
                            }
                            scenesBean.setDeviceModel(PlateValidator.getDeviceModel());
                            scenes.add(scenesBean);
                        }
                        reportBean.setSceneList(scenes);
                        // From here uploadReport owns the request and the hiding of the loading.
                        String json = new Gson().toJson(reportBean);
                        uploadReport(json);
                    } else {
                        ((AccidentView.Callback) getView()).showErrorTip("没有获取到定位信息");
                        ((AccidentView.Callback) getView()).hideLoading();
                    }
                }

                // A failed upload sends no report, so the loading is hidden here along with the
                // error.
                @Override
                public void onFail(String e) {
                    ((AccidentView.Callback) getView()).showErrorTip(e);
                    ((AccidentView.Callback) getView()).hideLoading();
                }
            });
        }else {
            // With no paths, the report carries only id, type, coordinates and police assistance,
            // and no scene list. The same location fallback and zero check apply.
            double lat = latitude;
            double lng = longitude;
            if (lat == 0 || lng == 0) {
                lat  = LocationInfo2.getInstance().getLatitude();
                lng = LocationInfo2.getInstance().getLongitude();
            }

            if(lat != 0 && lng != 0){
                double[] wgs84 = CoordTransform.INSTANCE.bd09ToWgs84(lat, lng);
                EvidenceReportBean evidenceReportBean = new EvidenceReportBean();
                evidenceReportBean.setId(id);
                evidenceReportBean.setLatitude(wgs84[0]);
                evidenceReportBean.setLongitude(wgs84[1]);
                evidenceReportBean.setType(type);
                evidenceReportBean.setPoliceAssistance(policeAssistance);
                uploadReport(new Gson().toJson(evidenceReportBean));
            }else {
                ((AccidentView.Callback) getView()).showErrorTip("没有获取到定位信息");
                ((AccidentView.Callback) getView()).hideLoading();
            }
        }
    }

    /**
     * 上传报告
     */
    private void uploadReport(String json) {
        ((AccidentQueryApi) getModel()).submitScene(json)
                .compose(((AccidentView.Callback) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> baseResponse) {
                        // A non-OK response shows the server message; only onComplete hides the
                        // loading.
                        if (baseResponse.isOk()) {
                            // The response data is the Long passed to onAccidentCreated, with no
                            // null check.
                            Long accidentId = baseResponse.getData();
                            ((AccidentView.Callback) getView()).onAccidentCreated(accidentId);
                        } else {
                            ((AccidentView.Callback) getView()).showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((AccidentView.Callback) getView()).hideLoading();
                    }
                });
    }

    /**
     * 加载设备定位
     */
    public void loadDeviceLocation(Context context, long accidentId, String code) {
        ((AccidentView.Callback) getView()).showLoading("加载中...");
        ((AccidentQueryApi) getModel()).getDeviceLocation(accidentId, code)
                .compose(((AccidentView.Callback) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<DeviceLocation>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<DeviceLocation> baseResponse) {
                        // OK data goes to onLocationReceived as returned. Every failure, code
                        // 191002 included, shows the server message, because this request has no
                        // separate branch for that code.
                        if (baseResponse.isOk()) {
                            DeviceLocation location = baseResponse.getData();
                            ((AccidentView.Callback) getView()).onLocationReceived(location);
                        } else {
                            ((AccidentView.Callback) getView()).showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading shown before getDeviceLocation was called.
                        super.onComplete();
                        ((AccidentView.Callback) getView()).hideLoading();
                    }
                });
    }
}
