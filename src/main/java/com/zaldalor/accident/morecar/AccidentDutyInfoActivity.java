/*
 * Shows the duty screen for one accident. It loads the accident detail through the presenter and
 * fills in both parties' names, phones and signatures and the chosen duty. The user can then
 * change the duty and collect both signatures. The two radio groups mirror each other, and their
 * choice is held in dutyCategoryId and copied into the loaded detail. Submitting checks the inputs
 * and uploads the two signature files through the presenter. submitWithImages then writes the
 * uploaded paths into the wrecker list and sends the report as JSON with the other party's phone
 * and SMS code.
 */
package com.zaldalor.accident.morecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.bean.PerfectReportBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentReportContract;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.presenter.AccidentReportPresenter;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * 责任认定界面
 */
@Route(path = "/accid/AccidentDutyInfoActivity")
public class AccidentDutyInfoActivity extends BaseMvpActivity<AccidentReportPresenter> implements AccidentReportContract.AccidentReportView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.tv_own_name)
    TextView mTvOwnName;
    @BindView(R.id.tv_own_phone)
    TextView mTvOwnPhone;
    @BindView(R.id.rg_duty_type_owner)
    RadioGroup mRgDutyTypeOwner;
    @BindView(R.id.tv_owner_sign)
    TextView mTvOwnSign;
    @BindView(R.id.iv_sign_name_owner_img)
    ImageView mIvSignNameOwnerImg;
    @BindView(R.id.tv_other_name)
    TextView mTvOtherName;
    @BindView(R.id.tv_other_phone)
    TextView mTvOtherPhone;
    @BindView(R.id.et_other_phone_validate_code)
    ClearEditText mEtOtherPhoneValidateCode;
    @BindView(R.id.rg_duty_type_other)
    RadioGroup mRgDutyTypeOther;
    @BindView(R.id.tv_other_sign)
    TextView mTvOtherSign;
    @BindView(R.id.iv_sign_name_other_img)
    ImageView mIvSignNameOtherImg;
    /**
     * Phone of the party with stance 1, set only by showAccidentDetail; it stays null until the
     * detail loads, or when no such party exists, and then the code-sending and submit checks
     * fail.
     */
    private String otherPhone;
    /**
     * 0 means no duty chosen; 1, 2 and 3 each map to a fixed pair of radio buttons, see
     * showAccidentDetail and onRadioButtonClick.
     */
    private int dutyCategoryId;
    /**
     * Filled by ARouter injection from the route extra; used to load the detail, open the record
     * screen and submit the report.
     */
    @Autowired(name = "accidentId")
    long accidentId;
    /**
     * When false, initView makes every duty radio button unclickable, so the duty stays as loaded.
     */
    @Autowired(name = "canUpdate")
    boolean canUpdate;

    /**
     * Names returned by the signing screen for each side; these, not the images shown on screen,
     * are what submit uploads.
     */
    private String ownerSignName;
    private String otherSignName;
    private AccidentDetailBean accidentDetail;
    /**
     * Server paths of the uploaded signatures, filled in submitWithImages from the upload results.
     */
    private String ownerSignPath;
    private String otherSignPath;

    @Override
    protected AccidentReportPresenter newPresenter() {
        return createPresenter();
    }

    protected AccidentReportPresenter createPresenter() {
        return new AccidentReportPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection happens here because initView reads canUpdate and initData reads accidentId;
        // without it both keep their defaults, false and 0.
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_accident_duty_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("责任认定");
        mIvOption.setBackgroundResource(R.mipmap.accid_record);
        mIvOption.setVisibility(View.VISIBLE);
        // Clickability is removed per child, which also keeps onRadioButtonClick from firing; the
        // cast expects every child of both groups to be a RadioButton.
        if (!canUpdate) {
            for (int i = 0; i < mRgDutyTypeOwner.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) mRgDutyTypeOwner.getChildAt(i);
                radioButton.setClickable(false);
            }
            for (int i = 0; i < mRgDutyTypeOther.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) mRgDutyTypeOther.getChildAt(i);
                radioButton.setClickable(false);
            }
        }
        // Registers this screen with the shared accident cache, which onSubmitSuccess resets.
        AccidentCache.getInstance().addActivity(this);

    }

    @Override
    protected void initData() {
        // The result arrives in showAccidentDetail, which fills the whole form.
        getPresenter().loadAccidentDetail(accidentId);
    }

    @OnClick({R.id.iv_back, R.id.iv_option})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_option) {
            // The option icon opens the accident detail screen for the same accident.
            ARouter.getInstance().build("/accid/AccidentDetailActivity")
                    .withLong("accidentId", accidentId)
                    .navigation();
        }
    }

    @OnClick({R.id.tv_owner_sign, R.id.iv_sign_name_owner_img,
            R.id.iv_sign_name_other_img, R.id.tv_other_sign
    })
    public void toSign(View view) {
        // Owner-side views use request code 10001 with witchType 0, and every other view uses
        // 10002 with witchType 1; onActivityResult tells the sides apart by request code.
        if (view.getId() == R.id.tv_owner_sign
                || view.getId() == R.id.iv_sign_name_owner_img) {
            ARouter.getInstance().build("/accid/SignNameActivity")
                    .withInt("witchType", 0)
                    .navigation(this, 10001);
        } else {
            ARouter.getInstance().build("/accid/SignNameActivity")
                    .withInt("witchType", 1)
                    .navigation(this, 10002);
        }
    }


    /**
     * 发送验证码
     */
    @OnClick(R.id.tv_phone_get_validate_code)
    public void sendValidateCode() {
        // The label holds a formatted string around the phone, so contains() checks that it still
        // shows the phone from the loaded detail.
        String phone = mTvOtherPhone.getText().toString().trim();
        if (otherPhone != null && phone.contains(otherPhone)) {
            // The same 12002 value is passed again to generateReport together with the entered
            // code.
            getPresenter().sendMessage(otherPhone, 12002);
        } else
            showToast("手机号填写异常");
    }

    /**
     * 提交报告
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        // Checks run in the order duty, owner signature, other signature, code, phone, loaded
        // detail; each failure only shows a toast and sends nothing.
        String otherValidateCode = mEtOtherPhoneValidateCode.getText().toString().toUpperCase().trim();
        String otherPhoneTv = mTvOtherPhone.getText().toString().trim();
        if (dutyCategoryId == 0) {
            showToast("请选择责任");
            return;
        }
        // The image tag is set only in onActivityResult, so a signature shown from the server does
        // not pass this check; both sides must sign in this session.
        if (mIvSignNameOwnerImg.getTag() == null) {
            showToast("请本方点击签字");
            return;
        }

        if (mIvSignNameOtherImg.getTag() == null) {
            showToast("请对方点击签字");
            return;
        }

        // The code is upper-cased and trimmed first, so input made only of whitespace also counts
        // as empty.
        if (TextUtils.isEmpty(otherValidateCode)) {
            showToast("请输入验证码");

        } else if (otherPhone == null || !otherPhoneTv.contains(otherPhone)) {
            showToast("手机号填写异常");
        } else {
            if (accidentDetail != null) {
                //上传签字图片
                String[] pathNames = new String[]{ownerSignName, otherSignName};
                getPresenter().uploadSignatureFiles(this, pathNames);
            } else {
                showToast("异常:001");
            }

        }
    }


    @Override
    public void showAccidentDetail(AccidentDetailBean detailBean) {
        // Kept so that submit can check it and submitWithImages can reuse its wrecker list.
        accidentDetail = detailBean;
        final List<WreckerBean> wreckerList = accidentDetail.getWreckerList();
        if (wreckerList != null) {
            for (int i = 0; i < wreckerList.size(); i++) {
                WreckerBean bean = wreckerList.get(i);
                // Stance 0 is this side and stance 1 the other side; entries with any other stance
                // are skipped, and if several share a stance the last one wins.
                if (bean.getStance() == 0) {
                    mTvOwnName.setText(getString(R.string.accid_own_name, bean.getName()));
                    mTvOwnPhone.setText(getString(R.string.accid_own_phone, bean.getPhone()));
                    // With no stored signature the sign prompt is shown; otherwise the image is
                    // shown and loaded with Glide, and paths not starting with http get a fixed
                    // host prefix.
                    if (TextUtils.isEmpty(bean.getSignature())) {
                        mTvOwnSign.setVisibility(View.VISIBLE);
                        mIvSignNameOwnerImg.setVisibility(View.GONE);
                    } else {
                        mTvOwnSign.setVisibility(View.GONE);
                        mIvSignNameOwnerImg.setVisibility(View.VISIBLE);
                        String path = bean.getSignature();
                        if (!path.startsWith("http"))
                            path = "http://res.carapp.example/" + path;
                        Glide.with(this)
                                .load(path)
                                .into(mIvSignNameOwnerImg);
                    }
                } else if (bean.getStance() == 1) {
                    mTvOtherName.setText(getString(R.string.accid_own_name, bean.getName()));
                    // Kept for the code-sending and submit checks and sent along with the report.
                    otherPhone = bean.getPhone();
                    mTvOtherPhone.setText(getString(R.string.accid_own_phone, otherPhone));
                    if (TextUtils.isEmpty(bean.getSignature())) {
                        mTvOtherSign.setVisibility(View.VISIBLE);
                        mIvSignNameOtherImg.setVisibility(View.GONE);
                    } else {
                        mTvOtherSign.setVisibility(View.GONE);
                        mIvSignNameOtherImg.setVisibility(View.VISIBLE);
                        String path = bean.getSignature();
                        if (!path.startsWith("http"))
                            path = "http://res.carapp.example/" + path;
                        Glide.with(this)
                                .load(path)
                                .into(mIvSignNameOtherImg);
                    }
                }
            }
        }

        // Read after the loop; 0 leaves both groups untouched and fails the duty check in submit.
        dutyCategoryId = accidentDetail.getDutyCategoryId();

        //设置责任
        if (dutyCategoryId == 1) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_3);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_1);
        } else if (dutyCategoryId == 2) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_1);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_3);
        } else if (dutyCategoryId == 3) {
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_2);
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_2);
        }
    }


    @Override
    public void submitWithImages(List<ImageResultBean> resultList) {
        // The last path segment of each local file name decides the side: a name such as 0sig,
        // starting with 0, marks the owner, and any other name marks the other party.
        for (ImageResultBean taskBean : resultList) {
            String file = taskBean.localFileName;
            // With no slash, lastIndexOf returns -1, so the whole name is used.
            String tag = file.substring(file.lastIndexOf("/") + 1);
            //文件名以0开头的是本方签字
            if (tag.startsWith("0")) {
                ownerSignPath = taskBean.filePath;
            } else {
                otherSignPath = taskBean.filePath;
            }
        }
        // The uploaded paths replace the signatures in the loaded wrecker list, which is then
        // serialized as the report body.
        for (WreckerBean wreckerBean : accidentDetail.getWreckerList()) {
            if (wreckerBean.getStance() == 0) {
                wreckerBean.setSignature(ownerSignPath);
            } else if (wreckerBean.getStance() == 1) {
                wreckerBean.setSignature(otherSignPath);
            }
        }
        // Read from the field again, so the code sent is whatever the field holds when the upload
        // results arrive.
        String otherValidateCode = mEtOtherPhoneValidateCode.getText().toString().toUpperCase().trim();

        PerfectReportBean reportBean = new PerfectReportBean();
        reportBean.setDutyCategoryId(dutyCategoryId);
        reportBean.setWreckerList(accidentDetail.getWreckerList());
        Gson gson = new Gson();
        // The JSON carries only the duty category and the wrecker list.
        String json = gson.toJson(reportBean);
        getPresenter().generateReport(accidentId, json, otherPhone, 12002, otherValidateCode);
    }


    @Override
    public void onSubmitSuccess() {
        // Type 1 goes to the success screen; the cache reset and finish follow the navigation.
        ARouter.getInstance().build("/accid/AccidentSubmitSuccessActivity")
                .withLong("accidentId", accidentId)
                .withInt("type", 1)
                .navigation();
        AccidentCache.getInstance().reset();
        finish();
    }


    @Override
    public void onCaseCancelled() {
        // Only shows a dialog; this screen is not closed here.
        CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data is ignored, as is any result code other than 1002.
        if (data == null) return;
        if (resultCode == 1002) {
            String name = data.getStringExtra("signName");
            //owner
            if (requestCode == 10001) {
                mTvOwnSign.setVisibility(View.GONE);
                mIvSignNameOwnerImg.setVisibility(View.VISIBLE);
                // The returned name is drawn through PlateValidator.toBitmap, stored as the tag
                // that submit checks, and kept as the name to upload.
                mIvSignNameOwnerImg.setImageBitmap(PlateValidator.toBitmap(name));
                mIvSignNameOwnerImg.setTag(name);
                ownerSignName = name;
            } else if (requestCode == 10002) {
                mTvOtherSign.setVisibility(View.GONE);
                mIvSignNameOtherImg.setVisibility(View.VISIBLE);
                mIvSignNameOtherImg.setImageBitmap(PlateValidator.toBitmap(name));
                mIvSignNameOtherImg.setTag(name);
                otherSignName = name;
            }
        }
    }

    @OnClick({R.id.rb_owner_duty_type_1, R.id.rb_owner_duty_type_2,
            R.id.rb_owner_duty_type_3, R.id.rb_other_duty_type_1,
            R.id.rb_other_duty_type_2, R.id.rb_other_duty_type_3})
    public void onRadioButtonClick(View view) {
        // The groups mirror each other: owner button k pairs with other button 4 minus k. Owner 1
        // or other 3 gives category 2, either button 2 gives 3, and owner 3 or other 1 gives 1.
        int i = view.getId();
        if (i == R.id.rb_owner_duty_type_1) {
            dutyCategoryId = 2;
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_3);
        } else if (i == R.id.rb_owner_duty_type_2) {
            dutyCategoryId = 3;
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_2);
        } else if (i == R.id.rb_owner_duty_type_3) {
            dutyCategoryId = 1;
            mRgDutyTypeOther.check(R.id.rb_other_duty_type_1);
        } else if (i == R.id.rb_other_duty_type_1) {
            dutyCategoryId = 1;
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_3);
        } else if (i == R.id.rb_other_duty_type_2) {
            dutyCategoryId = 3;
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_2);
        } else if (i == R.id.rb_other_duty_type_3) {
            dutyCategoryId = 2;
            mRgDutyTypeOwner.check(R.id.rb_owner_duty_type_1);
        }
        // Keeps the loaded detail in step; before it loads only the field changes, and
        // showAccidentDetail later overwrites it with the stored category.
        if (accidentDetail != null)
            accidentDetail.setDutyCategoryId(dutyCategoryId);
    }
}
