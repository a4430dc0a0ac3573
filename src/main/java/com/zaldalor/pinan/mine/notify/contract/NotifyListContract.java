/*
 * View callbacks for a NotifyBean list. Beyond replace, append, empty, refresh and load-more, it
 * adds separate search results and a refreshCount signal, and has no deletion callback.
 */
package com.zaldalor.pinan.mine.notify.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;

import java.util.List;

public class NotifyListContract {

    public interface View extends MvpContract.BaseView {

        void showNotifies(List<NotifyBean> notifyList);

        void setRefreshing(boolean refreshing);

        void refreshCount();

        void appendNotifies(List<NotifyBean> moreNotifyList);

        void setLoadingMore(boolean loadingMore);

        void showEmpty();

        void showSearchResults(List<NotifyBean> notifyList);
    }
}
