/*
 * Gathers accident evidence and submits it through IAccidentServices. It can fetch accident
 * details, fetch a device's location at a given time, and build and send the evidence report.
 * uploadTakeEvidence is the main path: with no queued photos it sends a report holding only
 * accident fields. Otherwise it uploads the photos, records each server URL in AccidentManager's
 * server photo map under a picture-type key, and turns that map into scenes for
 * takePictureEvidence. A zero coordinate falls back to LocationInfoManager's current position, and
 * a report is sent only when both coordinates are non-zero.
 */
package com.zaldalor.accident.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.DeviceLocation;
import com.zaldalor.accident.bean.EvidenceBean;
import com.zaldalor.accident.bean.TakeEvidenceResult;
import com.zaldalor.accident.contract.AccidentSubmitEvidenceContract;
import com.zaldalor.accident.manager.AccidentManager;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.maplibrary.manager.LocationInfoManager;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccidentSubmitEvidenceModelImpl extends BaseModel implements AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceModel {

    @Override
    public void getAccidentDetail(Context context, int accidentId, final AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class).getAccidentDetails(accidentId)
                .compose(RxSchedulers.<AccidentDetailBean>applyIoSchedulers())
                .compose(callBack.<AccidentDetailBean>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AccidentSubmitEvidenceModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentDetailBean> response) {
                        // Result code 2004 goes to onAccidentCancel instead of the error tip. Any
                        // other non-zero code shows the server message.
                        if (response.getResultCode() == 0) {
                            callBack.onGetAccidentDetailSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }

                });
    }

    @Override
    public void uploadTakeEvidence(final Context context,final int mType, final int mPoliceAssistance, final int accidentId, double latitude, double longitude, final String createTime, final AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceCallBack callBack) {

        AccidentManager mIm = AccidentManager.getInstance();
        // The local photo paths queued in AccidentManager choose the path: an empty list skips
        // uploading, and a non-empty list is uploaded first.
        final List<String> fileUrls = mIm.getPhotoUrls();

        if(fileUrls != null && fileUrls.size() == 0){//没有待上传的图片时直接提交证据
            callBack.showLoading("加载中...");
            // Zero in either coordinate counts as missing, and both values are then replaced
            // together. For example, (31.2, 0) becomes the current position from
            // LocationInfoManager.
            if(latitude == 0 || longitude == 0)
            {
                latitude = LocationInfoManager.getInstance().getLatitude();
                longitude = LocationInfoManager.getInstance().getLongitude();
            }
            // The report is sent only when both coordinates are non-zero after the fallback.
            // Otherwise the error tip is shown, loading is hidden and no request is made.
            if(latitude != 0 && longitude != 0) {

                // With no uploaded photos this report has no scenes. Only id, position, type and
                // the police-assistance value are set.
                EvidenceBean evidenceBean = new EvidenceBean();
                evidenceBean.accident = new EvidenceBean.Accident();
                evidenceBean.accident.id = accidentId;
                evidenceBean.accident.latitude = latitude;
                evidenceBean.accident.longitude = longitude;
                evidenceBean.accident.type = mType;
                evidenceBean.accident.policeAssistance = mPoliceAssistance;
                takePictureEvidence(context, evidenceBean, callBack);
            }else{
                callBack.showErrorTip("没有获取到定位信息");
                callBack.hideLoading();
            }
        }else {
            // Uploaded results are written into this map from AccidentManager. An entry already in
            // it stays unless a new upload uses the same key, which overwrites it.
            final Map<String, String[]> mServerPhotoUrls = mIm.getServerPhotoUrls();

            // These final copies exist because the anonymous callback cannot capture the latitude
            // and longitude parameters, which are reassigned in the other branch.
            final double mLatitude = latitude;
            final double mLongitude = longitude;

            UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(context);
            upLoadImageDialog.upLoad(fileUrls, true, new UpLoadImageDialog.onUploadFileCallBack() {
                @Override
                public void onUploadSuccess(List<ImageBean> imageList) {

                    // i counts images from 1 in upload order. It is used only to build distinct
                    // keys for picture type 6.
                    int i = 0;
                    for (ImageBean imgList : imageList) {
                        i++;
                        // A local name containing "jishipan/accident/" is stored under key "17",
                        // which the code's comment marks as the signature file. Every other name
                        // carries its type before an underscore.
                        if (!imgList.getLocalFileName().contains("jishipan/accident/")) {
                            String localFileName = imgList.getLocalFileName();
                            // The key is the text between the last "/" and the last "_", so
                            // ".../6_123.jpg" gives "6". A name with no "_" after its last "/"
                            // makes substring throw.
                            String key = localFileName.substring(localFileName.lastIndexOf("/") + 1, localFileName.lastIndexOf("_"));
                            //类型6的图片可能有多张，用 i + 100 作为键区分
                            if ("6".equals(key)) {
                                // Key i + 100 keeps several type-6 images apart; for example, the
                                // third uploaded image gets "103". Every such key is at least 101
                                // and maps back to type 6 when scenes are built.
                                mServerPhotoUrls.put("" + (i + 100), new String[]{imgList.getFilePath(), imgList.getLocalFileName()});
                            } else {
                                mServerPhotoUrls.put(key, new String[]{imgList.getFilePath(), imgList.getLocalFileName()});
                            }
                        } else {//签名文件
                            mServerPhotoUrls.put("17", new String[]{imgList.getFilePath(), imgList.getLocalFileName()});
                        }
                    }

                    double tempLatitude;
                    double tempLongitude;
                    //没有传入定位时使用当前定位
                    if (mLatitude == 0 || mLongitude == 0) {
                         tempLatitude = LocationInfoManager.getInstance().getLatitude();
                         tempLongitude = LocationInfoManager.getInstance().getLongitude();
                    }else {
                        tempLatitude = mLatitude;
                        tempLongitude = mLongitude;
                    }
                    // Without a usable position no report is built or sent, and only the error tip
                    // is shown.
                    if (tempLatitude != 0 && tempLongitude != 0) {

                        EvidenceBean report = new EvidenceBean();
                        report.accident = new EvidenceBean.Accident();
                        report.accident.id = (accidentId == 0 ? 0 : accidentId);
                        report.accident.type = mType;
                        report.accident.latitude = tempLatitude;
                        report.accident.longitude = tempLongitude;
                        report.accident.policeAssistance = mPoliceAssistance;
                        List<EvidenceBean.Scenes> scenes = new ArrayList<>();
                        // Scenes come from the server photo map as AccidentManager returns it now,
                        // so every entry in that map becomes a scene, not only this upload's
                        // images.
                        Map<String, String[]> imgList = AccidentManager.getInstance().getServerPhotoUrls();
                        for (String imgIndex : imgList.keySet()) {
                            String pic = imgList.get(imgIndex)[0];
                            String localPic = imgList.get(imgIndex)[1];
                            // Every key must parse as an integer; otherwise Integer.valueOf throws
                            // NumberFormatException and the report is never sent.
                            int picType = Integer.valueOf(imgIndex);
                            System.out.println("key=" + imgIndex + " value=" + imgList.get(imgIndex));
                            EvidenceBean.Scenes scene = new EvidenceBean.Scenes();
                            scene.pic = pic;
                            // Keys of 100 or more come from the type-6 numbering and fold back to
                            // picType 6. For example, "103" gives 6, while "3" stays 3.
                            if (picType >= 100) {
                                scene.picType = 6;
                            } else {
                                scene.picType = picType;
                            }
                            String realLocalPic = "";

                            // Finds the queued full path that ends with the stored local file
                            // name. If none matches, realLocalPic stays empty.
                            for (int j = 0; j < fileUrls.size(); j++) {
                                if (fileUrls.get(j).endsWith(localPic)) {
                                    realLocalPic = fileUrls.get(j);
                                    break;
                                }
                            }
                            // The signature scene (key "17") takes its shoot time from createTime,
                            // reformatted to drop the milliseconds, and an empty createTime leaves
                            // shootTime unset. Every other scene reads the creation time of its
                            // matched local file.
                            if ("17".equals(imgIndex)) {
                                Log.i("nanTAG","FORMAT CREATE TIME --->" + createTime);
                                if (!TextUtils.isEmpty(createTime)) {
                                    scene.shootTime = DateFormatUtils.format(createTime, "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss");
                                }
                            } else {
                                scene.shootTime = CommonUtils.getPictureCreateTime(realLocalPic );
                            }

                            scene.deviceModel = CommonUtils.getDeviceModel();
                            scenes.add(scene);
                        }
                        report.scenes = scenes;
                        // The assembled report goes through the same submission call as the
                        // no-photo path.
                        AccidentSubmitEvidenceModelImpl.this.takePictureEvidence(context, report, callBack);
                    } else {
                        callBack.showErrorTip("没有获取到定位信息");
                    }
                }

                @Override
                public void onUploadFail(String errorMsg) {
                    // When the upload fails nothing is submitted, and the message is shown exactly
                    // as given.
                    callBack.showErrorTip(errorMsg);
                    callBack.hideLoading();
                }
            });
        }

    }

    @Override
    public void takePictureEvidence(final Context context, EvidenceBean report, final AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceCallBack callBack)
    {
        // Gson serializes the whole report into one JSON string, which is sent as a single
        // parameter.
        Gson gson = new Gson();
        String s = gson.toJson(report);
        HttpManager.getInstance(context).create(IAccidentServices.class).takePictureEvidence(s)
                .compose(RxSchedulers.<TakeEvidenceResult>applyIoSchedulers())
                .compose(callBack.<TakeEvidenceResult>bindToLifecycle())
                .subscribe(new BaseObserver<TakeEvidenceResult>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AccidentSubmitEvidenceModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<TakeEvidenceResult> response) {
                        if (response.getResultCode() == 0) {
                            // The accident id passed to the callback is the one in the server's
                            // TakeEvidenceResult, not the id sent in the report.
                            int accidentId = response.getData().id;
                            callBack.onTakePictureEvidenceSuccess(accidentId);
                        } else {
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }

                });
    }

    @Override
    public void getDeviceLocation(final Context context, long deviceCode, String createTime, final AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceCallBack callBack) {
        //获取设备在指定时间的定位信息
            HttpManager.getInstance(context).create(IAccidentServices.class).getDeviceLocation(deviceCode, createTime)
                    .compose(RxSchedulers.<DeviceLocation>applyIoSchedulers())
                    .compose(callBack.<DeviceLocation>bindToLifecycle())
                    .subscribe(new BaseObserver<DeviceLocation>(context) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            AccidentSubmitEvidenceModelImpl.this.addDisposable(d);
                        }

                        @Override
                        protected void handleResult(BaseResponse<DeviceLocation> response) {
                            // Only result code 0 reaches the callback. Any other code produces
                            // neither a callback nor a tip, and loading is still hidden on
                            // completion.
                            if (response.getResultCode() == 0) {
                                DeviceLocation data = response.getData();
                                callBack.onDeviceLocationSuccess(data);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            callBack.hideLoading();
                        }

                    });
    }
}
