/*
 * Loads flow records page by page for the flow-record screen, and the refresh flag separates a
 * pull-to-refresh from a load-more. A successful refresh replaces the list or shows the empty
 * state. A successful load-more appends the page and uses the page size to decide whether more
 * pages remain. Failures show a network or other error message and reset the matching indicator.
 */
package com.zaldalor.pinan.device.flow.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean;
import com.zaldalor.pinan.device.flow.contract.FlowDetailContract;
import com.zaldalor.pinan.device.flow.model.FlowDetailModel;

import java.util.List;

public class FlowDetailPresenter extends BasePresenter<FlowDetailContract.FlowDetailView, FlowDetailModel> {
    public FlowDetailPresenter(FlowDetailContract.FlowDetailView view) {
        super(view);
    }

    @NonNull
    @Override
    protected FlowDetailModel createModel() {
        return new FlowDetailModel();
    }

    public void loadFlowDetails(int pageIndex, final int pageSize, final boolean refresh) {
        FlowDetailModel model = getModel();
        model.getFlowDetails(pageIndex,pageSize)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<FlowDetailBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<FlowDetailBean>> response) {
                        if (response.isOk()) {
                            List<FlowDetailBean> detailBeen = response.getData();
                            if (refresh) {
                                if (detailBeen == null || detailBeen.isEmpty()) {
                                    getView().showEmpty();
                                } else {
                                    getView().showFlowDetails(detailBeen);
                                }
                                // The refreshing flag is true here and false in the failure
                                // branches below; the view decides what each value means.
                                getView().setRefreshing(true);
                            } else {
                                if (detailBeen == null || detailBeen.isEmpty()) {
                                    // An empty page on load-more means no more data, while the
                                    // first argument, true, marks the load itself as successful.
                                    getView().setLoadMoreState(true, false);
                                } else {
                                    // A full page suggests more may follow: with pageSize 20, 20
                                    // records give true and 13 give false, and a last page that is
                                    // exactly full leads to one more, empty request.
                                    boolean hasMoreData = detailBeen.size() == pageSize;
                                    getView().setLoadMoreState(true, hasMoreData);
                                    getView().appendFlowDetails(detailBeen);
                                }
                            }
                        } else {
                            // Both error branches reset the same indicators and differ only in
                            // calling showNetError or showErrorTip; a failed load-more passes true
                            // for hasMoreData.
                            if (response.isNetError()){
                                getView().showNetError(response.getMsg());
                                if (refresh) {
                                    getView().setRefreshing(false);
                                }else{
                                    getView().setLoadMoreState(false, true);
                                }
                            }else{
                                getView().showErrorTip(response.getMsg());
                                if (refresh) {
                                    getView().setRefreshing(false);
                                }else{
                                    getView().setLoadMoreState(false, true);
                                }
                            }
                        }
                    }
                });
    }
}
