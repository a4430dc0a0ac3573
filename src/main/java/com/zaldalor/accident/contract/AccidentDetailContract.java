/*
 * Defines the MVP interfaces for the accident detail screen: cancelling a report and loading
 * details. Model methods take a Context, an accident id and a callback, and the presenter methods
 * take the same arguments without the callback. The CallBack interface repeats the View methods
 * one for one, so results can be relayed from model to view with matching signatures.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

public class AccidentDetailContract {
    public interface IAccidentDetailView extends BaseContract.IView{
        void onCancelReportSuccess();
        void onGetAccidentDetailSuccess(AccidentDetailBean detailBean);

        void onGetAccidentDetailWreckerSuccess(List<WreckerBean> result);

        /**
         * The wrecker list has separate success and empty outcomes, so an empty result arrives
         * through this method rather than as an empty list.
         */
        void onGetAccidentDetailWreckerEmpty();
    }

    public interface IAccidentDetailCallBack extends BaseContract.ICallBack {
        void onCancelReportSuccess();
        void onGetAccidentDetailSuccess(AccidentDetailBean detailBean);

        void onGetAccidentDetailWreckerSuccess(List<WreckerBean> result);

        void onGetAccidentDetailWreckerEmpty();
    }

    public interface IAccidentDetailModel {
        void cancelReport(Context context, int accidentId, IAccidentDetailCallBack callBack);
        void getInsuranceDetail(Context context, int accidentId, IAccidentDetailCallBack callBack);
    }

    public interface IAccidentDetailPresenter {
        void cancelReport(Context context, int accidentId);
        void getInsuranceDetail(Context context, int accidentId);
    }
}
