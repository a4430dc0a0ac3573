/*
 * Displays one reported accident: onCreate reads the accident id from the launching intent, sets
 * up a three-column photo grid and asks the presenter for the details. The presenter answers
 * through the view callbacks. The detail callback fills the scene photos, progress, duty split,
 * cancel button and protocol image, and it unlocks cancelling. The wrecker callbacks fill or hide
 * the two parties' blocks and record their licence picture paths. Those paths and the protocol
 * path are shared with the click handler, which opens LookProtocolActivity for the tapped image,
 * while a confirmed cancel clears app-wide insurance state before closing.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.adapter.InsuranceDetailPhotoAdapter;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceDetailContract;
import com.zaldalor.pinan.activitys.insurance.presenter.InsuranceDetailPresenterImpl;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.ToastUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.InsuranceProgressView;
import com.zaldalor.pinan.view.decoration.SpacingItemDecoration;
import com.bumptech.glide.Glide;

import java.util.List;

@Route(path = "/main/InsuranceDetailActivity", name = "报案详情")
public class InsuranceDetailActivity extends BaseActivity implements InsuranceDetailContract.IInsuranceDetailView {
    private final String TAG = "zsh";
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.tv_my_duty_belong)
    public TextView myDutyBelong;
    @BindView(R.id.tv_others_duty_belong)
    public TextView othersDutyBelong;
    @BindView(R.id.tv_owner_user_name)
    public TextView mTvOwnerUserName;
    @BindView(R.id.tv_owner_license_plate)
    public TextView mTvOwnerPlateLicense;
    @BindView(R.id.tv_owner_phone)
    public TextView mTvOwnerPhone;
    @BindView(R.id.tv_owner_driver_license)
    public TextView mTvOwnerDriverLicense;
    @BindView(R.id.tv_owner_insure_company)
    public TextView mTvOwnerInsuranceCompany;
    @BindView(R.id.tv_other_user_name)
    public TextView mTvOtherUserName;
    @BindView(R.id.tv_other_license_plate)
    public TextView mTvOtherPlateLicense;
    @BindView(R.id.tv_other_phone)
    public TextView mTvOtherPhone;
    @BindView(R.id.tv_other_driver_license)
    public TextView mTvOtherDriverLicense;
    @BindView(R.id.tv_other_insure_company)
    public TextView mTvOtherInsuranceCompany;
    @BindView(R.id.grid_live_photo_list_items)
    public RecyclerView mGvPhotoList;
    @BindView(R.id.iv_my_sign_name)
    public ImageView ivMySignName;
    @BindView(R.id.iv_others_sign_name)
    public ImageView ivOthersSigName;
    @BindView(R.id.step_view)
    public InsuranceProgressView stepview;
    @BindView(R.id.iv_accident_protocol)
    public ImageView accidentProtocol;
    @BindView(R.id.protocol_root)
    public LinearLayout protocol_root;

    @BindView(R.id.btn_cancel_report_case)
    public Button btn_cancel_report_case;

    @BindView(R.id.tv_myduty_root)
    public TextView myDutyRoot;

    @BindView(R.id.other_driver_info_root)
    public LinearLayout other_driver_info_root;
    @BindView(R.id.my_driver_info_root)
    public LinearLayout my_driver_info_root;


    @BindView(R.id.sv_insurance_detail)
    public ScrollView sv_insurance_detail;


    /**
     * The same instance as this; kept for Glide, toasts and the presenter calls.
     */
    private InsuranceDetailActivity mContext = this;
    private InsuranceDetailPhotoAdapter adapter;
    /**
     * Protocol image path exactly as the server sent it, without the host prefix; null until the
     * detail callback finds one, and passed unchanged to the viewer.
     */
    private String imageurl;

    /**
     * Accident id from the accidentId extra; it stays 0 when the extra is missing, and that 0 is
     * sent to the presenter as is.
     */
    private int mInsuranceId=0;

    private InsuranceDetailContract.IInsuranceDetailPresenter mPresenter;
    /**
     * False until the detail request succeeds, so a cancel tap while loading or after a failed
     * request only shows a toast.
     */
    private boolean isCancle = false;
    @BindView(R.id.tv_accident_scene)
    public TextView tv_accident_scene;
    @BindView(R.id.tv_scene_desc)
    public TextView tv_scene_desc;
    @BindView(R.id.accident_desc_root)
    public GridLayout accident_desc_root;
    @BindView(R.id.iv_my_driver_licence)
    ImageView mIvMyDriverLicence;
    @BindView(R.id.iv_my_driving_license)
    ImageView mIvMyDrivingLicense;
    @BindView(R.id.iv_other_driver_licence)
    ImageView mIvOtherDriverLicence;
    @BindView(R.id.iv_other_driving_license)
    ImageView mIvOtherDrivingLicense;

    /**
     * Raw paths of each party's driver's licence and vehicle licence pictures, set by the wrecker
     * callback only when non-empty; otherwise they stay null and a tap sends a null url to the
     * viewer.
     */
    private String mMyDriverLicencePic,mMyDrivingLicensePic,mOtherDriverLicencePic,mOtherDrivingLicensePic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_detail);
        // Binding must follow setContentView so the annotated fields find their views; initView
        // and initData rely on those fields.
        ButterKnife.bind(this);
        mInsuranceId=getIntent().getIntExtra("accidentId",0);
        initView();
        initData();
    }

    private void initView() {
        title.setText("报案详情");
        mGvPhotoList.setHasFixedSize(true);
        // Three vertical columns; nested scrolling is turned off so the grid scrolls with the
        // enclosing ScrollView instead of on its own.
        GridLayoutManager lm = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGvPhotoList.setLayoutManager(lm);
        mGvPhotoList.setNestedScrollingEnabled(false);
        mGvPhotoList.addItemDecoration(new SpacingItemDecoration(10));
        // The adapter starts without data; rows appear only after the detail callback calls
        // setData.
        adapter = new InsuranceDetailPhotoAdapter(this, null);
        mGvPhotoList.setAdapter(adapter);
    }

    private void initData() {
        // The presenter takes this activity as its view and reports back through the callbacks
        // below; it must exist before cancelCase or onDestroy use it.
        mPresenter = new InsuranceDetailPresenterImpl(this);
        mPresenter.getInsuranceDetail(mContext, mInsuranceId);
    }

    @OnClick(R.id.btn_cancel_report_case)
    public void cancelCase() {
        Log.d(TAG, "InsuranceDetailActivity已取消报案");
        if (!isCancle) {
            Utils.toast(mContext, "不能取消报案，事故详情不明确");
            return;
        }
        mPresenter.cancleReport(mContext, mInsuranceId);
    }

    /**
     * One handler serves the protocol image and the four licence thumbnails: the tapped view picks
     * the stored path and a title, and both go to LookProtocolActivity as extras. The path is
     * passed raw, without the host prefix used for the thumbnails here.
     */
    @OnClick({R.id.iv_accident_protocol,R.id.iv_my_driving_license,R.id.iv_my_driver_licence,R.id.iv_other_driving_license,R.id.iv_other_driver_licence})
    public void accidentProtocol(View view) {
        Intent intent=new Intent(this, LookProtocolActivity.class);
        String url=null;
        String title=null;
        switch (view.getId()) {
            case R.id.iv_other_driving_license:
                url=mOtherDrivingLicensePic;
                title="行驶证";
                break;
            case R.id.iv_accident_protocol:
                url=imageurl;
                title="交通事故快速处理协议书";
                break;
            case R.id.iv_my_driver_licence:
                url=mMyDriverLicencePic;
                title="驾驶证";
                break;
            case R.id.iv_my_driving_license:
                url=mMyDrivingLicensePic;
                title="行驶证";
                break;
            case R.id.iv_other_driver_licence:
                url=mOtherDriverLicencePic;
                title="驾驶证";
                break;
        }
        intent.putExtra("imageurl",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter created in initData.
        mPresenter.detachView();
    }

    @OnClick(R.id.layout_back)
    public void back() {
        finish();
    }

    @Override
    public void showLoading(String loading) {
        showCustomNoticeDialog(loading);
    }

    @Override
    public void hideLoading() {
        dismissCustomNoticeDialog();
    }

    @Override
    public void onNetError(String Error) {
        ToastUtils.showToast(mContext, Error);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(mContext, error);
    }

    @Override
    public void onGetInsuranceDetailSuccess(AccidentDetail detail) {
        // Any successful response unlocks cancelling, even when the accident part is null.
        isCancle = true;
        sv_insurance_detail.setVisibility(View.VISIBLE);
        AccidentDetail.Accident accident = detail.accident;
        List<AccidentDetail.Scene> scenes = detail.scenes;
        if (accident != null) {
            // Type 0 hides this side's duty texts and the other driver block; if a wrecker
            // callback runs later with a second party of stance 1, that block becomes visible
            // again.
            if (accident.type == 0) {
                myDutyBelong.setVisibility(View.GONE);
                myDutyRoot.setVisibility(View.GONE);
                other_driver_info_root.setVisibility(View.GONE);
            }
        }
        // Without both scenes and accident, setData is not called and the grid stays empty.
        if (scenes != null && accident != null) {
            adapter.setData(scenes, accident.type);
            adapter.notifyDataSetChanged();
        }
        if (accident != null) {
            // Step 3 shows the progress view with the user-cancelled label, and steps 5 and 7 show
            // it with the police-cancelled label; every other step hides it.
            if (accident.reportStep==3) {
                stepview.setVisibility(View.VISIBLE);
                stepview.setDescs(1, "用户取消");
            } else if (accident.reportStep==5||accident.reportStep==7){
                stepview.setVisibility(View.VISIBLE);
                stepview.setDescs(1, "交警取消");
            } else {
                stepview.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(accident.categoryName)) {
                tv_accident_scene.setText(""+accident.categoryName);
            }
            if (!TextUtils.isEmpty(accident.desc)) {
                tv_scene_desc.setText(""+accident.desc);
            }
            // The description grid is hidden only when both texts are empty; if just one is
            // present, the other keeps its layout default.
            if (TextUtils.isEmpty(accident.categoryName)&&TextUtils.isEmpty(accident.desc)) {
                accident_desc_root.setVisibility(View.GONE);
            }

            // Maps the duty category to both sides' labels: 1 gives this side no fault and the
            // other full fault, 2 the reverse, and 3 equal duty. Any other value leaves the
            // layout's texts.
            switch (accident.dutyCategoryId) {
                case 1:
                    myDutyBelong.setText("本方无责");
                    othersDutyBelong.setText("对方全责");
                    break;
                case 2:
                    myDutyBelong.setText("本方全责");
                    othersDutyBelong.setText("对方无责");
                    break;
                case 3:
                    myDutyBelong.setText("双方同责");
                    othersDutyBelong.setText("双方同责");
                    break;
            }
            // The cancel button shows only for steps 0 to 2; for example, step 3 hides it.
            if (accident.reportStep==0||accident.reportStep==1||accident.reportStep==2) {
                btn_cancel_report_case.setVisibility(View.VISIBLE);
            } else {
                btn_cancel_report_case.setVisibility(View.GONE);
            }

            // A missing protocol hides its whole section.
            if (TextUtils.isEmpty(accident.liabilityProtocols)) {
                protocol_root.setVisibility(View.GONE);
            }

            // The path is kept for the click handler and loaded with the media host prefixed
            // unless it already starts with http. For example, a/b.jpg gets the host, while a full
            // http address is used unchanged.
            if (!TextUtils.isEmpty(accident.liabilityProtocols)) {
                imageurl = accident.liabilityProtocols;
                Glide.with(mContext).load((imageurl.startsWith("http") ? "" : "http://res.media.example/") + imageurl).error(R.drawable.ic_add_car).into(accidentProtocol);
            }
        }
    }

    @Override
    public void onGetInsuranceDetailWreckerSuccess(List<AccidentDetail.Wrecker> wreckers) {

        // Only the first entry can fill this side, and only if its stance is 0; a list in another
        // order leaves this block untouched.
        if (wreckers.size() > 0) {
            AccidentDetail.Wrecker wrecker = wreckers.get(0);
            if (wrecker.stance == 0) {
                my_driver_info_root.setVisibility(View.VISIBLE);
                // The "" + concatenation turns a null field into the text null instead of
                // throwing.
                mTvOwnerUserName.setText("" + wrecker.name);//姓名
                mTvOwnerPlateLicense.setText("" + wrecker.licensePlate);//车牌
                mTvOwnerPhone.setText("" + wrecker.phone);//电话
                mTvOwnerDriverLicense.setText("" + wrecker.drivingLicense);//驾驶证
                mTvOwnerInsuranceCompany.setText("" + wrecker.insuranceCompany);//保险公司
                // A missing signature hides its image; otherwise it loads with the same http
                // prefix rule as the protocol.
                if (TextUtils.isEmpty(wrecker.signature)) {
                    ivMySignName.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load((wrecker.signature.startsWith("http") ? "" : "http://res.media.example/") + wrecker.signature).error(R.drawable.ic_add_car).into(ivMySignName);
                }
                // Paths are stored for the click handler only when present; they are loaded with a
                // licence-specific fallback drawable.
                if (!TextUtils.isEmpty(wrecker.driverLicensePic)) {
                    mMyDriverLicencePic=wrecker.driverLicensePic;
                    Glide.with(mContext).load((wrecker.driverLicensePic.startsWith("http") ? "" : "http://res.media.example/") + wrecker.driverLicensePic).error(R.drawable.ic_driver_licence_default_small).into(mIvMyDriverLicence);
                }
                if (!TextUtils.isEmpty(wrecker.drivingLicensePic)) {
                    mMyDrivingLicensePic=wrecker.drivingLicensePic;
                    Glide.with(mContext).load((wrecker.drivingLicensePic.startsWith("http") ? "" : "http://res.media.example/") + wrecker.drivingLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvMyDrivingLicense);
                }
            }
        }

        // The second entry fills the other side only when its stance is 1, and mirrors the first
        // side's handling field by field.
        if (wreckers.size() > 1) {
            AccidentDetail.Wrecker wrecker = wreckers.get(1);
            if (wrecker.stance == 1) {
                other_driver_info_root.setVisibility(View.VISIBLE);
                mTvOtherUserName.setText("" + wrecker.name);//姓名
                mTvOtherPlateLicense.setText("" + wrecker.licensePlate);//车牌
                mTvOtherPhone.setText("" + wrecker.phone);//电话
                mTvOtherDriverLicense.setText("" + wrecker.drivingLicense);//驾驶证
                mTvOtherInsuranceCompany.setText("" + wrecker.insuranceCompany);//保险公司
                if (TextUtils.isEmpty(wrecker.signature)) {
                    ivOthersSigName.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load((wrecker.signature.startsWith("http") ? "" : "http://res.media.example/") + wrecker.signature).error(R.drawable.ic_add_car).into(ivOthersSigName);
                }
                if (!TextUtils.isEmpty(wrecker.driverLicensePic)) {
                    mOtherDriverLicencePic=wrecker.driverLicensePic;
                    Glide.with(mContext).load((wrecker.driverLicensePic.startsWith("http") ? "" : "http://res.media.example/") + wrecker.driverLicensePic).error(R.drawable.ic_driver_licence_default_small).into(mIvOtherDriverLicence);
                }
                if (!TextUtils.isEmpty(wrecker.drivingLicensePic)) {
                    mOtherDrivingLicensePic=wrecker.drivingLicensePic;
                    Glide.with(mContext).load((wrecker.drivingLicensePic.startsWith("http") ? "" : "http://res.media.example/") + wrecker.drivingLicensePic).error(R.drawable.ic_driving_license_default_small).into(mIvOtherDrivingLicense);
                }
            }
        }
    }

    @Override
    public void onGetInsuranceDetailWreckerEmpty() {
        // When the server reports no parties, both party blocks are hidden.
        my_driver_info_root.setVisibility(View.GONE);
        other_driver_info_root.setVisibility(View.GONE);
    }

    @Override
    public void onCancleReportSuccess() {
        ((PinanApplication)getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
        ToastUtils.showToast(mContext, "已取消报案");
    }


}
