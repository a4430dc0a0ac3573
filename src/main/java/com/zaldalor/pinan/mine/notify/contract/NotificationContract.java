/*
 * View callbacks for a notification list that can be replaced or extended with more items. It also
 * covers an empty state, refresh and load-more indicators, and a signal after a notification is
 * deleted.
 */
package com.zaldalor.pinan.mine.notify.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.mine.notify.bean.Notification;

import java.util.List;

public class NotificationContract {
    public interface View extends MvpContract.BaseView {

        void showEmpty();

        void showNotifications(List<Notification> list);

        void setRefreshing(boolean isRefreshing);

        void onNotificationDeleted();

        void appendNotifications(List<Notification> list);

        void setLoadingMore(boolean loadingMore);
    }
}
