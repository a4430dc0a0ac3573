/*
 * Same shape as NotificationContract but for NotifyBean items: replace, append, empty state,
 * refresh and load-more indicators, and a deletion callback.
 */
package com.zaldalor.pinan.mine.notify.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;

import java.util.List;

public class NotifyContract {

    public interface View extends MvpContract.BaseView {
        void showEmpty();

        void showNotifies(List<NotifyBean> list);

        void setRefreshing(boolean b);

        void onNotifyDeleted();

        void appendNotifies(List<NotifyBean> list);

        void setLoadingMore(boolean b);
    }
}
