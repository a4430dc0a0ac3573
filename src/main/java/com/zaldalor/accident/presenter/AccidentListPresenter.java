/*
 * Loads pages of accidents and maps each response to list updates on the view. A refresh replaces
 * the list, and a later page is appended. In both cases the number of returned items is compared
 * with pageSize to decide whether more pages may follow. Network errors and other failures reset
 * the view's state the same way, and differ only in which message method is called.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.contract.AccidentListContract;
import com.zaldalor.accident.model.AccidentListApi;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

/**
 * Description:事故列表逻辑实现
 *
 **/

public class AccidentListPresenter extends BasePresenter<AccidentListContract.AccidentListView, AccidentListApi> {

    @NonNull
    @Override
    protected AccidentListApi createModel() {
        // createModel delegates to createRemote, which a subclass can override to supply another
        // AccidentListApi.
        return createRemote();
    }

    @NonNull
    protected AccidentListApi createRemote() {
        return new AccidentListApi();
    }

    public AccidentListPresenter(AccidentListContract.AccidentListView view) {
        super(view);
    }

    /**
     * 加载事故列表
     *
     * @param page      页码
     * @param pageSize  每页数量
     * @param isRefresh 是否是刷新操作
     */
    public void loadAccidentList(int page, final int pageSize, final boolean isRefresh) {
        // The page number is not tracked here, so the caller supplies each page. bindToLifecycle
        // ties the subscription to the view's lifecycle.
        getModel().getAccidentList(page, pageSize)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<AccidentBean>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<AccidentBean> data = baseResponse.getData();
                            if (isRefresh) {
                                // A refresh with a null or empty list shows the end-of-list state,
                                // and the old list is not replaced.
                                if (data == null || data.isEmpty()) {
                                    getView().showEndOfList();
                                } else {
                                    getView().showAccidents(data);
                                    // A full page means more may follow. With pageSize 10, 10
                                    // items leaves loading-more on, while 7 items turns it off.
                                    getView().setRefreshState(true, data.size() == pageSize);
                                }
                                // setEmpty(true) runs after every ok refresh, whether or not data
                                // came back.
                                getView().setEmpty(true);
                            } else {
                                if (data != null && !data.isEmpty()) {
                                    getView().appendAccidents(data);
                                    getView().setRefreshState(true, data.size() == pageSize);
                                } else {
                                    // A null or empty later page keeps the success flag but turns
                                    // off further loading.
                                    getView().setRefreshState(true, false);
                                }
                            }
                        } else if (baseResponse.isNetError()) {
                            if (isRefresh) {
                                getView().setEmpty(false);
                            } else {
                                // A failed later page leaves the second flag true, unlike the
                                // ok-but-empty case, which sets it false.
                                getView().setRefreshState(false, true);
                            }
                            getView().showNetError(baseResponse.getMsg());
                        }
                        else {
                            // Same state handling as the network-error branch. Only the message
                            // goes to showErrorTip instead of showNetError.
                            if (isRefresh) {
                                getView().setEmpty(false);
                            } else {
                                getView().setRefreshState(false, true);
                            }
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }
                });
    }
}
