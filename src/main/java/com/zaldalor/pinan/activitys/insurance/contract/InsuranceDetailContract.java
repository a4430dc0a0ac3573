/*
 * Declares the MVP interfaces for the accident report detail screen: loading one report by id and
 * cancelling it. The model reports through the listener, whose methods match the view's one for
 * one. On a successful load, the detail callback comes first and is followed by exactly one of the
 * two wrecker callbacks.
 */
package com.zaldalor.pinan.activitys.insurance.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.AccidentDetail;

import java.util.List;

public class InsuranceDetailContract {

    public interface IInsuranceDetailPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IInsuranceDetailView> {

        void getInsuranceDetail(Context context, int reportId);

        void cancleReport(Context context, int reportId);
    }

    public interface IInsuranceDetailModel extends BaseContract.BaseModel {

        void getInsuranceDetail(Context context, int reportId);

        void cancleReport(Context context, int reportId);
    }

    public interface IInsuranceDetailView extends BaseContract.BaseView {

        void onGetInsuranceDetailSuccess(AccidentDetail accidentDetail);

        /**
         * Called only with a list that is not null and not empty. Otherwise
         * onGetInsuranceDetailWreckerEmpty is called instead.
         */
        void onGetInsuranceDetailWreckerSuccess(List<AccidentDetail.Wrecker> wreckerList);

        void onGetInsuranceDetailWreckerEmpty();

        /**
         * Carries no data. A view that needs the cancelled report must keep its own reportId.
         */
        void onCancleReportSuccess();
    }

    public interface IInsuranceDetailListener extends BaseContract.BaseListener {

        void onGetInsuranceDetailSuccess(AccidentDetail accidentDetail);

        void onGetInsuranceDetailWreckerSuccess(List<AccidentDetail.Wrecker> wreckerList);

        void onGetInsuranceDetailWreckerEmpty();

        void onCancleReportSuccess();
    }
}
