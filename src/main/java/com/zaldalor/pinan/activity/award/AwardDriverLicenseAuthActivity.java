/*
 * Runs the driver licence verification screen: it shows the licence details passed in by the
 * caller, captures and crops a licence photo, and submits the verification. A captured photo goes
 * through scaling, the system crop screen and a saved PNG, and its path is kept in a shared
 * preference. Submitting reads that preference, uploads the file, submits the details with the
 * returned server path, then fetches the licence again. The fetch refreshes the certified state
 * and image, and updateUI redraws the progress steps from them. The pending path is cleared on
 * create and on leaving, so each visit needs a new photo.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.car.CarDriverLicensePic;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.net.api.ApiSubmitDriverLicense;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.Constant;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.ImageTools;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks; the certified field picks which of four step layouts updateUI draws.
 */
public class AwardDriverLicenseAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so the anonymous response listeners can use the activity as a Context without writing
     * the qualified this.
     */
    private AwardDriverLicenseAuthActivity mContext = this;
    private TextView mTvOnceDay;
    private TextView mTvSex;
    private TextView mTvRealName;
    private TextView mTvDriverLicense;
    private TextView mTvProgress1;
    private TextView mTvProgress2;
    private TextView mTvProgress3;
    private TextView mIvDriverLicenseTip;
    private ImageView mIvDriverLicense;
    private ImageView mIvUploadDriverLicense;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private ProgressBar mPbIndex;
    private Button mBtSubmitAuth;
    /**
     * Verification state: 0 not submitted, 1 under review, 2 verified, 3 rejected; it starts from
     * the intent and is replaced after a successful submit.
     */
    private int certified;
    /**
     * Relative image path; updateUI appends it to a fixed base address before loading it.
     */
    private String driverLicenseImg;
    private String birthday;
    private String onceDay;
    private int sex;
    private long mCid;
    private Car mCar;
    private String realName;
    private String no;
    /**
     * Request code for the crop screen; the camera uses the literal request code 1.
     */
    private final static int PHOTO_REQUEST_CUT = 111;
    private TextView mTvBirthday;


    /**
     * Reads the car record and the intent extras before initView, because initView writes these
     * fields into the text views; missing int extras fall back to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver_license_auth);
        // mCar is dereferenced on the next line, so getCar must return a car here or onCreate
        // throws a NullPointerException.
        mCar = ApiCarDb.getCar(AwardDriverLicenseAuthActivity.this);
        mCid = mCar.id;
        realName = getIntent().getStringExtra("realName");
        no = getIntent().getStringExtra("no");
        sex = getIntent().getIntExtra("sex",0);
        birthday = getIntent().getStringExtra("birthday");
        onceDay = getIntent().getStringExtra("onceDay");
        driverLicenseImg = getIntent().getStringExtra("driverLicenseImg");
        certified = getIntent().getIntExtra("certified", 0);
        initView();
        // Clears any pending photo path, so submitting without a new capture shows the upload
        // prompt toast.
        deleteData();
    }


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        mTvRealName = (TextView) findViewById(R.id.tv_real_name_value);
        mTvDriverLicense = (TextView) findViewById(R.id.tv_driver_license_value);
        mTvSex = (TextView) findViewById(R.id.tv_auth_sex);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday_value);
        mTvOnceDay = (TextView) findViewById(R.id.tv_once_ling_driver_license_day);

        mTvRealName.setText(realName);
        mTvDriverLicense.setText(no);
        // A sex of 0 shows the character for female; any other value shows the one for male.
        mTvSex.setText(sex==0?"女":"男");
        mTvBirthday.setText(birthday);
        mTvOnceDay.setText(onceDay);
        // The name and licence number are shown for reading only; this screen has no way to edit
        // them.
        mTvRealName.setFocusable(false);
        mTvDriverLicense.setFocusable(false);

        mIvUploadDriverLicense = (ImageView) findViewById(R.id.iv_upload_driver_license);
        mIvUploadDriverLicense.setOnClickListener(this);
        mIvDriverLicenseTip = (TextView) findViewById(R.id.tv_car_driver_license_case_text);
        mIvDriverLicenseTip.setOnClickListener(this);
        mIvDriverLicense = (ImageView) findViewById(R.id.iv_car_driver_license_img);
        mIvDriverLicense.setOnClickListener(this);
        mBtSubmitAuth = (Button) findViewById(R.id.btn_submit_auth);
        mBtSubmitAuth.setOnClickListener(this);
        mPbIndex = (ProgressBar) findViewById(R.id.pb_progressbar);
        mTvProgress1 = (TextView) findViewById(R.id.tv_upload_driver_license_text);
        mTvProgress2 = (TextView) findViewById(R.id.tv_auth_in_text);
        mTvProgress3 = (TextView) findViewById(R.id.tv_auth_success_text);
        mImageLoader = ImageLoader.getInstance();
        // One placeholder drawable stands in while loading, for an empty address and on failure;
        // the loaded image is cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_add_car)
                .showImageForEmptyUri(R.drawable.ic_add_car)
                .showImageOnFail(R.drawable.ic_add_car).cacheInMemory(true)
                .cacheOnDisc(true).build();


    }

    /**
     * updateUI runs on every resume, so returning from the camera or crop screen redraws the step
     * layout from the current certified value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The pending path is cleared before finishing, so an unsubmitted photo is not
                // picked up by a later visit.
                deleteData();
                finish();
                break;
            case R.id.iv_upload_driver_license:
            case R.id.iv_car_driver_license_img:
                // The camera writes the full-size photo to a fixed file in external storage, and
                // onActivityResult reads it back from the same path.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "plate.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_car_driver_license_case_text:
                // Opens a dialog showing a sample licence picture.
                CarDriverLicensePic dialog = new CarDriverLicensePic(this, R.drawable.ic_driver_license_demo_img);
                dialog.show();
                break;
            case R.id.btn_submit_auth:
                driverLicenseAuth(realName, no, sex, birthday, onceDay);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The crop screen returns the bitmap inside the intent because "return-data" is
                // true.
                case PHOTO_REQUEST_CUT:
                    if (data != null)
                        sentPicToNext(data);
                    break;
                case 1:
                    // 缩小拍摄的照片后交给系统裁剪
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/plate.jpg");
                    // Halves both sides before cropping; for example a 4000 by 3000 photo becomes
                    // 2000 by 1500, a quarter of the pixels.
                    Bitmap zoomBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    // The full-size bitmap is released as soon as the scaled copy exists.
                    bitmap.recycle();
                    // The scaled image is put into the media store so the crop screen gets a
                    // content Uri; path is that Uri as a string.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), zoomBitmap, null, null);
                    Uri u = Uri.parse(path);
                    startPhotoZoom(u);
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪(是否在图片上放个裁剪框)
        intent.putExtra("crop", "false");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 7);
        intent.putExtra("aspectY", 5);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 400);
        // The cropped bitmap comes back in the result extras under "data" instead of being written
        // to a file.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);  //黑边
        intent.putExtra("scaleUpIfNeeded", true);  //黑边
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void sentPicToNext(Intent picdata) {
        // A result without extras leaves both the view and the stored path unchanged.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            // With no bitmap the preview shows a default picture and the stored path is not
            // changed.
            if (photo == null) {
                mIvDriverLicense.setImageResource(R.drawable.ic_car_default);
                return;
            }
            // The file name is the current time from year to second as 14 digits plus ".png", so
            // two crops in the same second share a name.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String filename = format.format(date);
            String fileUrl = Constant.ACCIDENT_PIC_FILE_URL + "obd/image/licensePlate/";
            String fileName = filename + ".png";
            String picUrl = fileUrl + fileName;
            ImageTools.savePhotoToSDCard(photo, fileUrl, fileName);
            // driverLicenseAuth reads this preference key to find the file to upload.
            PreferenceUtils.putString(AwardDriverLicenseAuthActivity.this, "bundle_driver_license_img", picUrl);
            // Hides the upload prompt so the cropped preview shows in its place.
            mIvUploadDriverLicense.setVisibility(View.GONE);
            mIvDriverLicense.setImageBitmap(photo);
        }
    }

    /**
     * Every state sets the bar, its background and the three step label colours; states 1 to 3
     * also load the server image into the preview.
     */
    private void updateUI() {
        switch (certified) {
            // Not yet submitted: first third of the bar, step one highlighted, upload prompt and
            // submit button shown.
            case 0:
                mPbIndex.setProgress(33);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.car_auth_step_1));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mIvUploadDriverLicense.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_submit_auth));
                break;
            // Under review: bar at two thirds, step two highlighted, upload and submit hidden,
            // preview not clickable.
            case 1:
                mPbIndex.setSecondaryProgress(33);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_gray_bg));
                mPbIndex.setProgress(66);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.car_auth_step_2));
                mTvProgress3.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mImageLoader.displayImage("http://res.app.example/" + driverLicenseImg, mIvDriverLicense, mOptions);
                mIvUploadDriverLicense.setVisibility(View.GONE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_submit_auth));
                mBtSubmitAuth.setVisibility(View.GONE);
                mIvDriverLicense.setClickable(false);
                break;
            // Verified: full bar and step three highlighted; nothing can be uploaded again.
            case 2:
                mPbIndex.setProgress(100);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.car_auth_step_3_1));
                mImageLoader.displayImage("http://res.app.example/" + driverLicenseImg, mIvDriverLicense, mOptions);
                mBtSubmitAuth.setVisibility(View.GONE);
                mIvUploadDriverLicense.setVisibility(View.GONE);
                mIvDriverLicense.setClickable(false);
                break;
            // Rejected: orange background, the secondary bar full and the main bar empty, a
            // failure label on step three, and a re-submit button with the upload prompt.
            case 3:
                mPbIndex.setSecondaryProgress(100);
                mPbIndex.setProgress(0);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_orange_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.car_auth_step_3_2));
                mTvProgress3.setText(getResources().getString(R.string.vehicle_auth_no_success));
                mImageLoader.displayImage("http://res.app.example/" + driverLicenseImg, mIvDriverLicense, mOptions);
                mIvUploadDriverLicense.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_re_submit_auth));
                break;

        }
    }

    //司机信息认证
    public void driverLicenseAuth(final String name, final String no, final int sex, final String birth, final String onceTime) {
        // An empty string means no photo has been cropped since the last clear.
        String carLisencePlateUrl = PreferenceUtils.getString(this, "bundle_driver_license_img", "");
        if (TextUtils.isEmpty(carLisencePlateUrl)) {
            Utils.toast(this, getResources().getString(R.string.vehicle_upload_license_plate));
            return;
        } else {
            // Only a single path is stored, so this gives a one-element array unless the stored
            // value contains a comma.
            String[] files = carLisencePlateUrl.split(",");
            // The loading dialog stays open through upload, submit and fetch; each branch that
            // ends the chain dismisses it.
            showCustomDialog(R.string.loading);
            // 上传照片，成功后，继续上传认证
            HttpRequestController.uploadFile(this, files, 10000, 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
                // Runs the steps one after another: only a zero return code from the upload goes
                // on to submitDriverLicense.
                @Override
                public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                    // On failure the dialog is closed and the first item with a non-zero status
                    // triggers a retry toast; if every item has status 0, nothing is shown.
                    if (!(response.getRetCode() == 0)) {
                        dismissCustomDialog();
                        List<ImgUploadResult> data = response.list;
                        for (ImgUploadResult result : data) {
                            if (result.status == 0) {
                                continue;
                            } else {
                                Log.i("mush", response.getRetInfo());
                                Utils.toast(AwardDriverLicenseAuthActivity.this, "上传成功的图片,有未成功的,请重试");
                                break;
                            }
                        }
                        return;
                    }
                    // Uses the first uploaded item's server path, so the list must hold at least
                    // one entry when the return code is 0.
                    String licenseImagePath = response.list.get(0).filePath;
                    submitDriverLicense(name, no, sex, birth, onceTime, licenseImagePath);
                }
            });
        }
    }

    /**
     * Clears the pending photo preference; it is run on create, on the back icon and on back
     * press.
     */
    private void deleteData() {
        /*删除登记保存的图片*/
        FileUtils.deletePhoto(new File(Constant.ACCIDENT_PIC_FILE_URL + "bundle_driver_license_img"));
        PreferenceUtils.putString(AwardDriverLicenseAuthActivity.this, "bundle_driver_license_img", "");
    }

    /**
     * 用姓名，驾驶证号，性别，生日，初次领证日期和驾驶证图片地址，提交驾驶证认证
     */
    public void submitDriverLicense(String name, String no, int sex, String birth, String onceTime, String picPath) {
        // A zero return code moves on to getDriverLicense, which closes the dialog; any other code
        // closes it here and shows the server message.
        HttpRequestController.submitDriverLicense(mContext, name, no, sex, birth, onceTime, picPath, new HttpResponseListener<ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse>() {
            @Override
            public void onResult(ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse response) {
                int retCode = response.getRetCode();
                if (retCode == 0) {
                    getDriverLicense();
                } else {
                    dismissCustomDialog();
                    Utils.toast(mContext, response.getRetInfo() + "");
                }

            }
        });
    }

    /**
     * Reloads the licence record after a submit, so the screen shows the state the server now
     * holds rather than one guessed here.
     */
    public void getDriverLicense() {
        HttpRequestController.getDriverLicense(this, new HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse>() {
            @Override
            public void onResult(ApiGetDriverLicense.ApiGetDriverLicenseResponse response) {
                if (response.getRetCode() == 0) {
                    DriverLicenseBean drivers = response.mDriverLicenseBean;
                    // With no record in the response, certified and the image stay as they were,
                    // but the dialog is still closed below.
                    if (drivers != null) {
                        certified = drivers.certified;
                        driverLicenseImg = drivers.licensePic;
                        updateUI();
                    }
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }

                // Runs for success and failure alike, ending the dialog begun in
                // driverLicenseAuth.
                dismissCustomDialog();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Clears the pending photo just as the back icon does.
        deleteData();
        finish();
    }
}
