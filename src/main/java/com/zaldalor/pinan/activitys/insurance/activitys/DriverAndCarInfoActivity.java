/*
 * Collects one party's driver and vehicle details for an accident report and returns them to the
 * caller as a Wrecker in the result intent. onCreate reads the stance and any earlier Wrecker from
 * the launching intent, then prefills the form from preferences, the stored car and that Wrecker.
 * Licence photos come back from the camera screen through onActivityResult and are uploaded by the
 * presenter, and the upload and recognition callbacks fill in the name, licence number and plate.
 * The insurer list is fetched on first use and cached for the picker dialog. Tapping finish checks
 * the form through the presenter and returns the data with RESULT_OK.
 */
package com.zaldalor.pinan.activitys.insurance.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity;
import com.zaldalor.pinan.activitys.insurance.contract.DriverAndCarInfoContract;
import com.zaldalor.pinan.activitys.insurance.presenter.DriverAndCarInfoPresenterImpl;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.car.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DriverAndCarInfoActivity extends BaseActivity implements DriverAndCarInfoContract.IDriverAndCarInfoView {
    public static final String TAG="zsh";
    DriverAndCarInfoActivity mContext=this;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_shoot_driver_licence)
    ImageView mIvShootDriverLicence;
    @BindView(R.id.iv_shoot_driver_license)
    ImageView mIvShootDriverLicense;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.tv_license_plate_province)
    TextView mTvLicensePlateProvince;
    @BindView(R.id.et_license_plate_number)
    ClearEditText mEtLicensePlateNumber;
    @BindView(R.id.rl_license_plate)
    RelativeLayout mRlLicensePlate;
    @BindView(R.id.et_driver_licence)
    ClearEditText mEtDriverLicence;
    @BindView(R.id.rl_driver_licence)
    RelativeLayout mRlDriverLicence;

    @BindView(R.id.et_user_name)
    ClearEditText mEtUserName;
    @BindView(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    @BindView(R.id.tv_insure_company)
    TextView mTvInsureCompany;
    @BindView(R.id.bt_finish)
    Button mBtFinish;
    private Car mCar;
    private InsuranceManager mIm ;
    private List<PhotoItem> mPhotos;
    private List<String> mFileUrls;
    private Map<String, String[]> mServerPhotoUrls;
    private AccidentHandingOrderRequest mAccidentCache;
    private DriverAndCarInfoContract.IDriverAndCarInfoPresenter mPresenter;
    /**
     * A value of 0 gives the own-party title and the phone and plate prefill; any other value
     * gives the other-party title and skips the prefill.
     */
    private int mStance;
    AccidentHandingOrderRequest.Wrecker mWrecker;
    private String mUserName;
    private String mUserPhone;
    private String mLicensePlate;
    private String mDriverLicence;
    private String mCompanyName;
    /**
     * Starts at 0 and stays 0 until a company is restored or picked; validation receives it as a
     * string, for example "0".
     */
    private int mCompanyId;
    /**
     * Both paths are server file paths, set from the restored Wrecker or from upload results (flag
     * 1 for this one, any other flag for mDriverLicensePic), and both are copied into the returned
     * Wrecker.
     */
    private String mDriverLicencePic;
    private String mDriverLicensePic;
    private List<InsuranceCompany> mCompanies;
    /**
     * The request code tells onActivityResult which image view and which upload flag a returned
     * photo belongs to.
     */
    public static final int SHOOT_DRIVER_LICENCE_CODE=100;
    public static final int SHOOT_DRIVER_LICENSE_CODE=101;
    public static final int DRIVER_INFO__CODE =102;
    private int REQUEST_CODE_CHOOSE_PROVINCE = 103;
    /**
     * Created in initData and filled only on finish, so the incoming mWrecker is never modified.
     */
    AccidentHandingOrderRequest.Wrecker mNewWrecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_and_car_info);
        ButterKnife.bind(this);
        // Reset before initView so the phone watcher starts from a blank filter and no company is
        // selected.
        mCompanyId = 0;
        mFilter = "";
        // Without a "stance" extra the form defaults to the own party; a missing "wrecker" extra
        // leaves mWrecker null, which setCacheData handles.
        mStance = getIntent().getIntExtra("stance", 0);
        mWrecker = (AccidentHandingOrderRequest.Wrecker) getIntent().getSerializableExtra("wrecker");
        mIm=InsuranceManager.getInstance();
        mPhotos = mIm.getPhotos();
        mFileUrls = mIm.getPhotoUrls();
        mServerPhotoUrls= mIm.getServerPhotoUrls();
        mAccidentCache= mIm.getAccidentCache();
        mCar= ApiCarDb.getCar(this);
        // initView runs before initData so the phone watcher is already attached when the prefill
        // writes to the phone field, and the prefilled text gets filtered as well.
        initView();
        initData();

    }

    private void initData() {
        mNewWrecker=new AccidentHandingOrderRequest.Wrecker();
        // The presenter is created here, before any click or photo result can need it.
        mPresenter=new DriverAndCarInfoPresenterImpl(this);
        if (mStance==0){
            String phone = PreferenceUtils.getString(mContext, "phone_mobile", "");
            // A stored phone is shown and locked, so the own party cannot change it here.
            if (!TextUtils.isEmpty(phone)){
                mEtUserPhone.setText(phone);
                mEtUserPhone.setEnabled(false);
            }
            // The plate is prefilled only for a car with certified equal to 2 and a non-empty
            // plate. The first character goes to the province view and the rest to the number
            // field, for example "X1234" gives "X" and "1234".
            if (mCar!=null&&mCar.certified==2&&!TextUtils.isEmpty(mCar.licensePlate)){
                if (mRlLicensePlate.getVisibility()==View.GONE) mRlLicensePlate.setVisibility(View.VISIBLE);
                mTvLicensePlateProvince.setText(mCar.licensePlate.substring(0,1));
                mEtLicensePlateNumber.setText(mCar.licensePlate.substring(1));
                mTvLicensePlateProvince.setEnabled(false);
                mTvLicensePlateProvince.setEnabled(false);
                mTvLicensePlateProvince.setFocusable(false);
            }
        }
        // Runs last, so values from a passed Wrecker replace the preference phone and the stored
        // plate.
        setCacheData();
    }

    private void initView() {
        if (mStance==0){
            mTvTitle.setText("本方驾驶人及车辆信息");
        }else {
            mTvTitle.setText("对方驾驶人及车辆信息");
        }
        mEtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Characters other than digits and Chinese characters are stripped. Writing the
                // filtered text back fires this watcher again, but on that pass the text already
                // equals mFilter, so the loop stops. For example, typing "138-0a" leaves "1380",
                // with the cursor moved to the end.
                String initStr= mEtUserPhone.getText().toString();
                mFilter = s.toString().replaceAll(REGS, "").trim();

                if (!initStr.equals(mFilter)) {
                    mEtUserPhone.setText(mFilter);
                    mEtUserPhone.setSelection(mFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setCacheData(){
        // Without an earlier Wrecker the prefill from initData stays as it is.
        if (mWrecker==null)return;
        if (mWrecker.name!=null&&!TextUtils.isEmpty(mWrecker.name)){
            // Rows that are hidden are revealed only once there is data to show in them.
            if (mRlUserName.getVisibility()==View.GONE) mRlUserName.setVisibility(View.VISIBLE);
            mEtUserName.setText(mWrecker.name);
            mEtUserName.setSelection(mWrecker.name.length());
        }
        if (mWrecker.licensePlate!=null&&!TextUtils.isEmpty(mWrecker.licensePlate)){
            // The plate is split only if it has more than one character; the number part is
            // uppercased and the first character becomes the province.
            if (mWrecker.licensePlate.length()>1) {
                if (mRlLicensePlate.getVisibility() == View.GONE)
                    mRlLicensePlate.setVisibility(View.VISIBLE);
                mTvLicensePlateProvince.setText(mWrecker.licensePlate.substring(0, 1));
                mEtLicensePlateNumber.setText(mWrecker.licensePlate.substring(1).toUpperCase());
            }
        }
        if (mWrecker.drivingLicense!=null&&!TextUtils.isEmpty(mWrecker.drivingLicense)){
            if (mRlDriverLicence.getVisibility()==View.GONE) mRlDriverLicence.setVisibility(View.VISIBLE);
            mEtDriverLicence.setText(mWrecker.drivingLicense);
        }
        if (mWrecker.insuranceCompanyName!=null&&!TextUtils.isEmpty(mWrecker.insuranceCompanyName)){
            mCompanyName=mWrecker.insuranceCompanyName;
            mCompanyId=mWrecker.insuranceCompanyId;
            mTvInsureCompany.setText(mCompanyName);
            // The tag stores the restored id on the view; a later pick through the dialog updates
            // mCompanyId but not this tag.
            mTvInsureCompany.setTag(mCompanyId);
        }
        if (mWrecker.phone!=null&&!TextUtils.isEmpty(mWrecker.phone)){
            // For the own party a restored phone is also locked; the other party's phone stays
            // editable.
            if (mStance==0)mEtUserPhone.setEnabled(false);
            mEtUserPhone.setText(mWrecker.phone);
        }
        if (mWrecker.driverLicensePic!=null&&!TextUtils.isEmpty(mWrecker.driverLicensePic)){
            mDriverLicencePic=mWrecker.driverLicensePic;
            // Stored server paths are loaded with a fixed base address in front; if the load
            // fails, the default licence drawable is shown.
            Glide.with(mContext).load("http://res.example/"+mDriverLicencePic).error(R.drawable.ic_driver_licence_default).into(mIvShootDriverLicence);
        }
        if (mWrecker.drivingLicensePic!=null&&!TextUtils.isEmpty(mWrecker.drivingLicensePic)){
            mDriverLicensePic=mWrecker.drivingLicensePic;
            Glide.with(mContext).load("http://res.example/"+mDriverLicensePic).error(R.drawable.ic_driving_license_default).into(mIvShootDriverLicense);
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_shoot_driver_licence, R.id.iv_shoot_driver_license, R.id.tv_insure_company,R.id.bt_finish,R.id.et_user_phone,R.id.et_driver_licence,R.id.et_user_name,R.id.et_license_plate_number,R.id.tv_license_plate_province})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_license_plate_province:
                intent = new Intent(this, ChooseProvinceActivity.class);
                // The current province is passed along so the chooser can start from it; the reply
                // arrives under REQUEST_CODE_CHOOSE_PROVINCE.
                intent.putExtra("bundle_province",mTvLicensePlateProvince.getText().toString().trim());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.iv_shoot_driver_licence:
                // The camera screen is not opened while Utils.isFastClick() reports a repeat tap;
                // the "forResult" extra asks it to return the photo instead of going on by itself.
                if (!Utils.isFastClick()){
                    intent=new Intent(mContext, DirverLicenseTakePhotoShearAcitivity.class);
                    intent.putExtra("forResult",true);
                    startActivityForResult(intent,SHOOT_DRIVER_LICENCE_CODE);
                }
                break;
            case R.id.iv_shoot_driver_license:
                if (!Utils.isFastClick()){
                    intent=new Intent(mContext, DirverLicenseTakePhotoShearAcitivity.class);
                    intent.putExtra("forResult",true);
                    startActivityForResult(intent,SHOOT_DRIVER_LICENSE_CODE);
                }
                break;
            case R.id.tv_insure_company:
                if (!Utils.isFastClick()){
                // The first tap requests the list, and onGetInsuranceCompanyListSuccess caches it
                // and opens the dialog; later taps reuse the cache.
                if (mCompanies!=null){
                   showCompanyDialog(mCompanyName);
                }else {
                    mPresenter.getInsuranceCompanyList(mContext);
                }
                }
                break;

            case R.id.bt_finish:
                // Every field is trimmed and uppercased; the plate is the province text joined to
                // the number, for example "X" and "ab12" give "XAB12".
                mUserName=mEtUserName.getText().toString().trim().toUpperCase();
                mUserPhone=mEtUserPhone.getText().toString().trim().toUpperCase();
                mLicensePlate=mTvLicensePlateProvince.getText().toString().trim()+
                        mEtLicensePlateNumber.getText().toString().trim().toUpperCase()
                        ;
                mDriverLicence=mEtDriverLicence.getText().toString().trim().toUpperCase();
                // The Wrecker is built and returned only when validateDriverInfo returns false;
                // otherwise the screen stays open.
                if (!mPresenter.validateDriverInfo(mContext,mUserPhone,mDriverLicencePic,mDriverLicensePic,mUserName,mLicensePlate,mDriverLicence,mCompanyName,mCompanyId+"")){
                    mNewWrecker.stance=mStance;
                    mNewWrecker.driverLicensePic=mDriverLicencePic;
                    mNewWrecker.drivingLicensePic=mDriverLicensePic;
                    mNewWrecker.name=mUserName;
                    mNewWrecker.phone=mUserPhone;
                    mNewWrecker.licensePlate=mLicensePlate;
                    mNewWrecker.drivingLicense=mDriverLicence;
                    mNewWrecker.insuranceCompanyName=mCompanyName;
                    mNewWrecker.insuranceCompanyId=mCompanyId;
                    Log.d(TAG, mNewWrecker.toString());
                    // The launching intent is reused as the result, so its original extras go back
                    // along with driver_info.
                    intent =getIntent();
                    intent.putExtra("driver_info",mNewWrecker);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    private void showCompanyDialog(String name) {
        List<com.zaldalor.basemodule.bean.DialogBean> dialogBeen =new ArrayList<>();
        // Each company becomes a DialogBean with the same id and name for the picker.
        for (InsuranceCompany c : mCompanies) {
            com.zaldalor.basemodule.bean.DialogBean d=new com.zaldalor.basemodule.bean.DialogBean();
            d.id=c.id;
            d.name=c.name;
            dialogBeen.add(d);
        }
        // The picker opens on the currently chosen name, which is null if nothing has been chosen
        // yet; a selection updates the name, the id and the label.
        new TimePickerDialog(mContext,name,dialogBeen, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, String name) {
                mCompanyName =name;
                mCompanyId =id;
                mTvInsureCompany.setText(name);
                Log.d(TAG, "value:"+id+" displayName:"+name);
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo is accepted only with result code 10 and a non-null intent; any other result
        // code, RESULT_OK included, is ignored.
        if (requestCode==SHOOT_DRIVER_LICENCE_CODE&resultCode==10&&data!=null){
           String pickture=data.getStringExtra("pickture");
            if (!TextUtils.isEmpty(pickture)){
                // The local file is previewed at once and then uploaded; flag 1 marks the driver
                // licence and flag 2 the driving licence in onUpLoadFileSuccess.
                Glide.with(mContext).load(pickture).error(R.drawable.ic_driver_licence_default).into(mIvShootDriverLicence);
                mPresenter.uploadFile(mContext,pickture, 1);
            }else {
                ToastUtils.showToast(mContext,"没有获取到照片信息,请重新拍照");
            }
        }else if (requestCode==SHOOT_DRIVER_LICENSE_CODE&resultCode==10&&data!=null){
            String pickture=data.getStringExtra("pickture");
            if (!TextUtils.isEmpty(pickture)) {
                Glide.with(mContext).load(pickture).error(R.drawable.ic_driving_license_default).into(mIvShootDriverLicense);
                mPresenter.uploadFile(mContext,pickture, 2);
            }else {
                ToastUtils.showToast(mContext,"没有获取到照片信息,请重新拍照");
            }
        }else if (requestCode==REQUEST_CODE_CHOOSE_PROVINCE&&data!=null){
            mTvLicensePlateProvince.setText(data.getStringExtra("bundle_province"));
        }
    }

    @Override
    public void showLoading(String msg) {
    showCustomNoticeDialog(msg);
    }

    @Override
    public void hideLoading() {
    dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String msg) {
    ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void onError(String msg) {
    ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void onValidateDriverInfoError(String msg) {
    Log.d(TAG, "提示:"+msg);
        ToastUtils.showToast(mContext,msg);
    }


    @Override
    public void onGetInsuranceCompanyListEmpty() {
    ToastUtils.showToast(mContext,"保险公司列表为空");
    }

    @Override
    public void onUpLoadFileSuccess(List<ImgUploadResult> filesResult,int flag) {
        Log.d(TAG, "flag:"+flag);
        // Only the first upload result is read, so the list must hold at least one entry.
        ImgUploadResult fileResult=filesResult.get(0);
        Log.d(TAG,fileResult.toString());
        //flag 1 为驾驶证, 其余为行驶证
       if (flag==1){
           Log.d(TAG, "获取驾驶证信息");
           mDriverLicencePic=fileResult.filePath;
           Log.d(TAG, "驾驶证地址:"+mDriverLicencePic);
           // Once the path is stored, the same path is sent for recognition, whose callbacks fill
           // the name and licence number or the plate.
           mPresenter.getDriverLicenseInfo(mContext,fileResult.filePath);
       }else {
           Log.d(TAG, "获取行驶证信息");
           mDriverLicensePic=fileResult.filePath;
           Log.d(TAG, "行驶证地址:"+mDriverLicensePic);
           mPresenter.getDriveringInfo(mContext,fileResult.filePath);
       }


    }

    @Override
    public void onUpLoadFileFail() {
        // On failure only a log entry is written; the preview stays, and the stored path keeps its
        // earlier value.
        Log.d(TAG, "图片上传失败,请重试");
    }

    @Override
    public void onGetDriverLicenseInfoSuccess(DriverLicenseInfoBean mLicenseInfo) {
        Log.d(TAG, mLicenseInfo.toString());
        // Recognised values overwrite whatever the user typed in these fields.
        if (mRlUserName.getVisibility()==View.GONE) mRlUserName.setVisibility(View.VISIBLE);
        if (mRlDriverLicence.getVisibility()==View.GONE) mRlDriverLicence.setVisibility(View.VISIBLE);
        mEtUserName.setText(mLicenseInfo.name);
        mEtDriverLicence.setText(mLicenseInfo.num);
    }

    @Override
    public void onGetDriverLicenseInfoFail() {
        Log.d(TAG, "驾驶证信息解析失败");
        // The rows are still revealed so the user can type the values in by hand.
        if (mRlUserName.getVisibility()==View.GONE) mRlUserName.setVisibility(View.VISIBLE);
        if (mRlDriverLicence.getVisibility()==View.GONE) mRlDriverLicence.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetDriveringInfoSuccess(DrivingLicenseInfoBean mLicenseInfo) {
        Log.d(TAG, mLicenseInfo.toString());
        if (mRlLicensePlate.getVisibility()==View.GONE) mRlLicensePlate.setVisibility(View.VISIBLE);
        String plateNum=mLicenseInfo.plateNum;
        // A plate of one character or fewer leaves both plate fields unchanged.
        if (plateNum.length()>1){
            mTvLicensePlateProvince.setText(plateNum.substring(0,1));
            mEtLicensePlateNumber.setText(plateNum.substring(1));
        }
    }

    @Override
    public void onGetDriveringInfoFail() {
        Log.d(TAG, "行驶证信息解析失败");
        if (mRlLicensePlate.getVisibility()==View.GONE) mRlLicensePlate.setVisibility(View.VISIBLE);
    }


    @Override
    public void onGetInsuranceCompanyListSuccess(List list) {
        Log.d(TAG,list.toString());
        // The raw list is kept as the company cache, so later taps on the company field skip the
        // network request.
        mCompanies=list;
        showCompanyDialog(mCompanyName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so that later presenter callbacks are not
        // delivered to a destroyed activity.
        mPresenter.detachView();
    }
    /**
     * Holds the last filtered phone text produced by the watcher.
     */
    private String mFilter;
     private static final String REGS = "[^0-9\u4E00-\u9FA5]";    //过滤数字、中文字符以外的所有字符
}
