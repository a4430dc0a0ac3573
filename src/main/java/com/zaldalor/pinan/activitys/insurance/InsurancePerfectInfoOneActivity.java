/*
 * Collects the driver's details for a single-vehicle accident report and submits them: name, a
 * licence plate split into a province prefix and the remainder, a read-only phone, a driving
 * licence number and an insurance company. Submitting runs validateInfo, then accidentReport
 * builds a OneCarAccidentReport and oneCarReport posts it; on success the settlement screen opens
 * and the local photo folder is deleted on a background thread. State is shared through the
 * InsuranceManager singleton: back() writes the form into its accident cache, and setCacheData
 * reads it back on the next visit. The company list loads asynchronously, and the chosen company
 * id is stored as the tag of mTvCompany, with 0 meaning none chosen.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.bean.OneCarAccidentReport;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.car.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiInsuranceCompany;
import com.zaldalor.pinan.net.api.ApiOneCarReport;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 完善信息
 */
public class InsurancePerfectInfoOneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ClearEditText mEtUserName;
    private ClearEditText mEtLicensePlate;
    private TextView mTvPhone;
    private ClearEditText mEtDriverLicense;
    private TextView mTvCompany;
    private Button mBtNext;
    private TextView mTvProvince;
    /**
     * Request code sent with the province picker, so onActivityResult only accepts a result that
     * carries this value.
     */
    private int REQUEST_CODE_CHOOSE_PROVINCE = 4;
    private Context mContext = this;
    /**
     * Holds the phone text after the REGS filter; the TextWatcher compares it with the current
     * text to decide whether to rewrite the field.
     */
    private String mFilter = "";
    /**
     * Every character that matches this class is removed from the phone field by replaceAll in the
     * TextWatcher.
     */
    private final static String REGS = "[^[0-9]\\d{8}$\u4e00-\u9fa5]";// 输入过滤
    private InsuranceManager mIm;
    /**
     * Stays null until a getCompanyList response with retCode 0 and a non-empty list arrives; the
     * company click handler checks it before opening the picker.
     */
    private List<InsuranceCompany> mCompany;
    private String[] files = null;
    private List<PhotoItem> list;
    private boolean isSuccess = true;
    private AccidentHandingOrderRequest accidentCache;
    private List<String> fileUrls;
    private ImageView oneDetail;
    private int accidentId;
    private String describe;
    private int categoryId;
    private Map<String, String[]> mServerPhotoUrls;
    private StepsViewForReportCaseIndicator stepview;
    /**
     * Step names for the indicator; initData marks index 1 as completed.
     */
    private final String[] labels = {"拍照取证", "完善信息", "保险理赔"};
    private boolean isShowTips;
    private Car mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_perfectinfo_one);

        mIm = InsuranceManager.getInstance();
        list = mIm.getPhotos();
        accidentCache = mIm.getAccidentCache();
        fileUrls = mIm.getPhotoUrls();
        mServerPhotoUrls = mIm.getServerPhotoUrls();
        // accidentId and categoryId default to 0 when the extras are missing; accidentId is also
        // passed on to the detail and settlement screens.
        accidentId = getIntent().getIntExtra("accidentId", 0);
        describe = getIntent().getStringExtra("describe");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        isShowTips = mIm.isShowTips();

        // May be null; initData only pre-fills and locks the plate when the car exists, has
        // certified == 2 and has a non-empty plate.
        mCar = ApiCarDb.getCar(this);

        // Order matters: the views must be bound before they are written, and setCacheData runs
        // last so cached wrecker values replace the phone and plate that initData set.
        initView();
        initData();
        setCacheData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBtNext = (Button) findViewById(R.id.btn_bind);
        mEtUserName = (ClearEditText) findViewById(R.id.et_user_name);
        mEtLicensePlate = (ClearEditText) findViewById(R.id.et_license_plate);
        mTvPhone = (TextView) findViewById(R.id.et_user_phone);
        mEtDriverLicense = (ClearEditText) findViewById(R.id.et_driver_license);
        mTvCompany = (TextView) findViewById(R.id.tv_insure_company);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        oneDetail = (ImageView) findViewById(R.id.iv_one_detail);
        oneDetail.setOnClickListener(this);
        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);

        mIvBack.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mTvCompany.setOnClickListener(this);

        // When the filtered text differs, setText fires onTextChanged again; on that pass the text
        // already equals the filter output, so the rewrite stops after one round.
        mTvPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String initStr = mTvPhone.getText().toString();
                mFilter = s.toString().replaceAll(REGS, "").trim();
                if (!initStr.equals(mFilter)) {
                    mTvPhone.setText(mFilter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        getCompanyList();
        // Tag 0 means no company is chosen; validateInfo, back() and the submit path all cast this
        // tag to Integer, so it must always hold an int.
        mTvCompany.setTag(0);
        stepview.setCompletedPosition(1);
        // 设置步骤
        stepview.setStep(labels);
        stepview.invalidate();

        // The phone comes from preferences under "phone_mobile", or is empty if unset, and the
        // field is disabled so the user cannot edit it.
        String phone = PreferenceUtils.getString(mContext, "phone_mobile", "");
        mTvPhone.setText(phone);
        mTvPhone.setEnabled(false);

        // For a certified car the stored plate is split: the first character goes to the province
        // view and the rest to the plate field, for example a 7-character plate becomes 1 + 6.
        // Both views are then locked.
        if (mCar != null && mCar.certified == 2
                && !TextUtils.isEmpty(mCar.licensePlate)) {
            mTvProvince.setText(mCar.licensePlate.substring(0, 1));
            mEtLicensePlate.setText(mCar.licensePlate.substring(1));
            mTvProvince.setEnabled(false);
            mEtLicensePlate.setEnabled(false);
            mEtLicensePlate.setFocusable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // back() saves the current form into the manager's cache before the activity closes,
            // so a later visit can restore it.
            case R.id.iv_back:
                back();
                finish();
                break;
            case R.id.tv_province:
                Intent chooseIntent = new Intent(this, ChooseProvinceActivity.class);
                // The current province text goes to the picker, so it can show what is already
                // selected.
                chooseIntent.putExtra("bundle_province", mTvProvince.getText().toString());
                startActivityForResult(chooseIntent, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.btn_bind:
                String userName = mEtUserName.getText().toString();
                // The plate is the province text plus the uppercased remainder; if the remainder
                // is empty the result has length 1, which validateInfo reports as a missing plate.
                String licensePlate = mTvProvince.getText() + mEtLicensePlate.getText().toString().toUpperCase();
                String phone = mTvPhone.getText().toString();
                String driverLicense = mEtDriverLicense.getText().toString().toUpperCase();
                // validateInfo returns true when a check fails, so the report is sent only when it
                // returns false.
                if (!validateInfo(userName, licensePlate, driverLicense)) {
                    accidentReport(userName, licensePlate, phone, driverLicense, ((Integer) mTvCompany.getTag()));
                }
                break;
            case R.id.tv_insure_company:
                // Repeat taps are filtered out. If the list has not loaded yet, the tap only
                // starts a new fetch, and the user must tap again after it arrives.
                if (!Utils.isFastClick()) {
                    if (mCompany != null && mCompany.size() > 0) {
                        showCheckList();
                    } else {
                        getCompanyList();
                    }
                }
                break;
            case R.id.iv_one_detail:
                Intent detailIntent = new Intent(this, InsuranceDetailActivity.class);
                detailIntent.putExtra("accidentId", accidentId);
                startActivity(detailIntent);
                break;
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast. The plate must be exactly 7
     * characters, so province plus 6 passes while province plus 5 (length 6) fails. The driving
     * licence must be 18 characters, and a company tag of 0 fails.
     */
    private boolean validateInfo(String userName, String licensePlate, String driverLicense) {
        boolean isError = true;
        if (TextUtils.isEmpty(userName)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_username));
        } else if (licensePlate.length() == 1) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_license_plate));
        } else if (TextUtils.isEmpty(driverLicense)) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_driver_license));
        } else if (((Integer) mTvCompany.getTag()) == 0) {
            Utils.toast(this, getResources().getString(R.string.insurance_report_input_company));
        } else if (!TextUtils.isEmpty(licensePlate) && licensePlate.length() != 7 && licensePlate.length() != 1) {
            Utils.toast(this, "车牌号有误,请核对");
        } else if (!TextUtils.isEmpty(driverLicense) && driverLicense.length() != 18) {
            Utils.toast(this, "驾驶证号有误,请核对");
        } else {
            isError = false;
        }
        return isError;
    }

    /**
     * 车辆受损（一人事故） 上传
     */
    public void accidentReport(String userName, String licensePlate, String phone, String driverLicense,
            int insureCompanyId) {
        // Accident fields come from the intent extras, and the report always holds one wrecker
        // built from the form.
        OneCarAccidentReport oneAccidentData = new OneCarAccidentReport();
        // 事故信息封装
        oneAccidentData.accident = new OneCarAccidentReport.Accident();
        oneAccidentData.accident.id = accidentId;
        oneAccidentData.accident.categoryId = categoryId;
        oneAccidentData.accident.desc = describe;
        // 当事人信息封装
        List<OneCarAccidentReport.Wreckers> wreckers = new ArrayList<OneCarAccidentReport.Wreckers>();
        OneCarAccidentReport.Wreckers wrecker = new OneCarAccidentReport.Wreckers();
        wrecker.name = userName;
        // The plate passes through Utils.replaceIO before it is sent.
        wrecker.licensePlate = Utils.replaceIO(licensePlate);
        wrecker.phone = phone;
        wrecker.drivingLicense = driverLicense;
        wrecker.insuranceCompanyId = insureCompanyId;
        wreckers.add(wrecker);

        oneAccidentData.wreckers = wreckers;

        // 上传单车事故报案信息
        oneCarReport(oneAccidentData);
    }

    /**
     * 填充缓存数据
     */
    private void setCacheData() {
        // Restores the first cached wrecker. This assumes accidentCache is not null and that a
        // cached plate is non-null and at least one character long, because substring(1) and
        // substring(0, 1) are applied to it.
        if (accidentCache.wreckers != null && accidentCache.wreckers.size() > 0) {
            mEtUserName.setText(accidentCache.wreckers.get(0).name);
            mEtLicensePlate.setText(accidentCache.wreckers.get(0).licensePlate.substring(1));
            mTvPhone.setText(accidentCache.wreckers.get(0).phone);
            mEtDriverLicense.setText(accidentCache.wreckers.get(0).drivingLicense);
            mTvProvince.setText(accidentCache.wreckers.get(0).licensePlate.substring(0, 1));
        }
    }

    /**
     * 返回时封装数据
     */
    private void back() {
        String userNameBack = mEtUserName.getText().toString();
        String licensePlateBack = mTvProvince.getText().toString() + mEtLicensePlate.getText().toString().toUpperCase();
        String phoneBack = mTvPhone.getText().toString();
        String driverLicenseBack = mEtDriverLicense.getText().toString().toUpperCase();
        int company = ((Integer) mTvCompany.getTag());
        // If the cache has no accident object yet, an empty one is created.
        if (accidentCache.accident == null) {
            accidentCache.accident = new AccidentHandingOrderRequest.Accident();
        }

        List<AccidentHandingOrderRequest.Wrecker> wreckers = new ArrayList<AccidentHandingOrderRequest.Wrecker>();
        AccidentHandingOrderRequest.Wrecker wrecker = new AccidentHandingOrderRequest.Wrecker();
        wrecker.name = userNameBack;
        wrecker.phone = phoneBack;
        // A plate that is only the province character (length 1) is stored unchanged; longer
        // plates go through Utils.replaceIO, the same as in the submitted report.
        wrecker.licensePlate = licensePlateBack.length() > 1 ? Utils.replaceIO(licensePlateBack) : licensePlateBack;
        wrecker.drivingLicense = driverLicenseBack;
        wrecker.insuranceCompanyId = company;
        // Stance is always 0 for this single wrecker.
        wrecker.stance = 0;
        wreckers.add(wrecker);

        mIm.clearAccidentCache();
        accidentCache.wreckers = wreckers;
        // Tips are turned off in the manager once the user leaves this screen.
        mIm.setShowTips(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // back() runs after super.onBackPressed(), so the form values are still read from the
        // views and stored in the cache.
        back();
    }

    /**
     * 删除相册中存的图片
     */
    private void deleteLocalPhotoList() {
        // 开启线程异步删除
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The target is a fixed folder under the public Pictures directory.
                String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + "/jishipan/image/oneCar/";
                FileUtils.deletePhoto(new File(fullPath));
            }
        });
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is ignored unless the user confirmed, it answers the province request and the
        // data is not null.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PROVINCE && data != null) {
            mTvProvince.setText(data.getStringExtra("bundle_province"));
        }
    }

    /**
     * 获取保险公司列表
     */
    private void getCompanyList() {
        HttpRequestController.getInsuranceCompany(this,
                new HttpResponseListener<ApiInsuranceCompany.ApiInsuranceCompanyResponse>() {

            @Override
            public void onResult(ApiInsuranceCompany.ApiInsuranceCompanyResponse response) {
                // A zero retCode counts as success. An empty or null list leaves mCompany as it
                // was, and any other code shows the network toast.
                if (response.getRetCode() == 0) {
                    if (response.list != null && response.list.size() > 0) {
                        Log.e("mush", "" + response.list.size());
                        mCompany = response.list;
                    }
                } else {
                    Utils.toast(mContext, "请检查网络");
                }
            }

        });
    }

    /**
     * Created during field initialisation on the UI thread, so messages are handled there and the
     * dialog can be shown.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 222 comes from showCheckList: obj holds the company list and the bundle
                // key "value" holds the currently shown company name.
                case 222:
                    @SuppressWarnings("unchecked")
                    List<InsuranceCompany> company = (List<InsuranceCompany>) msg.obj;
                    String value = msg.getData().getString("value");

                    List<DialogBean> dialogBeen = new ArrayList<DialogBean>();
                    for (InsuranceCompany c : company) {
                        DialogBean d = new DialogBean();
                        d.id = c.id;
                        d.name = c.name;
                        dialogBeen.add(d);
                    }
                    // Each company becomes a DialogBean with the same id and name; selecting one
                    // sets the text and stores the id as the tag that validation and submit read.
                    new TimePickerDialog(mContext, value, dialogBeen, new TimePickerDialog.OnSelectListener() {

                        @Override
                        public void onSelect(int cId, String cName) {
                            mTvCompany.setText(cName);
                            mTvCompany.setTag(cId);
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog is shown by posting message 222 to the handler, not by calling it directly; this
     * requires mCompany to be non-empty, which the click handler checks.
     */
    private void showCheckList() {
        String value = mTvCompany.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        Message message = new Message();
        message.what = 222;
        message.setData(bundle);
        message.obj = mCompany;
        handler.sendMessage(message);
    }

    /**
     * 上传单车事故报案信息
     * 
     * @param oneAccident
     */
    public void oneCarReport(OneCarAccidentReport oneAccident) {
        HttpRequestController.oneCarReport(this, oneAccident,
                new HttpResponseListener<ApiOneCarReport.ApiOneCarReportResponse>() {

                    @Override
                    public void onResult(ApiOneCarReport.ApiOneCarReportResponse response) {
                        // On success a toast is shown, the settlement screen opens with the same
                        // accidentId, this screen finishes and the local photo folder is deleted.
                        if (response.getRetCode() == 0) {
                            Utils.toast(InsurancePerfectInfoOneActivity.this, getResources()
                                    .getString(R.string.insurance_report_success));
                            Intent intent = new Intent(getBaseContext(), InsuranceSettlementActivity.class);
                            intent.putExtra("accidentId", accidentId);
                            startActivity(intent);
                            finish();
                            deleteLocalPhotoList();
                        } else {
                            // Any other code shows the server's retInfo text as a toast, and the
                            // user stays on the form.
                            Utils.toast(mContext, "" + response.getRetInfo());
                        }
                    }
                });
    }
}
