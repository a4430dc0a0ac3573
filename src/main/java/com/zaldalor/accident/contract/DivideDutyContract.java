/*
 * Defines the MVP interfaces for the duty-division step, where accident detail is loaded, a
 * verification code is sent, signature files are uploaded and the liability order is created. Each
 * presenter method mirrors a model method minus its trailing callback.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.bean.ReportSuccessResultBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

public class DivideDutyContract {

    public interface IDivideDutyView extends BaseContract.IView{
        void onAccidentCancel();

        void onGetAccidentDetailSuccess(AccidentDetailBean accidentDetailBean);

        /**
         * The View method starts with a lower-case c, while its CallBack twin is
         * onCreateAccidentOrderSuccess. Code relaying one to the other has to map the names by
         * hand rather than rely on identical signatures.
         */
        void oncreateAccidentOrderSuccess(ReportSuccessResultBean accidentDetailBean);

        void onUploadSignFileSuccess(List<ImageResultBean> list);
    }

    public interface IDivideDutyCallBack extends BaseContract.ICallBack {
        void onAccidentCancel();

        void onGetAccidentDetailSuccess(AccidentDetailBean accidentDetailBean);

        void onCreateAccidentOrderSuccess(ReportSuccessResultBean accidentOrderBean);

        void onUploadSignFileSuccess(List<ImageResultBean> list);
    }

    public interface IDivideDutyModel {
        void getAccidentDetail(Context context, int accidentId, IDivideDutyCallBack callBack);
        /**
         * phone, type and code are passed beside the order bean, not inside it.
         */
        void createAccidentOrder(Context context, String phone, int type, String code, AccidentOrderBean accidentOrderBean, IDivideDutyCallBack callBack);
        /**
         * The service's getVerifyCode takes the same three values as mobile, type and functiontype
         * query parameters.
         */
        void sendVerifyCode(Context context, String tel, int findType, int functionType, IDivideDutyCallBack callBack);
        /**
         * files is an array of paths, and success returns a list of ImageResultBean through
         * onUploadSignFileSuccess.
         */
        void uploadSignFile(Context context, String[] files, IDivideDutyCallBack callBack);
    }

    public interface IDivideDutyPresenter {
        void getAccidentDetail(Context context, int accidentId);
        void createAccidentOrder(Context context, String phone, int type, String code, AccidentOrderBean accidentOrderBean);
        void sendVerifyCode(Context context, String tel, int findType, int functionType);
        void uploadSignFile(Context context, String[] files);
    }
}
