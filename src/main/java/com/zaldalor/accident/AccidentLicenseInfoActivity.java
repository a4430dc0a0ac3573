/*
 * Lets a party to an accident fill in or photograph their driver licence and vehicle licence, then
 * returns the result to the screen that started it. The party is the user when stance is 0 and the
 * other party otherwise. initData prefills fields from a routed WreckerBean, or for stance 0 from
 * the stored, certified profile. Photos from the routed camera screen arrive in onActivityResult,
 * are previewed and passed to LicensePresenter for upload. The Callback methods below record photo
 * paths and fill name, licence number and plate from recognised licence data. submit validates
 * everything and returns a WreckerBean as extra driver_info.
 */
package com.zaldalor.accident;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.contract.LicenseInfoView;
import com.zaldalor.accident.presenter.LicensePresenter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserDriverLicenseStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.bumptech.glide.Glide;

/**
 * 填写或上传 行驶证或驾驶证 界面（事故快赔）
 */

@Route(path = "/accid/AccidentLicenseInfoActivity")
public class AccidentLicenseInfoActivity extends BaseMvpActivity<LicensePresenter> implements LicenseInfoView.Callback {
    public static final String TAG = "AccidentLicenseInfoActivity";

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_driver_license)
    ImageView mIvDriverLicense;//驾驶证
    @BindView(R2.id.iv_driving_license)
    ImageView mIvDrivingLicense;//行驶证
    @BindView(R2.id.tv_license_plate_province)
    TextView mTvLicensePlateProvince;//车牌区域
    @BindView(R2.id.et_name)
    ClearEditText mEtName;
    @BindView(R2.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R2.id.et_license_plate_number)
    ClearEditText mEtLicensePlateNumber;
    @BindView(R2.id.tv_insure_company)
    TextView mTvInsureCompany;
    @BindView(R2.id.et_driver_licence)
    ClearEditText mEtDriverLicence;
    @BindView(R2.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R2.id.ll_get_focus)
    LinearLayout mLlGetFocus;
    @BindView(R2.id.ll_name_root)
    LinearLayout mLlNameRoot;
    @BindView(R2.id.ll_license_plate_root)
    LinearLayout mLlLicencePlateRoot;
    @BindView(R2.id.ll_driver_licence_root)
    LinearLayout mLlDriverLicenceRoot;
    /**
     * Filled only by ARouter injection from the 'wrecker' extra. When it is null, initData falls
     * back to the stored profile, and only for stance 0.
     */
    WreckerBean wrecker;//经过 页面跳转 传过来的车主信息
    /**
     * Injected from the 'stance' extra and stays 0 when the extra is absent. 0 selects the
     * own-info title, the phone prefill and the stored-profile fallback.
     */
    public int stance; //当事人立场 0 = 车主

    /**
     * Photo paths are set from wrecker, from the stored profile or in onPictureSelected. submit
     * refuses to finish while either one is empty.
     */
    private String driverLicensePic;//驾驶证照片的地址
    private String drivingLicensePic;//行驶证照片的地址
    /**
     * submit re-reads the company name and id from mTvInsureCompany's text and tag. The values set
     * in initData therefore matter only until then.
     */
    public String insuranceCompanyName;//保险公司名字
    private long insuranceCompanyId;//保险公司id
    /**
     * Created fresh in initData and filled only when submit passes all checks.
     */
    private WreckerBean driverInfo;//司机信息，用来回传到上个界面

    @Override
    protected LicensePresenter newPresenter() {
        return new LicensePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // stance and wrecker are filled only by this call, and initView and initData both read
        // them.
        ARouter.getInstance().inject(this);
        return R.layout.activity_license_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (stance == 0) {
            mTvTitle.setText(R.string.accid_own_info);
        } else {
            mTvTitle.setText(R.string.accid_other_info);
        }
    }

    @Override
    protected void initData() {
        driverInfo = new WreckerBean();
        if (stance == 0) {
            String phoneNum = PreferenceUtils2.getString("phone_mobile", "");//获取当前用户的手机号
            if (!TextUtils.isEmpty(phoneNum)) {//有的时候 phoneNum是不确定返回来还是不返回的 所以弄一个判断，防止为null 的时候 赋值给EditText
                mLlGetFocus.setFocusable(true);
                mLlGetFocus.setFocusableInTouchMode(true);
                // The phone from preferences is shown read-only. A phone carried in wrecker is
                // written later and still overwrites this text.
                mEtPhone.setText(phoneNum);
                mEtPhone.setEnabled(false);
            }
        }
        // A passed-in wrecker takes precedence; the stored-profile branch runs only when none was
        // passed and stance is 0.
        if (wrecker != null) {
            if (!TextUtils.isEmpty(wrecker.getName())) {//车主姓名
                if (mLlNameRoot.getVisibility() == View.GONE) {//如果车主姓名栏隐藏，显示出来
                    mLlNameRoot.setVisibility(View.VISIBLE);
                }
                mEtName.setText(wrecker.getName());
            }
            if (!TextUtils.isEmpty(wrecker.getPhone())) {
                mEtPhone.setText(wrecker.getPhone());
            }
            if (!TextUtils.isEmpty(wrecker.getLicensePlate())) {//车牌号
                if (mLlLicencePlateRoot.getVisibility() == View.GONE) {
                    mLlLicencePlateRoot.setVisibility(View.VISIBLE);
                }
                // A plate is split into its first character, shown in the province view, and the
                // rest, shown in the number field. For example, a 7-character plate gives 1 + 6. A
                // plate of one character is not shown at all.
                if (wrecker.getLicensePlate().length() > 1) {
                    mTvLicensePlateProvince.setText(wrecker.getLicensePlate().substring(0, 1));//把省份截取出来
                    mEtLicensePlateNumber.setText(wrecker.getLicensePlate().substring(1));
                }
            }
            if (mLlDriverLicenceRoot.getVisibility() == View.GONE) {//驾驶证的框
                mLlDriverLicenceRoot.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(wrecker.getDrivingLicense())) {//驾驶证号
                mEtDriverLicence.setText(wrecker.getDrivingLicense());
            }
            // Name and id are taken together, and the id is kept as the view's tag, where
            // selectInsureCompany and submit read it back.
            if (!TextUtils.isEmpty(wrecker.getInsuranceCompanyName())) {
                insuranceCompanyName = wrecker.getInsuranceCompanyName();
                insuranceCompanyId = wrecker.getInsuranceCompanyId();
                mTvInsureCompany.setText(insuranceCompanyName);
                mTvInsureCompany.setTag(insuranceCompanyId);
            }
            // Both paths are assigned even when empty, so submit will then ask for the missing
            // photo.
            driverLicensePic = wrecker.getDriverLicensePic();
            drivingLicensePic = wrecker.getDrivingLicensePic();
            if (!TextUtils.isEmpty(driverLicensePic)) {//如果有该照片的地址
                // A path not starting with http is treated as relative and prefixed with the fixed
                // resource host. If loading fails, the default shoot placeholder is shown.
                Glide.with(mContext).load(driverLicensePic.startsWith("http") ? driverLicensePic : "http://res.carservice.example/" + driverLicensePic)
                        .error(R.mipmap.accid_shoot_driver_license_default)
                        .into(mIvDriverLicense);
            }
            if (!TextUtils.isEmpty(drivingLicensePic)) {//如果有该照片的地址
                Glide.with(mContext).load(drivingLicensePic.startsWith("http") ? drivingLicensePic : "http://res.carservice.example/" + drivingLicensePic)
                        .error(R.mipmap.accid_shoot_driving_license_default)
                        .into(mIvDrivingLicense);
            }
        } else if (stance == 0) {
            // Prefill needs the first stored user at certified value 1, and both the car and the
            // licence at certified value 2. Otherwise the form stays empty apart from the phone.
            if (new UserStore().getFirstUser().getCertified() == 1) {//当事人是否已经认证
                Car car = new CarStore().getCarOrNew();
                UserDriverLicense license = new UserDriverLicenseStore().getFirstLicense();
                if (car.getCertified() == 2 && license.getCertified() == 2) {//当事人的车 和 驾驶证是否认证
                    String name = license.getName();//名字
                    driverLicensePic = license.getLicensePic();//个人中认证的时 驾驶证照片的地址
                    drivingLicensePic = car.getDrivingLicense();//车辆中认证的时 行驶证照片的地址
                    String licensePlate = car.getLicensePlate();//车牌号
                    String driverLicenseNum = license.getLicenseNo();//驾驶证号
                    if (mLlNameRoot.getVisibility() == View.GONE) {//如果车主姓名栏隐藏，显示出来
                        mLlNameRoot.setVisibility(View.VISIBLE);
                    }
                    mEtName.setText(name);
                    if (mLlLicencePlateRoot.getVisibility() == View.GONE) {
                        mLlLicencePlateRoot.setVisibility(View.VISIBLE);
                    }
                    // Uses the same first-character split as for wrecker above.
                    if (licensePlate.length() > 1) {
                        mTvLicensePlateProvince.setText(licensePlate.substring(0, 1));//把省份截取出来
                        mEtLicensePlateNumber.setText(licensePlate.substring(1));
                    }
                    if (mLlDriverLicenceRoot.getVisibility() == View.GONE) {//驾驶证的框
                        mLlDriverLicenceRoot.setVisibility(View.VISIBLE);
                    }
                    mEtDriverLicence.setText(driverLicenseNum);
                    if (!TextUtils.isEmpty(driverLicensePic)) {//如果有该照片的地址
                        Glide.with(mContext).load(driverLicensePic.startsWith("http") ? driverLicensePic : "http://res.carservice.example/" + driverLicensePic)
                                .error(R.mipmap.accid_shoot_driver_license_default)
                                .into(mIvDriverLicense);
                    }
                    if (!TextUtils.isEmpty(drivingLicensePic)) {//如果有该照片的地址
                        Glide.with(mContext).load(drivingLicensePic.startsWith("http") ? drivingLicensePic : "http://res.carservice.example/" + drivingLicensePic)
                                .error(R.mipmap.accid_shoot_driving_license_default)
                                .into(mIvDrivingLicense);
                    }
                }
            }
        }
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @OnClick(R2.id.iv_driver_license)
    //拍驾驶证
    public void takeDriverLicense() {
        // Request code 100 makes onActivityResult treat the returned picture as the driver
        // licence.
        ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                .withBoolean("forResult", true)
                .withInt("photoType", 1)
                .navigation(this, 100);
    }

    @OnClick(R2.id.iv_driving_license)
    //拍行驶证
    public void takeDrivingLicense() {
        // Request code 101 makes onActivityResult treat the returned picture as the vehicle
        // licence.
        ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                .withBoolean("forResult", true)
                .withInt("photoType", 1)
                .navigation(this, 101);
    }

    @OnClick(R2.id.tv_license_plate_province)
    public void selectPlateProvince() {
        ChooseProvincePopupWindow popupWindow = new ChooseProvincePopupWindow(mContext);
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM, 0, 0);
        // The chosen province replaces only the first-character view; the typed number is left as
        // it is.
        popupWindow.setListener(new ChooseProvincePopupWindow.onChooseProvinceResultListener() {

            @Override
            public void onResult(String result) {
                mTvLicensePlateProvince.setText(result);
            }
        });
    }

    @OnClick(R2.id.tv_insure_company)
    public void selectInsureCompany() {
        Postcard postcard = ARouter.getInstance().build("/base/InsuranceCompanyListActivity");
        // Once set, by initData or onActivityResult, the tag holds a Long. It is sent as 'id' so
        // the list receives the current choice, and code 103 routes the reply back.
        if (mTvInsureCompany.getTag() != null) {
            postcard.withLong("id", (Long) mTvInsureCompany.getTag());
        }
        postcard.navigation(this, 103);
    }


    @OnClick(R2.id.btn_submit)
    public void submit() {
        // Values are trimmed, and all except the name and the province are upper-cased before
        // validation.
        String ownName = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim().toUpperCase();
        String plateNumber = mTvLicensePlateProvince.getText().toString().trim() + mEtLicensePlateNumber.getText().toString().trim().toUpperCase();
        String driverLicence = mEtDriverLicence.getText().toString().trim().toUpperCase();
        insuranceCompanyName = mTvInsureCompany.getText().toString().trim();

        // The company id comes from the view tag and is 0 if no tag was ever set.
        if (mTvInsureCompany.getTag() != null) {
            insuranceCompanyId = (long) mTvInsureCompany.getTag();
        } else {
            insuranceCompanyId = 0;
        }
        // Checks run in a fixed order, and the first failure shows its tip and stops. Emptiness of
        // phone, both photos, name, plate, licence number and company comes first, then the format
        // checks.
        if (TextUtils.isEmpty(phone)) {
            showErrorTip(getString(R.string.accid_report_input_phone));
            return;
        }
        if (TextUtils.isEmpty(driverLicensePic)) {
            showErrorTip(getString(R.string.accid_upload_driver_licence));
            return;
        }
        if (TextUtils.isEmpty(drivingLicensePic)) {
            showErrorTip(getString(R.string.accid_upload_driver_license));
            return;
        }
        if (TextUtils.isEmpty(ownName)) {
            showErrorTip(getString(R.string.accid_report_input_username));
            return;
        }
        // Province and number are concatenated, so length 1 means only one of them has text, e.g.
        // a province with no number. Length 0 passes here and is left to isLicensePlate.
        if (plateNumber.length() == 1) {
            showErrorTip(getString(R.string.accid_report_input_license_plate));
            return;
        }
        if (TextUtils.isEmpty(driverLicence)) {
            showErrorTip(getString(R.string.accid_report_input_driver_license));
            return;
        }
        if (TextUtils.isEmpty(insuranceCompanyName)) {
            showErrorTip(getString(R.string.accid_report_input_company));
            return;
        }
        // A company name without an id, such as a list result lacking the 'id' extra, fails here.
        if (insuranceCompanyId == 0) {
            showErrorTip(getString(R.string.accid_report_input_company));
            return;
        }
        if (!PlateValidator.isMobile(phone)) {
            showErrorTip("手机号有误，请核对");
            return;
        }
        if (!PlateValidator.isLicensePlate(plateNumber)) {
            showErrorTip("车牌号有误，请核对");
            return;
        }
        // The licence number must be exactly 18 characters before the pattern check runs.
        if (driverLicence.length() != 18 || !PlateValidator.isDriverLicense(driverLicence)) {
            showErrorTip("驾驶证号有误，请核对");
            return;
        }
        // Fields are written onto the driverInfo created in initData.
        driverInfo.setStance(stance);
        driverInfo.setDriverLicensePic(driverLicensePic);
        driverInfo.setDrivingLicensePic(drivingLicensePic);
        driverInfo.setName(ownName);
        driverInfo.setPhone(phone);
        driverInfo.setLicensePlate(plateNumber);
        driverInfo.setDrivingLicense(driverLicence);
        driverInfo.setInsuranceCompanyName(insuranceCompanyName);
        driverInfo.setInsuranceCompanyId(insuranceCompanyId);
        // The result goes back on the launching intent, so its original extras travel along with
        // driver_info.
        Intent intent = getIntent();
        intent.putExtra("driver_info", driverInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.tv_example)
    public void example() {
        // Shows two sample licence images in a dialog that closes on an outside tap.
        AccidentExampleDialog dialog = new AccidentExampleDialog(mContext, R.drawable.base_ic_driver_license_demo_img, R.drawable.base_ic_driver_license_mode2);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the previous photo and company stay as they
        // were.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 100) {
            String picture = data.getStringExtra("picture");
            if (TextUtils.isEmpty(picture)) {
                ToastUtils.show(mContext, "没有获取到照片信息,请重新拍照");
            } else {
                // The local file is previewed at once, but driverLicensePic changes only in
                // onPictureSelected, not here.
                Glide.with(mContext).load(picture)
                        .error(R.mipmap.accid_shoot_driver_license_default)
                        .into(mIvDriverLicense);
                // Type 1 here is the value onPictureSelected treats as the driver licence; request
                // 101 passes 2 for the vehicle licence.
                getPresenter().uploadImage(mContext, picture, 1);
            }
        } else if (requestCode == 101) {
            String picture = data.getStringExtra("picture");
            if (TextUtils.isEmpty(picture)) {
                ToastUtils.show(mContext, "没有获取到照片信息,请重新拍照");
            } else {
                Glide.with(mContext).load(picture)
                        .error(R.mipmap.accid_shoot_driving_license_default)
                        .into(mIvDrivingLicense);
                getPresenter().uploadImage(mContext, picture, 2);
            }
        } else if (requestCode == 103) {
            String name = data.getStringExtra("name");
            // A missing id gives 0, which submit then rejects.
            long id = data.getLongExtra("id", 0);
            mTvInsureCompany.setText(name);
            mTvInsureCompany.setTag(id);
        }
    }

    /**
     * 显示车牌号的框
     */
    @Override
    public void showLicensePlateRoot() {
        if (mLlLicencePlateRoot.getVisibility() == View.GONE) {//显示车牌号的框
            mLlLicencePlateRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 司机驾驶证根据OCR返回的姓名和驾驶证号刷新界面
     */
    @Override
    public void showDriverLicenseInfo(DriverLicenseInfo info) {
        if (mLlNameRoot.getVisibility() == View.GONE) {
            mLlNameRoot.setVisibility(View.VISIBLE);
        }
        if (mLlDriverLicenceRoot.getVisibility() == View.GONE) {
            mLlDriverLicenceRoot.setVisibility(View.VISIBLE);
        }
        // Empty recognised values leave whatever the user has already typed.
        if (!TextUtils.isEmpty(info.getName())) {
            mEtName.setText(info.getName());//刷新姓名
        }
        if (!TextUtils.isEmpty(info.getNum())) {
            mEtDriverLicence.setText(info.getNum());//刷新驾驶证号
        }
    }


    @Override
    public void showDriverLicenseRoot() {
        // Only reveals the name and licence-number rows; their contents are left unchanged.
        if (mLlNameRoot.getVisibility() == View.GONE) {
            mLlNameRoot.setVisibility(View.VISIBLE);
        }
        if (mLlDriverLicenceRoot.getVisibility() == View.GONE) {
            mLlDriverLicenceRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVehicleLicenseInfo(VehicleLicenseInfo info) {
        if (mLlLicencePlateRoot.getVisibility() == View.GONE) {//显示车牌号的框
            mLlLicencePlateRoot.setVisibility(View.VISIBLE);
        }
        // The plate needs at least two characters to split as in initData; otherwise only the row
        // is revealed.
        String licensePlate = info.getPlateNum();
        //如果OCR识别到了车牌号
        if (!TextUtils.isEmpty(licensePlate) && licensePlate.length() > 1) {
            mTvLicensePlateProvince.setText(licensePlate.substring(0, 1));//把省份截取出来
            mEtLicensePlateNumber.setText(licensePlate.substring(1));
        }
    }

    @Override
    public void onPictureSelected(String path, int type) {
        //1 = 驾驶证，其他 = 行驶证
        if (type == 1) {
            driverLicensePic = path;
            getPresenter().loadDriverLicense(path);
        } else {
            drivingLicensePic = path;
            getPresenter().loadVehicleLicense(path);
        }
    }
}
