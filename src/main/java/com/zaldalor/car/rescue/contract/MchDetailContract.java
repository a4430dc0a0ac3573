/*
 * Defines what a merchant-list view such as ChooseRescueMchActivity must handle: results arriving
 * as a first or further page, how a load-more ended, and no results at all.
 */
package com.zaldalor.car.rescue.contract;

import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class MchDetailContract {
    public interface MchDetailView extends MvpContract2.BaseView {
        void showMchList(List<MchDetail> list);

        void showLoadMoreResult(boolean z);

        void showEmpty();

        void appendMchList(List<MchDetail> list);
    }
}
