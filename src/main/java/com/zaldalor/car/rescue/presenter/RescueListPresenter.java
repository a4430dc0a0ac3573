/*
 * Loads paged rescue records and reports each page to a RescueListContract view. createModel
 * returns newModel, so getModel can be cast to RescueListRequest. requestRescueList binds the
 * request to the view's lifecycle and shows no loading text. Based on the reply and isRefresh, it
 * replaces the list, appends to it, shows the empty state or reports a failed refresh or
 * load-more.
 */
package com.zaldalor.car.rescue.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.rescue.contract.RescueListContract;
import com.zaldalor.car.rescue.model.RescueListRequest;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class RescueListPresenter extends BasePresenter {

    public RescueListPresenter(RescueListContract.RescueListView view) {
        super(view);
    }

    @Override
    @NonNull
    protected BaseModel createModel() {
        return newModel();
    }

    @NonNull
    protected RescueListRequest newModel() {
        return new RescueListRequest();
    }

    public void requestRescueList(int pageNo, int pageSize, boolean isRefresh) {
        ((RescueListRequest) getModel()).fetchList(pageNo, pageSize)
                .compose(((RescueListContract.RescueListView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<RescueDetail>>() {

                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<RescueDetail>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<RescueDetail> details = baseResponse.getData();
                            // A refresh that returns data also reports a successful refresh; an
                            // empty one only shows the empty state.
                            if (isRefresh) {
                                if (details == null || details.size() == 0) {
                                    ((RescueListContract.RescueListView) getView()).showEmpty();
                                } else {
                                    // With pageSize 20, a first page of 7 records closes load-more
                                    // before the list is shown.
                                    if (details.size() < pageSize) {
                                        ((RescueListContract.RescueListView) getView()).showLoadMoreResult(false);
                                    }
                                    ((RescueListContract.RescueListView) getView()).showRescueList(details);
                                    ((RescueListContract.RescueListView) getView()).showRefreshResult(true);
                                }
                            } else {
                                // On load-more the end check runs before the page is appended. A
                                // null or short page ends paging.
                                if (details == null || details.size() < pageSize) {
                                    ((RescueListContract.RescueListView) getView()).showLoadMoreResult(false);
                                }
                                ((RescueListContract.RescueListView) getView()).appendRescueList(details);
                            }
                        } else {
                            ((RescueListContract.RescueListView) getView()).showErrorTip(baseResponse.getMsg());
                            // The failure is reported to whichever control started the request:
                            // false ends the refresh as failed, and true marks load-more as
                            // failed.
                            if (isRefresh) {
                                ((RescueListContract.RescueListView) getView()).showRefreshResult(false);
                            } else {
                                ((RescueListContract.RescueListView) getView()).showLoadMoreResult(true);
                            }
                        }
                    }
                });
    }

}
