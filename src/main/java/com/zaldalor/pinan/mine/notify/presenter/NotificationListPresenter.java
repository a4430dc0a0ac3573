/*
 * Drives a paged notice list and notice deletion for a NotificationContract.View through
 * NotifyService. Both requests are bound to the view's lifecycle. Their results arrive in
 * BaseObserver.handleResult, where response.isOk() picks the success or error path.
 */
package com.zaldalor.pinan.mine.notify.presenter;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.notify.bean.Notification;
import com.zaldalor.pinan.mine.notify.contract.NotificationContract;
import com.zaldalor.pinan.mine.notify.remote.NotifyService;

import java.util.List;

public class NotificationListPresenter extends BasePresenter<NotificationContract.View, NotifyService> {
    public NotificationListPresenter(NotificationContract.View view) {
        super(view);
    }

    /**
     * refresh true replaces the list through showNotifications; false appends the page through
     * appendNotifications.
     */
    public void loadNotificationList(int page, int type, int pageSize, int code,
                               final boolean refresh) {
        getModel().loadNotifications(page, type, pageSize, code).compose(getView().<BaseResponse<List<Notification>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Notification>>() {
            @Override
            protected void handleResult(BaseResponse<List<Notification>> response) {
                if (response.isOk()) {
                    List<Notification> notifications = response.getData();
                    // Null or empty data shows the empty state for both a refresh and a load-more,
                    // and the list is neither replaced nor appended.
                    if (notifications == null || notifications.size() == 0) {
                        getView().showEmpty();
                    } else {
                        // Fewer items than pageSize marks the last page, so 4 of 20 stops further
                        // load-more, while a full page of 20 keeps it enabled.
                        if (notifications.size() < pageSize) {
                            getView().setLoadingMore(false);
                        }
                        if (refresh) {
                            getView().showNotifications(notifications);
                        } else {
                            getView().appendNotifications(notifications);
                        }
                    }
                    getView().setRefreshing(true);
                } else {
                    // A failed refresh stops the refresh indicator, and a failed page load
                    // re-enables load-more so the same page can be retried.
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

    public void deleteNotification(long id) {
        // onNotificationDeleted fires only on an ok response; a failed deletion gives the view no
        // callback or error tip.
        getModel().deleteNotification(id).compose(getView().<BaseResponse<String>>bindToLifecycle()).
                subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(BaseResponse<String> response) {
                if (response.isOk()) {
                    getView().onNotificationDeleted();
                }
            }
        });
    }

    @Override
    protected NotifyService createModel() {
        return new NotifyService();
    }
}
