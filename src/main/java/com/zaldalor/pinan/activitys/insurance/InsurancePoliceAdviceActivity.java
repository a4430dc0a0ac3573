/*
 * Shows the responsibility-division step for one accident. It reads the accident id from the
 * launching intent, labels the step indicator, then fetches the accident detail from the server to
 * fill both parties' names and phones, the police remark and the duty radio buttons. The same
 * response is copied into an AccidentHandingOrderRequest, which is stored in the InsuranceManager
 * cache. onCreate must bind the annotated fields and run initView before initData starts the
 * request, because the response callback writes into those views. The "no" button offers to dial
 * 122, and both back paths clear the application's insurance activity list and the manager's state
 * before finishing.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.view.InsuranceProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens can open it by path string rather than
 * by class.
 */
@Route(path = "/main/InsurancePoliceAdviceActivity", name = "争议已处理")
public class InsurancePoliceAdviceActivity extends BaseActivity {

    /**
     * Step indicator whose entry at index 1 gets its description set in initData.
     */
    @BindView(R.id.step_view)
    public InsuranceProgressView stepview;
    @BindView(R.id.btn_no)
    public Button btnNo;
    @BindView(R.id.ll_police_opinion)
    LinearLayout mLlPoliceOpinion;
    @BindView(R.id.tv_police_opinion)
    TextView mTvPoliceOpinion;

    private final String TAG = "InsurancePoliceAdviceActivity";
    /**
     * Self reference used as the target for ButterKnife binding and as the context for the confirm
     * dialog.
     */
    private InsurancePoliceAdviceActivity mContext = this;

    private final String[] labels = new String[]{"拍照取证", "责任认定", "保险理赔"};
    /**
     * Read from the "accidentId" extra. It is 0 when the extra is absent, and that 0 is still sent
     * to the detail request and passed to the detail screen.
     */
    private int mAccidentId;

