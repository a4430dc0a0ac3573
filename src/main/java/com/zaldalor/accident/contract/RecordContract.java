/*
 * Defines the MVP interfaces for the claim record list. getAccidentRecord reports a list on
 * success, onNoData as a separate outcome, and onError with a message string. These are declared
 * here in addition to whatever BaseContract supplies.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentRecordBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

public class RecordContract {
    public interface IRecordView extends BaseContract.IView{
        void onError(String errorMsg);
        void onGetAccidentRecordSuccess(List<AccidentRecordBean> accidentRecordBeans);
        void onNoData();
    }

    public interface IRecordCallBack extends BaseContract.ICallBack {
        void onError(String errorMsg);
        void onGetAccidentRecordSuccess(List<AccidentRecordBean> accidentRecordBeans);
        void onNoData();
    }

    public interface IRecordModel {
        void getAccidentRecord(Context context, IRecordCallBack callBack);
    }

    public interface IRecordPresenter {
        void getAccidentRecord(Context context);
    }
}
