/*
 * Screen for completing a two-vehicle accident record: it loads the accident detail for the routed
 * accidentId, collects each party's driver data from a license-info screen, lets the user pick an
 * accident category, and submits both parties together. AccidentInfoPresenter does the loading and
 * submitting and reports back through the AccidentView callbacks. ownWrecker and otherWrecker are
 * the shared state: onDetailLoaded and onActivityResult write them, and submitInfo and
 * saveWreckers read them. accidentId is injected in getLayoutView, so that must run before
 * initData passes it to the presenter.
 */
package com.zaldalor.accident.morecar;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.accident.R;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.contract.AccidentContract;
import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.PerfectReportBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.dialog.CancelDialogHelper;
import com.zaldalor.accident.dialog.CategoryPickerDialog;
import com.zaldalor.accident.presenter.AccidentInfoPresenter;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The class also implements TextWatcher, but only to warn when the description reaches its length
 * limit.
 */
@Route(path = "/accid/MoreCarPerfectInfoActivity")
public class MoreCarPerfectInfoActivity extends BaseMvpActivity
    implements AccidentContract.AccidentView, TextWatcher {
  public static final String TAG = "MoreCarPerfectInfoActivity";

  /**
   * Set by ARouter injection from the Intent's "accidentId" extra; it stays 0 when the extra is
   * missing.
   */
  @Autowired long accidentId;

  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.iv_option) ImageView mIvOption;
  @BindView(R.id.iv_own_driver_license) ImageView mIvOwnDriverLicense;
  @BindView(R.id.iv_own_driving_license) ImageView mIvOwnDrivingLicense;
  @BindView(R.id.iv_other_driver_license) ImageView mIvOtherDriverLicense;
  @BindView(R.id.iv_other_driving_license) ImageView mIvOtherDrivingLicense;
  @BindView(R.id.ll_own_info_empty_root) LinearLayout mLlOwnInfoEmptyRoot;
  @BindView(R.id.ll_own_info_root) LinearLayout mLlOwnInfoRoot;
  @BindView(R.id.ll_other_info_empty_root) LinearLayout mLlOtherInfoEmptyRoot;
  @BindView(R.id.ll_other_info_root) LinearLayout mLlOtherInfoRoot;
  @BindView(R.id.tv_own_insurance_company) TextView mTvOwnInsuranceCompany;
  @BindView(R.id.tv_own_license_plate_number) TextView mTvOwnLicensePlateNumber;
  @BindView(R.id.tv_own_driver_license_number) TextView mTvOwnDriverLicenseNumber;
  @BindView(R.id.tv_own_name) TextView mTvOwnName;
  @BindView(R.id.tv_own_phone) TextView mTvOwnPhone;
  @BindView(R.id.tv_other_insurance_company) TextView mTvOtherInsuranceCompany;
  @BindView(R.id.tv_other_license_plate_number) TextView mTvOtherLicensePlateNumber;
  @BindView(R.id.tv_other_driver_license_number) TextView mTvOtherDriverLicenseNumber;
  @BindView(R.id.tv_other_name) TextView mTvOtherName;
  @BindView(R.id.tv_other_phone) TextView mTvOtherPhone;
  @BindView(R.id.tv_choose_accid_type) TextView mTvChooseAccidType;
  @BindView(R.id.et_desc) EditText mEtDesc;

  /**
   * The own party's driver data (stance 0) and the other party's (stance 1). Each is null until
   * filled by the detail load or by the license-info screen.
   */
  private WreckerBean ownWrecker;
  private WreckerBean otherWrecker;

  @Override
  protected BasePresenter2 newPresenter() {
    return createPresenter();
  }

  /**
   * Other methods cast getPresenter() to AccidentInfoPresenter, so an override must return that
   * type or a subclass of it.
   */
  protected AccidentInfoPresenter createPresenter() {
    return new AccidentInfoPresenter();
  }

  @Override
  protected int getLayoutView(Bundle savedInstanceState) {
    // Injection happens here so that accidentId is already set when initData asks the presenter
    // for the detail.
    ARouter.getInstance().inject(this);
    return R.layout.activity_more_car_perfect_info;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mTvTitle.setText("完善事故信息");
    mIvOption.setBackgroundResource(R.mipmap.accid_record);
    mIvOption.setVisibility(View.VISIBLE);
    mEtDesc.addTextChangedListener(this);
    AccidentCache.getInstance().addActivity(this);
  }

  /**
   * The result arrives asynchronously in onDetailLoaded.
   */
  @Override
  protected void initData() {
    ((AccidentInfoPresenter) getPresenter()).loadAccidentDetail(accidentId);
  }

  /**
   * The back icon writes both parties into the cached order before the screen closes, so progress
   * carries over.
   */
  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    saveWreckers();
    finish();
  }

  /**
   * Opens the detail screen for the same accident without closing this one.
   */
  @OnClick(R.id.iv_option)
  public void toDetail() {
    ARouter.getInstance()
        .build("/accid/AccidentDetailActivity")
        .withLong("accidentId", accidentId)
        .navigation();
  }

  // Own party always goes to index 0 and the other party to index 1, even when not filled in.
  private void saveWreckers() {
    List<WreckerBean> wreckerList = new ArrayList<>();
    // The cached order is dereferenced without a check, so it must exist whenever this screen is
    // left.
    AccidentOrderBean order = AccidentCache.getInstance().getOrder();
    if (ownWrecker != null) {
      wreckerList.add(ownWrecker);
    } else {
      wreckerList.add(null);
    }
    if (otherWrecker != null) {
      wreckerList.add(otherWrecker);
    } else {
      wreckerList.add(null);
    }
    // The whole list is replaced each time. For example, with only the own party filled, the order
    // holds [own, null].
    order.wreckers = wreckerList;
  }

  @Override
  public void onBackPressed() {
    // System back also stores both parties; the list is built after super has begun finishing the
    // activity.
    super.onBackPressed();
    saveWreckers();
  }

  /**
   * Request code 100 ties the result to ownWrecker in onActivityResult. Stance 0 marks the own
   * party, and the current wrecker, possibly null, is passed along for editing.
   */
  @OnClick({R.id.ll_own_info_empty_root, R.id.ll_own_info_root, R.id.tv_own_info})
  public void updateOwnInfo() {
    ARouter.getInstance().build("/accid/AccidentLicenseInfoActivity")
        .withInt("stance", 0)
        .withObject("wrecker", ownWrecker)
        .navigation(this, 100);
  }

  /**
   * Same flow for the other party, using request code 101 and stance 1.
   */
  @OnClick({R.id.ll_other_info_empty_root, R.id.ll_other_info_root, R.id.tv_other_info})
  public void updateOtherInfo() {
    ARouter.getInstance().build("/accid/AccidentLicenseInfoActivity")
        .withInt("stance", 1)
        .withObject("wrecker", otherWrecker)
        .navigation(this, 101);
  }

  /**
   * The presenter returns the categories through showCategoryDialog.
   */
  @OnClick(R.id.tv_choose_accid_type)
  public void selectAccidType() {
    ((AccidentInfoPresenter) getPresenter()).loadCategories(2);
  }

  /**
   * Checks run in a fixed order: own party fields, then other party fields, then that the parties
   * differ, then the category. The first failure shows a toast and stops the submit.
   */
  @OnClick(R.id.btn_submit)
  public void submitInfo() {
    if (ownWrecker == null) {
      showToast("请完善本方驾驶人信息");
      return;
    }
    if (TextUtils.isEmpty(ownWrecker.name)) {
      showToast("请填写本方姓名");
      return;
    }
    if (TextUtils.isEmpty(ownWrecker.phone)) {
      showToast("请填写本方手机号");
      return;
    }
    if (TextUtils.isEmpty(ownWrecker.licensePlate)) {
      showToast("请填写本方车牌号");
      return;
    }
    if (TextUtils.isEmpty(ownWrecker.drivingLicense)) {
      showToast("请填写本方驾驶证号");
      return;
    }
    // The insurer needs both a name and a nonzero id; an id of 0 counts as not chosen.
    if (TextUtils.isEmpty(ownWrecker.insuranceCompanyName) || ownWrecker.insuranceCompanyId == 0L) {
      showToast("请填写本方投保公司");
      return;
    }
    if (otherWrecker == null) {
      showToast("请完善对方驾驶人信息");
      return;
    }
    if (TextUtils.isEmpty(otherWrecker.name)) {
      showToast("请填写对方姓名");
      return;
    }
    if (TextUtils.isEmpty(otherWrecker.phone)) {
      showToast("请填写对方手机号");
      return;
    }
    if (TextUtils.isEmpty(otherWrecker.licensePlate)) {
      showToast("请填写对方车牌号");
      return;
    }
    if (TextUtils.isEmpty(otherWrecker.drivingLicense)) {
      showToast("请填写对方驾驶证号");
      return;
    }
    if (TextUtils.isEmpty(otherWrecker.insuranceCompanyName) || otherWrecker.insuranceCompanyId == 0L) {
      showToast("请填写对方投保公司");
      return;
    }
    // Every compared field is non-empty by this point, so equals is safe to call. The comparison
    // is exact, so "ABC123" and "abc123" count as different plates.
    if (otherWrecker.phone.equals(ownWrecker.phone)) {
      showToast("手机号不能一致");
      return;
    }
    if (otherWrecker.licensePlate.equals(ownWrecker.licensePlate)) {
      showToast("车牌号不能一致");
      return;
    }
    if (otherWrecker.drivingLicense.equals(ownWrecker.drivingLicense)) {
      showToast("驾驶证号不能一致");
      return;
    }
    // The upper-cased label is used only for the emptiness check; the category id travels in the
    // view tag.
    String accidType =  mTvChooseAccidType.getText().toString().toUpperCase().trim();
    // The description is sent upper-cased and trimmed.
    String desc = mEtDesc.getText().toString().toUpperCase().trim();
    // The tag is set only by the category dialog, so text in the label alone is not enough.
    if (TextUtils.isEmpty(accidType) || mTvChooseAccidType.getTag() == null) {
      showToast("请选择事故类型");
      return;
    }
    // The tag holds the boxed long id from onCategorySelected, so the Long cast matches.
    long tagId = (Long) mTvChooseAccidType.getTag();

    PerfectReportBean reportBean = new PerfectReportBean();
    reportBean.setCategoryId(tagId);
    reportBean.setDescription(desc);
    // Own party first and the other party second, the same order saveWreckers uses.
    reportBean.setWreckerList(new ArrayList<WreckerBean>());
    reportBean.getWreckerList().add(ownWrecker);
    reportBean.getWreckerList().add(otherWrecker);
    // The JSON is logged and then sent. The presenter answers through onAccidentSubmitted or
    // showCancelledDialog.
    String json = new Gson().toJson(reportBean);
    Logger.d((Object) (TAG + ":submitInfo: " + "toJson: " + json));
    ((AccidentInfoPresenter) getPresenter()).submitAccident(accidentId, json);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed return leaves the previous wrecker and its display untouched.
    if (data == null) {
      return;
    }
    if (resultCode != RESULT_OK) {
      return;
    }
    // The returned "driver_info" object replaces the stored wrecker entirely, and the panel is
    // then redrawn from it.
    if (requestCode == 100) {
        ownWrecker = (WreckerBean) data.getSerializableExtra("driver_info");
        showOwnInfo(ownWrecker);
    } else if (requestCode == 101) {
        otherWrecker = (WreckerBean) data.getSerializableExtra("driver_info");
        showOtherInfo(otherWrecker);
    }
  }

  /**
   * Hides the empty placeholder and shows the filled panel. A field left empty keeps whatever text
   * its view already had. The own-party string formats are reused for the other party. The insurer
   * id is stored as the view tag.
   */
  private void showOtherInfo(WreckerBean otherWrecker) {
    if (mLlOtherInfoEmptyRoot.getVisibility() == View.VISIBLE) {
      mLlOtherInfoEmptyRoot.setVisibility(View.GONE);
    }
    if (mLlOtherInfoRoot.getVisibility() == View.GONE) {
      mLlOtherInfoRoot.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(otherWrecker.name)) {
      mTvOtherName.setText(getString(R.string.accid_own_name, otherWrecker.name));
    }
    if (!TextUtils.isEmpty(otherWrecker.phone)) {
      mTvOtherPhone.setText(getString(R.string.accid_own_phone, otherWrecker.phone));
    }
    if (!TextUtils.isEmpty(otherWrecker.licensePlate)) {
      mTvOtherLicensePlateNumber.setText(getString(R.string.accid_own_license_plate_number, otherWrecker.licensePlate));
    }
    if (!TextUtils.isEmpty(otherWrecker.drivingLicense)) {
      mTvOtherDriverLicenseNumber.setText(getString(R.string.accid_own_driver_license_number, otherWrecker.drivingLicense));
    }
    if (!TextUtils.isEmpty(otherWrecker.insuranceCompanyName)) {
      mTvOtherInsuranceCompany.setText(getString(R.string.accid_own_insurance_company, otherWrecker.insuranceCompanyName));
      mTvOtherInsuranceCompany.setTag(otherWrecker.insuranceCompanyId);
    }
    // A picture path starting with "http" is loaded as is; any other value, including empty or
    // null, gets the base address prefixed ("null" for null). If loading fails, the default
    // license image is shown.
    com.bumptech.glide.Glide.with(mContext)
        .load(!TextUtils.isEmpty(otherWrecker.driverLicensePic) && otherWrecker.driverLicensePic.startsWith("http")
            ? otherWrecker.driverLicensePic
            : "http://res.media.example/" + otherWrecker.driverLicensePic)
        .error(R.mipmap.accid_default_driver_license)
        .into(mIvOtherDriverLicense);
    com.bumptech.glide.Glide.with(mContext)
        .load(!TextUtils.isEmpty(otherWrecker.drivingLicensePic) && otherWrecker.drivingLicensePic.startsWith("http")
            ? otherWrecker.drivingLicensePic
            : "http://res.media.example/" + otherWrecker.drivingLicensePic)
        .error(R.mipmap.accid_default_driving_license)
        .into(mIvOtherDrivingLicense);
  }

  /**
   * Mirrors showOtherInfo for the own party's views.
   */
  private void showOwnInfo(WreckerBean wrecker) {
    if (mLlOwnInfoEmptyRoot.getVisibility() == View.VISIBLE) {
      mLlOwnInfoEmptyRoot.setVisibility(View.GONE);
    }
    if (mLlOwnInfoRoot.getVisibility() == View.GONE) {
      mLlOwnInfoRoot.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(wrecker.name)) {
      mTvOwnName.setText(getString(R.string.accid_own_name, wrecker.name));
    }
    if (!TextUtils.isEmpty(wrecker.phone)) {
      mTvOwnPhone.setText(getString(R.string.accid_own_phone, wrecker.phone));
    }
    if (!TextUtils.isEmpty(wrecker.licensePlate)) {
      mTvOwnLicensePlateNumber.setText(getString(R.string.accid_own_license_plate_number, wrecker.licensePlate));
    }
    if (!TextUtils.isEmpty(wrecker.drivingLicense)) {
      mTvOwnDriverLicenseNumber.setText(getString(R.string.accid_own_driver_license_number, wrecker.drivingLicense));
    }
    if (!TextUtils.isEmpty(wrecker.insuranceCompanyName)) {
      mTvOwnInsuranceCompany.setText(getString(R.string.accid_own_insurance_company, wrecker.insuranceCompanyName));
      mTvOwnInsuranceCompany.setTag(wrecker.insuranceCompanyId);
    }
    com.bumptech.glide.Glide.with(mContext)
        .load(!TextUtils.isEmpty(wrecker.driverLicensePic) && wrecker.driverLicensePic.startsWith("http")
            ? wrecker.driverLicensePic
            : "http://res.media.example/" + wrecker.driverLicensePic)
        .error(R.mipmap.accid_default_driver_license)
        .into(mIvOwnDriverLicense);
    com.bumptech.glide.Glide.with(mContext)
        .load(!TextUtils.isEmpty(wrecker.drivingLicensePic) && wrecker.drivingLicensePic.startsWith("http")
            ? wrecker.drivingLicensePic
            : "http://res.media.example/" + wrecker.drivingLicensePic)
        .error(R.mipmap.accid_default_driving_license)
        .into(mIvOwnDrivingLicense);
  }

  /**
   * These setters only assign the field; they do not touch the views.
   */
  public void setOwnWrecker(WreckerBean ownWrecker) {
    this.ownWrecker = ownWrecker;
  }

  public void setOtherWrecker(WreckerBean otherWrecker) {
    this.otherWrecker = otherWrecker;
  }

  /**
   * Entries with stance 0 go to the own party and stance 1 to the other; any other stance is
   * ignored. If two entries share a stance, the later one wins. A null list changes nothing.
   */
  @Override public void onDetailLoaded(AccidentDetailBean bean) {
    if (bean.getWreckerList() != null) {
      for (WreckerBean wrecker : bean.getWreckerList()) {
        if (wrecker.getStance() == 0) {
          setOwnWrecker(wrecker);
        } else if (wrecker.getStance() == 1) {
          setOtherWrecker(wrecker);
        }
      }
    }
  }

  /**
   * The current label is passed so the dialog can show the existing choice. A selection stores the
   * label as text and the id as tag, and submitInfo reads both.
   */
  @Override public void showCategoryDialog(List<AccidentCategoryBean> categories) {
    String label = mTvChooseAccidType.getText().toString().trim();
    new CategoryPickerDialog(mContext, label, categories,
        new CategoryPickerDialog.OnCategorySelectedListener() {
          @Override public void onCategorySelected(long id, String label) {
            mTvChooseAccidType.setText(label);
            mTvChooseAccidType.setTag(id);
          }
        }).show();
  }

  /**
   * A policeAssistance of 0 leads to the duty screen with canUpdate true. Any other value leads to
   * the police-help screen with both times converted to milliseconds. The screen closes in either
   * case.
   */
  @Override public void onAccidentSubmitted(AccidentBean bean) {
    if (bean.getPoliceAssistance() == 0) {
      ARouter.getInstance()
          .build("/accid/AccidentDutyInfoActivity")
          .withLong("accidentId", bean.getId())
          .withBoolean("canUpdate", true)
          .navigation();
    } else {
      // Both times use the same "yyyy-MM-dd HH:mm:ss" pattern, so the two millisecond values are
      // directly comparable.
      long serverTime = DateUtils.parseToMillis(bean.getServerTime(), "yyyy-MM-dd HH:mm:ss");
      long startTime = DateUtils.parseToMillis(bean.getAssistanceStartTime(), "yyyy-MM-dd HH:mm:ss");
      ARouter.getInstance()
          .build("/accid/AccidentPoliceHelpActivity")
          .withLong("accidentId", bean.getId())
          .withLong("serverTime", serverTime)
          .withLong("assistanceStartTime", startTime)
          .navigation();
    }
    finish();
  }

  @Override public void showCancelledDialog() {
    // Shows a confirm-only dialog telling the user the case has been cancelled.
    CancelDialogHelper.showCancelDialog(mContext, "案件已被取消", "确定");
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    // The text is not trimmed, so the toast repeats on every edit while the length is 140 or more;
    // typing the 141st character, for example, shows it again.
    if (s != null && s.length() >= 140) {
      showToast("最多输入140个字");
    }
  }
}
