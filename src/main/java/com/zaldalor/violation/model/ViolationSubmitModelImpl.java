/*
 * Implements the violation-submit model: three requests go through the IViolationServices HTTP
 * interface, and one upload goes through an upload dialog, with every result going back to the
 * presenter through the same callback. Each network chain runs on the schedulers from
 * applyIoSchedulers and is bound to the callback's lifecycle. Each chain also passes its
 * Disposable to BaseModel's addDisposable. A result code of zero hands the response data to the
 * matching success method. getPeccanyTypes and releaseBBs show the server's error message for
 * other codes. hideLoading runs in onComplete.
 */
package com.zaldalor.violation.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.violation.api.IViolationServices;
import com.zaldalor.violation.bean.DeviceLocation;
import com.zaldalor.violation.bean.MediaBean;
import com.zaldalor.violation.bean.PeccancyItem;
import com.zaldalor.violation.bean.PeccancyType;
import com.zaldalor.violation.contract.ViolationSubmitContract;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ViolationSubmitModelImpl extends BaseModel implements ViolationSubmitContract.IViolationSubmitModel {

    @Override
    public void getPeccanyTypes(final Context context, final ViolationSubmitContract.IViolationSubmitCallBack callBack) {
        // Requests the list of peccancy types. Code 0 delivers that list to the callback; any
        // other code shows its error message.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getPeccanyTypes()
                .compose(RxSchedulers.<BaseResponse<List<PeccancyType>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<PeccancyType>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<PeccancyType>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super.onSubscribe runs first so BaseObserver receives the subscription
                        // before it is added to the model's disposables.
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<PeccancyType>> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetPeccanyTypesSuccess(response.getData());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is cleared on normal completion, whichever branch handleResult
                        // took.
                        callBack.hideLoading();
                    }
                });

    }

    @Override
    public void releaseBBs(Context context, String content, String address, int isLocation, double locationX, double locationY, int topicId,
                           int anonymity, List<MediaBean> mediaBeen, PeccancyItem peccancyItems, final ViolationSubmitContract.IViolationSubmitCallBack callBack) {
        // Gson turns the media list and the peccancy item into JSON strings, because the service
        // takes both as plain string parameters; a null list or item becomes the text "null".
        Gson gson = new Gson();
        String medias = gson.toJson(mediaBeen);
        String peccancyItemsJson = gson.toJson(peccancyItems);
        // isLocation is passed last here, not where it sits in this method's signature, so this
        // call must follow the service method's own parameter order.
        HttpManager.getInstance(context)
                .create(IViolationServices.class)
                .releaseBBs(content, address, locationX, locationY, topicId, anonymity, medias, peccancyItemsJson, isLocation)
                .compose(RxSchedulers.<BaseResponse<Integer>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<Integer>>bindToLifecycle())
                .subscribe(new BaseObserver<Integer>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Integer> response) {
                        if (response.getResultCode() == 0) {
                            // The Integer in the response data goes to the callback unchanged.
                            callBack.onReleaseBbsSuccess(response.getData());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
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
    public void upLoadFiles(Context context, List<String> paths, final int type, final ViolationSubmitContract.IViolationSubmitCallBack callBack) {
        // This upload uses the dialog's own callback instead of an Rx chain, so no Disposable,
        // lifecycle binding or hideLoading call is attached to it.
        UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(context);
        upLoadImageDialog.upLoad(paths, true, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> imageBeanList) {
                // type is returned unchanged with the uploaded images, letting the callback tell
                // one upload call from another.
                callBack.onUploadFilesSuccess(type, imageBeanList);
            }

            @Override
            public void onUploadFail(String errorMsg) {
                // An upload failure is reported only as an error tip carrying the dialog's
                // message.
                callBack.showErrorTip(errorMsg);

            }
        });
    }

    @Override
    public void getDeviceLocation(Context context, long deviceCode, String createTime, final ViolationSubmitContract.IViolationSubmitCallBack callBack) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getDeviceLocation(deviceCode, createTime)
                .compose(RxSchedulers.<BaseResponse<DeviceLocation>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DeviceLocation>>bindToLifecycle())
                .subscribe(new BaseObserver<DeviceLocation>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DeviceLocation> response) {
                        // Only a zero code reaches the callback; for other codes handleResult
                        // calls nothing.
                        if (response.getResultCode() == 0) {
                           DeviceLocation location = response.getData();
                            callBack.onDeviceLocationSuccess(location);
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
