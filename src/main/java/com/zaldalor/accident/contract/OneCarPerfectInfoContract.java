/*
 * Defines the MVP interfaces for completing a one-car accident's information: loading details, and
 * reporting state from the whole AccidentDetailBean.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class OneCarPerfectInfoContract {
    public interface IOneCarPerfectInfoView extends BaseContract.IView{
        void onAccidentCancel();
        void onDetailSuccess(AccidentDetailBean accidentDetailBean);

        void onOneCarSuccess(AccidentStateBean accidentStateBean);
    }

    public interface IOneCarPerfectInfoCallBack extends BaseContract.ICallBack {
        void onAccidentCancel();

        void onDetailSuccess(AccidentDetailBean accidentDetailBean);

        void onOneCarSuccess(AccidentStateBean accidentStateBean);
    }

    public interface IOneCarPerfectInfoModel {
        void getAccidentDetails(Context context, int accidentId, IOneCarPerfectInfoCallBack callBack);
        /**
         * Takes the full detail bean, whereas the service's accidentStateReport takes a single
         * report String. That service call yields an AccidentStateBean, the type onOneCarSuccess
         * receives.
         */
        void accidentStateReport(Context context,  AccidentDetailBean detailBean, IOneCarPerfectInfoCallBack callBack);
    }

    public interface IOneCarPerfectInfoPresenter {
        void getAccidentDetails(Context context, int accidentId);
        void accidentStateReport(Context context, AccidentDetailBean detailBean);
    }
}
