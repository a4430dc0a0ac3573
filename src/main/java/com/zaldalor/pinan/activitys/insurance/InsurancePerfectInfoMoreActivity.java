/*
 * Collects both parties' details for a multi-vehicle accident report and hands them to the
 * presenter to save or submit. On start it reads the accident id and a show flag from the
 * launching intent, fills the own phone from preferences, and asks the presenter for cached
 * accident and driver data, which arrive through the view callbacks. Each party is edited in
 * DriverAndCarInfoActivity and comes back through onActivityResult as a Wrecker. The dispute
 * buttons and the back actions gather the screen text with getData and pass it to setRequestData;
 * onSetRequestDataSuccess then either submits, fetches the accident detail and opens
 * InsurancePoliceHelpDealActivity, or finishes. The insurance company and accident type views keep
 * their selected ids in their view tags, starting at 0.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.pinan.utils.Constant;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.activitys.DriverAndCarInfoActivity;
import com.zaldalor.pinan.activitys.insurance.contract.InsurancePerfectInfoContract;
import com.zaldalor.pinan.activitys.insurance.presenter.InsurancePerfectInfoPresenterImpl;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.InsuranceProgressView;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under an ARouter path so the screen can be opened by route as well as by class.
 */
@Route(path = "/main/InsurancePerfectInfoMoreActivity", name = "多车报案完善信息")
public class InsurancePerfectInfoMoreActivity extends BaseActivity implements View.OnClickListener, InsurancePerfectInfoContract.IInsurancePerfectInfoView {

    private Context mContext = this;

