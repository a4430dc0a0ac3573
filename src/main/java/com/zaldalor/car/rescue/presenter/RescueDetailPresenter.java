/*
 * Fetches a single rescue record by id and hands it to a RescueDetailContract view. createModel
 * returns newModel, so getModel is cast to RescueDetailRequest in requestRescueDetail. That method
 * shows a loading text from a string resource, binds the request to the view's lifecycle and hides
 * the text in onComplete.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.rescue.contract.RescueDetailContract;
import com.zaldalor.car.rescue.model.RescueDetailRequest;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

public class RescueDetailPresenter extends BasePresenter {

    public RescueDetailPresenter(RescueDetailContract.RescueDetailView view) {
        super(view);
    }

    @Override
    @NonNull
    protected BaseModel createModel() {
        return newModel();
    }

    @NonNull
    protected RescueDetailRequest newModel() {
        return new RescueDetailRequest();
    }

    public void requestRescueDetail(Context context, long id) {
        ((RescueDetailContract.RescueDetailView) getView()).showLoading(context.getString(R.string.loading));
        ((RescueDetailRequest) getModel()).fetchDetail(context, id)
                .compose(((RescueDetailContract.RescueDetailView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<RescueDetail>() {

                    @Override
                    protected void handleResult(@NonNull BaseResponse<RescueDetail> baseResponse) {
                        // On success the data is passed to showDetail as returned. On failure the
                        // view switches to its empty state first and then shows the server
                        // message.
                        if (baseResponse.isOk()) {
                            RescueDetail detail = baseResponse.getData();
                            ((RescueDetailContract.RescueDetailView) getView()).showDetail(detail);
                        } else {
                            ((RescueDetailContract.RescueDetailView) getView()).showEmpty();
                            ((RescueDetailContract.RescueDetailView) getView()).showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading text is hidden here, when the stream completes.
                        super.onComplete();
                        ((RescueDetailContract.RescueDetailView) getView()).hideLoading();
                    }
                });
    }

}
