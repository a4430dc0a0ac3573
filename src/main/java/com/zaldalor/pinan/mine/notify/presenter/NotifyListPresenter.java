/*
 * Drives a paged notice list and notice deletion for a NotifyContract.View through NotifyApi. Each
 * request is composed with the view's bindToLifecycle transformer. Its BaseObserver then routes an
 * ok response to the list or delete callbacks and any other response to the error path.
 */
package com.zaldalor.pinan.mine.notify.presenter;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.zaldalor.pinan.mine.notify.contract.NotifyContract;
import com.zaldalor.pinan.mine.notify.remote.NotifyApi;

import java.util.List;

public class NotifyListPresenter extends BasePresenter<NotifyContract.View, NotifyApi> {
    public NotifyListPresenter(NotifyContract.View view) {
        super(view);
    }

    /**
     * refresh true swaps in the page through showNotifies; false appends it through
     * appendNotifies. pageSize doubles as the last-page threshold.
     */
    public void loadNotifyList(int page, int type, int pageSize, int code,
                               final boolean refresh) {
        getModel().getNotifyList(page, type, pageSize, code).compose(getView().<BaseResponse<List<NotifyBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>() {
            @Override
            protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                if (response.isOk()) {
                    List<NotifyBean> notifies = response.getData();
                    // A null or empty page shows the empty state whether the request was a refresh
                    // or a load-more.
                    if (notifies == null || notifies.size() == 0) {
                        getView().showEmpty();
                    } else {
                        // For example, with pageSize 15, a page of 9 items turns load-more off,
                        // while a full page of 15 leaves it on.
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
                    // Only the indicator for the failed request kind is reset before the server
                    // message is shown.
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
        // The item's position goes to the model with its id. onNotifyDeleted runs only when the
        // response is ok.
        getModel().deleteNotify(id, position).compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(BaseResponse<String> response) {
                if (response.isOk()) {
                    getView().onNotifyDeleted();
                }
            }
        });
    }

    @Override
    protected NotifyApi createModel() {
        return new NotifyApi();
    }
}
