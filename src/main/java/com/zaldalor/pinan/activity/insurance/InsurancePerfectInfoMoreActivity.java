/*
 * Collects both parties' details for an accident report (own side and other side: name, plate,
 * phone, driving licence, insurer) and saves them into the shared accident cache held by
 * InsuranceManager. onCreate reads that cache and the intent extras, initView wires the widgets,
 * and initData fills in defaults, loads the insurer list over the network and restores earlier
 * input from the cache. Each of the two outcome buttons runs validateInfo and then packageData,
 * which rebuilds the two party records. One path submits to the server and fetches accident times
 * before opening the police-help screen; the other opens the duty screen. Leaving the screen also
 * runs packageData, but only to save the input.
 */
package com.zaldalor.pinan.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.model.AccidentHandingOrderRequest;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.InsuranceCompany;
import com.zaldalor.pinan.model.PhotoItem;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.net.api.ApiAccidentSubmitPolice;
import com.zaldalor.pinan.net.api.ApiInsuranceCompany;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ClearEditText;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;
import com.zaldalor.pinan.view.TimePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles every click on this screen itself; onClick dispatches on the view id of the tapped
 * widget.
 */
public class InsurancePerfectInfoMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filter for the other party's phone field: the text watcher removes every character this
     * pattern matches with replaceAll.
     */
    private static final String REGS = "[^[0-9]\\d{8}$\u4e00-\u9fa5]";
    private ImageView mIvBack;
    private Context mContext = this;
    /**
     * Request codes for ChooseProvinceActivity; onActivityResult uses them to pick which plate
     * prefix gets the chosen province (5 for own, 6 for other).
     */
    private int REQUEST_CODE_CHOOSE_PROVINCE_OTHER = 6;
    private int REQUEST_CODE_CHOOSE_PROVINCE = 5;
    private Button mBtYes;
    private Button mBtNo;
    private ClearEditText mEtUserName;
    private ClearEditText mEtLicensePlate;
    private TextView mTvPhone;
    private ClearEditText mEtDriverLicense;
    private TextView mTvCompany;
    private TextView mTvProvince;
    private ClearEditText mEtOtherUserName;
    private ClearEditText mEtOtherLicensePlate;
    private ClearEditText mEtOtherPhone;
    private ClearEditText mEtOtherDriverLicense;
    private TextView mTvOtherCompany;
    private TextView mTvOtherProvince;
    /**
     * Insurer list from the latest successful getCompanyList response; both company pickers share
     * it, and getCompanyName searches it by id.
     */
    private List<InsuranceCompany> mCompany;
    /**
     * Display name last chosen or shown for the own insurer, passed to the picker dialog as its
     * preselected value; otherCompany plays the same role for the other side.
     */
    private String ownerCompany;
    private String otherCompany;
    private StepsViewForReportCaseIndicator stepview;
    /**
     * Last text produced by the phone filter in the watcher.
     */
    private String mFilter = "";
    private Car mCar;
    private String[] files = new String[1];
    /** 事故险照片 */
    private List<PhotoItem> list;
    /** 事故照片url */
    private List<String> fileUrls;
    /** 从服务器中获取的责任照片 */
    private Map<String, Object> mServerPhotoUrls;
    /**
     * Shared request object from InsuranceManager; it seeds the form on entry, and packageData
     * writes the edited parties back into it.
     */
    private AccidentHandingOrderRequest accidentCache;
    /**
     * Defaults to 0 when the launching intent has no accidentId extra; categoryId defaults the
     * same way.
     */
    private int accidentId;
    private String describe;
    private int categoryId;
    /** 步骤名称 */
    private final String[] labels = {"拍照取证", "责任认定", "保险理赔"};
    /**
     * Singleton that onCreate reads photos, URLs and the accident cache from, and whose cache
     * packageData clears.
     */
    private InsuranceManager mIm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_perfectinfo_more);
        mIm = InsuranceManager.getInstance();
        list = mIm.getPhotos();
        fileUrls = mIm.getPhotoUrls();
        mServerPhotoUrls = mIm.getServerPhotoUrls();
        accidentCache = mIm.getAccidentCache();
        // These extras are not shown on screen; packageData copies them into the accident record,
        // and accidentId also goes to the detail screen and the detail request.
        accidentId = getIntent().getIntExtra("accidentId", 0);
        describe = getIntent().getStringExtra("describe");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        mCar = ApiCarDb.getCar(this);
        // initView must run before initData, because initData writes into the widgets that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivDetail = (ImageView) findViewById(R.id.iv_detail);
        ivDetail.setVisibility(View.VISIBLE);
        mBtYes = (Button) findViewById(R.id.btn_yes_trouble);
        mBtNo = (Button) findViewById(R.id.btn_no_trouble);
        mIvBack.setOnClickListener(this);
        mBtYes.setOnClickListener(this);
        mBtNo.setOnClickListener(this);
        ivDetail.setOnClickListener(this);
        /** 本方 */
        mEtUserName = (ClearEditText) findViewById(R.id.et_user_name);
        mEtLicensePlate = (ClearEditText) findViewById(R.id.et_license_plate);
        mTvPhone = (TextView) findViewById(R.id.et_phone);
        mEtDriverLicense = (ClearEditText) findViewById(R.id.et_driver_license);
        mTvCompany = (TextView) findViewById(R.id.tv_insure_company);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        /** 第三方 */
        mEtOtherUserName = (ClearEditText) findViewById(R.id.et_other_user_name);
        mEtOtherLicensePlate = (ClearEditText) findViewById(R.id.et_other_license_plate);
        mEtOtherPhone = (ClearEditText) findViewById(R.id.et_other_phone);
        mEtOtherDriverLicense = (ClearEditText) findViewById(R.id.et_other_driver_license);
        mTvOtherCompany = (TextView) findViewById(R.id.tv_other_insure_company);
        mTvOtherProvince = (TextView) findViewById(R.id.tv_other_province);
        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);

        mTvProvince.setOnClickListener(this);
        mTvOtherProvince.setOnClickListener(this);
        mTvCompany.setOnClickListener(this);
        mTvOtherCompany.setOnClickListener(this);
        // 过滤对方手机号中的非法字符
        mEtOtherPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside this callback fires the watcher again. On that second pass the
                // filtered text equals the field, so nothing is set and the recursion stops.
                String initStr = mEtOtherPhone.getText().toString();
                mFilter = s.toString().replaceAll(REGS, "").trim();
                if (!initStr.equals(mFilter)) {
                    mEtOtherPhone.setText(mFilter);
                    // Moves the cursor to the end after the rewrite, so typing continues after the
                    // last kept character.
                    mEtOtherPhone.setSelection(mFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Restores both parties from the cached wreckers list, reading entry 0 for the own side and
     * entry 1 for the other, so a non-empty cache is expected to hold both. Each stored plate is
     * split at its first character: for "粤A12345" the province view gets "粤" and the edit field
     * gets "A12345". Company names are not set here; getCompanyList restores them once the list
     * arrives.
     */
    private void setCacheData() {
        if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 0) {
            mEtUserName.setText(accidentCache.wreckers.get(0).name);
            mEtLicensePlate.setText(accidentCache.wreckers.get(0).licensePlate.substring(1));//去掉车牌号第一位
            mTvPhone.setText(accidentCache.wreckers.get(0).phone);
            mEtDriverLicense.setText(accidentCache.wreckers.get(0).drivingLicense);
            mTvProvince.setText(accidentCache.wreckers.get(0).licensePlate.substring(0, 1));

            mEtOtherUserName.setText(accidentCache.wreckers.get(1).name);
            mEtOtherLicensePlate.setText(accidentCache.wreckers.get(1).licensePlate.substring(1));
            mEtOtherPhone.setText(accidentCache.wreckers.get(1).phone);
            mEtOtherDriverLicense.setText(accidentCache.wreckers.get(1).drivingLicense);
            mTvOtherProvince.setText(accidentCache.wreckers.get(1).licensePlate.substring(0, 1));
        }
    }

    private void initData() {
        // Tag 0 means no insurer is chosen. validateInfo rejects 0, and the click handlers cast
        // the tag straight to int, so every path must keep an Integer here.
        mTvCompany.setTag(0);
        mTvOtherCompany.setTag(0);
        /** 设置界面显示步骤名称 */
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);
        stepview.invalidate();
        /** 获取手机号，并设置为不可编辑 */
        String phone = PreferenceUtils.getString(mContext, "phone_mobile", "");
        mTvPhone.setText(phone);
        mTvPhone.setEnabled(false);
        /** 获取保险公司集合 */
        getCompanyList(1);
        getCompanyList(2);
        /** 设置车牌号。 */
        if (null != mCar) {
            int certified = mCar.certified;
            // Only a car with certified equal to 2 and a non-empty plate locks the own plate;
            // province and number then come from the car and both views are disabled.
            if (certified == 2 && !TextUtils.isEmpty(mCar.licensePlate)) {
                mTvProvince.setText(mCar.licensePlate.substring(0, 1));
                mEtLicensePlate.setText(mCar.licensePlate.substring(1));
                mTvProvince.setEnabled(false);
                mEtLicensePlate.setEnabled(false);
                mEtLicensePlate.setFocusable(false);
            }
        }
        // Runs last, so cached values override the car plate just set, even in the disabled
        // fields.
        setCacheData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;

            case R.id.tv_province:
                Intent chooseIntent = new Intent(this, ChooseProvinceActivity.class);
                chooseIntent.putExtra("bundle_province", mTvProvince.getText().toString());
                startActivityForResult(chooseIntent, REQUEST_CODE_CHOOSE_PROVINCE);
                break;

            case R.id.iv_detail:
                //事故处理详情
                Intent detailIntent = new Intent(this, InsuranceDetailActivity.class);
                detailIntent.putExtra("accidentId", accidentId);
                startActivity(detailIntent);
                break;

            case R.id.tv_insure_company:
                // isFastClick guards against repeated taps. If the list has not loaded yet, the
                // tap starts another fetch instead of opening the picker, and the user must tap
                // again once it arrives.
                if (!Utils.isFastClick()) {
                    if (null != mCompany && mCompany.size() > 0) {
                        showCheckList(ownerCompany, 1);
                    } else {
                        getCompanyList(1);
                    }
                }
                break;

            case R.id.tv_other_province:
                Intent chooseOtherIntent = new Intent(this, ChooseProvinceActivity.class);
                chooseOtherIntent.putExtra("bundle_province", mTvOtherProvince.getText().toString());
                startActivityForResult(chooseOtherIntent, REQUEST_CODE_CHOOSE_PROVINCE_OTHER);
                break;

            case R.id.tv_other_insure_company:
                if (!Utils.isFastClick()) {
                    if (null != mCompany && mCompany.size() > 0) {
                        showCheckList(otherCompany, 2);
                    } else {
                        getCompanyList(2);
                    }
                }
                break;

            case R.id.btn_yes_trouble:
                String userName = mEtUserName.getText().toString();
                // A plate is the province text plus the upper-cased number, so a plate of length 1
                // means a province was chosen but no number was typed; validateInfo checks for
                // exactly that.
                String licensePlate = mTvProvince.getText().toString() + mEtLicensePlate.getText().toString().toUpperCase();
                String phone = mTvPhone.getText().toString();
                String driverLicense = mEtDriverLicense.getText().toString().toUpperCase();

                String userNameOther = mEtOtherUserName.getText().toString();
                String licensePlateOther = mTvOtherProvince.getText().toString() + mEtOtherLicensePlate.getText().toString().toUpperCase();
                String phoneOther = mEtOtherPhone.getText().toString();
                String driverLicenseOther = mEtOtherDriverLicense.getText().toString().toUpperCase();
                // validateInfo returns true on a failure, hence the negation; type 0 makes
                // packageData submit the report to the server.
                if (!validateInfo(userName, licensePlate, driverLicense, userNameOther, licensePlateOther, phoneOther, driverLicenseOther)) {
                    packageData(0, userName, licensePlate, phone, driverLicense, (int) mTvCompany.getTag(), userNameOther, licensePlateOther, phoneOther, driverLicenseOther, (int) mTvOtherCompany.getTag());
                }
                break;

            case R.id.btn_no_trouble:
                String userName1 = mEtUserName.getText().toString();
                String licensePlate1 = mTvProvince.getText().toString() + mEtLicensePlate.getText().toString().toUpperCase();
                String phone1 = mTvPhone.getText().toString();
                String driverLicense1 = mEtDriverLicense.getText().toString().toUpperCase();

                String userNameOther1 = mEtOtherUserName.getText().toString();
                String licensePlateOther1 = mTvOtherProvince.getText().toString() + mEtOtherLicensePlate.getText().toString().toUpperCase();
                String phoneOther1 = mEtOtherPhone.getText().toString();
                String driverLicenseOther1 = mEtOtherDriverLicense.getText().toString().toUpperCase();
                // Same inputs as the button above, but type 1 sends packageData to the duty screen
                // instead of submitting.
                if (!validateInfo(userName1, licensePlate1, driverLicense1, userNameOther1, licensePlateOther1, phoneOther1, driverLicenseOther1)) {
                    packageData(1, userName1, licensePlate1, phone1, driverLicense1, (int) mTvCompany.getTag(), userNameOther1, licensePlateOther1, phoneOther1, driverLicenseOther1, (int) mTvOtherCompany.getTag());
                }
                break;
        }
    }

    /**
     * 保存已填写的信息并返回
     */
    private void back() {
        // Reads the form the same way as the buttons and calls packageData with type 3. No case
        // there matches 3, so the input is only written to the cache before finish.
        String userNameBack = mEtUserName.getText().toString();
        String licensePlateBack = mTvProvince.getText().toString() + mEtLicensePlate.getText().toString().toUpperCase();
        String phoneBack = mTvPhone.getText().toString();
        String driverLicenseBack = mEtDriverLicense.getText().toString().toUpperCase();

        String userNameOtherBack = mEtOtherUserName.getText().toString();
        String licensePlateOtherBack = mTvOtherProvince.getText().toString() + mEtOtherLicensePlate.getText().toString().toUpperCase();
        String phoneOtherBack = mEtOtherPhone.getText().toString();
        String driverLicenseOtherBack = mEtOtherDriverLicense.getText().toString().toUpperCase();

        packageData(3, userNameBack, licensePlateBack, phoneBack, driverLicenseBack, (int) mTvCompany.getTag(), userNameOtherBack, licensePlateOtherBack, phoneOtherBack, driverLicenseOtherBack, (int) mTvOtherCompany.getTag());
        finish();
    }

    /**
     * Returns true when any check fails, after showing one toast for the first failure. Required
     * fields are checked in order, own side first. Only when all are present do the format checks
     * run: plate patterns, phone legality, 18-character licences, and that the two phones differ.
     * Example: an own licence of "ABC" passes the emptiness check but fails the length check and
     * shows its toast.
     */
    private boolean validateInfo(String userName, String licensePlate, String driverLicense, String userNameOther, String licensePlateOther, String phoneOther, String driverLicenseOther) {
        boolean b = false;
        if (TextUtils.isEmpty(userName)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_owner_username));
            b = true;
        } else if (licensePlate.length() == 1) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_owner_license_plate));
            b = true;
        } else if (TextUtils.isEmpty(driverLicense)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_owner_driver_license));
            b = true;
        } else if ((int) mTvCompany.getTag() == 0) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_owner_company));
            b = true;
        } else if (TextUtils.isEmpty(userNameOther)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_other_username));
            b = true;
        } else if (licensePlateOther.length() == 1) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_other_license_plate));
            b = true;
        } else if (TextUtils.isEmpty(phoneOther)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_other_phone));
            b = true;
        } else if (TextUtils.isEmpty(driverLicenseOther)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_other_driver_license));
            b = true;
        } else if ((int) mTvOtherCompany.getTag() == 0) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_other_company));
            b = true;
        } else if (!TextUtils.isEmpty(licensePlate) && !isPlateValidate(licensePlate)) {
            Utils.toast(getBaseContext(), "本方车牌号有误,请核对");
            return true;
        } else {
            // The own phone is read from the disabled view filled from preferences, not from a
            // parameter.
            String phoneNum = mTvPhone.getText().toString();
            if (!isPhoneValidate(phoneNum)) {
                Utils.toast(getBaseContext(), "本方手机号有误，请重新确认");
                return true;
            } else if (!TextUtils.isEmpty(driverLicense) && driverLicense.length() != 18) {
                Utils.toast(this, "本方驾驶证号有误,请核对");
                return true;
            } else if (!TextUtils.isEmpty(licensePlateOther) && !isPlateValidate(licensePlateOther)) {
                Utils.toast(getBaseContext(), "对方车牌号有误,请核对");
                return true;
            } else {
                String phoneNumOther = mEtOtherPhone.getText().toString();
                if (!isPhoneValidate(phoneNumOther)) {
                    Utils.toast(getBaseContext(), "对方手机号有误，请重新确认");
                    return true;
                } else if (phoneNum.trim().equals(phoneNumOther.trim())) {
                    Utils.toast(getBaseContext(), "对方手机号不能与本方相同，请重新确认");
                    return true;
                } else if (!TextUtils.isEmpty(driverLicenseOther) && driverLicenseOther.length() != 18) {
                    Utils.toast(this, "对方驾驶证号有误,请核对");
                    return true;
                }
            }
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves both provinces
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PROVINCE) {// 本方车牌省份
                if (data != null) {
                    mTvProvince.setText(data.getStringExtra("bundle_province"));
                }
            }

            if (requestCode == REQUEST_CODE_CHOOSE_PROVINCE_OTHER) {//第三方车牌省份
                if (data != null) {
                    mTvOtherProvince.setText(data.getStringExtra("bundle_province"));
                }
            }
        }
    }

    /**
     * 获取到保险公司列表并赋值给业务模型
     */
    private void getCompanyList(final int type) {
        HttpRequestController.getInsuranceCompany(this, new HttpResponseListener<ApiInsuranceCompany.ApiInsuranceCompanyResponse>() {
            @Override
            public void onResult(ApiInsuranceCompany.ApiInsuranceCompanyResponse response) {
                if (response.getRetCode() == 0) {
                    if (null != response.list && response.list.size() > 0) {
                        mCompany = response.list;
                        if (type == 1) {
                            // Records the text currently shown, before any cached value overwrites
                            // it, as the picker's preselected value.
                            ownerCompany = mTvCompany.getText().toString().trim();
                            if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 0) {
                                // The cached id is restored as the tag; getCompanyName turns it
                                // into text, which is empty when the id is not in the list.
                                int companyIdOwner = accidentCache.wreckers.get(0).insuranceCompanyId;
                                mTvCompany.setTag(companyIdOwner);
                                mTvCompany.setText(getCompanyName(companyIdOwner));
                            }
                        } else {
                            otherCompany = mTvOtherCompany.getText().toString().trim();
                            if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 0) {
                                int companyIdOther = accidentCache.wreckers.get(1).insuranceCompanyId;
                                mTvOtherCompany.setTag(companyIdOther);
                                mTvOtherCompany.setText(getCompanyName(companyIdOther));
                            }
                        }
                    }
                } else
                    Utils.toast(mContext, "请检查网络");
            }
        });
    }

    /**
     * Scans mCompany in order, and the last entry whose id matches wins; an unknown id such as 0
     * yields "". mCompany must be non-null, which holds here because getCompanyList only calls
     * this after storing a non-empty list.
     */
    private String getCompanyName(int companyId) {
        String companyString = "";
        for (int i = 0; i < mCompany.size(); i++) {
            InsuranceCompany company = mCompany.get(i);
            if (companyId == company.id) {
                companyString = company.name;
            }
        }
        return companyString;
    }

    /**
     * 显示保险公司对话框
     */
    private void showCheckList(String value, final int type) {
        // The dialog gets the current name as its preselection plus the shared list. Its callback
        // returns the chosen id and name, which become the view's tag and text and the
        // preselection for the next opening.
        TimePickerDialog dialog = new TimePickerDialog(mContext, value, mCompany, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int value, String displayName) {
                if (type == 1) {
                    mTvCompany.setText(displayName);
                    mTvCompany.setTag(value);//设置id
                    ownerCompany = displayName;
                } else {
                    mTvOtherCompany.setText(displayName);
                    mTvOtherCompany.setTag(value);//设置id
                    otherCompany = displayName;
                }
            }
        });
        dialog.show();
    }

    /**
     * 验证手机号
     */
    private boolean isPhoneValidate(String phone) {
        // Passes the result of Utils.isPhoneLegal through unchanged.
        if (Utils.isPhoneLegal(phone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证车牌号
     */
    private boolean isPlateValidate(String number) {
        // Passes the result of Utils.isPlateNumber through unchanged; validateInfo calls it with
        // the province already joined to the number.
        return Utils.isPlateNumber(number);
    }

    /**
     * Writes the form into accidentCache, then acts on type: 0 submits to the server, 1 opens the
     * duty screen with the cache as an extra, and any other value (back() uses 3) only saves. The
     * accident record is created if it is missing, and it always gets the intent's id, category
     * and description.
     */
    private void packageData(int type, String userName, String licensePlate, String phone, String driverLicense, int insureCompanyId, String userNameOther, String licensePlateOther, String phoneOther, String driverLicenseOther, int insureCompanyOtherId) {
        if (accidentCache.accident == null) {
            accidentCache.accident = new AccidentHandingOrderRequest.Accident();
        }
        AccidentHandingOrderRequest.Accident accident = accidentCache.accident;
        accident.id = accidentId;
        accident.categoryId = categoryId;
        accident.desc = describe;
        accidentCache.accident = accident;

        // A fresh list replaces the cached parties with exactly two entries: own with stance 0
        // first, other with stance 1 second. These match the indices that setCacheData and
        // getCompanyList read.
        List<AccidentHandingOrderRequest.Wrecker> wreckers = new ArrayList<>();
        AccidentHandingOrderRequest.Wrecker wrecker = new AccidentHandingOrderRequest.Wrecker();
        wrecker.name = userName;
        wrecker.phone = phone;
        // Utils.replaceIO runs only when a number follows the province; a lone province or an
        // empty string is stored unchanged.
        wrecker.licensePlate = licensePlate.length() > 1 ? Utils.replaceIO(licensePlate) : licensePlate;
        wrecker.drivingLicense = driverLicense;
        wrecker.insuranceCompanyId = insureCompanyId;
        wrecker.stance = 0;
        // Signatures are not on this form, so each is copied from the previous entry at the same
        // index to survive the rebuild.
        if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 0) {
            wrecker.signature = accidentCache.wreckers.get(0).signature;
        }
        wreckers.add(wrecker);

        AccidentHandingOrderRequest.Wrecker wreckerOther = new AccidentHandingOrderRequest.Wrecker();
        wreckerOther.name = userNameOther;
        wreckerOther.phone = phoneOther;
        wreckerOther.licensePlate = licensePlateOther.length() > 1 ? Utils.replaceIO(licensePlateOther) : licensePlateOther;
        wreckerOther.drivingLicense = driverLicenseOther;
        wreckerOther.insuranceCompanyId = insureCompanyOtherId;
        wreckerOther.stance = 1;
        if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 1) {
            wreckerOther.signature = accidentCache.wreckers.get(1).signature;
        }
        wreckers.add(wreckerOther);

        // The manager's cache is cleared before the new parties are assigned on this activity's
        // reference; the signatures were already read above, so this order keeps them.
        mIm.clearAccidentCache();
        accidentCache.wreckers = wreckers;
        switch (type) {
            case 0://有责
                submitPoliceDeal(accidentCache);
                break;

            case 1://无责
                Intent intent = new Intent(mContext, InsuranceAccidentDutyActivity.class);
                // The whole cache, with the new accident and both parties, travels to the duty
                // screen as the "accidentData" extra.
                intent.putExtra("accidentData", accidentCache);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * On success this chains to getAccidentDetail; on failure it shows the server's retInfo. The
     * "" + concatenation turns a null message into the text "null".
     */
    public void submitPoliceDeal(final AccidentHandingOrderRequest submitPoliceRequest) {
        HttpRequestController.submitPoliceDeal(this, submitPoliceRequest, new HttpResponseListener<ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse>() {
            @Override
            public void onResult(ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse response) {
                if (response.getRetCode() == 0) {
                    //请求事故处理详情，获取事故开始处理时间
                    getAccidentDetail(accidentId);
                } else {
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * Loads the accident to pass its assistance start time and the server time to the police-help
     * screen, both parsed with the pattern yyyy-MM-dd HH:mm:ss. If the first parse throws, the
     * second extra is skipped as well, yet the screen still opens with only accidentId.
     */
    public void getAccidentDetail(final int accidentId) {
        HttpRequestController.getAccidentDetail(this, accidentId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                if (response.getRetCode() == 0) {
                    String accidentTime = response.accidentDetail.accident.assistanceStartTime;
                    String serverTime = response.accidentDetail.accident.serverTime;
                    //有责去处理详情
                    Intent intentYes = new Intent(mContext, InsurancePoliceHelpDealActivity.class);
                    intentYes.putExtra("accidentId", accidentId);
                    try {
                        intentYes.putExtra("assistanceStartTime", DateFormatUtils.stringToLong(accidentTime, "yyyy-MM-dd HH:mm:ss"));
                        intentYes.putExtra("serverTime", DateFormatUtils.stringToLong(serverTime, "yyyy-MM-dd HH:mm:ss"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startActivity(intentYes);
                } else {
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; back() then still saves the form into
        // the cache and calls finish again.
        super.onBackPressed();
        back();
    }
}
