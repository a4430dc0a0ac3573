/*
 * Loads paged notice lists, deletes a notice and fetches all notices at once, each through
 * NotifyRepository, reporting to a NotifyListContract.View. Every request is composed with the
 * view's bindToLifecycle transformer. Its result arrives in a BaseObserver's handleResult, which
 * branches on response.isOk().
 */
package com.zaldalor.pinan.mine.notify.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.zaldalor.pinan.mine.notify.contract.NotifyListContract;
import com.zaldalor.pinan.mine.notify.remote.NotifyRepository;

import java.util.List;

public class MessageCountPresenter extends BasePresenter<NotifyListContract.View, NotifyRepository> {
    public MessageCountPresenter(NotifyListContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected NotifyRepository createModel() {
        return new NotifyRepository();
    }

    /**
     * Fetches one page: refresh true replaces the shown list, and false appends to it. pageSize is
     * also the last-page threshold; because the observer reads it, it must stay effectively final.
     */
    public void loadNotifyList(int page, int type, int pageSize, int code,
                               final boolean refresh) {
        getModel().getNotifyList(page, type, pageSize, code).compose(getView().<BaseResponse<List<NotifyBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>() {
            @Override
            protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                if (response.isOk()) {
                    List<NotifyBean> notifies = response.getData();
                    // A null or empty page goes to showEmpty for both a refresh and a load-more,
                    // and neither showNotifies nor appendNotifies runs.
                    if (notifies == null || notifies.size() == 0) {
                        getView().showEmpty();
                    } else {
                        // A short page means there is nothing further. For example, with pageSize
                        // 10, a page of 7 items turns load-more off, while exactly 10 leaves it on
                        // so the next page is tried.
                        if (notifies.size() < pageSize) {
                            //设置没有更多
                            getView().setLoadingMore(false);
                        }
                        if (refresh) {
                            getView().showNotifies(notifies);
                        } else {
                            getView().appendNotifies(notifies);
                        }
                    }
                    getView().setRefreshing(true);
                } else {
                    // On failure only the indicator that matches the request is reset, refreshing
                    // for a refresh and load-more for a page load; the server message is then
                    // shown.
                    if (refresh) {
                        getView().setRefreshing(false);
                    } else {
                        getView().setLoadingMore(true);
                    }
                    getView().showErrorTip(response.getMsg());
                }
            }
        });
    }

    public void deleteNotify(long id, int position) {
        // Both id and position are forwarded to the repository. The view hears back only on an ok
        // response, and a failure gives no callback or error tip.
        getModel().deleteNotify(id, position).compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.isOk()) {
                            getView().showEmpty();
                        }
                    }
                });
    }

    public void loadCount() {
        // Loads the full notice list in one request and hands the data, even when null, straight
        // to showSearchResults.
        getModel().getAllNotifies().compose(getView().<BaseResponse<List<NotifyBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                        if (response.isOk()) {
                            List<NotifyBean> notifyBeans = response.getData();
                            getView().showSearchResults(notifyBeans);

                            getView().setRefreshing(true);
                        } else {
                            getView().setRefreshing(false);
                            getView().showErrorTip(response.getMsg());
                        }
                    }
                });
    }
}
