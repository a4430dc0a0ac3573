/*
 * Shows an accident's duty result and asks whether the parties accept it. onCreate binds views,
 * reads the accident id from the intent and fetches the accident detail. A successful response
 * fills both parties' names and phones, checks the matching duty radio buttons, and caches a
 * rebuilt AccidentHandingOrderRequest in the InsuranceManager singleton. Yes opens the duty
 * screen, No opens a dialog offering to dial a number, and both back routes clear the
 * application's insurance activities and the manager cache before finishing.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.model.AccidentDetail;
import com.zaldalor.pinan.model.AccidentHandingOrderRequest;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

import java.util.ArrayList;
import java.util.List;

public class InsurancePoliceAdviceActivity extends BaseActivity {
    private final String TAG = "InsurancePoliceAdviceActivity";
    /**
     * The activity itself, used as the Context of the confirm dialog.
     */
    private InsurancePoliceAdviceActivity mContext = this;
    /**
     * Falls back to 0 when the intent has no "accidentId" extra; the same value goes to the detail
     * request and the detail screen.
     */
    private int mAccidentId;
    private TextView usernameOwner;
    private TextView usernameOther;
    private TextView phoneOwner;
    private TextView phoneOther;
    private RadioGroup groupOwner;
    private RadioGroup groupOther;
    /**
     * Stays null until a response with retCode 0 arrives, then holds the same object that is put
     * into the InsuranceManager cache.
     */
    private AccidentHandingOrderRequest mAccidentData;
    private ImageView mIvDetail;
    @BindView(R.id.step_view) public StepsViewForReportCaseIndicator stepview;
    @BindView(R.id.btn_no) public Button btnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_insurance_police_advice);
        // Binding needs the layout already set, so it follows setContentView; initData relies on
        // stepview being assigned here.
        ButterKnife.bind(this);
        mAccidentId = getIntent().getIntExtra("accidentId", 0);
        // initView must run before initData, because the network callback writes into the text
        // views and radio groups found here.
        initView();
        initData();
    }

    private void initView() {
        usernameOwner = (TextView) findViewById(R.id.tv_user_name_owner);
        mIvDetail = (ImageView) findViewById(R.id.iv_detail);
        usernameOther = (TextView) findViewById(R.id.tv_other_user_name);
        phoneOwner = (TextView) findViewById(R.id.tv_phone_owner);
        phoneOther = (TextView) findViewById(R.id.tv_other_phone);
        groupOwner = (RadioGroup) findViewById(R.id.rg_duty_type_owner);
        groupOther = (RadioGroup) findViewById(R.id.rg_duty_type_other);
        //事故详情
        mIvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the same accident id this screen was started with.
                Intent intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                intent.putExtra("accidentId", mAccidentId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Marks position 1 of the three labels as completed before the labels are set.
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);

        // Forces a redraw so the new completed position and labels appear.
        stepview.invalidate();
        getInsuranceDetail(mAccidentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so labels is
     * filled by the time initData uses it.
     */
    private final String labels[] = {"拍照取证", "责任认定", "保险理赔"};

    @OnClick(R.id.btn_no)
    public void btnNo() {
        showConfirmDialog();
    }

    @OnClick(R.id.btn_yes)
    public void btnYes() {
        Intent intent = new Intent(getBaseContext(), InsuranceAccidentDutyActivity.class);
        // Passes isCanUpdate as 1; no accident id is added to this intent.
        intent.putExtra("isCanUpdate",1);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        ((MyApplication) getApplication()).clearInsuranceActivity();
        // Drops the cached accident so a later report starts empty; onBackPressed repeats this
        // same cleanup.
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((MyApplication) getApplication()).clearInsuranceActivity();
        // Same cleanup as back(), so leaving by the system back key also clears the application's
        // insurance activities and the cache.
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
        // Reuses the logout confirm layout, replacing its title text and confirm button label.
        dialog.setContentView(R.layout.logout_confirm_dialog);
        // Not cancelable, so the back key and outside touches leave it open; only the two buttons
        // dismiss it.
        dialog.setCancelable(false);
        final TextView message = (TextView) dialog.findViewById(R.id.title);
        message.setText(R.string.insurance_report_has_dispute_dialog_title);
        final Button phoneBtn = (Button) dialog.findViewById(R.id.btn_confirm);
        phoneBtn.setText(R.string.insurance_report_has_dispute_dialog_btn_call_phone);
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with this number filled in but does not place the
                // call.
                Uri uri = Uri.parse("tel:"+122);
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(call);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 读取事故详情
     *
     * @param accidentId
     */
    private void getInsuranceDetail(final int accidentId) {
        // The loading dialog shown here is dismissed at the start of onResult, whatever the
        // retCode.
        showCustomDialog(R.string.loading);
        HttpRequestController.getAccidentDetail(getBaseContext(), accidentId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                dismissCustomDialog();
                // Any non-zero retCode leaves the name and phone views empty, the radio groups
                // unchecked and the cache unchanged.
                if (response.getRetCode() == 0) {
                    final AccidentDetail accidentData = response.accidentDetail;
                    mAccidentData = new AccidentHandingOrderRequest();
                    AccidentHandingOrderRequest.Accident accident = new AccidentHandingOrderRequest.Accident();
                    // The id comes from the requested accidentId, not from the response.
                    accident.id = accidentId;
                    accident.categoryId = accidentData.accident.categoryId;
                    accident.dutyCategoryId = accidentData.accident.dutyCategoryId;
                    accident.desc = accidentData.accident.desc;
                    mAccidentData.accident = accident;
                    final List<AccidentHandingOrderRequest.Wrecker> wreckers = new ArrayList<>();

                    List<AccidentDetail.Wrecker> wreckerList = accidentData.wreckers;
                    // Stance 0 fills the owner side and any other stance the other side. For
                    // stances [0, 1] both sides are filled and the list holds two entries; if two
                    // parties share a side, each is added to the list but the last one's name and
                    // phone stay on screen.
                    for (AccidentDetail.Wrecker wrecker : wreckerList) {
                        if (wrecker.stance == 0) {
                            usernameOwner.setText(wrecker.name);
                            phoneOwner.setText(wrecker.phone);
                            AccidentHandingOrderRequest.Wrecker wreckerOwner = new AccidentHandingOrderRequest.Wrecker();
                            wreckerOwner.name = wrecker.name;
                            wreckerOwner.licensePlate = wrecker.licensePlate;
                            wreckerOwner.phone = wrecker.phone;
                            wreckerOwner.drivingLicense = wrecker.drivingLicense;
                            wreckerOwner.insuranceCompanyId = wrecker.insuranceCompanyId;
                            wreckerOwner.stance = 0;   //0表示车主方，1表示车主非方
                            wreckers.add(wreckerOwner);
                        } else {
                            usernameOther.setText(wrecker.name);
                            phoneOther.setText(wrecker.phone);
                            AccidentHandingOrderRequest.Wrecker wreckerOther = new AccidentHandingOrderRequest.Wrecker();
                            wreckerOther.name = wrecker.name;
                            wreckerOther.licensePlate = wrecker.licensePlate;
                            wreckerOther.phone = wrecker.phone;
                            wreckerOther.drivingLicense = wrecker.drivingLicense;
                            wreckerOther.insuranceCompanyId = wrecker.insuranceCompanyId;
                            // Any non-zero stance is normalized to 1, so a stance of 2 is cached
                            // as 1.
                            wreckerOther.stance = 1;
                            wreckers.add(wreckerOther);
                        }
                    }
                    // dutyCategoryId 1 checks owner type_3 and other type_1, 2 checks owner type_1
                    // and other type_3, 3 checks type_2 on both; any other value leaves both
                    // groups untouched.
                    int accidentDutyType = accidentData.accident.dutyCategoryId;
                    switch (accidentDutyType) {
                        case 1:   //owner是有责
                            groupOwner.check(R.id.rb_owner_duty_type_3);
                            groupOther.check(R.id.rb_other_duty_type_1);
                            // The checked buttons are looked up again by id only to recolor their
                            // text with title_color.
                            RadioButton rbowner3=(RadioButton)findViewById(R.id.rb_owner_duty_type_3);
                            RadioButton rbother1=(RadioButton)findViewById(R.id.rb_other_duty_type_1);
                            rbowner3.setTextColor(getResources().getColor(R.color.title_color));
                            rbother1.setTextColor(getResources().getColor(R.color.title_color));
                            break;
                        case 2:   //owner是无责
                            groupOwner.check(R.id.rb_owner_duty_type_1);
                            groupOther.check(R.id.rb_other_duty_type_3);
                            RadioButton rbowner1= (RadioButton)findViewById(R.id.rb_owner_duty_type_1);
                            RadioButton rbother3=(RadioButton)findViewById(R.id.rb_other_duty_type_3);
                            rbowner1.setTextColor(getResources().getColor(R.color.title_color));
                            rbother3.setTextColor(getResources().getColor(R.color.title_color));
                            break;
                        case 3:   //同责
                            groupOwner.check(R.id.rb_owner_duty_type_2);
                            groupOther.check(R.id.rb_other_duty_type_2);
                            RadioButton rbowner2= (RadioButton) findViewById(R.id.rb_owner_duty_type_2);
                            RadioButton rbother2=(RadioButton)findViewById(R.id.rb_other_duty_type_2);
                            rbowner2.setTextColor(getResources().getColor(R.color.title_color));
                            rbother2.setTextColor(getResources().getColor(R.color.title_color));
                            break;
                    }
                    // Attached after the loop so the cached request carries every party from the
                    // response.
                    mAccidentData.wreckers = wreckers;
                    // This cache is what back() and onBackPressed() empty through clearAll.
                    InsuranceManager.getInstance().setAccidentCache(mAccidentData);
                }
            }
        });
    }
}
