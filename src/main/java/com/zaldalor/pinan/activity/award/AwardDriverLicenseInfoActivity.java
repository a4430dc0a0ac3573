/*
 * Shows the user's driver-license details for the reward flow, lets the user pick sex and two
 * dates, and forwards the values to AwardDriverLicenseAuthActivity. Each onResume fetches the
 * license from the server and fills the text views. Sex is stored on its view as an integer tag
 * and each date as an int[] {year, month, day} tag. The pickers start from those tags and write
 * the picked value back. Submitting validates the displayed text and tags, then passes them on
 * with the fetched bean's picture and status. The certification status from the fetch decides
 * whether the fields stay editable and what the submit button shows.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.car.CarDriverLicensePic;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog;
import com.zaldalor.basemodule.dialog.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AwardDriverLicenseInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Self reference used as the Context inside anonymous listeners, where this would refer to the
     * listener instead.
     */
    private AwardDriverLicenseInfoActivity mContext = this;

    private static final int PHOTO_REQUEST_CUT = 111;

    private ScrollView mSvRoot;
    private ImageView mIvDriverLicenseImg;
    private TextView mTvRealName;
    private TextView mTvDriverLicense;
    private TextView mTvSex;
    private TextView mTvBirthday;
    private TextView mTvOnceDay;
    private RelativeLayout mRlRealName;
    private RelativeLayout mRlDriverLicense;
    private RelativeLayout mRlSex;
    private RelativeLayout mRlBirthday;
    private RelativeLayout mRlOnceDay;
    private Button mBtSubmitAuth;
    private TextView mTvAuthTips;

    /**
     * Last bean returned by a successful fetch. It stays null until one arrives, and while null,
     * submit sends no picture or status.
     */
    private DriverLicenseBean mDriverLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_license_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);

        mSvRoot = (ScrollView) findViewById(R.id.sv_driver_license_info);
        mIvDriverLicenseImg = (ImageView) findViewById(R.id.iv_car_driver_license_img);
        mTvRealName = (TextView) findViewById(R.id.tv_real_name_value);
        mTvAuthTips = (TextView) findViewById(R.id.auth_info_tips);
        mTvDriverLicense = (TextView) findViewById(R.id.tv_driver_license_value);
        mTvSex = (TextView) findViewById(R.id.tv_auth_sex);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday_value);
        mTvOnceDay = (TextView) findViewById(R.id.tv_once_ling_driver_license_day);

        mRlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        mRlDriverLicense = (RelativeLayout) findViewById(R.id.rl_driver_license);
        mRlSex = (RelativeLayout) findViewById(R.id.rl_auth_sex);
        mRlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        mRlOnceDay = (RelativeLayout) findViewById(R.id.rl_once_ling_driver_license);

        mRlSex.setOnClickListener(this);
        mRlOnceDay.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);

        mBtSubmitAuth = (Button) findViewById(R.id.btn_submit_auth);
        mBtSubmitAuth.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the auth screen reloads the server values and
        // status.
        getDriverLicense();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_car_driver_license_img:
            case R.id.iv_upload_driver_license:
                // 拍照上传驾驶证
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is asked to write the full image to plate.jpg at the root of external
                // storage, and its result is tagged with request code 1.
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "plate.jpg"));
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(i, 1);

                break;
            case R.id.tv_car_driver_license_case_text:
                // 显示驾驶证样本
                CarDriverLicensePic carDriverLicensePic = new CarDriverLicensePic(this, R.drawable.ic_driver_license_mode2);
                carDriverLicensePic.show();
                break;
            case R.id.btn_submit_auth:
                // 提交认证
                String name = mTvRealName.getText().toString();
                String no = mTvDriverLicense.getText().toString();
                String birth = mTvBirthday.getText().toString();
                String once = mTvOnceDay.getText().toString();
                // Checks run in a fixed order, and each failure toasts and breaks out of the
                // switch, so only the first problem is reported. For example, an empty name with a
                // 17-character number shows only the name message.
                if (TextUtils.isEmpty(name)) {
                    Utils.toast(mContext, "请填写真实姓名");
                    break;
                }
                if (TextUtils.isEmpty(no)) {
                    Utils.toast(mContext, "请填写驾照号");
                    break;
                }
                // Sex is known only through the tag, which is set by the picker or by the fetch;
                // the displayed text is not checked.
                if (mTvSex.getTag() == null) {
                    Utils.toast(mContext, "请选择性别");
                    break;
                }
                // The tag holds a boxed int from either source, and going through toString gives
                // one parse path: tag 0 yields sex 0.
                int sex = Integer.valueOf(mTvSex.getTag().toString());
                if (TextUtils.isEmpty(birth)) {
                    Utils.toast(mContext, "请选择生日");
                    break;
                }
                if (TextUtils.isEmpty(once)) {
                    Utils.toast(mContext, "请选择初次领证日期");
                    break;
                }
                // Length is checked only after every presence check passes, and it is the only
                // format check, so any 18-character value is accepted.
                if (no.length() != 18) {
                    Utils.toast(mContext, "驾照号输入有误,请核对");
                    break;
                }
                toAuthActivity(name, no, sex, birth, once);
                break;
            case R.id.rl_auth_sex:
                // The picker opens only when Utils.isFastClick returns false.
                if (!Utils.isFastClick()) {
                    if (mTvSex.getTag() != null) {
                        showCheckList(mTvSex.getTag().toString());
                    } else {
                        // With no tag yet, the male option is preselected.
                        showCheckList("1");
                    }
                }
                break;
            case R.id.rl_birthday:
                if (!Utils.isFastClick()) {
                    // Type 0 edits the birthday and type 1 the first-license date; showDateDialog
                    // reads the same flag again in its callback.
                    showDateDialog(0);
                }
                break;
            case R.id.rl_once_ling_driver_license:
                if (!Utils.isFastClick()) {
                    showDateDialog(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-item list, id 1 for male and id 0 for female, and opens the picker on the
     * current choice. The picked value and name become the sex view's tag and text.
     */
    private void showCheckList(String value) {
        List<DialogBean> sexOptions = new ArrayList<>();
        DialogBean male = new DialogBean();
        male.id = 1;
        male.name = "男";
        DialogBean female = new DialogBean();
        female.id = 0;
        female.name = "女";
        sexOptions.add(male);
        sexOptions.add(female);
        // Any value other than "0" preselects male, so "1" and unexpected strings behave alike.
        String sexName = value.equals("0") ? "女" : "男";
        new TimePickerDialog(mContext, sexName, sexOptions, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int value, String displayName) {
                mTvSex.setText(displayName);
                mTvSex.setTag(value);
            }
        }).show();
    }


    /**
     * Opens a year-month-day picker seeded from the matching view's int[] tag or from a default,
     * then stores the picked array and text back on that view.
     */
    private void showDateDialog(final int type) {
        // Default start is 1 January 1990, used for the birthday when no tag exists.
        int timeArry[] = {1990, 1, 1};
        if (type == 0) {
            if (mTvBirthday.getTag() != null) {
                timeArry = (int[]) mTvBirthday.getTag();
            }
        } else {
            // For the first-license date the default year becomes the current year minus six. Only
            // the local default changes, because a saved tag replaces the whole array reference.
            timeArry[0] = Calendar.getInstance().get(Calendar.YEAR) - 6;
            if (mTvOnceDay.getTag() != null) {
                timeArry = (int[]) mTvOnceDay.getTag();
            }
        }
        new DatePickerYMDDialog(this, timeArry[0], timeArry[1], timeArry[2], new DatePickerYMDDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] time, String displayTime) {
                if (type == 0) {
                    mTvBirthday.setText(displayTime);
                    // The int[] tag is what the next dialog opens on, so a picked date is kept
                    // until the next fetch overwrites it.
                    mTvBirthday.setTag(time);
                } else {
                    mTvOnceDay.setText(displayTime);
                    mTvOnceDay.setTag(time);
                }
            }
        }).show();
    }

    public void getDriverLicense() {
        // The loading dialog stays up until the response arrives, and the callback dismisses it on
        // both branches.
        showCustomDialog(R.string.loading);
        HttpRequestController.getDriverLicense(this, new HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse>() {
            @Override
            public void onResult(ApiGetDriverLicense.ApiGetDriverLicenseResponse response) {
                // A non-zero code shows the server message and leaves the views as they were.
                if (response.getRetCode() == 0) {
                    DriverLicenseBean driverLicense = response.mDriverLicenseBean;
                    // A successful response with no bean leaves the form blank and editable.
                    if (driverLicense != null) {
                        mDriverLicense = driverLicense;
                        mTvRealName.setText(driverLicense.name);
                        mTvDriverLicense.setText(driverLicense.licenseNO);
                        // Sex 0 shows as female and any other value as male, matching the picker's
                        // ids.
                        mTvSex.setText(driverLicense.sex == 0 ? "女" : "男");
                        mTvSex.setTag(driverLicense.sex);
                        mTvBirthday.setText(driverLicense.birthday);
                        mTvOnceDay.setText(driverLicense.firstReceiveTime);
                        // Dates are split on hyphens, so "1990-05-12" becomes {1990, 5, 12}, the
                        // same shape the date dialog keeps as its tag. Fewer than three parts
                        // leave the missing slots at 0.
                        String[] birthday = driverLicense.birthday.split("-");
                        int[] birthdayInt = new int[3];
                        for (int i = 0; i < birthday.length; i++) {
                            birthdayInt[i] = Integer.valueOf(birthday[i]);
                        }
                        mTvBirthday.setTag(birthdayInt);
                        String[] onceday = driverLicense.firstReceiveTime.split("-");
                        int[] oncedayInt = new int[3];
                        for (int i = 0; i < onceday.length; i++) {
                            oncedayInt[i] = Integer.valueOf(onceday[i]);
                        }
                        mTvOnceDay.setTag(oncedayInt);
                        // Status is applied after the fields are filled, so any locking happens
                        // with the server values already shown.
                        reLoadUI(driverLicense.certified);
                    }
                } else {
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
                // The form is made visible here, after a response has been handled, whether or not
                // it succeeded.
                mSvRoot.setVisibility(View.VISIBLE);
                dismissCustomDialog();
            }
        });
    }

    /**
     * 根据认证状态，重新装载UI
     */
    public void reLoadUI(int certified) {

        // Statuses 1 and 3 lock the fields but keep the submit button with a new label. Status 2
        // also swaps the image and hides the button. Any other value leaves the form editable.
        switch (certified) {
            case 1:
                disEnabled();
                mBtSubmitAuth.setText("审核中");
                break;
            case 2:
                disEnabled();
                mTvAuthTips.setText("驾驶证已认证");
                mIvDriverLicenseImg.setImageResource(R.drawable.ic_driver_license_yes_auth);
                mBtSubmitAuth.setVisibility(View.GONE);
                break;
            case 3:
                disEnabled();
                mBtSubmitAuth.setText("重新认证");
                break;
            default:
                break;
        }
    }

    /**
     * Nothing in this class turns these back on, so once locked the form stays locked for the life
     * of the activity, even if a later fetch returns another status.
     */
    private void disEnabled() {
        mTvRealName.setFocusable(false);
        mTvDriverLicense.setFocusable(false);
        mRlSex.setEnabled(false);
        mRlBirthday.setEnabled(false);
        mRlOnceDay.setEnabled(false);
    }

    /**
     * Passes the validated values under fixed extra keys. The picture and status are added only
     * when a fetch produced a bean, so without one the auth screen receives neither.
     */
    private void toAuthActivity(String name, String no, int sex, String birth, String onceTime) {
        Intent intent = new Intent(mContext, AwardDriverLicenseAuthActivity.class);
        intent.putExtra("realName", name);
        intent.putExtra("no", no);
        intent.putExtra("sex", sex);
        intent.putExtra("birthday", birth);
        intent.putExtra("onceDay", onceTime);
        if (mDriverLicense != null) {
            intent.putExtra("driverLicenseImg", mDriverLicense.licensePic);
            intent.putExtra("certified", mDriverLicense.certified);
        }
        startActivity(intent);
    }

}
