/*
 * Defines what a paged RescueDetail list view must handle: a first or further page of items, how
 * refresh and load-more ended, and no results at all.
 */
package com.zaldalor.car.rescue.contract;

import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class RescueListContract {
    public interface RescueListView extends MvpContract2.BaseView {
        void showRescueList(List<RescueDetail> list);

        void showLoadMoreResult(boolean z);

        void showEmpty();

        void appendRescueList(List<RescueDetail> list);

        void showRefreshResult(boolean z);
    }

}
