/*
 * Loads a page of order records from RecordModel and turns the response into view calls. A refresh
 * replaces the list or shows the empty view, and a load-more appends to it. A failure shows the
 * response message and closes whichever indicator was running. The request is tied to the view's
 * lifecycle through bindToLifecycle.
 */
package com.zaldalor.shopmodule.order.record.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.shopmodule.bean.OrderDetailBean;
import com.zaldalor.shopmodule.order.record.contract.RecordContract;
import com.zaldalor.shopmodule.order.record.model.RecordModel;

import java.util.List;

public class RecordPresenter extends BasePresenter<RecordContract.View2, RecordModel>{

    public RecordPresenter(RecordContract.View2 view) {
        super(view);
    }

    @Override
    protected RecordModel createModel() {
        return buildModel();
    }

    /**
     * createModel calls this, so a subclass can override it to supply a different model.
     */
    protected RecordModel buildModel() {
        return new RecordModel();
    }

    /**
     * isRefresh decides whether results replace or append and which indicator is finished;
     * pageSize is also compared with the page size that comes back.
     */
    public void loadOrders(final int pageNum, final int pageSize, final boolean isRefresh){
        getModel().fetchOrders(pageNum, pageSize)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<OrderDetailBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<OrderDetailBean>> response) {
                        if(response.isOk()){
                            List<OrderDetailBean> detailBeans = response.getData();
                            if(isRefresh){
                                if(detailBeans == null || detailBeans.size() == 0){
                                    getView().showEmptyView();
                                }else {
                                    // The second argument is true only when the page came back
                                    // full: with pageSize 10, getting 10 items passes true and
                                    // getting 7 passes false.
                                    getView().finishLoadMore(true, detailBeans.size()== pageSize);
                                    getView().showOrders(detailBeans);
                                }
                                getView().finishRefresh(true);
                            }else {
                                if(detailBeans != null){
                                    getView().finishLoadMore(true, detailBeans.size()== pageSize);
                                    getView().appendOrders(detailBeans);
                                }else{
                                    // On load-more, a null page is reported as a failed load, with
                                    // true as the second argument.
                                    getView().finishLoadMore(false, true);
                                }
                            }
                        }else{
                            getView().showErrorTip(response.getMsg());
                            if(isRefresh){
                                getView().finishRefresh(false);
                            }else {
                                getView().finishLoadMore(false, true);
                            }
                        }
                    }
                });
    }

}
