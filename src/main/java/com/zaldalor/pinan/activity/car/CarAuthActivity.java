/*
 * Shows the current car's details and certification status, and lets the user photograph a driving
 * license, crop it and submit it for certification. onCreate loads the car from ApiCarDb and
 * clears any saved photo path, and onResume redraws everything through updateUI. For a photo, the
 * camera writes plate.jpg, onActivityResult halves it, adds it to the media store and opens the
 * crop screen, and sentPicToNext saves the cropped bitmap as a PNG and stores its path in
 * preferences under "bundle_license_plate_img". Submitting reads that preference, uploads the
 * file, submits certification with the returned server path, then reloads the car list and
 * redraws; deleteData clears the same preference on entry and exit.
 */
package com.zaldalor.pinan.activity.car;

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
import com.zaldalor.pinan.car.update.activity.ChooseCarBrandActivity;
import com.zaldalor.pinan.car.update.activity.UpdateCarActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.net.api.car.ApiCarAuth;
import com.zaldalor.pinan.net.api.car.ApiCarList;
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
import java.util.Iterator;
import java.util.List;

/**
 * package：com.zaldalor.pinan.activity.car
 * <p/>
 * Description：车辆认证
 *
 */
public class CarAuthActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBrand, mTvSeries, mTvYear, mTvType, mTvLicensePlate, mTvFramenumber, mTvRegistration;
    private Button mBtSubmitAuth;
    private ImageView mIvDriverLicense, mIvUploadDriverLicense;
    private TextView mIvDriverLicenseTip;
    /**
     * Snapshot of the car; updateUI reloads it from ApiCarDb each time, so status changes saved
     * elsewhere show up after resume or after a submission.
     */
    private Car mCar;
    /**
     * Captured once in onCreate and cast to int when the upload is submitted in carAuth.
     */
    private long mCid;
    private ProgressBar mPbIndex;
    private TextView mTvProgress1, mTvProgress2, mTvProgress3;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Request code of the crop screen; the camera uses the literal 1, and onActivityResult tells
     * the two results apart by these codes.
     */
    private static final int PHOTO_REQUEST_CUT = 111;// 结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_auth);
        // The returned car is dereferenced straight away, so this screen needs a car to exist in
        // the local store.
        mCar = ApiCarDb.getCar(this);
        mCid = mCar.id;
        initView();
        // Clears the stored photo path so that a photo from an earlier visit is not submitted
        // without a new capture.
        deleteData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        //车辆信息
        mTvBrand = (TextView) findViewById(R.id.tv_brand);
        mTvSeries = (TextView) findViewById(R.id.tv_series);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
        mTvFramenumber = (TextView) findViewById(R.id.tv_vehicle_num);
        mTvRegistration = (TextView) findViewById(R.id.tv_engine_num);

        //驾驶证
        mIvUploadDriverLicense = (ImageView) findViewById(R.id.iv_upload_driver_license);
        mIvUploadDriverLicense.setOnClickListener(this);
        mIvDriverLicenseTip = (TextView) findViewById(R.id.tv_car_driver_license_case_text);
        mIvDriverLicenseTip.setOnClickListener(this);
        mIvDriverLicense = (ImageView) findViewById(R.id.iv_car_driver_license_img);
        mIvDriverLicense.setOnClickListener(this);

        //提交操作
        mBtSubmitAuth = (Button) findViewById(R.id.btn_submit_auth);
        mBtSubmitAuth.setOnClickListener(this);

        //认证状态
        mPbIndex = (ProgressBar) findViewById(R.id.pb_progressbar);
        mTvProgress1 = (TextView) findViewById(R.id.tv_upload_driver_license_text);
        mTvProgress2 = (TextView) findViewById(R.id.tv_auth_in_text);
        mTvProgress3 = (TextView) findViewById(R.id.tv_auth_success_text);

        // The add-car drawable is shown while loading, for an empty URI and on failure; loaded
        // license images are cached in memory and on disc.
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_add_car) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_add_car)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_add_car)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so returning from UpdateCarActivity or ChooseCarBrandActivity
        // shows the car as it is now stored.
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car_info:
                Intent carInfoIntent = new Intent(this, UpdateCarActivity.class);
                // The car id travels as "bundle_cid"; the brand chooser below uses the same key.
                carInfoIntent.putExtra("bundle_cid", mCar.id);
                startActivity(carInfoIntent);
                break;
            case R.id.iv_back:
                // Clears the photo path and file before leaving, the same cleanup that
                // onBackPressed does.
                deleteData();
                finish();
                break;
            case R.id.iv_upload_driver_license:
            case R.id.iv_car_driver_license_img:
                // The camera writes a full-size image to plate.jpg in the external storage root;
                // onActivityResult reads it back from that path rather than from the returned
                // intent.
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "plate.jpg"));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_car_driver_license_case_text:
                // Opens a dialog showing a sample driving-license picture.
                CarDriverLicensePic carDriverLicensePic = new CarDriverLicensePic(this, R.drawable.ic_driver_license_mode2);
                carDriverLicensePic.show();
                break;
            case R.id.rl_vehicle_info:
                Intent intentChooseBrand = new Intent(this, ChooseCarBrandActivity.class);
                intentChooseBrand.putExtra("bundle_cid", mCar.id);
                intentChooseBrand.putExtra("bundle_vehicle_brand", mCar.brandName);
                intentChooseBrand.putExtra("bundle_goto_obd_bind", false);//不是跳转直接跳转到OBD界面
                startActivity(intentChooseBrand);
                break;
            case R.id.btn_submit_auth:
                carAuth();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or crop leaves the image and
        // stored path as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:

                    // The photo is scaled to half of each side before use, e.g. 4000x3000 becomes
                    // 2000x1500, and the full-size bitmap is recycled once the scaled copy exists.
                    Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/plate.jpg");
                    Bitmap bitmapLogo = ImageTools.zoomBitmap(bm, bm.getWidth() / 2, bm.getHeight() / 2);
                    bm.recycle();
                    // insertImage returns a content URI string for the scaled bitmap, which the
                    // crop screen then opens.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmapLogo, null, null));
                    startPhotoZoom(uri);
                    break;
                case PHOTO_REQUEST_CUT:// 结果
                    // The cropped bitmap comes back inside this intent's extras, because the crop
                    // request asks for return-data.
                    if (data != null) {
                        sentPicToNext(data);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打开系统裁剪界面处理拍摄的图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // The crop request asks for a 7:5 aspect, a 300x400 output and the bitmap itself in the
        // "data" extra, which sentPicToNext reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        intent.putExtra("aspectX", 7);
        intent.putExtra("aspectY", 5);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", true);//设置为true，直接返回bitmap格式
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪后的图片并显示
     *
     * @param picdata
     */
    private void sentPicToNext(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // A null bitmap only resets the image to the default car drawable and stores no path,
            // so carAuth still finds nothing to upload.
            Bitmap photo = bundle.getParcelable("data");

            if (photo == null) {
                mIvDriverLicense.setImageResource(R.drawable.ic_car_default);
            } else {
                // The file is named after the current time as yyyyMMddHHmmss plus ".png" and saved
                // under ACCIDENT_PIC_FILE_URL + "obd/image/licensePlate/".
                String localPhotoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String savePath = Constant.ACCIDENT_PIC_FILE_URL + "obd/image/licensePlate/";
                String saveFileName = localPhotoName + ".png";
                String saveFileUrl = savePath + saveFileName;
                ImageTools.savePhotoToSDCard(photo, savePath, saveFileName);

                // Storing the path is what lets carAuth find the photo later; the upload
                // placeholder is then hidden so the cropped photo shows in its place.
                PreferenceUtils.putString(this, "bundle_license_plate_img", saveFileUrl);
                mIvUploadDriverLicense.setVisibility(View.GONE);
                mIvDriverLicense.setImageBitmap(photo);
            }
        }
    }

    /**
     * 更新 UI
     */
    private void updateUI() {
        mCar = ApiCarDb.getCar(this);//刷新状态;

        mTvBrand.setText(mCar.brandName);
        mTvSeries.setText(mCar.seriesName);
        mTvYear.setText(mCar.typeYear);
        mTvType.setText(mCar.typeName);

        // Status codes 0 to 3 each pick a progress value, step colours, button state and image
        // source; any other value leaves those views as they were.
        switch (mCar.certified) {
            case 0://未认证
                // Step one of three: a third of the bar, the first step label highlighted, the
                // placeholder and submit button visible.
                mPbIndex.setProgress(33);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.car_auth_step_1));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));

                mIvUploadDriverLicense.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_submit_auth));
                break;
            case 1://认证中
                // Step two: 66 on the bar with the second label highlighted; the license is loaded
                // from the server path stored on the car, and the image stops taking clicks, so no
                // new photo can be taken while the review runs.
                mPbIndex.setSecondaryProgress(33);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_gray_bg));
                mPbIndex.setProgress(66);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.car_auth_step_2));
                mTvProgress3.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mImageLoader.displayImage("http://res.example/" + mCar.drivingLicense,
                        mIvDriverLicense, mOptions);
                mIvUploadDriverLicense.setVisibility(View.GONE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_submit_auth));
                //认证中状态时，认证按钮隐藏且驾驶图片不能点击
                mBtSubmitAuth.setVisibility(View.GONE);
                mIvDriverLicense.setClickable(false);
                break;
            case 2://认证通过
                // Step three: the full bar with the third label highlighted; the submit button and
                // placeholder are hidden and the image no longer takes clicks.
                mPbIndex.setProgress(100);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_blue_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.car_auth_step_3_1));
                mImageLoader.displayImage("http://res.example/" + mCar.drivingLicense,
                        mIvDriverLicense, mOptions);
                //认证通过状态时，认证按钮隐藏且驾驶图片不能点击
                mBtSubmitAuth.setVisibility(View.GONE);
                mIvUploadDriverLicense.setVisibility(View.GONE);
                mIvDriverLicense.setClickable(false);
                break;
            case 3://认证拒绝
                // Refused: progress 0 over a full secondary bar on the orange background, with the
                // third label changed to the not-passed text; the placeholder and a resubmit
                // button come back so a new photo can be sent.
                mPbIndex.setSecondaryProgress(100);
                mPbIndex.setProgress(0);
                mPbIndex.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_orange_bg));
                mTvProgress1.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress2.setTextColor(getResources().getColor(R.color.insurance_report_item_time_color));
                mTvProgress3.setTextColor(getResources().getColor(R.color.car_auth_step_3_2));
                mTvProgress3.setText(getResources().getString(R.string.vehicle_auth_no_success));
                mImageLoader.displayImage("http://res.example/" + mCar.drivingLicense,
                        mIvDriverLicense, mOptions);//认证失败后继续下发图片
                mIvUploadDriverLicense.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setVisibility(View.VISIBLE);
                mBtSubmitAuth.setText(getResources().getString(R.string.vehicle_re_submit_auth));
                break;
            default:
                break;
        }
        // A plate that is empty or longer than one character is shown as stored; a one-character
        // plate such as "A" is shown as empty.
        if (TextUtils.isEmpty(mCar.licensePlate) || mCar.licensePlate.length() > 1) {
            mTvLicensePlate.setText(mCar.licensePlate);
        } else {
            mTvLicensePlate.setText("");
        }
        mTvFramenumber.setText(mCar.framenumber);
        mTvRegistration.setText(mCar.engineNo);
    }


    /**
     * 上传行驶证图片并提交车辆认证
     */
    public void carAuth() {
        // Reads the path saved by sentPicToNext; the empty default means no photo has been cropped
        // since the last cleanup.
        String driverLicense = PreferenceUtils.getString(this, "bundle_license_plate_img", "");

        if (TextUtils.isEmpty(driverLicense)) {
            Utils.toast(this, this.getResources().getString(R.string.vehicle_upload_xingshizheng));
        } else {
            // Splitting on commas turns a single saved path into a one-element array, the form
            // uploadFile takes.
            final String[] fileUrl = driverLicense.split(",");
            final int cid = (int) mCid;
            // The loading dialog stays up through upload, submission and list refresh; only the
            // failure branches or the car-list response dismiss it.
            showCustomDialog(R.string.loading);
            HttpRequestController.uploadFile(this, fileUrl, 10000, 0,
                    new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
                        @Override
                        public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                            // On success only the first entry's filePath is used, matching the
                            // single file that was sent.
                            if (response.getRetCode() == 0) {
                                String path = response.list.get(0).filePath;
                                carAuthSubmit(cid, path);
                            } else {
                                // On a failed upload the dialog is dismissed, and a retry toast
                                // appears only when some entry has a non-zero status; otherwise
                                // the failure passes without a message.
                                dismissCustomDialog();
                                List<ImgUploadResult> resultList = response.list;
                                for (ImgUploadResult imgList : resultList) {
                                    if (imgList.status != 0) {//有失败的图片
                                        Log.i("mush", response.getRetInfo());
                                        Utils.toast(CarAuthActivity.this, "上传成功的图片,有未成功的,请重试");
                                        return;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 提交车辆认证
     *
     * @param cid
     * @param fileUrl
     */
    private void carAuthSubmit(int cid, String fileUrl) {
        // Sends the uploaded server path together with the plate, frame number and engine number
        // currently held in mCar.
        HttpRequestController.carAuth(this, cid, fileUrl, mCar.licensePlate, mCar.framenumber, mCar.engineNo,
                new HttpResponseListener<ApiCarAuth.ApiCarAuthResponse>() {
                    @Override
                    public void onResult(ApiCarAuth.ApiCarAuthResponse response) {
                        if (response.getRetCode() == 0) {
                            // On success the dialog is left up; updateCarList dismisses it when
                            // its own response arrives.
                            updateCarList();
                        } else {
                            dismissCustomDialog();
                            Utils.toast(CarAuthActivity.this, response.getRetInfo());
                        }
                    }
                });
    }

    private void deleteData() {
        // Deletes the file named after the preference key under ACCIDENT_PIC_FILE_URL, then blanks
        // the stored path so carAuth shows the upload prompt instead of sending an old photo.
        File oldPortraitFile = new File(Constant.ACCIDENT_PIC_FILE_URL + "bundle_license_plate_img");
        FileUtils.deletePhoto(oldPortraitFile);
        PreferenceUtils.putString(this, "bundle_license_plate_img", "");
    }

    private void updateCarList() {
        // The dialog is dismissed whatever the result code; only a zero code shows the success
        // toast and calls updateUI, which reloads the car from ApiCarDb, so the status shown is
        // whatever that store holds by then.
        HttpRequestController.carList(this.getBaseContext(), new HttpResponseListener<ApiCarList.ApiCarListResponse>() {

            @Override
            public void onResult(ApiCarList.ApiCarListResponse result) {
                dismissCustomDialog();
                if (result.getRetCode() == 0) {
                    Utils.toast(CarAuthActivity.this.getBaseContext(), "提交成功");
                    updateUI();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving by the system back key runs the same cleanup as the back icon, so the stored
        // photo path never outlives the screen.
        super.onBackPressed();
        deleteData();
        finish();
    }
}