    private TextView usernameOwner;
    private TextView usernameOther;
    private TextView phoneOwner;
    private TextView phoneOther;
    private RadioGroup groupOwner;
    private RadioGroup groupOther;
    /**
     * Built only inside the detail callback, so it stays null until a response with retCode 0
     * arrives.
     */
    private AccidentHandingOrderRequest mAccidentData;
    private ImageView mIvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_police_advice);
        // Must follow setContentView so the annotated views exist. It fills stepview, btnNo,
        // mLlPoliceOpinion and mTvPoliceOpinion and wires the click handlers for btn_no, btn_yes
        // and iv_back.
        ButterKnife.bind(mContext);

        mAccidentId = getIntent().getIntExtra("accidentId",0);
        // initView has to run before initData, because the response callback sets text and checks
        // radio groups on the views looked up there.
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
        // Tapping the detail image opens InsuranceDetailActivity for the same accident id this
        // screen loaded.
        mIvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),InsuranceDetailActivity.class);
                intent.putExtra("accidentId",mAccidentId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        stepview.setDescs(1,"责任划分");

        // The request is asynchronous, so names, phones and duty choices stay at their layout
        // defaults until the callback runs.
        getInsuranceDetail(mAccidentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reached through the binding class's debounced listener. Tapping the button only opens the
     * confirm dialog.
     */
    @OnClick(R.id.btn_no)
    public void btnNo() {
        showConfirmDialog();
    }

    @OnClick(R.id.btn_yes)
    public void btnYes() {
    }

    @OnClick(R.id.iv_back)
    public void back() {
        ((PinanApplication)getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((PinanApplication)getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    private void showConfirmDialog() {
        // The dialog reuses the logout confirm layout, and its title and confirm-button text are
        // replaced below.
        final Dialog dialog = new Dialog(mContext,R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        // Not cancelable, so back presses and outside touches are ignored and only the two buttons
        // close the dialog.
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(R.string.insurance_report_has_dispute_dialog_title);

        Button phoneBtn = (Button) dialog.findViewById(R.id.btn_confirm);
        phoneBtn.setText(R.string.insurance_report_has_dispute_dialog_btn_call_phone);
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();

                //拨打122电话
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with 122 filled in and does not place the
                // call, so no call permission is involved.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:122"));
                startActivity(intent);

            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void getInsuranceDetail(final int accidentId) {
        // The loading dialog is dismissed at the top of onResult for every retCode, before the
        // success check.
        showCustomDialog(R.string.loading);
        HttpRequestController.getAccidentDetail(getBaseContext(), accidentId,
                new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
                    @Override public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                        dismissCustomDialog();
                        // Only retCode 0 fills the screen. Any other code leaves the views,
                        // mAccidentData and the manager cache unchanged and shows no message.
                        if (response.getRetCode() == 0) {
                            AccidentDetail accidentData = response.accidentDetail;
                            mAccidentData = new AccidentHandingOrderRequest();
                            AccidentHandingOrderRequest.Accident accident = new AccidentHandingOrderRequest.Accident();
                            // The id comes from the method argument rather than the response, so
                            // the cached request carries the id this screen was opened with.
                            accident.id = accidentId;
                            accident.categoryId = accidentData.accident.categoryId;
                            accident.dutyCategoryId = accidentData.accident.dutyCategoryId;
                            accident.desc = accidentData.accident.desc;
                            accident.channelEndTime = accidentData.accident.channelEndTime;
                            accident.channelRemark = accidentData.accident.channelRemark;
                            accident.trafficRemark = accidentData.accident.trafficRemark;
                            accident.trafficHandleState = accidentData.accident.trafficHandleState;
                            mAccidentData.accident = accident;
                            // An empty or null police remark leaves the layout's default text in
                            // place instead of blanking the view.
                            if(!TextUtils.isEmpty(accident.trafficRemark)){
                                mTvPoliceOpinion.setText(accident.trafficRemark);
                            }

                            List<AccidentHandingOrderRequest.Wrecker> wreckers =
                                    new ArrayList<AccidentHandingOrderRequest.Wrecker>();
                            // A wrecker with stance 0 fills the owner's name and phone, and any
                            // other stance fills the other party's fields and is stored with
                            // stance 1. With two wreckers of stance 0, the second one's name and
                            // phone stay on screen, while both are added to the list.
                            for (AccidentDetail.Wrecker wrecker : accidentData.wreckers) {
                                if (wrecker.stance == 0) {
                                    usernameOwner.setText(wrecker.name);
                                    phoneOwner.setText(wrecker.phone);
                                    AccidentHandingOrderRequest.Wrecker accidentWrecker =
                                            new AccidentHandingOrderRequest.Wrecker();
                                    accidentWrecker.name = wrecker.name;
                                    accidentWrecker.licensePlate = wrecker.licensePlate;
                                    accidentWrecker.phone = wrecker.phone;
                                    accidentWrecker.drivingLicense = wrecker.drivingLicense;
                                    accidentWrecker.insuranceCompanyId = wrecker.insuranceCompanyId;
                                    accidentWrecker.stance = 0;
                                    accidentWrecker.driverLicensePic = wrecker.driverLicensePic;
                                    accidentWrecker.drivingLicensePic = wrecker.drivingLicensePic;
                                    wreckers.add(accidentWrecker);
                                } else {
                                    usernameOther.setText(wrecker.name);
                                    phoneOther.setText(wrecker.phone);
                                    AccidentHandingOrderRequest.Wrecker wreckerOther =
                                            new AccidentHandingOrderRequest.Wrecker();
                                    wreckerOther.name = wrecker.name;
                                    wreckerOther.licensePlate = wrecker.licensePlate;
                                    wreckerOther.phone = wrecker.phone;
                                    wreckerOther.drivingLicense = wrecker.drivingLicense;
                                    wreckerOther.insuranceCompanyId = wrecker.insuranceCompanyId;
                                    wreckerOther.stance = 1;
                                    wreckerOther.driverLicensePic = wrecker.driverLicensePic;
                                    wreckerOther.drivingLicensePic = wrecker.drivingLicensePic;
                                    wreckers.add(wreckerOther);
                                }
                            }
                            // Maps dutyCategoryId to a pair of radio options. 1 checks owner
                            // option 3 and other option 1, 2 checks owner 1 and other 3, and 3
                            // checks option 2 on both sides. Any other value leaves both groups
                            // unchecked. Each checked pair is also recoloured with title_color.
                            int accidentDutyType = accidentData.accident.dutyCategoryId;
                            switch (accidentDutyType){
                                case 1:
                                    groupOwner.check(R.id.rb_owner_duty_type_3);
                                    groupOther.check(R.id.rb_other_duty_type_1);
                                    // The buttons are looked up again by id each time because only
                                    // the radio groups are kept as fields.
                                    RadioButton rbowner3 = (RadioButton) findViewById(R.id.rb_owner_duty_type_3);
                                    RadioButton rbother1 = (RadioButton) findViewById(R.id.rb_other_duty_type_1);
                                    rbowner3.setTextColor(getResources().getColor(R.color.title_color));
                                    rbother1.setTextColor(getResources().getColor(R.color.title_color));
                                    break;
                                case 2:
                                    groupOwner.check(R.id.rb_owner_duty_type_1);
                                    groupOther.check(R.id.rb_other_duty_type_3);
                                    RadioButton rbowner1 = (RadioButton) findViewById(R.id.rb_owner_duty_type_1);
                                    RadioButton rbother3 = (RadioButton) findViewById(R.id.rb_other_duty_type_3);
                                    rbowner1.setTextColor(getResources().getColor(R.color.title_color));
                                    rbother3.setTextColor(getResources().getColor(R.color.title_color));
                                    break;
                                case 3:
                                    groupOwner.check(R.id.rb_owner_duty_type_2);
                                    groupOther.check(R.id.rb_other_duty_type_2);
                                    RadioButton rbowner2 = (RadioButton) findViewById(R.id.rb_owner_duty_type_2);
                                    RadioButton rbother2 = (RadioButton) findViewById(R.id.rb_other_duty_type_2);
                                    rbowner2.setTextColor(getResources().getColor(R.color.title_color));
                                    rbother2.setTextColor(getResources().getColor(R.color.title_color));
                                    break;
                            }
                            // The wreckers list is attached only after the loop has converted
                            // every entry. The whole request is then cached in InsuranceManager,
                            // and this happens only on the success path.
                            mAccidentData.wreckers = wreckers;
                            InsuranceManager.getInstance().setAccidentCache(mAccidentData);
                        }
                    }
                });
    }
}
