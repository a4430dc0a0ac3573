/*
 * Declares the callbacks the fans screen exposes to its presenter: replace or append the list, end
 * a refresh or load-more, and show the empty state.
 */
package com.zaldalor.pinan.mine.fans.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.mine.Fans;

import java.util.List;

public class UserFansContract {

    public interface View2 extends MvpContract2.BaseView {
        void showFans(List<Fans> list);
        void finishRefresh(boolean success);
        void finishLoadMore(boolean success, boolean hasMore);
        void showEmpty();
        void appendFans(List<Fans> list);
    }
}
