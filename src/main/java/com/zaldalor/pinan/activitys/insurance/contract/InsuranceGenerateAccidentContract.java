/*
 * Declares the presenter and view for the step that turns an accident report into a handling
 * order. The steps are uploading one's own signature file, uploading the other party's signature
 * file, validating a message code, and submitting the order request. No model or listener
 * interface is declared here. The view has paired success and failure callbacks for the two
 * uploads, the code validation and the order generation.
 */
package com.zaldalor.pinan.activitys.insurance.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.ImgUploadResult;

import java.util.List;

public class InsuranceGenerateAccidentContract {

    public interface IInsuranceGenerateAccidentPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IInsuranceGenerateAccidentView> {

        /**
         * The images are passed as one String rather than as an array or a list.
         */
        void upLoadMySignFile(Context context, String imgs);

        void upLoadOtherSignFile(Context context, String imgs);

        void viladateMsg(Context context, String msg, String imgs);

        /**
         * The whole order request object goes through in a single call.
         */
        void generateAccidentOrder(Context context, AccidentHandingOrderRequest params);
    }

    public interface IInsuranceGenerateAccidentView extends BaseContract.BaseView {

        void onUpLoadMyFileSuccess(List<ImgUploadResult> list);

        void onUpLoadMyFileFail();

        void onUpLoadOtherFileSuccess(List<ImgUploadResult> list);

        void onUpLoadOtherFileFail();

        void onValidateCodeSuccess();

        void onValidateCodeFail();

        void onGenerateAccidentOrderSuccess();

        void onGenerateAccidentOrderFail();
    }
}