    public static final String TAG = "zsh";
    @BindView(R.id.iv_detail)
    ImageView mIvDetail;
    @BindView(R.id.ll_my_info)
    LinearLayout mLlMyInfoRoot;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_name_hint)
    TextView mTvMyNameHint;
    @BindView(R.id.tv_my_phone)
    TextView mTvMyPhone;
    @BindView(R.id.tv_my_phone_hint)
    TextView mTvMyPhoneHint;
    @BindView(R.id.tv_my_license_plate)
    TextView mTvMyLicensePlate;
    @BindView(R.id.tv_my_license_plate_hint)
    TextView mTvMyLicensePlateHint;
    @BindView(R.id.tv_my_driving_licence)
    TextView mTvMyDrivingLicence;
    @BindView(R.id.tv_my_driving_licence_hint)
    TextView mTvMyDrivingLicenceHint;
    @BindView(R.id.tv_my_insurance_company)
    TextView mTvMyInsuranceCompany;
    @BindView(R.id.tv_my_insurance_company_hint)
    TextView mTvMyInsuranceCompanyHint;
    @BindView(R.id.iv_other_driver_licence)
    ImageView mIvOtherDriverLicence;
    @BindView(R.id.iv_other_driving_license)
    ImageView mIvOtherDrivingLicense;
    @BindView(R.id.ll_other_info)
    LinearLayout mLlOtherInfoRoot;
    @BindView(R.id.tv_other_name)
    TextView mTvOtherName;
    @BindView(R.id.tv_other_name_hint)
    TextView mTvOtherNameHint;
    @BindView(R.id.tv_other_phone)
    TextView mTvOtherPhone;
    @BindView(R.id.tv_other_phone_hint)
    TextView mTvOtherPhoneHint;
    @BindView(R.id.tv_other_license_plate)
    TextView mTvOtherLicensePlate;
    @BindView(R.id.tv_other_license_plate_hint)
    TextView mTvOtherLicensePlateHint;
    @BindView(R.id.tv_other_driving_licence)
    TextView mTvOtherDrivingLicence;
    @BindView(R.id.tv_other_driving_licence_hint)
    TextView mTvOtherDrivingLicenceHint;
    @BindView(R.id.tv_other_insurance_company)
    TextView mTvOtherInsuranceCompany;
    @BindView(R.id.tv_other_insurance_company_hint)
    TextView mTvOtherInsuranceCompanyHint;
    @BindView(R.id.tv_choose_accident_type)
    TextView mTvChooseAccidentType;
    @BindView(R.id.et_desc_accident)
    EditText mEtDescAccident;

    @BindView(R.id.btn_yes_trouble)
    Button mBtnYesTrouble;
    @BindView(R.id.btn_no_trouble)
    Button mBtnNoTrouble;
    @BindView(R.id.rl_my_desc)
    RelativeLayout mLlMyDesc;
    @BindView(R.id.rl_other_desc)
    RelativeLayout mLlOtherDesc;

    /**
     * Request code for the own-party editor; onActivityResult compares against it to decide which
     * set of views to fill.
     */
    private int REQUEST_MY_INFO_CODE = 5;
    /**
     * Request code for the other-party editor, paired the same way as REQUEST_MY_INFO_CODE.
     */
    private int REQUEST_OTHER_INFO_CODE = 6;
    /**
     * Created in initData; clicks, view callbacks and onDestroy all dereference it, so initData
     * must have run first.
     */
    private InsurancePerfectInfoContract.IInsurancePerfectInfoPresenter mPresenter;


    private String mMyName;
    private String mMyPhone;
    private String mMyLicensePlate;
    private String mMyDriverLicense;
    private String mMyCompanyName;
    /**
     * mMydriverLicencePic takes the Wrecker's driverLicensePic and mMydriverLicensePic its
     * drivingLicensePic; the names differ by one letter, so keep the pairing straight when
     * editing.
     */
    private String mMydriverLicencePic;
    private String mMydriverLicensePic;
    private String mOtherdriverLicensePic;

    private String mOtherName;
    private String mOtherPhone;
    private String mOtherLicensePlate;
    private String mOtherDriverLicense;
    private String mOtherCompanyName;
    private String mAccidentType;
    private String mDescribe;
    /**
     * Other-party counterpart of mMydriverLicencePic, filled from otherWrecker.driverLicensePic.
     */
    private String mOtherdriverLicencePic;
    @BindView(R.id.step_view)
    InsuranceProgressView mStepView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_my_driving_license)
    ImageView mIvMyDrivingLicense;
    @BindView(R.id.iv_my_driver_licence)
    ImageView mIvMyDriverLicence;
    @BindView(R.id.iv_title)
    TextView mIvTitle;
    /**
     * Only created when mShow is true, so it stays null otherwise.
     */
    private NoticeDialog mNoticeDialog;
    private boolean mShow;
    /**
     * Latest own-party data, set by the cache callback or the editor result; it is also passed
     * back to the editor to prefill it and is null until one of those arrives.
     */
    private AccidentHandingOrderRequest.Wrecker mMyWrecker;
    private AccidentHandingOrderRequest.Wrecker mOtherWrecker;
    /**
     * Read from the intent with 0 as the default; it is sent as a string in every request and
     * forwarded to the detail screens.
     */
    private int accidentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_perfectinfo_more);
        ButterKnife.bind(this);

        // Both extras fall back to defaults when absent: accidentId 0 and show false.
        accidentId = getIntent().getIntExtra("accidentId", 0);
        mShow = getIntent().getBooleanExtra("show", false);

        Log.d(TAG, "accidentId:" + accidentId);
        initView();
        initData();
    }

    private void initView() {
    }

    private void initData() {

        // A tag of 0 means nothing has been chosen yet; the tag is sent as a string, so an
        // untouched view sends "0" to validation and to the request.
        mTvMyInsuranceCompany.setTag(0);
        mTvOtherInsuranceCompany.setTag(0);

        mTvChooseAccidentType.setTag(0);
        //进度
        mStepView.setStatus(InsuranceProgressView.BitmapStatus.BITMAP_STATUE_PERFECT_INFO);

        // A stored login phone fills the own phone and locks the field with setEnabled(false); a
        // non-empty cached phone delivered later to onGetInsuranceMyCacheDataSuccess still
        // replaces this text.
        String phone = PreferenceUtils.getString(mContext, "phone_mobile", "");

        if (!TextUtils.isEmpty(phone)) {
            mTvMyPhone.setText(phone);
            mTvMyPhoneHint.setVisibility(View.VISIBLE);
            mTvMyPhone.setEnabled(false);
            mTvMyPhone.setBackgroundColor(getResources().getColor(R.color.white));
        }


        // The presenter must exist before getInsuranceCacheData is called, because its results
        // come back through this activity's callbacks.
        mPresenter = new InsurancePerfectInfoPresenterImpl(this);
        mPresenter.getInsuranceCacheData();

        // The notice dialog appears only when the launching intent passed show=true.
        if (mShow) {
            mNoticeDialog = new NoticeDialog(this, R.drawable.ic_dialog_insurance_photo_archive, R.string.insurance_report_i_know);
            mNoticeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; a cancelled or empty return leaves the
        // current views and Wrecker fields as they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_MY_INFO_CODE) {
                // Unlike the cache callbacks, this branch writes all five fields without empty
                // checks, so blank values from the editor clear the matching views.
                mMyWrecker = (AccidentHandingOrderRequest.Wrecker) data.getSerializableExtra("driver_info");
                if (mMyWrecker != null) {
                    mTvMyName.setText(mMyWrecker.name);
                    mTvMyPhone.setText(mMyWrecker.phone);
                    mTvMyLicensePlate.setText(mMyWrecker.licensePlate);
                    mTvMyDrivingLicence.setText(mMyWrecker.drivingLicense);
                    mTvMyInsuranceCompany.setText(mMyWrecker.insuranceCompanyName);

                    mTvMyNameHint.setVisibility(View.VISIBLE);
                    mTvMyPhoneHint.setVisibility(View.VISIBLE);
                    mTvMyLicensePlateHint.setVisibility(View.VISIBLE);
                    mTvMyDrivingLicenceHint.setVisibility(View.VISIBLE);
                    mTvMyInsuranceCompanyHint.setVisibility(View.VISIBLE);

                    mTvMyName.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvMyPhone.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvMyLicensePlate.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvMyDrivingLicence.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvMyInsuranceCompany.setBackgroundColor(getResources().getColor(R.color.white));
                    // The company id travels in the tag, while the text holds only the display
                    // name.
                    mTvMyInsuranceCompany.setTag(mMyWrecker.insuranceCompanyId);

                    // The picture paths are kept so setRequestData can send them even though the
                    // images are only shown here.
                    mMydriverLicencePic = mMyWrecker.driverLicensePic;
                    mMydriverLicensePic = mMyWrecker.drivingLicensePic;

                    // Each path is appended to a fixed image host prefix; when Glide fails to
                    // load, the matching default drawable is shown instead.
                    Glide.with(mContext).load("https://res.picserver.example/" + mMydriverLicencePic).error(R.drawable.ic_driver_licence_default_small).into(mIvMyDriverLicence);
                    Glide.with(mContext).load("https://res.picserver.example/" + mMydriverLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvMyDrivingLicense);
                    Log.d(TAG, "mMyWrecker:" + mMyWrecker.toString());
                }
            } else if (requestCode == REQUEST_OTHER_INFO_CODE) {
                // Mirrors the own-party branch for the other party, reading the same driver_info
                // extra.
                mOtherWrecker = (AccidentHandingOrderRequest.Wrecker) data.getSerializableExtra("driver_info");
                if (mOtherWrecker != null) {
                    mTvOtherName.setText(mOtherWrecker.name);
                    mTvOtherPhone.setText(mOtherWrecker.phone);
                    mTvOtherLicensePlate.setText(mOtherWrecker.licensePlate);
                    mTvOtherDrivingLicence.setText(mOtherWrecker.drivingLicense);
                    mTvOtherInsuranceCompany.setText(mOtherWrecker.insuranceCompanyName);

                    mTvOtherNameHint.setVisibility(View.VISIBLE);
                    mTvOtherPhoneHint.setVisibility(View.VISIBLE);
                    mTvOtherLicensePlateHint.setVisibility(View.VISIBLE);
                    mTvOtherDrivingLicenceHint.setVisibility(View.VISIBLE);
                    mTvOtherInsuranceCompanyHint.setVisibility(View.VISIBLE);

                    mTvOtherName.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvOtherPhone.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvOtherLicensePlate.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvOtherDrivingLicence.setBackgroundColor(getResources().getColor(R.color.white));
                    mTvOtherInsuranceCompany.setBackgroundColor(getResources().getColor(R.color.white));
                    // The other party's company id is stored in its view's tag for validation and
                    // the request.
                    mTvOtherInsuranceCompany.setTag(mOtherWrecker.insuranceCompanyId);

                    mOtherdriverLicencePic = mOtherWrecker.driverLicensePic;
                    mOtherdriverLicensePic = mOtherWrecker.drivingLicensePic;

                    // Same fixed image host prefix and Glide error fallback as for the own party.
                    Glide.with(mContext).load("https://res.picserver.example/" + mOtherdriverLicencePic).error(R.drawable.ic_driver_licence_default_small).into(mIvOtherDriverLicence);
                    Glide.with(mContext).load("https://res.picserver.example/" + mOtherdriverLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvOtherDrivingLicense);

                    Log.d(TAG, "mOtherWrecker:" + mOtherWrecker.toString());

                }
            }
        }
    }

    /**
     * 获取事故名称
     *
     * @param key
     */
    private String getAccidentTypeValue(int key) {
        // Precondition: key runs from 1 up to the array length, since it is shifted to a
        // zero-based index; key 1 reads element 0 and key 0 would read index -1 and throw.
        return Constant.ACCIDENT_MORE_TYPE[key - 1];
    }

    /**
     * 获取事故类型弹窗数据
     */
    private void getAccidentTypeValue() {

        // Ids run 1 to 10 so each id equals its array index plus one, matching
        // getAccidentTypeValue(int); the array must therefore hold at least 10 entries.
        List<InsuranceCompany> companys = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            InsuranceCompany company = new InsuranceCompany();
            company.id = i;
            company.name = Constant.ACCIDENT_MORE_TYPE[i - 1];
            companys.add(company);
        }
        // The current text is handed to the picker as its initial value so the prior choice can be
        // preselected.
        String value = mTvChooseAccidentType.getText().toString().trim();
        List<DialogBean> dialogBeen = new ArrayList<>();

        for (InsuranceCompany c : companys) {
            DialogBean d = new DialogBean();
            d.id = c.id;
            d.name = c.name;
            dialogBeen.add(d);
        }
        // TimePickerDialog is used here as a generic list picker over the DialogBean entries built
        // above.
        new TimePickerDialog(mContext, value, dialogBeen, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int value, String displayName) {
                mTvChooseAccidentType.setText(displayName);
                // The chosen id replaces the 0 tag; for example picking the third entry stores tag
                // 3 and shows element 2 of the array.
                mTvChooseAccidentType.setTag(value);
            }
        }).show();
    }

    @OnClick({R.id.ll_my_info, R.id.ll_other_info, R.id.iv_detail, R.id.tv_choose_accident_type})
    public void getInfo(View view) {
        switch (view.getId()) {

            case R.id.ll_my_info:
                Intent intent0 = new Intent(mContext, DriverAndCarInfoActivity.class);
                // The current Wrecker, possibly null, is sent so the editor can prefill; its
                // result returns under REQUEST_MY_INFO_CODE.
                intent0.putExtra("wrecker", mMyWrecker);
                startActivityForResult(intent0, REQUEST_MY_INFO_CODE);
                break;
            case R.id.ll_other_info:
                Intent intent1 = new Intent(mContext, DriverAndCarInfoActivity.class);
                // Only the other-party launch adds stance 1, which is what sets it apart from the
                // own-party launch of the same editor.
                intent1.putExtra("stance", 1);
                intent1.putExtra("wrecker", mOtherWrecker);
                startActivityForResult(intent1, REQUEST_OTHER_INFO_CODE);
                break;
            case R.id.iv_detail:
                Intent intent2 = new Intent(mContext, InsuranceDetailActivity.class);
                // The detail screen receives the same accidentId read from the launching intent.
                intent2.putExtra("accidentId", accidentId);
                startActivity(intent2);
                break;
            case R.id.tv_choose_accident_type:
                // The picker opens only when Utils.isFastClick returns false, so rapid taps do not
                // stack several pickers.
                if (!Utils.isFastClick()) {
                    getAccidentTypeValue();
                }
                break;
            default:
                break;
        }
    }


    private void getData() {
        // Reads the current screen text into the fields so setRequestData sends what is on screen,
        // including values typed or set by callbacks.
        mMyName = mTvMyName.getText().toString().trim();
        mMyPhone = mTvMyPhone.getText().toString().trim();
        // Plates and licence numbers are upper-cased, so "ab123" is sent as "AB123".
        mMyLicensePlate = mTvMyLicensePlate.getText().toString().toUpperCase().trim();
        mMyDriverLicense = mTvMyDrivingLicence.getText().toString().toUpperCase().trim();
        mMyCompanyName = mTvMyInsuranceCompany.getText().toString().trim();

        mOtherName = mTvOtherName.getText().toString().trim();
        mOtherPhone = mTvOtherPhone.getText().toString().trim();
        mOtherLicensePlate = mTvOtherLicensePlate.getText().toString().toUpperCase().trim();
        mOtherDriverLicense = mTvOtherDrivingLicence.getText().toString().toUpperCase().trim();
        mOtherCompanyName = mTvOtherInsuranceCompany.getText().toString().trim();
        // The accident type name is upper-cased too; only the tag id is used for validation.
        mAccidentType = mTvChooseAccidentType.getText().toString().trim().toUpperCase();
        Log.d(TAG, "事故类型名称:" + mAccidentType);
        mDescribe = mEtDescAccident.getText().toString().trim();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_yes_trouble, R.id.btn_no_trouble})
    public void onClick(View v) {
        // Fields are refreshed before any branch, so even the back icon sends current values.
        getData();
        // Flag values passed on: 0 and 1 for the two dispute buttons and 3 for back; any other id
        // keeps -1 and still reaches setRequestData.
        int flag = -1;
        switch (v.getId()) {
            case R.id.iv_back:
                flag = 3;
                break;
            case R.id.btn_yes_trouble:
                flag = 0;//是否有争议（0：有，1：没有）
                // Both parties' fields and the three tag ids go to the presenter; a true result
                // returns early, so nothing is sent.
                boolean flag1 = mPresenter.validateDriverInfo(mContext, mMyName, mMyPhone, mMyLicensePlate, mMyDriverLicense,
                        mTvMyInsuranceCompany.getTag() + "",
                        mOtherName, mOtherPhone, mOtherLicensePlate, mOtherDriverLicense,
                        mTvOtherInsuranceCompany.getTag() + "",
                        mTvChooseAccidentType.getTag() + "");
                // Returning here skips setRequestData, so nothing is saved or submitted for this
                // click.
                if (flag1) return;
                break;
            case R.id.btn_no_trouble:
                flag = 1;
                // Same validation as the dispute button, differing only in the flag sent
                // afterward.
                boolean flag2 = mPresenter.validateDriverInfo(mContext, mMyName, mMyPhone, mMyLicensePlate, mMyDriverLicense,
                        mTvMyInsuranceCompany.getTag() + "",
                        mOtherName, mOtherPhone, mOtherLicensePlate, mOtherDriverLicense,
                        mTvOtherInsuranceCompany.getTag() + "",
                        mTvChooseAccidentType.getTag() + "");
                if (flag2) return;
                break;
            default:
                break;
        }
        // The flag chosen above is the type later handed to onSetRequestDataSuccess, which decides
        // whether to submit, finish or do nothing.
        mPresenter.setRequestData(mContext, flag, accidentId + "", mTvChooseAccidentType.getTag() + "", mDescribe,
                mMyName, mMyPhone, mMyLicensePlate, mMyDriverLicense, mMyCompanyName, mTvMyInsuranceCompany.getTag() + "", mMydriverLicencePic, mMydriverLicensePic,
                mOtherName, mOtherPhone, mOtherLicensePlate, mOtherDriverLicense, mOtherCompanyName, mTvOtherInsuranceCompany.getTag() + "", mOtherdriverLicencePic, mOtherdriverLicensePic);
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first, after which the current values are still gathered and
        // sent with type 3.
        super.onBackPressed();
        getData();
        // Type 3 makes onSetRequestDataSuccess call finish once the data is stored.
        mPresenter.setRequestData(mContext, 3, accidentId + "", mTvChooseAccidentType.getTag() + "", mDescribe, mMyName, mMyPhone, mMyLicensePlate, mMyDriverLicense, mMyCompanyName, mTvMyInsuranceCompany.getTag() + "", mMydriverLicencePic, mMydriverLicensePic, mOtherName, mOtherPhone, mOtherLicensePlate, mOtherDriverLicense, mOtherCompanyName, mTvOtherInsuranceCompany.getTag() + "", mOtherdriverLicencePic, mOtherdriverLicensePic);
    }

    @Override
    public void showLoading(String info) {
        // Loading state is shown through the base class's custom notice dialog.
        showCustomNoticeDialog(info);
    }

    @Override
    public void hideLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String netError) {
        // Network errors are only toasted; no retry is attempted here.
        ToastUtils.showToast(mContext, netError);

    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(mContext, error);

    }

    @Override
    public void onGetInsuranceCacheAccidentSuccess(AccidentHandingOrderRequest.Accident accident) {
        // Category ids below 1 are skipped because getAccidentTypeValue would index out of range;
        // a 0 category leaves the untouched text and tag 0.
        if (accident.categoryId >= 1) {
            Log.d(TAG, "accident.categoryId:" + accident.categoryId);
            mTvChooseAccidentType.setText(getAccidentTypeValue(accident.categoryId));
            mTvChooseAccidentType.setTag(accident.categoryId);
        }
        // A null description becomes empty text instead of leaving the previous text.
        mEtDescAccident.setText(accident.desc == null ? "" : accident.desc);
    }

    @Override
    public void onGetInsuranceMyCacheDataSuccess(AccidentHandingOrderRequest.Wrecker myWrecker) {
        // The Wrecker is kept even when every field is empty, so it is still passed to the editor
        // later.
        mMyWrecker = myWrecker;
        // Each field is applied only when non-empty, so blank cache entries leave the view's
        // default text, background and hidden hint.
        if (myWrecker.name != null && !TextUtils.isEmpty(myWrecker.name)) {
            mTvMyName.setText(myWrecker.name);
            mTvMyNameHint.setVisibility(View.VISIBLE);
            mTvMyName.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (myWrecker.phone != null && !TextUtils.isEmpty(myWrecker.phone)) {
            mTvMyPhone.setText(myWrecker.phone);
            mTvMyPhoneHint.setVisibility(View.VISIBLE);
            mTvMyPhone.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (myWrecker.licensePlate != null && !TextUtils.isEmpty(myWrecker.licensePlate)) {
            mTvMyLicensePlate.setText(myWrecker.licensePlate);
            mTvMyLicensePlateHint.setVisibility(View.VISIBLE);
            mTvMyLicensePlate.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (myWrecker.drivingLicense != null && !TextUtils.isEmpty(myWrecker.drivingLicense)) {
            mTvMyDrivingLicence.setText(myWrecker.drivingLicense);
            mTvMyDrivingLicenceHint.setVisibility(View.VISIBLE);
            mTvMyDrivingLicence.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (myWrecker.insuranceCompanyName != null && !TextUtils.isEmpty(myWrecker.insuranceCompanyName)) {
            mTvMyInsuranceCompany.setText(myWrecker.insuranceCompanyName);
            mTvMyInsuranceCompanyHint.setVisibility(View.VISIBLE);
            // The company tag is only updated together with a non-empty name; otherwise it stays
            // 0.
            mTvMyInsuranceCompany.setTag(myWrecker.insuranceCompanyId);
            mTvMyInsuranceCompany.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Picture paths are copied and loaded whether or not they are set; a failed load shows the
        // default drawables.
        mMydriverLicencePic = myWrecker.driverLicensePic;
        mMydriverLicensePic = myWrecker.drivingLicensePic;

        Glide.with(mContext).load("https://res.picserver.example/" + mMydriverLicencePic).error(R.drawable.ic_driver_licence_default_small).into(mIvMyDriverLicence);
        Glide.with(mContext).load("https://res.picserver.example/" + mMydriverLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvMyDrivingLicense);

    }

    @Override
    public void onGetInsuranceOtherCacheDataSuccess(AccidentHandingOrderRequest.Wrecker otherWrecker) {
        // Same rules as the own-party cache callback, applied to the other party's views and
        // fields.
        mOtherWrecker = otherWrecker;
        if (otherWrecker.name != null && !TextUtils.isEmpty(otherWrecker.name)) {
            mTvOtherName.setText(otherWrecker.name);
            mTvOtherNameHint.setVisibility(View.VISIBLE);
            mTvOtherName.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (otherWrecker.phone != null && !TextUtils.isEmpty(otherWrecker.phone)) {
            mTvOtherPhone.setText(otherWrecker.phone);
            mTvOtherPhoneHint.setVisibility(View.VISIBLE);
            mTvOtherPhone.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (otherWrecker.licensePlate != null && !TextUtils.isEmpty(otherWrecker.licensePlate)) {
            mTvOtherLicensePlate.setText(otherWrecker.licensePlate);
            mTvOtherLicensePlateHint.setVisibility(View.VISIBLE);
            mTvOtherLicensePlate.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (otherWrecker.drivingLicense != null && !TextUtils.isEmpty(otherWrecker.drivingLicense)) {
            mTvOtherDrivingLicence.setText(otherWrecker.drivingLicense);
            mTvOtherDrivingLicenceHint.setVisibility(View.VISIBLE);
            mTvOtherDrivingLicence.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (otherWrecker.insuranceCompanyName != null && !TextUtils.isEmpty(otherWrecker.insuranceCompanyName)) {
            mTvOtherInsuranceCompany.setText(otherWrecker.insuranceCompanyName);
            mTvOtherInsuranceCompanyHint.setVisibility(View.VISIBLE);
            // Tag stays 0 when the cached company name is empty.
            mTvOtherInsuranceCompany.setTag(otherWrecker.insuranceCompanyId);
            mTvOtherInsuranceCompany.setBackgroundColor(getResources().getColor(R.color.white));
        }

        mOtherdriverLicencePic = otherWrecker.driverLicensePic;
        mOtherdriverLicensePic = otherWrecker.drivingLicensePic;

        Glide.with(mContext).load("https://res.picserver.example/" + mOtherdriverLicencePic).error(R.drawable.ic_driver_licence_default_small).into(mIvOtherDriverLicence);
        Glide.with(mContext).load("https://res.picserver.example/" + mOtherdriverLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvOtherDrivingLicense);
    }

    @Override
    public void onSetRequestDataSuccess(int type, AccidentHandingOrderRequest accidentHandingOrderRequest) {
        // type is the flag passed to setRequestData from onClick or onBackPressed.
        Log.d(TAG, "有没有争议:accidentHandingOrderRequest:" + accidentHandingOrderRequest.toString());
        switch (type) {
            case 0:
                // Only the dispute flag 0 submits; flag 1 and -1 fall to default and do nothing
                // here.
                mPresenter.submitPoliceDeal(mContext, accidentHandingOrderRequest);
                break;
            case 3:
                // Type 3 comes from the back icon or back press and closes the screen after the
                // data is set.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitPoliceDealSuccess() {
        // A successful submission fetches the accident detail so its times can be passed to the
        // next screen.
        mPresenter.getAccidentDetail(mContext, accidentId);
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetail detail) {
        // Both times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern into long values for the
        // next screen.
        String accidentTime = detail.accident.assistanceStartTime;
        String serverTime = detail.accident.serverTime;
        Intent intentYes = new Intent(mContext, InsurancePoliceHelpDealActivity.class);
        intentYes.putExtra("accidentId", accidentId);
        // Both conversions share one try, so if the first throws neither time is added, and if
        // only the second throws just assistanceStartTime is present.
        try {
            intentYes.putExtra("assistanceStartTime", DateFormatUtils.stringToLong(accidentTime, "yyyy-MM-dd HH:mm:ss"));
            intentYes.putExtra("serverTime", DateFormatUtils.stringToLong(serverTime, "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The next screen starts even after a parse failure, with only the extras that were added.
        startActivity(intentYes);

    }

    @Override
    public void onValidateDriverInfoError(String error) {
        // Validation messages from validateDriverInfo are shown as toasts.
        ToastUtils.showToast(mContext, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this view once the activity is gone.
        mPresenter.detachView();
    }
}
