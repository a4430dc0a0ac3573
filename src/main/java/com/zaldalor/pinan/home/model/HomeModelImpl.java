/*
 * Fetches ActiveBean data from IAppServices through the HttpManager service and composes the
 * shared scheduler and lifecycle transformers before subscribing a BaseObserver. The observer
 * registers its disposable with BaseModel and calls hideLoading when the stream completes. Only
 * result code 0 with non-null data reaches onGetActiveSuccess.
 */
package com.zaldalor.pinan.home.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.home.bean.ActiveBean;
import com.zaldalor.pinan.home.contract.HomeContract;

import io.reactivex.disposables.Disposable;

public class HomeModelImpl extends BaseModel implements HomeContract.IHomeModel {

    @Override
    public void getActive(final Context context, final HomeContract.IActiveCallBack mCallBack) {

        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getActive()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<ActiveBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<ActiveBean> baseResponse) {
                        // Neither a non-zero code nor a null payload triggers an error callback,
                        // so in those cases the caller sees only hideLoading.
                        if (baseResponse.getResultCode() == 0) {
                            ActiveBean activeInfo = baseResponse.getData();
                            if (activeInfo != null) {
                                mCallBack.onGetActiveSuccess(activeInfo);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }
}
