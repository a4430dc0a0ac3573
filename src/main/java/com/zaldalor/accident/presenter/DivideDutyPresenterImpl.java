/*
 * Serves the duty-division screen through DivideDutyModelImpl. It loads accident details, sends a
 * verification code, uploads signature files and creates the accident order. This presenter
 * receives each result and forwards it to the view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.bean.ReportSuccessResultBean;
import com.zaldalor.accident.contract.DivideDutyContract;
import com.zaldalor.accident.model.DivideDutyModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class DivideDutyPresenterImpl
        extends BasePresenter<DivideDutyContract.IDivideDutyView, DivideDutyModelImpl>
        implements DivideDutyContract.IDivideDutyPresenter, DivideDutyContract.IDivideDutyCallBack {

    @Override
    protected DivideDutyModelImpl createM() {
        return new DivideDutyModelImpl();
    }

    @Override
    public void getAccidentDetail(Context context, int accidentId) {
        getV().showLoading("加载中");
        getM().getAccidentDetail(context, accidentId, this);
    }

    @Override
    public void sendVerifyCode(Context context, String phone, int type, int functionType) {
        // This is the only request here that shows no loading message, and no success callback for
        // it exists in this class.
        getM().sendVerifyCode(context, phone, type, functionType, this);
    }

    @Override
    public void uploadSignFile(Context context, String[] signList) {
        getV().showLoading( "正在上传签名文件...");
        // The signature paths go up as one array, and the uploaded results come back as
        // ImageResultBean items in onUploadSignFileSuccess.
        getM().uploadSignFile(context, signList, this);
    }

    @Override
    public void createAccidentOrder(Context context, String mobile, int type, String code,
                                    AccidentOrderBean report) {
        getV().showLoading( "正在生成事故处理单");
        // mobile, type and code travel together with the report in one model call.
        getM().createAccidentOrder(context, mobile, type, code, report, this);
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetailBean detailBean) {
        getV().onGetAccidentDetailSuccess(detailBean);
    }

    @Override
    public void onUploadSignFileSuccess(List<ImageResultBean> list) {
        getV().onUploadSignFileSuccess(list);
    }

    @Override
    public void onCreateAccidentOrderSuccess(ReportSuccessResultBean reportSuccess) {
        // The view method is oncreateAccidentOrderSuccess, with a lowercase c, unlike the name of
        // this callback.
        getV().oncreateAccidentOrderSuccess(reportSuccess);
    }

    @Override
    public void onAccidentCancel() {
        getV().onAccidentCancel();
    }


}
