/*
 * Declares the MVP interfaces for completing the information of an insurance report. It covers
 * filling the request object field by field by index, validating driver data, reading cached
 * request data, loading an existing accident detail, and submitting the police handling request.
 * The model answers through the listener, which mirrors the view method for method. Cached data
 * arrives in three parts: one's own wrecker, the other wrecker, and the accident.
 */
package com.zaldalor.pinan.activitys.insurance.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;

public class InsurancePerfectInfoContract {

    public interface IInsurancePerfectInfoPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IInsurancePerfectInfoView> {

        /**
         * The index picks which part of the request the varargs data fills. The same index comes
         * back in onSetRequestDataSuccess, together with the updated request.
         */
        void setRequestData(Context context, int index, String... data);

        void submitPoliceDeal(Context context, AccidentHandingOrderRequest requestData);

        /**
         * The boolean result is returned directly. Any error text goes out through
         * onValidateDriverInfoError.
         */
        boolean validateDriverInfo(Context context, String... strings);

        /**
         * Takes no Context and returns nothing. The results come back only through the three cache
         * callbacks.
         */
        void getInsuranceCacheData();

        void getAccidentDetail(Context context, int reportId);
    }

    public interface IInsurancePerfectInfoModel extends BaseContract.BaseModel {

        void setRequestData(Context context, int index, String... data);

        void submitPoliceDeal(Context context, AccidentHandingOrderRequest requestData);

        boolean validateDriverInfo(Context context, String... strings);

        void getInsuranceCacheData();

        void getAccidentDetail(Context context, int reportId);
    }

    public interface IInsurancePerfectInfoView extends BaseContract.BaseView {

        void onSubmitPoliceDealSuccess();

        void onSetRequestDataSuccess(int index, AccidentHandingOrderRequest requestData);

        void onValidateDriverInfoError(String msg);

        /**
         * This one and the next callback share the Wrecker type. Which side the data belongs to is
         * shown only by which method is called.
         */
        void onGetInsuranceMyCacheDataSuccess(AccidentHandingOrderRequest.Wrecker request);

        void onGetInsuranceOtherCacheDataSuccess(AccidentHandingOrderRequest.Wrecker request);

        void onGetInsuranceCacheAccidentSuccess(AccidentHandingOrderRequest.Accident request);

        void onGetAccidentDetailSuccess(AccidentDetail accidentDetail);
    }

    public interface IInsurancePerfectInfoListener extends BaseContract.BaseListener {

        void onSubmitPoliceDealSuccess();

        void onSetRequestDataSuccess(int index, AccidentHandingOrderRequest requestData);

        void onValidateDriverInfoError(String msg);

        void onGetInsuranceMyCacheDataSuccess(AccidentHandingOrderRequest.Wrecker request);

        void onGetInsuranceOtherCacheDataSuccess(AccidentHandingOrderRequest.Wrecker request);

        void onGetInsuranceCacheAccidentSuccess(AccidentHandingOrderRequest.Accident request);

        void onGetAccidentDetailSuccess(AccidentDetail accidentDetail);
    }
}
