/*
 * Defines the MVP interfaces for the More screen: loading details, reading cached data, and
 * submitting evidence as an AccidentOrderBean, with the result returned as an AccidentStateBean.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class MoreContract {
    public interface IMoreView extends BaseContract.IView{
        void onAccidentCancel();

        void onSubmitEvidenceSuccess(AccidentStateBean accidentStateBean);

        void onGetOtherCacheInfoSuccess(WreckerBean otherWreckerBean);

        void onGetOwnCacheInfoSuccess(WreckerBean ownWreckerBean);
    }

    public interface IMoreCallBack extends BaseContract.ICallBack {
        void onAccidentCancel();

        void onSubmitEvidenceSuccess(AccidentStateBean accidentStateBean);

        void onGetOtherCacheInfoSuccess(WreckerBean otherWreckerBean);

        void onGetOwnCacheInfoSuccess(WreckerBean ownWreckerBean);
    }

    public interface IMoreModel {
        void getAccidDetail(Context context, int accidentId, IMoreCallBack callBack);
        /**
         * Cached data comes back through two separate callbacks, one for the own party's
         * WreckerBean and one for the other party's, rather than as one combined object.
         */
        void getAccidCacheData(Context context, IMoreCallBack callBack);

        /**
         * AccidentStateBean is also the payload type of the service's accidentStateReport and
         * getAccidentState calls.
         */
        void submitEvidence(Context context, AccidentOrderBean accidentOrderBean, IMoreCallBack callBack);
    }

    public interface IMorePresenter {
        void getAccidDetail(Context context, int accidentId);
        void getAccidCacheData(Context context);
        void submitEvidence(Context context, AccidentOrderBean accidentOrderBean);
    }
}
