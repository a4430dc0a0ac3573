/*
 * Defines the MVP interfaces for handing an accident over to traffic police and for querying its
 * report state, each keyed by an int accident id.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class MoreHelperContract {
    public interface IMoreHelperView extends BaseContract.IView{
        void onAccidentCancel();
        /**
         * Success carries an int accident id rather than the String payload that the service's
         * converState call returns.
         */
        void onConverStateSuccess(int accidentId);

        void onGetAccidentStateSuccess(AccidentStateBean accidentStateBean);
    }

    public interface IMoreHelperCallBack extends BaseContract.ICallBack {
        void onAccidentCancel();
        void onConverStateSuccess(int accidentId);

        void onGetAccidentStateSuccess(AccidentStateBean accidentStateBean);
    }

    public interface IMoreHelperModel {
        void convertState(Context context, int accidentId, IMoreHelperCallBack callBack);

        void getAccidentState(Context context, int accidentId, IMoreHelperCallBack callBack);
    }

    public interface IMoreHelperPresenter {
        void convertState(Context context, int accidentId);

        void getAccidentState(Context context, int accidentId);
    }
}
