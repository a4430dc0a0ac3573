/*
 * Defines the MVP interfaces for the police advice screen, which loads accident detail by int id.
 * Its View and CallBack also declare an argument-free onAccidentCancel notice.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class PoliceAdviceContract {
    public interface IPoliceAdviceView extends BaseContract.IView{
        void onAccidentCancel();

        void onGetAccidentDetailSuccess(AccidentDetailBean accidentDetailBean);

    }

    public interface IPoliceAdviceCallBack extends BaseContract.ICallBack {
        void onAccidentCancel();

        void onGetAccidentDetailSuccess(AccidentDetailBean accidentDetailBean);
    }

    public interface IPoliceAdviceModel {
        void getAccidentDetail(Context context, int accidentId, IPoliceAdviceCallBack callBack);
    }

    public interface IPoliceAdvicePresenter {
        void getAccidentDetail(Context context, int accidentId);
    }
}
