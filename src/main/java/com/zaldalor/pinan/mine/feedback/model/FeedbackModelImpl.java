/*
 * Fetches feedback categories, submits a feedback entry and uploads feedback images, reporting
 * each outcome to a callback supplied by the caller. The two network calls share one pipeline: a
 * service interface created by HttpManager, IO scheduling from RxSchedulers, then the callback's
 * bindToLifecycle transformer, and a BaseObserver that registers its disposable through
 * addDisposable. Responses are routed by result code, and hideLoading is called only from
 * onComplete. Image upload instead goes through UpLoadImageDialog and turns the uploaded files
 * into a JSON array string.
 */
package com.zaldalor.pinan.mine.feedback.model;

import android.content.Context;
import android.util.Log;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.feedback.FeedbackContract;
import com.zaldalor.pinan.mine.feedback.bean.FeedbackBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModelImpl extends BaseModel implements FeedbackContract.IFeedbackModel {


    @Override
    public void getFeedBackList(Context mContext, final FeedbackContract.IGetFeedbackTypeCallBack callBack) {
        // The callback supplies the lifecycle transformer, so every callback passed in must
        // implement bindToLifecycle; the presenter in this package is such a callback.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getFeedBackType()
                .compose(RxSchedulers.<BaseResponse<List<FeedbackBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<FeedbackBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<FeedbackBean>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the model through addDisposable, after
                        // BaseObserver's own onSubscribe handling has run.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<FeedbackBean>> baseResponse) {
                        // Result code 0 delivers the category list, -1 goes to showNetError, and
                        // any other code, such as 3, goes to showErrorTip with the server's
                        // message.
                        if (baseResponse.getResultCode() == 0) {
                            callBack.onGetFeedbackListSuccess(baseResponse.getData());
                        } else if (baseResponse.getResultCode() == -1) {
                            callBack.showNetError(baseResponse.getErrorMsg());
                        } else {
                            callBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is hidden only here, when the stream completes, not inside
                        // handleResult.
                        callBack.hideLoading();
                    }
                });
    }


    @Override
    public void feedBack(Context mContext, String id, int type, String content, final FeedbackContract.IFeedbackCallBack callBack) {
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .feedback(id, type, content)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> baseResponse) {
                        // Only code 0 counts as success, and it passes a fixed message string
                        // instead of the response data; every other code, -1 included, goes to
                        // showErrorTip.
                        if (baseResponse.getResultCode() == 0) {
                            callBack.onFeedBackSuccess("吐槽成功");
                        } else {
                            callBack.showErrorTip(baseResponse.getErrorMsg());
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
    public void upLoadFiles(Context mContext, List<String> list, final FeedbackContract.IUploadFileCallBack callBack) {
        // The upload is handed to UpLoadImageDialog with the caller's local paths and the flag
        // true, and its results arrive through the anonymous listener.
        UpLoadImageDialog dialog = new UpLoadImageDialog(mContext);
        dialog.upLoad(list, true, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> list) {
                // Each uploaded image becomes one object holding type 1 and its url, so two images
                // give a two-element array and an empty list gives "[]".
                JSONArray jsonArray = new JSONArray();
                for (ImageBean imageBean :
                        list) {
                    JSONObject jsonObject = new JSONObject();
                    // If put throws, the trace is printed and the object is still appended,
                    // possibly without its fields.
                    try {
                        jsonObject.put("type", 1);
                        jsonObject.put("url", imageBean.getFilePath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                    Log.d("FeedbackModelImpl", jsonArray.toString());
                }
                // The caller receives the array as one JSON string, not as the ImageBean list.
                callBack.onUploadFilesSuccess(jsonArray.toString());

            }

            @Override
            public void onUploadFail(String msg) {
                // An upload failure only shows the message; no other callback is made here.
                callBack.showErrorTip(msg);
            }
        });
    }
}
