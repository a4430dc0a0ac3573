/*
 * Collects a violation report and publishes it as a forum post with photos. Photo paths, address,
 * coordinates and any saved draft come from the ViolationManager singleton, which several screens
 * share. Startup loads views, shows the first three photos, then fetches violation types; only
 * after that response does setInputData restore the draft, because the type label is looked up by
 * position in the fetched list. Submit validates the form, uploads the photo files, then posts
 * using the server paths those uploads return. Back stores the draft in ViolationManager, and a
 * successful post clears it.
 */
package com.zaldalor.pinan.activitys.violation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.ChooseNearAreaActivity;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.bean.PeccancyItem;
import com.zaldalor.pinan.bean.PeccancyType;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.bean.ViolationItem;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.car.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiQueryPeccancyType;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.net.api.forum.ApiReleaseBbs;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ViolationSubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Identifies the province picker's reply in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_PROVINCE = 512;
    public ViolationSubmitActivity mContext = this;
    private TextView mTvBack;
    private TextView mTvSubmit;
    private TextView mTvType;
    private TextView mTvArea;
    private TextView mTvProvince;
    private EditText mCetPlateLicense;
    private EditText mEtContext;
    private ImageView TvPic1;
    private ImageView TvPic2;
    private ImageView TvPic3;
    private ImageView TvPic4;
    private LinearLayout mLlSubmitInfo;
    private RelativeLayout mRlArea;
    private RelativeLayout mRlPeccancy;
    private ViolationManager mIm;
    private List<PhotoItem> list;
    private ViolationItem item;
    private List<String> fileUrls;
    /**
     * Fetched violation types stored as id/name pairs. The handler maps a stored illegalType n to
     * index n-1, so illegalType 3 shows the name at position 2.
     */
    private List<InsuranceCompany> peccancyTypelist = new ArrayList<InsuranceCompany>();
    /**
     * The last picked display name, passed to the picker so it opens on that entry.
     */
    private String peccancyType;
    public List<MediaBean> mediaLocationItems = new ArrayList<MediaBean>(); // 本地图片集合

    /**
     * Server paths of uploaded photos, rebuilt on each upload and sent with the post.
     */
    public List<MediaBean> mMediaBeen = new ArrayList<>();

    public List<PeccancyItem> peccancyItems = new ArrayList<>();

    /**
     * Only posts message 1, so the label update runs on the main thread that owns the Handler. It
     * is started from setInputData.
     */
    Thread updateType = new Thread(new Runnable() {
        @Override
        public void run() {
            // 向handler发消息
            ViolationSubmitActivity.this.handler.sendEmptyMessage(1);
        }
    });

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An illegalType of 0 is what saveInputData stores when no type was picked, so
                    // the label stays empty in that case.
                    int illegalType = mIm.getViolationItem().peccancyItems.illegalType;
                    if (illegalType > 0) {
                        mTvType.setText(peccancyTypelist.get(illegalType - 1).name);
                        // The tag carries the numeric type that saveInputData and addBBS read
                        // back.
                        mTvType.setTag(illegalType);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_submit);
        // initData needs the views from initView. getPeccanyTypes must come last because its
        // callback calls setInputData.
        initView();
        initData();
        getPeccanyTypes();
    }

    private void initView() {

        mLlSubmitInfo = (LinearLayout) findViewById(R.id.ll_submit_info);

        mTvBack = (TextView) findViewById(R.id.tv_back);
        TvPic1 = (ImageView) findViewById(R.id.iv_violation_pic1);
        TvPic2 = (ImageView) findViewById(R.id.iv_violation_pic2);
        TvPic3 = (ImageView) findViewById(R.id.iv_violation_pic3);
        TvPic4 = (ImageView) findViewById(R.id.iv_violation_pic_null);
        mTvBack.setOnClickListener(mContext);

        mTvSubmit = (TextView) findViewById(R.id.tv_violation_submit);
        mTvSubmit.setOnClickListener(mContext);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        mTvProvince.setOnClickListener(mContext);

        mTvType = (TextView) findViewById(R.id.tv_violation_type_value);
        mTvArea = (TextView) findViewById(R.id.tv_violation_area_value);

        mEtContext = (EditText) findViewById(R.id.tv_violation_context);
        mRlArea = (RelativeLayout) findViewById(R.id.rl_area);
        mRlArea.setOnClickListener(mContext);
        mRlPeccancy = (RelativeLayout) findViewById(R.id.rl_peccancy);
        mRlPeccancy.setOnClickListener(mContext);

        mEtContext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only warns at 140 or more characters and does not cut the text, so the toast
                // repeats on every change at that length.
                if (s.toString().length() >= 140) {
                    Utils.toast(mContext, "违章详情不能多于140个字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCetPlateLicense = (EditText) findViewById(R.id.et_license_plate);
    }

    /**
     * Also runs from onResume, so values changed by other screens, such as the address, are shown
     * again.
     */
    private void initData() {
        mIm = ViolationManager.getInstance();
        list = mIm.getPhotos();

        fileUrls = mIm.getPhotoUrls();
        item = mIm.getViolationItem();

        for (int i = 0; i < fileUrls.size(); i++) {
            MediaBean media = new MediaBean();
            media.type = 0;
            media.url = fileUrls.get(i);
            mediaLocationItems.add(media);
        }
        // 计算图片大小
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Each picture is a square a quarter of the usable width. For example, a 1080 px screen
        // with 30 px padding gives (1080-60)/4 = 255 px. All four views share one LayoutParams
        // object.
        int width = metric.widthPixels - mLlSubmitInfo.getPaddingLeft() * 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) TvPic1
                .getLayoutParams();
        layoutParams.width = width / 4;
        layoutParams.height = width / 4;
        TvPic1.setLayoutParams(layoutParams);
        TvPic2.setLayoutParams(layoutParams);
        TvPic3.setLayoutParams(layoutParams);
        TvPic4.setLayoutParams(layoutParams);

        // Needs at least three photo paths in ViolationManager, because indices 0 to 2 are read.
        TvPic1.setImageBitmap(FileUtils.getDiskBitmap(mediaLocationItems.get(0).url));
        TvPic2.setImageBitmap(FileUtils.getDiskBitmap(mediaLocationItems.get(1).url));
        TvPic3.setImageBitmap(FileUtils.getDiskBitmap(mediaLocationItems.get(2).url));
        mTvArea.setText(mIm.getViolationItem().address);

    }

    private void setInputData() {
        // Without a saved PeccancyItem there is no draft to restore.
        if (mIm.getViolationItem() == null || mIm.getViolationItem().peccancyItems == null) {
            return;
        }
        mEtContext.setText(mIm.getViolationItem().content);
        mEtContext.setSelection(mIm.getViolationItem().content.length());
        // Reverses saveInputData's concatenation. The first character goes back to the province
        // label and the rest goes to the plate box, so "A12345" splits into "A" and "12345".
        mTvProvince.setText(mIm.getViolationItem().peccancyItems.licensePlate.substring(0, 1));
        mCetPlateLicense.setText(mIm.getViolationItem().peccancyItems.licensePlate.substring(1));
        if (peccancyTypelist != null && peccancyTypelist.size() > 0) {
            // The type label can only be resolved once the type list has been fetched.
            updateType.start();
        }
    }

    /**
     * Writes the form into the shared ViolationItem, so setInputData can restore it when the
     * screen reopens.
     */
    private void saveInputData() {
        String context = mEtContext.getText().toString();
        String province = mTvProvince.getText().toString();
        String licensePlate = mCetPlateLicense.getText().toString();

        int illegalType = 0;
        if (mTvType.getTag() != null) {
            // The tag is an Integer set by the picker or the handler, and it stays 0 if no type
            // was ever chosen.
            illegalType = (Integer) mTvType.getTag();
        }
        String type = mTvType.getText().toString();
        String area = mTvArea.getText().toString();
        mIm.getViolationItem().content = context;

        PeccancyItem peccancyItem = new PeccancyItem();
        peccancyItem.illegalType = illegalType;
        peccancyItem.licensePlate = province + licensePlate;
        mIm.getViolationItem().peccancyItems = peccancyItem;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                Intent intent = new Intent(this, ChooseProvinceActivity.class);
                intent.putExtra("bundle_province", mTvProvince.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.tv_back:
                // Saves the draft before leaving, so the entries survive going back.
                saveInputData();
                finish();
                break;
            case R.id.tv_violation_submit:
                String context = mEtContext.getText().toString();
                String placelicense = mCetPlateLicense.getText().toString();
                String violationType = mTvType.getText().toString();
                String violationArea = mTvArea.getText().toString();
                String province = mTvProvince.getText().toString();
                // The checks run in order, and the first one that fails shows its toast and stops
                // the submit.
                if (TextUtils.isEmpty(placelicense)) {
                    Utils.toast(mContext, "请填写违章车辆号牌");
                    return;
                }
                if (TextUtils.isEmpty(violationType)) {
                    Utils.toast(mContext, "请选择违章类型");
                    return;
                }
                if (TextUtils.isEmpty(violationArea)) {
                    Utils.toast(mContext, "请选择违章地点");
                    return;
                }

                // validateCarInfo returns true on failure, hence the negation. The content is
                // copied only when it is non-empty, so an empty box keeps any earlier
                // item.content.
                if (!validateCarInfo(province + placelicense)) {
                    if (!TextUtils.isEmpty(context)) {
                        item.content = context;
                    }
                    uploadImg();// 进入下一步操作
                }
                break;
            case R.id.rl_peccancy:
                // Ignores rapid repeat taps. If the types are not loaded yet, a tap fetches them
                // instead of opening the picker.
                if (!Utils.isFastClick()) {
                    if (peccancyTypelist != null && peccancyTypelist.size() > 0) {
                        showCheckList(peccancyType);
                    } else {// 重新拉数据
                        getPeccanyTypes();
                    }
                }
                break;
            case R.id.rl_area:
                // Started without expecting a result. The chosen address reaches this screen
                // through ViolationManager, and initData shows it in onResume.
                Intent intentArea = new Intent(mContext, ChooseNearAreaActivity.class);
                startActivity(intentArea);
                break;

        }
    }

    private void addBBS(String contexts, String placelicense, String violationArea) {
        PeccancyItem peccancyItem = new PeccancyItem();
        // Reads the Integer tag set together with the type label. The plate is passed through
        // Utils.replaceIO before posting.
        peccancyItem.illegalType = (Integer) mTvType.getTag();
        peccancyItem.licensePlate = Utils.replaceIO(mTvProvince.getText().toString() + placelicense);
        releaseBBs(contexts, violationArea, item.lat, item.lng, mMediaBeen, peccancyItem);
    }

    /**
     * 验证车辆信息
     *
     * @return true 验证没通过，false 验证通过
     */
    private boolean validateCarInfo(String licensePlate) {
        // An empty plate counts as passing. Submit only calls this with a non-empty plate box,
        // though.
        if (!TextUtils.isEmpty(licensePlate)) {
            if (!TextUtils.isEmpty(licensePlate) && !isPlateValidate(licensePlate)) {
                Utils.toast(getBaseContext(), "车牌号有误,请核对");
                mCetPlateLicense.setFocusable(true);
                return true;
            }
        }
        return false;
    }

    private boolean isPlateValidate(String number) {
        return Utils.isPlateNumber(number);
    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The province changes only when the picker returned OK with data.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PROVINCE) {
            if (data != null) {
                mTvProvince.setText(data.getStringExtra("bundle_province"));
            }
        }
    }

    private void uploadImg() {
        // Fixed at three slots; with fewer photos, the remaining entries stay null.
        String[] strings = new String[3];
        for (int i = 0; i < fileUrls.size(); i++) {
            strings[i] = fileUrls.get(i);
        }
        // The progress dialog stays up across both requests. It is dismissed on an upload failure
        // or in the release callback.
        showCustomDialog(R.string.optioning);
        // This argument grows with the photo count, so three photos give 10 * 1000 * 3 = 30000.
        HttpRequestController.uploadFile(mContext, strings, 10 * 1000 * fileUrls.size(), 0,
                new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {

                    @Override
                    public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                        if (response.getRetCode() == 0) {
                            List<ImgUploadResult> resultList = response.list;
                            boolean isSuccess = true;
                            // Cleared first, so a retry does not keep paths from a previous
                            // attempt.
                            mMediaBeen.clear();
                            for (ImgUploadResult imgList : resultList) {// 循环获取图片url
                                // Each file must report status 0. One failure marks the whole
                                // upload as failed, but the loop still finishes.
                                if (imgList.status == 0) {
                                    MediaBean media = new MediaBean();
                                    media.type = 0;
                                    media.url = imgList.filePath;
                                    mMediaBeen.add(media);
                                    continue;
                                }
                                isSuccess = false;
                                Log.i("mush", response.getRetInfo());
                            }
                            if (isSuccess) {
                                String placelicense = mCetPlateLicense.getText().toString();
                                String area = mTvArea.getText().toString();
                                // Uses the item.content that onClick set just before uploading.
                                addBBS(item.content, placelicense, area);
                            } else {
                                dismissCustomDialog();
                                Utils.toast(mContext, "上传成功的图片,有未成功的,请重试");
                            }
                        } else {
                            dismissCustomDialog();
                            Utils.toast(mContext, response.getRetInfo() + "");
                        }
                    }
                });
    }

    public void releaseBBs(String content, String location, double address_x, double address_y,
                           List<MediaBean> mediaBeanList, PeccancyItem peccancyItemList) {
        // The item's lat goes in as address_x and its lng as address_y.
        HttpRequestController.releaseBBs(mContext, content, location, 0, address_x, address_y, 1,
                mediaBeanList, peccancyItemList, new HttpResponseListener<ApiReleaseBbs.ApiReleaseBbsResponse>() {
                    @Override
                    public void onResult(ApiReleaseBbs.ApiReleaseBbsResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            Log.e("cgq", "帖子ID=" + response.id);
                            // 清空数据
                            ((PinanApplication) getApplication()).clearViolationActivity();
                            mIm.clearAll();
                            ViolationManager.getInstance().setAutoRefresh(true);// 自动刷新数据
                            finish();
                        } else {
                            Utils.toast(mContext, response.getRetInfo() + "");
                        }
                    }
                });
    }

    public void getPeccanyTypes() {
        HttpRequestController.getPeccanyTypes(mContext,
                new HttpResponseListener<ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse>() {
                    @Override
                    public void onResult(ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse response) {
                        // Ignores a response once the list is filled, such as a refetch from the
                        // type row, so types are not added twice and the draft is not restored
                        // again.
                        if (!peccancyTypelist.isEmpty()) {
                            return;
                        }
                        if (response.getRetCode() == 0) {
                            Log.e("cgq", "peccancyTypes.size()=" + (response.peccancyTypes == null ? 0 : response.peccancyTypes.size()));
                            List<PeccancyType> peccancyType = response.peccancyTypes;
                            if (peccancyType != null && peccancyType.size() > 0) {
                                for (PeccancyType p : peccancyType) {
                                    InsuranceCompany company = new InsuranceCompany();
                                    company.id = p.id;
                                    company.name = p.name;
                                    peccancyTypelist.add(company);
                                }
                            }
                            // Runs even when no types came back. The text fields are still
                            // restored, and only the type label is skipped.
                            setInputData();
                        } else {
                            Utils.toast(mContext, "请检查网络");
                        }
                    }
                });
    }

    private void showCheckList(String val) {
        List<DialogBean> dialogBeen = new ArrayList<>();
        for (InsuranceCompany c : peccancyTypelist) {
            DialogBean d = new DialogBean();
            d.id = c.id;
            d.name = c.name;
            dialogBeen.add(d);
        }
        // TimePickerDialog works here as a general list picker. The picked value becomes the tag
        // that is later read as illegalType.
        new TimePickerDialog(mContext, val, dialogBeen, new TimePickerDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int value, String displayName) {
                        mTvType.setText(displayName);
                        mTvType.setTag(value);
                        peccancyType = displayName;
                    }
                }).show();
    }
}
