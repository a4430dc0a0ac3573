/*
 * Runs the four requests of the flow purchase screen, for remaining flow info, package categories,
 * order creation and order detail. Each goes through FlowModel, is bound to the view lifecycle and
 * is handled by a BaseObserver. Ok responses go to the matching view method, and other responses
 * show the server message as an error tip. Three of the loads show a loading message first and
 * hide it in onComplete; the category load shows none.
 */
package com.zaldalor.pinan.device.flow.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.device.flow.FlowOrderBean;
import com.zaldalor.pinan.bean.device.flow.FlowOrderDetailBean;
import com.zaldalor.pinan.bean.device.flow.FlowPkgCategoryBean;
import com.zaldalor.pinan.device.flow.contract.FlowOrderContract;
import com.zaldalor.pinan.device.flow.model.FlowModel;

import java.util.List;

public class FlowOrderPresenter extends BasePresenter<FlowOrderContract.FlowOrderView,FlowModel> {
    public FlowOrderPresenter(FlowOrderContract.FlowOrderView view) {
        super(view);
    }

    @NonNull
    @Override
    protected FlowModel createModel() {
        return new FlowModel();
    }

    public void loadFlowInfo(long nowTime) {
        getView().showLoading("加载中...");
        FlowModel model = getModel();
        model.getFlowInfo(nowTime).compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<FlowInfoBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<FlowInfoBean> response) {
                        if (response.isOk()) {
                            FlowInfoBean infoBean = response.getData();
                            // Null data on an ok response is skipped without notice, while the
                            // loading message is still hidden in onComplete.
                            if (infoBean != null) {
                                getView().showFlowInfo(infoBean);
                            }
                        }else{
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava onComplete is not called after onError, so this hide runs only
                        // when the request completes normally.
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * No loading message is shown for categories, so onComplete is not overridden here.
     */
    public void loadPackageCategories(){
        FlowModel model = getModel();
        model.getPackageCategories().compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<FlowPkgCategoryBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<FlowPkgCategoryBean>> response) {
                        if (response.isOk()) {
                            List<FlowPkgCategoryBean> bean = response.getData();
                            // A null category list is ignored rather than shown as empty.
                            if (bean != null) {
                                getView().showPackageCategories(bean);
                            }
                        }else{
                            getView().showErrorTip(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Each call goes to the model's createFlowOrder request for this package id, and the resulting
     * order is shown through showOrder.
     */
    public void loadFlowOrder(long pkgId){
        getView().showLoading("请求中...");
        FlowModel model = getModel();
        model.getFlowOrder(pkgId).compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<FlowOrderBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<FlowOrderBean> response) {
                        if (response.isOk()) {
                            FlowOrderBean orderBean = response.getData();
                            // Unlike the other handlers, the data is passed on without a null
                            // check, so showOrder can receive null on an ok response.
                            getView().showOrder(orderBean);
                        }else{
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

    /**
     * orderNo is passed unchanged to the detail lookup, and loading stays shown until the request
     * completes.
     */
    public void loadFlowOrderDetail(String orderNo){
        getView().showLoading("加载中...");
        FlowModel model = getModel();
        model.getFlowOrderDetail(orderNo).compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<FlowOrderDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<FlowOrderDetailBean> response) {
                        if (response.isOk()) {
                            FlowOrderDetailBean bean = response.getData();
                            if (bean != null) {
                                getView().showOrderDetail(bean);
                            }
                        }else{
                            // Here and in the other handlers, a failure tip uses the server's
                            // message and leaves the view's current content in place.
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
