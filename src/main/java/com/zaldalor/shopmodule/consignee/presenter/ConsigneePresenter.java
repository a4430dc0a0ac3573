/*
 * Drives the address screens. It sends create, update and delete requests through ConsigneeModel,
 * and only after the server answers OK does it apply the same change to ConsigneeCache and call
 * onSuccess on the view. A non-OK answer shows the server's message and leaves the cache
 * untouched. Each request shows a loading view first, is tied to the view's lifecycle, and hides
 * loading in onComplete. Picking an address stores only its list position, with no server call.
 */
package com.zaldalor.shopmodule.consignee.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.cache.ConsigneeCache;
import com.zaldalor.shopmodule.consignee.AddConsigneeActivity;
import com.zaldalor.shopmodule.consignee.contract.ConsigneeContract;
import com.zaldalor.shopmodule.consignee.model.ConsigneeModel;

public class ConsigneePresenter extends
        BasePresenter<ConsigneeContract.ConsigneeView, ConsigneeModel> {

    public ConsigneePresenter(ConsigneeContract.ConsigneeView view) {
        super(view);
    }

    @Override
    protected ConsigneeModel createModel() {
        return new ConsigneeModel();
    }

    public void saveConsignee(final ConsigneeBean consignee) {
        getView().showLoading("");
        // The bean is sent without an id; the value the server returns is set as its id before it
        // goes into the cache.
        getModel().createConsignee(consignee.getName(), consignee.getPhone(), consignee.getAddress(),
                consignee.getDistrict(), consignee.getDistrictId(), consignee.getIsDefault())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Integer> response) {
                        if (response.isOk()) {
                            consignee.setId(response.getData());
                            //将新增的收货地址存放到本地缓存中
                            ConsigneeCache.getInstance().addConsignee(consignee);
                            getView().onSuccess();
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This runs for OK and non-OK answers alike, so loading is hidden in both
                        // cases.
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 当 isUpdate 为 true ,则更新，否则记录选中位置并跳转到地址页面
     */
    public void commitConsignee(final int pos, final ConsigneeBean consignee, final boolean isUpdate) {
        // When isUpdate is true, the edited bean is sent and must carry its server id; when it is
        // false, no request is made.
        if (isUpdate) {
            getView().showLoading("");
            getModel().updateConsignee(consignee.getId(), consignee.getName(), consignee.getPhone(),
                    consignee.getAddress(), consignee.getDistrict(), consignee.getDistrictId(),
                    consignee.getIsDefault())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new BaseObserver<Integer>() {
                        @Override
                        protected void handleResult(@NonNull BaseResponse<Integer> response) {
                            if (response.isOk()) {
                                // The cache changes only after the server accepts the update; a
                                // default entry also becomes the only default.
                                ConsigneeCache.getInstance().updateConsignee(consignee);
                                getView().onSuccess();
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
        } else {
            // The row position is stored first, so getSelectedConsignee returns this entry while
            // the index stays in range.
            ConsigneeCache.getInstance().setSelectedIndex(pos);
            // The view must itself be a Context, such as an Activity, or this cast throws
            // ClassCastException.
            Context context = (Context) getView();
            Intent addressIntent = new Intent(context,
                    AddConsigneeActivity.class);
            addressIntent.putExtra(AddConsigneeActivity.Companion.getTYPE_KEY(),
                    AddConsigneeActivity.Companion.getEDIT_TYPE());
            context.startActivity(addressIntent);
        }
    }

    public void removeConsignee(long id) {
        getView().showLoading("");
        getModel().deleteConsignee(id)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Integer> response) {
                        if (response.isOk()) {
                            // The entry removed from the cache is the one whose id equals the
                            // value in the response, not the id argument.
                            ConsigneeCache.getInstance().deleteConsignee(response.getData());
                            getView().onSuccess();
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

    public void selectConsignee(int pos, ConsigneeBean consignee) {
        // Only the position is recorded; no request is made and the bean is not stored.
        ConsigneeCache.getInstance().setSelectedIndex(pos);
    }
}
