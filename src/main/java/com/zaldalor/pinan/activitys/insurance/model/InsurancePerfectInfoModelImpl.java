/*
 * Model for the accident info form. It reads the accident draft from the InsuranceManager
 * singleton and passes its accident and first two wrecker entries to the listener. It also checks
 * the form strings in a fixed order, rebuilds the draft's wreckers from form values, and sends
 * either the draft or an accident-id lookup through HttpRequestController. Every result goes back
 * through the listener given in the constructor; only validateDriverInfo returns a value.
 * getInsuranceCacheData must run before setRequestData, because it sets both mIm and
 * mAccidentCache, and setRequestData dereferences both without a check.
 */
package com.zaldalor.pinan.activitys.insurance.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.contract.InsurancePerfectInfoContract;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.net.api.ApiAccidentSubmitPolice;
import com.zaldalor.pinan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InsurancePerfectInfoModelImpl implements InsurancePerfectInfoContract.IInsurancePerfectInfoModel {

    public static final String TAG = "zsh";
    /**
     * Receives every outcome of this model: cache data, validation errors, request results and
     * network errors.
     */
    private InsurancePerfectInfoContract.IInsurancePerfectInfoListener mListener;
    private InsuranceManager mIm;
    /**
     * Draft read from the manager in getInsuranceCacheData. setRequestData edits this object in
     * place and then hands it to the listener.
     */
    private AccidentHandingOrderRequest mAccidentCache;

    public InsurancePerfectInfoModelImpl(InsurancePerfectInfoContract.IInsurancePerfectInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取保险缓存数据
     */
    @Override
    public void getInsuranceCacheData() {
        // Fetched again on each call. The null check below only decides whether any callback fires
        // at all.
        mIm = InsuranceManager.getInstance();
        if (mIm != null){
            Log.d(TAG, "mIm:" + mIm.toString());
            mAccidentCache = mIm.getAccidentCache();
            Log.d(TAG, "mAccidentCache:" + mAccidentCache.toString());
            // Returns with no callback when the draft or its accident is missing, so the listener
            // hears nothing in that case.
            if (null == mAccidentCache || null == mAccidentCache.accident) return;
            Log.d(TAG, "数据mAccidentCache.accident:" + mAccidentCache.accident.toString());
            mListener.onGetInsuranceCacheAccidentSuccess(mAccidentCache.accident);
            // When there are no wreckers, only the accident callback has fired by this point.
            if (null == mAccidentCache.wreckers || mAccidentCache.wreckers.size() == 0) return;
            Log.d(TAG, "保存数据长度mAccidentCache.wreckers.size():" + mAccidentCache.wreckers.size());
            // Index 0 holds this side and index 1 the other side, the same order setRequestData
            // writes. For example, a one-entry list triggers only
            // onGetInsuranceMyCacheDataSuccess.
            if (mAccidentCache.wreckers.size() >= 1 && mAccidentCache.wreckers.get(0) != null) {
                AccidentHandingOrderRequest.Wrecker myWrecker = mAccidentCache.wreckers.get(0);
                Log.d(TAG, "本方数据myWrecker:" + myWrecker.toString());
                mListener.onGetInsuranceMyCacheDataSuccess(myWrecker);
            }
            if (mAccidentCache.wreckers.size() >= 2 && mAccidentCache.wreckers.get(1) != null) {
                AccidentHandingOrderRequest.Wrecker otherWrecker = mAccidentCache.wreckers.get(1);
                Log.d(TAG, "对方数据myWrecker:" + otherWrecker.toString());
                mListener.onGetInsuranceOtherCacheDataSuccess(otherWrecker);
            }
        }
    }

    /**
     * 校验输入数据
     *
     * @param infos 0、本方司机姓名 1、本方司机手机 2、本方司机车牌号 3、本方司机驾照档案编号 4、本方选中保险公司 5、对方司机姓名
     *        6、对方司机手机 7、对方司机车牌号 8、对方司机驾照档案编号 9、对方选中保险公司 10、对方选中事故类型
     * @return true 表示校验未通过
     */
    @Override
    public boolean validateDriverInfo(Context c, String... infos) {

        // Fields are checked in index order, and only the first failure is reported, one message
        // per call. For example, infos[0]="Li" with infos[1]="" reports the owner-phone message
        // and returns true.
        if (TextUtils.isEmpty(infos[0])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_username));
        } else if (TextUtils.isEmpty(infos[1])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_phone));
        } else if (TextUtils.isEmpty(infos[2])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_license_plate));
        } else if (TextUtils.isEmpty(infos[3])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_driver_license));
        } else if (Integer.parseInt(infos[4]) == 0) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_company));
        } else if (TextUtils.isEmpty(infos[5])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_other_username));
        } else if (TextUtils.isEmpty(infos[6])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_other_phone));
        } else if (TextUtils.isEmpty(infos[7])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_other_license_plate));
        } else if (TextUtils.isEmpty(infos[8])) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_owner_driver_license));
        } else if (Integer.parseInt(infos[9]) == 0) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_other_company));
        } else if (Integer.parseInt(infos[10]) == 0) {
            mListener.onValidateDriverInfoError(c.getString(R.string.insurance_report_input_other_accident_type));
        } else {
            // False is returned only after all eleven checks pass, and no callback is made in that
            // case.
            return false;
        }
        return true;
    }

    /**
     * 拼装网路请求信息input
     *
     * @param accidentInfos accidentInfos[0]:AccidentId
     *                      accidentInfos[1]:selectedAccidentTypeCategoryId
     *                      accidentInfos[2]:etLayoutAccidentDesc
     *                      本方信息
     *                      accidentInfos[3]:本方司机名
     *                      accidentInfos[4]:本方司机手机
     *                      accidentInfos[5]:本方车牌
     *                      accidentInfos[6]:本方司机驾照档案编号
     *                      accidentInfos[7]:本方司机保险公司名称
     *                      accidentInfos[8]:本方司机保险公司id
     *                      accidentInfos[9]:本方司机驾照
     *                      accidentInfos[10]:本方行驶证
     *                      对方信息
     *                      accidentInfos[11]:对方司机名
     *                      accidentInfos[12]:对方司机手机
     *                      accidentInfos[13]:对方车牌
     *                      accidentInfos[14]:对方司机驾照档案编号
     *                      accidentInfos[15]:对方司机保险公司名称
     *                      accidentInfos[16]:对方司机保险公司id
     *                      accidentInfos[17]:对方司机驾照
     *                      accidentInfos[18]:对方行驶证
     */
    @Override
    public void setRequestData(Context c, int status, String... accidentInfos) {

        // mAccidentCache must already be set by getInsuranceCacheData. The accident object is
        // created if absent so that its id, category and description can be written.
        if (mAccidentCache.accident == null) {
            mAccidentCache.accident = new AccidentHandingOrderRequest.Accident();
        }
        //事故id
        mAccidentCache.accident.id = Integer.parseInt(accidentInfos[0]);
        //事故类型
        mAccidentCache.accident.categoryId = Integer.parseInt(accidentInfos[1]);
        //事故描述
        mAccidentCache.accident.desc = accidentInfos[2];
        // A new list replaces the previous wreckers entirely. It always holds exactly two entries,
        // this side first and the other side second, matching the order getInsuranceCacheData
        // reads.
        List<AccidentHandingOrderRequest.Wrecker> wreckers = new ArrayList<>();
        AccidentHandingOrderRequest.Wrecker myWrecker = new AccidentHandingOrderRequest.Wrecker();
        //姓名
        myWrecker.name = accidentInfos[3];
        //手机
        myWrecker.phone = accidentInfos[4];
        //车牌
        if (accidentInfos[5].length() > 1) {
            accidentInfos[5] = Utils.replaceIO(accidentInfos[5]);
        }
        myWrecker.licensePlate = accidentInfos[5];
        //档案编号
        myWrecker.drivingLicense = accidentInfos[6];
        //保险公司名字
        myWrecker.insuranceCompanyName = accidentInfos[7];
        //保险公司id
        myWrecker.insuranceCompanyId = Integer.parseInt(accidentInfos[8]);
        //驾照
        myWrecker.driverLicensePic = accidentInfos[9];
        //行驶证
        myWrecker.drivingLicensePic = accidentInfos[10];
        //立场,0 本人 1对方
        myWrecker.stance = 0;
        // Signatures are not form inputs, so this side's signature is copied from the old entry 0;
        // otherwise rebuilding the list would drop it.
        if (mAccidentCache.wreckers != null&&mAccidentCache.wreckers.size()>0){
            myWrecker.signature = mAccidentCache.wreckers.get(0).signature;
        }
        // toString is called on objects created in this method, so neither can be null here.
        Log.d(TAG, "本方:" + myWrecker.toString());
        wreckers.add(myWrecker);

        //创建对像
        AccidentHandingOrderRequest.Wrecker otherWrecker = new AccidentHandingOrderRequest.Wrecker();
        //姓名
        otherWrecker.name = accidentInfos[11];
        //手机
        otherWrecker.phone = accidentInfos[12];
        //车牌
        if (accidentInfos[13].length() > 1) {
            accidentInfos[13] = Utils.replaceIO(accidentInfos[13]);
        }
        otherWrecker.licensePlate = accidentInfos[13];
        //档案编号
        otherWrecker.drivingLicense = accidentInfos[14];
        //保险公司名字
        otherWrecker.insuranceCompanyName = accidentInfos[15];
        //保险公司id
        otherWrecker.insuranceCompanyId = Integer.parseInt(accidentInfos[16]);
        //驾照
        otherWrecker.driverLicensePic = accidentInfos[17];
        //行驶证
        otherWrecker.drivingLicensePic = accidentInfos[18];
        //立场,0 本人 1对方
        otherWrecker.stance = 1;
        // The other side's signature is copied only when the old list had at least two entries;
        // otherwise it stays unset.
        if (mAccidentCache.wreckers != null&&mAccidentCache.wreckers.size()>1){
            otherWrecker.signature = mAccidentCache.wreckers.get(1).signature;
        }
        wreckers.add(otherWrecker);
        Log.d(TAG, "对方:" + otherWrecker.toString());

        //保存数据到缓存
        mIm.clearAccidentCache();
        // The new list is assigned after clearAccidentCache has been called, so mAccidentCache
        // carries the rebuilt wreckers when it goes to the listener.
        mAccidentCache.wreckers = wreckers;
        Log.d(TAG, "accidentCache.wreckers.size():" + mAccidentCache.wreckers.size());
        Log.d(TAG, "mAccidentCache:" + mAccidentCache.toString());

        // status is passed through unchanged, together with the updated draft.
        mListener.onSetRequestDataSuccess(status, mAccidentCache);
    }

    /**
     * 提交交警协助拼装请求信息
     */
    @Override
    public void submitPoliceDeal(Context c, AccidentHandingOrderRequest accidentCache) {
        Log.d(TAG, "提交交警协助");
        // The result arrives later in onResult. Code 0 counts as success, -4 goes to onNetError,
        // and any other code goes to onError. Appending "" to retInfo gives the text "null" when
        // retInfo is null.
        HttpRequestController.submitPoliceDeal(c, accidentCache, new HttpResponseListener<ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse>() {
            @Override
            public void onResult(ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse response) {
                if (response.getRetCode() == 0) {
                    Log.d(TAG, "提交交警协助成功");
                    mListener.onSubmitPoliceDealSuccess();
                } else if (response.getRetCode() == -4) {
                    Log.d(TAG, "网络异常");
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    Log.d(TAG, "其他异常");
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 获取事故详情
     */
    @Override
    public void getAccidentDetail(Context c, int id) {
        // The detail for accident id is delivered asynchronously, using the same retCode routing
        // as submitPoliceDeal.
        HttpRequestController.getAccidentDetail(c, id, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                // Success also requires a non-null accidentDetail. A response with code 0 but no
                // detail falls through to onError.
                if (response.getRetCode() == 0 && null != response.accidentDetail) {
                    AccidentDetail details = response.accidentDetail;
                    Log.d(TAG, "获取事故详情成功:" + details.toString());
                    mListener.onGetAccidentDetailSuccess(details);
                } else if (response.getRetCode() == -4) {
                    Log.d(TAG, "网络异常");
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    Log.d(TAG, "其他异常");
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

}
