/*
 * Groups the interfaces that link the violation-query screen's view, presenter and model. The
 * presenter calls the model with a Context, the query fields and a callback. Results come back
 * through the three callback interfaces, whose six methods match the view's own methods one for
 * one, so a presenter can pass each result to the view unchanged. Each callback extends
 * BaseContract.ICallBack, and the view extends BaseContract.IView.
 */
package com.zaldalor.pinan.illegal.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.illegal.bean.Statistics;
import com.zaldalor.pinan.illegal.bean.Violation;

import java.util.List;

public class IllegalContract {

    /**
     * 违章查询有关view
     */
    public interface IViolationQueryView extends BaseContract.IView {

        void onGetTrafficManagementBureaus(boolean result);

        void onGetViolationStatisticsSuccess(Statistics statistics);

        void onGetViolationRecordSuccess(List<Violation> list);

        /**
         * Used in place of onGetViolationRecordSuccess when the query succeeds but the record list
         * is null or empty.
         */
        void onGetViolationRecordEmpty();

        /**
         * result is true when the query's result code was 0, and false otherwise.
         */
        void onFinishRefresh(boolean result);

        void onCheckCitySuccess(City city);
    }

    /**
     * 违章查询有关presenter
     */
    public interface IViolationQueryPresenter {

        void getTrafficManagementBureaus(Context context);

        void getViolationRecord(Context context, String area, String hphm, String hpzl, String vin, String engineNo);

        void checkCity(Context context, String city);
    }

    /**
     * Each method takes its own callback type, so one object that implements all three callbacks
     * can be passed to every call.
     */
    public interface IViolationQueryModel {

        void getTrafficManagementBureaus(Context context, ITrafficCallBack iCallBack);

        void getViolationRecord(Context context, String area, String hphm, String hpzl, String vin, String engineNo, IViolationRecordCallBack iCallBack1);

        void checkCity(Context context, String city, ICheckCityCallBack iCallBack2);
    }

    public interface ITrafficCallBack extends BaseContract.ICallBack {
        /**
         * 获取所有支持违章查询的城市成功
         */
        void onGetTrafficManagementBureaus(boolean result);
    }

    public interface IViolationRecordCallBack extends BaseContract.ICallBack {
        /**
         * 获取违章统计成功回调处理
         */
        void onGetViolationStatisticsSuccess(Statistics statistics);

        /**
         * 获取违章记录成功回调
         */
        void onGetViolationRecordSuccess(List<Violation> list);

        /**
         * 获取违章记录成功回调,但是数据为空
         */
        void onGetViolationRecordEmpty();

        /**
         * 刷新完成
         */
        void onFinishRefresh(boolean result);
    }

    public interface ICheckCityCallBack extends BaseContract.ICallBack {
        void onCheckCitySuccess(City city);
    }
}
