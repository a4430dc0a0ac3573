/*
 * Connects the mileage screen to MileageRepository: loadMileage fetches the total for showMileage,
 * and submitMileage sends one mileage record and calls onSubmitSuccess when the server accepts it.
 * Each request shows a loading message first, is bound to the view's lifecycle, routes non-OK
 * responses to showErrorTip, and hides the loading indicator in onComplete.
 */
package com.zaldalor.pinan.mine.insurance.mileage.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.insurance.mileage.contract.MileageContract;
import com.zaldalor.pinan.mine.insurance.mileage.data.MileageRepository;

public class MileagePresenter extends BasePresenter<MileageContract.MileageView, MileageRepository> {

    public MileagePresenter(MileageContract.MileageView view) {
        super(view);
    }

    @Override
    protected MileageRepository createModel() {
        return new MileageRepository();
    }

    public void loadMileage() {
        getView().showLoading("加载中...");
        getModel().fetchMileage()
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Integer> response) {
                        if (response.isOk()) {
                            // The boxed Integer is unboxed when passed to showMileage(int).
                            Integer mileage = response.getData();
                            getView().showMileage(mileage);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    // RxJava ends a stream with either onComplete or onError, so this hide runs
                    // only on normal completion, after the base class's own completion handling.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    public void submitMileage(String driveStartTime, String driveEndTime, String plateNo,
                              String vin, long mileageThisTime, String remark,
                              String mileageImg, long carInsuranceId) {
        getView().showLoading("正在提交");
        getModel().saveMileage(driveStartTime, driveEndTime, plateNo, vin,
                mileageThisTime, remark, mileageImg, carInsuranceId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        // Only the OK flag is checked; the returned Long is not read.
                        if (response.isOk()) {
                            getView().onSubmitSuccess();
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
