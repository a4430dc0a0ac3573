/*
 * Completes a single-vehicle accident report. accidentId comes from the launching Intent; when it
 * is nonzero, the AccidentSubmitPresenter loads the case and answers through
 * onAccidentDetailLoaded, and it also answers through showCategoryDialog, onSubmitSuccess and
 * onCaseCancelled. Own-side party data lives in ownWrecker, filled either from the loaded details
 * or from the license info screen's result, and is displayed by showWreckerInfo. The chosen
 * category id is stored on the category label's tag. Submitting checks ownWrecker and that tag,
 * copies the party into a one-entry PerfectReportBean, converts it to JSON with Gson and hands it
 * to the presenter.
 */
package com.zaldalor.accident.onecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.PerfectReportBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentContract2;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.dialog.CategoryPickerDialog;
import com.zaldalor.accident.presenter.AccidentSubmitPresenter;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 单车完善信息
 */
@Route(path = "/accid/OneCarPerfectInfoActivity")
public class OneCarPerfectInfoActivity extends BaseMvpActivity implements TextWatcher, AccidentContract2.View2 {

    /**
     * Package-private so the ARouter injector can assign it; 0 means no id was passed, in which
     * case nothing is loaded and 0 is sent with the submission and the record link.
     */
    long accidentId;
    @BindView(R.id.tv_title)
    TextView mIvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.tv_choose_accid_type)
    TextView mTvChooseAccidType;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_own_name)
    TextView mTvOwnName;
    @BindView(R.id.tv_own_phone)
    TextView mTvOwnPhone;
    @BindView(R.id.tv_own_license_plate_number)
    TextView mTvOwnLicensePlateNumber;
    @BindView(R.id.tv_own_driver_license_number)
    TextView mTvOwnDriverLicenseNumber;
    @BindView(R.id.tv_own_insurance_company)
    TextView mTvOwnInsuranceCompany;
    @BindView(R.id.iv_own_driver_license)
    ImageView mIvOwnDriverLicense;
    @BindView(R.id.iv_own_driving_license)
    ImageView mIvOwnDrivingLicense;
    @BindView(R.id.ll_own_info_empty_root)
    LinearLayout mLlOwnInfoEmptyRoot;
    @BindView(R.id.ll_own_info_root)
    LinearLayout mLlOwnInfoRoot;

    /**
     * Request code for the license info screen; onActivityResult compares against the literal 10,
     * so both places must change together.
     */
    private final int requestCode = 10;
    /**
     * Own-side party; null until details load or the license info screen returns one, and
     * validateAndSubmit refuses to submit while it is null.
     */
    private WreckerBean ownWrecker;

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    /**
     * Every getPresenter() call in this class is cast to AccidentSubmitPresenter, so an override
     * must return that type or a subclass.
     */
    protected AccidentSubmitPresenter createPresenter() {
        return new AccidentSubmitPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // ARouter injection fills accidentId from the launching Intent's extras here.
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_one_car_perfect_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvTitle.setText("完善事故信息");
        mIvOption.setBackgroundResource(R.mipmap.accid_record);
        mIvOption.setVisibility(View.VISIBLE);
        mEtDesc.addTextChangedListener(this);
        // The cache registered here is reset in onBackPressed.
        AccidentCache.getInstance().addActivity(this);
    }

    @Override
    protected void initData() {
        // With no id, both info panels stay in the state the layout defines until the user fills
        // in their side.
        if (accidentId != 0) {
            ((AccidentSubmitPresenter)getPresenter()).loadAccidentDetail(accidentId);
        }
    }


    /**
     * The three own-info views open the license info screen with stance 0 and the current
     * ownWrecker (null the first time); its result returns to onActivityResult under request code
     * 10.
     */
    @OnClick({R.id.iv_option, R.id.ll_own_info_empty_root, R.id.ll_own_info_root, R.id.tv_choose_accid_type, R.id.iv_back, R.id.btn_submit_info, R.id.tv_info_desc})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_info_desc || id == R.id.ll_own_info_empty_root || id == R.id.ll_own_info_root) {
            //本方信息
            ARouter.getInstance().build("/accid/AccidentLicenseInfoActivity").withInt("stance", 0).withObject("wrecker", ownWrecker).navigation(this, requestCode);
        } else if (id == R.id.tv_choose_accid_type) {
            //选择事故类型
            ((AccidentSubmitPresenter)getPresenter()).loadCategories(1);
        } else if (id == R.id.btn_submit_info) {
            //提交
            validateAndSubmit();
        } else if (id == R.id.iv_option) {
            //record
            ARouter.getInstance().build("/accid/AccidentDetailActivity").withLong("accidentId", accidentId).navigation();
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops, so the user fixes one
     * missing field at a time.
     */
    private void validateAndSubmit() {
        if (ownWrecker == null) {
            showToast("请填写本方信息");
            return;
        }
        if (TextUtils.isEmpty(ownWrecker.getName())) {
            showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(ownWrecker.getPhone())) {
            showToast("请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(ownWrecker.getLicensePlate())) {
            showToast("请填写车牌号");
            return;
        }
        if (TextUtils.isEmpty(ownWrecker.getDrivingLicense())) {
            showToast("请填写驾驶证号");
            return;
        }
        // The insurance company needs both a name and a nonzero id; only the id goes into the
        // report.
        if (TextUtils.isEmpty(ownWrecker.getInsuranceCompanyName()) || ownWrecker.insuranceCompanyId==0) {
            showToast("请填写投保公司");
            return;
        }

        String desc = mEtDesc.getText().toString().trim();
        // The tag is set by showCategoryDialog as a boxed Long; if the user picked category 3, the
        // tag is 3L and categoryId is 3, while no tag yields -1 and blocks submission.
        long categoryId = mTvChooseAccidType.getTag() != null ? (Long) mTvChooseAccidType.getTag() : -1;
        if (categoryId == -1) {
            showToast("请选择事故类型");
            return;
        }
        PerfectReportBean reportBean = new PerfectReportBean();
        reportBean.setCategoryId(categoryId);
        reportBean.setDescription(desc);
        reportBean.setWreckerList(new ArrayList<>());

        // A new WreckerBean carries only the seven fields set below, so the insurance company name
        // and any other data on ownWrecker stay out of the report.
        WreckerBean wreckerBean = new WreckerBean();
        wreckerBean.setDrivingLicensePic(ownWrecker.getDrivingLicensePic());
        wreckerBean.setDriverLicensePic(ownWrecker.getDriverLicensePic());
        wreckerBean.setName(ownWrecker.getName());
        wreckerBean.setDrivingLicense(ownWrecker.getDrivingLicense());
        wreckerBean.setInsuranceCompanyId(ownWrecker.getInsuranceCompanyId());
        wreckerBean.setLicensePlate(ownWrecker.getLicensePlate());
        wreckerBean.setPhone(ownWrecker.getPhone());
        reportBean.getWreckerList().add(wreckerBean);

        postReport(reportBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null data under code 10 is taken as a result.
        if (requestCode == 10) {
            if (data != null) {
                // The panels switch before the extra is read; if "driver_info" is missing,
                // ownWrecker becomes null and the shown fields keep their old text.
                mLlOwnInfoEmptyRoot.setVisibility(View.GONE);
                mLlOwnInfoRoot.setVisibility(View.VISIBLE);
                ownWrecker = (WreckerBean) data.getSerializableExtra("driver_info");
                if (ownWrecker != null) {
                    showWreckerInfo(ownWrecker);
                }
            }

        }
    }

    /**
     * Storing the bean here means details loaded from the server also become ownWrecker and pass
     * validation in the same way as user input.
     */
    private void showWreckerInfo(WreckerBean wrecker) {
        this.ownWrecker = wrecker;
        showField(mTvOwnName, R.string.accid_own_name, wrecker.getName());
        showField(mTvOwnPhone, R.string.accid_own_phone, wrecker.getPhone());
        showField(mTvOwnLicensePlateNumber, R.string.accid_own_license_plate_number, wrecker.getLicensePlate());
        showField(mTvOwnDriverLicenseNumber, R.string.accid_own_driver_license_number, wrecker.getDrivingLicense());
        showField(mTvOwnInsuranceCompany, R.string.accid_own_insurance_company, wrecker.getInsuranceCompanyName());
        loadImage(mIvOwnDriverLicense, wrecker.getDriverLicensePic(), R.mipmap.accid_default_driver_license);
        loadImage(mIvOwnDrivingLicense, wrecker.getDrivingLicensePic(), R.mipmap.accid_default_driving_license);
    }

    /**
     * Empty or null content is replaced by the placeholder "未填写" before being formatted into the
     * string resource.
     */
    private void showField(TextView textView, int resId, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(getFormattedString(resId, content + ""));
        } else {
            textView.setText(getFormattedString(resId, "未填写"));
        }
    }

    private void loadImage(ImageView imageView, String url, int defaultImage) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load((url.startsWith("http") ? "" : "https://res.app.example/") + url).centerCrop().into(imageView);
        } else {
            imageView.setImageResource(defaultImage);
        }
    }


    /**
     * The string resource must contain one format placeholder, which receives content.
     */
    private String getFormattedString(int resId, String content) {
        return getResources().getString(resId, content + "");
    }


    @Override
    public void onBackPressed() {
        // The cache is cleared before leaving, so entries added in initView do not outlive this
        // screen on back navigation.
        AccidentCache.getInstance().reset();
        super.onBackPressed();
    }

    /**
     * The presenter reports the outcome through onSubmitSuccess or onCaseCancelled.
     */
    public void postReport(PerfectReportBean reportBean) {
        Gson gson = new Gson();
        String reportString = gson.toJson(reportBean);

        Logger.d((Object) ("OneCarPerfectInfoActivity:oneCarReport:reportBean : " + reportString));
        ((AccidentSubmitPresenter)getPresenter()).submitAccident(accidentId, reportString);
    }

    /**
     * 加载事故详情
     */
    @Override
    public void onAccidentDetailLoaded(AccidentDetailBean bean) {
        // A null or empty wrecker list leaves both panels as they are. Any own-side (stance 0)
        // entry is shown in the info panel and kept as ownWrecker.
        if (bean.getWreckerList() != null && !bean.getWreckerList().isEmpty()) {
            // If several entries have stance 0, each one is shown in turn, and the last one ends
            // up on screen and in ownWrecker.
            for (WreckerBean wrecker : bean.getWreckerList()) {
                if (wrecker.getStance() == 0) { //本方
                    mLlOwnInfoEmptyRoot.setVisibility(View.GONE);
                    mLlOwnInfoRoot.setVisibility(View.VISIBLE);
                    showWreckerInfo(wrecker);
                }
            }
        }
    }

    @Override
    public void showCategoryDialog(List<AccidentCategoryBean> list) {
        // The label's current text is passed to the dialog as the selected name.
        String selectedText = mTvChooseAccidType.getText().toString().trim();
        CategoryPickerDialog dialog = new CategoryPickerDialog(this, selectedText, list, new CategoryPickerDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(long id, String name) {
                mTvChooseAccidType.setText(name);
                // The long id is autoboxed to Long, which is the type validateAndSubmit casts the
                // tag back to.
                mTvChooseAccidType.setTag(id);
            }
        });
        dialog.show();
    }

    @Override
    public void onSubmitSuccess(AccidentBean accident) {
        // Opens the success screen with the id returned by the server and type 0, then finishes,
        // so back navigation does not return to this form.
        ARouter.getInstance().build("/accid/AccidentSubmitSuccessActivity").withLong("accidentId", accident.getId())
                .withInt("type", 0).navigation();
        finish();
    }

    @Override
    public void onCaseCancelled() {
        CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This only warns; the text is not cut here, and the toast repeats on every edit while the
        // length stays at 140 or more.
        if (s != null && s.length() >= 140) {
            showToast("最多输入140个字");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
