/*
 * Declares the contract for a paged list of insurance reports. Unlike the other contracts in this
 * package, it builds on BaseContract from basemodule.mvp. The presenter and model interfaces
 * extend nothing. The callback and view are generic in the item type T and declare the same five
 * methods, covering delivering items, the no-data state, ending refresh or load-more, and
 * switching either gesture on or off.
 */
package com.zaldalor.pinan.activitys.insurance.contract;

import android.content.Context;

import com.zaldalor.basemodule.mvp.BaseContract;

import java.util.List;

public class InsuranceReportListContract {

    public interface IInsuranceReportListPresenter {

        /**
         * The reset flag is the only paging input. The contract keeps no page number.
         */
        void getInsuranceReportList(Context context, boolean reset);
    }

    public interface IInsuranceReportListModel {

        void getInsuranceReportList(Context context, boolean reset);
    }

    public interface IInsuranceReportListCallBack<T> extends BaseContract.ICallBack {
        void onGetInsuranceReportListSuccess(List<T> list);

        void onNoData();

        void onStopRefresh();

        void onStopLoadmore();

        /**
         * The two flags are independent, so refresh can be allowed while load-more is turned off,
         * and the other way round.
         */
        void onEnableRefreshOrLoadmore(boolean isCanRefresh, boolean isCanLoadMore);
    }

    public interface IInsuranceReportListView<T> extends BaseContract.IView {
        void onGetInsuranceReportListSuccess(List<T> list);

        void onNoData();

        void onStopRefresh();

        void onStopLoadmore();

        void onEnableRefreshOrLoadmore(boolean isCanRefresh, boolean isCanLoadMore);
    }
}
