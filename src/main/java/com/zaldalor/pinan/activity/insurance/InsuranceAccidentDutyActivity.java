/*
 * Lets both parties of an accident set a paired duty choice, sign, and confirm by SMS code before
 * a hand-off order is submitted. Data comes from and goes back into the shared accident cache from
 * InsuranceManager. Wreckers at index 0 (own side) and 1 (other side) supply names, phones and
 * signature paths, and dutyCategoryId is written back on back navigation and before submission.
 * Submission runs in a fixed chain: SMS code check, upload of both signature images, then the
 * order request, which on success opens the settlement screen. viladateMsg opens a progress
 * dialog, and each failure branch or the final order response dismisses it.
 */
package com.zaldalor.pinan.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.manager.UploadDialog;
import com.zaldalor.pinan.model.AccidentHandingOrderRequest;
import com.zaldalor.pinan.model.ImgUploadResult;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentHandOrder;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode;
import com.zaldalor.pinan.net.api.ApiSmsVerif;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ClearEditText;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任认定
 */
public class InsuranceAccidentDutyActivity extends BaseActivity implements View.OnClickListener {
    private InsuranceAccidentDutyActivity mContext = this;
    private ImageView mIvBack;
    private TextView signNameOwner;

    private TextView mTvOwnerUserName;
    private TextView mTvOtherUserName;
    private TextView mTvOwnerPhone;
    private TextView mTvOtherPhone;
    private ClearEditText mTvValidateCode;
    private TextView mTvValidateCodeText;
    private Button mBtnOrder;
    // 本方责任认定
    private int mOwnerDutyId = 2;
    // 大于0时责任认定的选项不可点击
    private int isCanUpdateDutyType;
    
    private ImageView mIvOwnerSign;
    private ImageView mIvOtherSign;

    private TextView signNameOther;
    private RadioGroup groupOwner;
    private RadioGroup groupOther;
    private ImageView mIvOwnerDetail;
    /**
     * Copied from the cache in onCreate and passed to the detail and settlement screens.
     */
    private int accidentId;
    private InsuranceManager mIm;
    /**
     * initData gives it the labels below and marks position 1 as completed.
     */
    public StepsViewForReportCaseIndicator stepview;
    private final String[] labels = { "拍照取证", "责任认定", "保险理赔" };
    /**
     * The cache object itself, mutated in place: signatures and dutyCategoryId are written
     * straight into it.
     */
    private AccidentHandingOrderRequest accidentCache;
    /**
     * Server paths of the uploaded signatures, filled only in the upload callback and then written
     * into the request.
     */
    private String mOwnerImg;
    private String mOtherImg;
    /**
     * Reset to true at the start of each uploadFiles call and cleared by any failed upload item.
     */
    private boolean isSuccess = true;
    /**
     * Local signature paths given to UploadDialog, own side first, other side second.
     */
    private List<String> fileUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_accident_duty_more);
        mIm = InsuranceManager.getInstance();
        accidentCache = mIm.getAccidentCache();
        // A missing "isCanUpdate" extra gives 0, which leaves the duty options tappable; any
        // positive value locks them in setRadioButton.
        isCanUpdateDutyType = getIntent().getIntExtra("isCanUpdate", 0);
        // The cache and its accident must already be filled here, or this line throws a
        // NullPointerException.
        accidentId = accidentCache.accident.id;

        // initView must run first: initData uses the views it finds, and groupOther.check needs
        // listenerOther attached to mirror the owner side.
        initView();
        initData();
    }

    private void initView() {
        mBtnOrder = (Button) findViewById(R.id.btn_option_order);
        mBtnOrder.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvOwnerDetail = (ImageView) findViewById(R.id.iv_detail);
        // The detail icon is forced visible; tapping it opens InsuranceDetailActivity with the
        // accident id.
        mIvOwnerDetail.setVisibility(View.VISIBLE);

        signNameOwner = (TextView) findViewById(R.id.tv_duty_type_owner);
        signNameOther = (TextView) findViewById(R.id.tv_duty_type_other);

        mIvOwnerSign = (ImageView) findViewById(R.id.iv_sign_name_owner_img);
        mIvOtherSign = (ImageView) findViewById(R.id.iv_sign_name_other_img);

        mTvOwnerUserName = (TextView) findViewById(R.id.tv_user_name_owner);
        mTvOtherUserName = (TextView) findViewById(R.id.tv_other_user_name);
        mTvOwnerPhone = (TextView) findViewById(R.id.tv_phone_owner);
        mTvOtherPhone = (TextView) findViewById(R.id.tv_other_phone);
        mTvValidateCodeText = (TextView) findViewById(R.id.tv_phone_get_validate_code);
        mTvValidateCode = (ClearEditText) findViewById(R.id.et_other_phone_validate_code);

        groupOwner = (RadioGroup) findViewById(R.id.rg_duty_type_owner);
        // Each group's listener keeps the other group on the mirrored option and updates
        // mOwnerDutyId.
        groupOwner.setOnCheckedChangeListener(listenerOwner);
        groupOther = (RadioGroup) findViewById(R.id.rg_duty_type_other);
        groupOther.setOnCheckedChangeListener(listenerOther);

        signNameOwner.setOnClickListener(this);
        signNameOther.setOnClickListener(this);
        mIvOwnerSign.setOnClickListener(this);
        mIvOtherSign.setOnClickListener(this);
        mIvOwnerDetail.setOnClickListener(this);
        mTvValidateCodeText.setOnClickListener(this);

        mIvBack.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);

        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);
        // Starts all six options in the normal text color; setRadioButton may grey them.
        setRadioButtomColor(R.color.title_color);
    }
    
    /**
     * Sets one color resource on all six duty options; setRadioButton greys them all and then
     * restores the two checked ones.
     */
    private void setRadioButtomColor(int colorId) {

        RadioButton rbowner1 = (RadioButton) findViewById(R.id.rb_owner_duty_type_1);
        RadioButton rbowner2 = (RadioButton) findViewById(R.id.rb_owner_duty_type_2);
        RadioButton rbowner3 = (RadioButton) findViewById(R.id.rb_owner_duty_type_3);
        RadioButton rbother1 = (RadioButton) findViewById(R.id.rb_other_duty_type_1);
        RadioButton rbother2 = (RadioButton) findViewById(R.id.rb_other_duty_type_2);
        RadioButton rbother3 = (RadioButton) findViewById(R.id.rb_other_duty_type_3);
        rbowner1.setTextColor(getResources().getColor(colorId));
        rbowner2.setTextColor(getResources().getColor(colorId));
        rbowner3.setTextColor(getResources().getColor(colorId));
        rbother1.setTextColor(getResources().getColor(colorId));
        rbother2.setTextColor(getResources().getColor(colorId));
        rbother3.setTextColor(getResources().getColor(colorId));
    }

    private void initData() {
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);
        stepview.invalidate();

        // The wreckers list needs at least two entries, since get(1) throws otherwise; index 0 is
        // the own party and index 1 the other party.
        mTvOwnerUserName.setText(accidentCache.wreckers.get(0).name);
        mTvOtherUserName.setText(accidentCache.wreckers.get(1).name);

        mTvOwnerPhone.setText(accidentCache.wreckers.get(0).phone);
        mTvOtherPhone.setText(accidentCache.wreckers.get(1).phone);
        // Checking the other side's third option fires listenerOther, which sets mOwnerDutyId to 2
        // and checks the owner's first option. This default matches the field's initial value 2;
        // setRadioButton applies any preset from the cache afterwards.
        groupOther.check(R.id.rb_other_duty_type_3);
        
        // The tags record whether each side has signed. The order button unboxes them as Boolean,
        // so they must be set before any click.
        mIvOwnerSign.setTag(false);
        mIvOtherSign.setTag(false);

        String ownerSignNameImg = accidentCache.wreckers.get(0).signature;
        String otherSignNameImg = accidentCache.wreckers.get(1).signature;

        // A signature path already in the cache is shown at once and counts as signed, hiding the
        // "tap to sign" text.
        if (!TextUtils.isEmpty(ownerSignNameImg)) {
            mIvOwnerSign.setVisibility(View.VISIBLE);
            signNameOwner.setVisibility(View.GONE);
            mIvOwnerSign.setImageBitmap(Utils.getLoacalBitmap(ownerSignNameImg));
            mIvOwnerSign.setTag(true);
            accidentCache.wreckers.get(0).signature = ownerSignNameImg;
        }
        if (!TextUtils.isEmpty(otherSignNameImg)) {
            mIvOtherSign.setVisibility(View.VISIBLE);
            signNameOther.setVisibility(View.GONE);
            mIvOtherSign.setImageBitmap(Utils.getLoacalBitmap(otherSignNameImg));
            mIvOtherSign.setTag(true);
            accidentCache.wreckers.get(1).signature = otherSignNameImg;
        }
        setRadioButton();
    }

    private void setRadioButton() {
        /**
         * 大于0时责任认定的选项不可点击，并显示为灰色
         */
        if (isCanUpdateDutyType > 0) {
            RadioButton rb1 = (RadioButton) findViewById(R.id.rb_other_duty_type_1);
            RadioButton rb2 = (RadioButton) findViewById(R.id.rb_other_duty_type_2);
            RadioButton rb3 = (RadioButton) findViewById(R.id.rb_other_duty_type_3);

            RadioButton rb4 = (RadioButton) findViewById(R.id.rb_owner_duty_type_1);
            RadioButton rb5 = (RadioButton) findViewById(R.id.rb_owner_duty_type_2);
            RadioButton rb6 = (RadioButton) findViewById(R.id.rb_owner_duty_type_3);
            // setClickable(false) only blocks taps; the check() calls below still change the
            // selection.
            rb1.setClickable(false);
            rb2.setClickable(false);
            rb3.setClickable(false);
            rb4.setClickable(false);
            rb5.setClickable(false);
            rb6.setClickable(false);
            // All options turn grey; the switch below restores the normal color on the two checked
            // ones, so only the chosen pair stands out.
            setRadioButtomColor(R.color.grey_notify);
        }
        // Category 1 selects owner third and other first, 2 selects owner first and other third,
        // and 3 selects both second. Any other value keeps initData's default (owner first, other
        // third, id 2). The check() calls fire listenerOwner, so mOwnerDutyId ends equal to the
        // category. For example, category 3 checks the owner's second option, and the listener
        // sets 3.
        int accidentDutyType = accidentCache.accident.dutyCategoryId;
        switch (accidentDutyType) {
            case 1:
                groupOwner.check(R.id.rb_owner_duty_type_3);
                groupOther.check(R.id.rb_other_duty_type_1);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon saves the current choice into the cache before closing, like
                // onBackPressed.
                accidentCache.accident.dutyCategoryId = mOwnerDutyId;
                finish();
                break;
            case R.id.iv_detail:
                Intent intent = new Intent(this, InsuranceDetailActivity.class);
                intent.putExtra("accidentId", accidentId);
                startActivity(intent);
                break;
            case R.id.btn_option_order:
                boolean ownerFlag = (Boolean) mIvOwnerSign.getTag();
                boolean otherFlag = (Boolean) mIvOtherSign.getTag();
                // Checks run in order: own signature, other signature, code. The first that fails
                // shows a toast and stops the click.
                if (!ownerFlag) {
                    Utils.toast(mContext, "请本方点击签字");
                    break;
                }

                if (!otherFlag) {
                    Utils.toast(mContext, "请对方点击签字");
                    break;
                }
                // The code is checked against the other party's phone, the same number
                // getVerifyCode sent it to.
                String phoneOther = mTvOtherPhone.getText().toString();
                String validateCode = mTvValidateCode.getText().toString();
                if (TextUtils.isEmpty(validateCode)) {
                    Utils.toast(mContext, "请输入验证码");
                    break;
                }
                // The choice goes into the cache before verification, so it is kept even if a
                // later step fails.
                accidentCache.accident.dutyCategoryId = mOwnerDutyId;
                viladateMsg(phoneOther, validateCode);
                break;
            case R.id.tv_phone_get_validate_code:
                String phone = mTvOtherPhone.getText().toString();
                getVerifyCode(phone);
                break;
            case R.id.tv_duty_type_owner:
            case R.id.iv_sign_name_owner_img:
                Intent intentOwner = new Intent(this, SignNameActivity.class);
                // "witchType" 0 with request 10001 is the own side, and 1 with 10002 is the other
                // side. onActivityResult uses the request code to pick which wrecker gets the
                // returned path.
                intentOwner.putExtra("witchType", 0);
                startActivityForResult(intentOwner, 10001);
                break;
            case R.id.tv_duty_type_other:
            case R.id.iv_sign_name_other_img:
                Intent intentOther = new Intent(this, SignNameActivity.class);
                intentOther.putExtra("witchType", 1);
                startActivityForResult(intentOther, 10002);
                break;
            case R.id.iv_insurance_detail:
                Intent intent1 = new Intent(this, InsuranceReportListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 本方责任认定点击事件
     */
    private RadioGroup.OnCheckedChangeListener listenerOwner = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Owner first maps to id 2 with other third, owner second to id 3 with other second,
            // and owner third to id 1 with other first. listenerOther is detached around its
            // check() so it cannot fire back into this listener, then reattached.
            switch (checkedId) {
                case R.id.rb_owner_duty_type_1:
                    mOwnerDutyId = 2;
                    groupOwner.check(R.id.rb_owner_duty_type_1);
                    groupOther.setOnCheckedChangeListener(null);
                    groupOther.check(R.id.rb_other_duty_type_3);
                    groupOther.setOnCheckedChangeListener(listenerOther);
                    break;
                case R.id.rb_owner_duty_type_2:
                    mOwnerDutyId = 3;
                    groupOwner.check(R.id.rb_owner_duty_type_2);
                    groupOther.setOnCheckedChangeListener(null);
                    groupOther.check(R.id.rb_other_duty_type_2);
                    groupOther.setOnCheckedChangeListener(listenerOther);
                    break;
                case R.id.rb_owner_duty_type_3:
                    mOwnerDutyId = 1;
                    groupOwner.check(R.id.rb_owner_duty_type_3);
                    groupOther.setOnCheckedChangeListener(null);
                    groupOther.check(R.id.rb_other_duty_type_1);
                    groupOther.setOnCheckedChangeListener(listenerOther);
                    break;
            }
        }
    };

    /**
     * 对方责任认定点击事件
     */
    private RadioGroup.OnCheckedChangeListener listenerOther = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Mirror of listenerOwner: other first maps to id 1 with owner third, other second to
            // id 3 with owner second, and other third to id 2 with owner first. The owner listener
            // is detached around its check().
            switch (checkedId) {
                case R.id.rb_other_duty_type_1:
                    mOwnerDutyId = 1;
                    groupOther.check(R.id.rb_other_duty_type_1);
                    groupOwner.setOnCheckedChangeListener(null);
                    groupOwner.check(R.id.rb_owner_duty_type_3);
                    groupOwner.setOnCheckedChangeListener(listenerOwner);
                    break;
                case R.id.rb_other_duty_type_2:
                    mOwnerDutyId = 3;
                    // Here the owner group is checked before its listener is detached, so
                    // listenerOwner runs too. It sets the same id 3 and the same pairing, so the
                    // end state matches the other branches.
                    groupOwner.check(R.id.rb_owner_duty_type_2);
                    groupOwner.setOnCheckedChangeListener(null);
                    groupOther.check(R.id.rb_other_duty_type_2);
                    groupOwner.setOnCheckedChangeListener(listenerOwner);
                    break;
                case R.id.rb_other_duty_type_3:
                    mOwnerDutyId = 2;
                    groupOther.check(R.id.rb_other_duty_type_3);
                    groupOwner.setOnCheckedChangeListener(null);
                    groupOwner.check(R.id.rb_owner_duty_type_1);
                    groupOwner.setOnCheckedChangeListener(listenerOwner);
                    break;
            }
        }
    };

    /**
     * A 60 s countdown in 1 s ticks. The label shows whole seconds left, so 42,000 ms left shows
     * 42 through the time_remain string.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvValidateCodeText.setText(getString(R.string.time_remain, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The label is re-enabled only here, so a new code can be requested only after the
            // full 60 s, even if the send failed.
            mTvValidateCodeText.setText(R.string.get_verify_code);
            mTvValidateCodeText.setEnabled(true);
        }
    };

    /**
     * Locks the label and starts the countdown before the request is sent. A retCode of 0 toasts
     * "message sent"; any other value toasts the server's message. The numbers 1 and 3 are passed
     * through as they are.
     */
    private void getVerifyCode(String phone) {
        mTvValidateCodeText.setEnabled(false);
        mCountDownTimer.start();
        showCustomDialog(R.string.loading);
        HttpRequestController.getVerifyCode(this, phone, 1, 3, new HttpResponseListener<ApiGetVerifyCode.ApiGetVerifyCodeResponse>() {
            @Override
            public void onResult(ApiGetVerifyCode.ApiGetVerifyCodeResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    Utils.toast(getBaseContext(), R.string.insurance_report_message_sended);
                } else {
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data is ignored. resultCode is not checked, so any result carrying a non-empty
        // "signName" path counts as a signature.
        if (data != null) {
            switch (requestCode) {
                case 10001:
                    String signName = data.getStringExtra("signName");
                    if (data != null && !TextUtils.isEmpty(signName)) {
                        mIvOwnerSign.setVisibility(View.VISIBLE);
                        signNameOwner.setVisibility(View.GONE);
                        mIvOwnerSign.setImageBitmap(Utils.getLoacalBitmap(signName));
                        mIvOwnerSign.setTag(true);
                        // The local path goes into the cache; uploadFiles later reads it from
                        // there for upload.
                        accidentCache.wreckers.get(0).signature = signName;
                    }
                    break;
                case 10002:
                    String signNameImg = data.getStringExtra("signName");
                    if (data != null && !TextUtils.isEmpty(signNameImg)) {
                        mIvOtherSign.setVisibility(View.VISIBLE);
                        signNameOther.setVisibility(View.GONE);
                        mIvOtherSign.setImageBitmap(Utils.getLoacalBitmap(signNameImg));
                        mIvOtherSign.setTag(true);
                        accidentCache.wreckers.get(1).signature = signNameImg;
                    }
                    break;
            }
        }
    }

    /**
     * Last step of the submit chain; it dismisses the dialog opened in viladateMsg. On retCode 0
     * it sets the show-tips flag, opens settlement with accident_type 1 and the accident id, and
     * finishes this screen. Otherwise it toasts the server message.
     */
    public void createAccidentHandOrder(AccidentHandingOrderRequest request) {
        HttpRequestController.createAccidentHandOrder(mContext, request,
                new HttpResponseListener<ApiAccidentHandOrder.ApiAccidentHandOrderResponse>() {
                    @Override
                    public void onResult(ApiAccidentHandOrder.ApiAccidentHandOrderResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            InsuranceManager.getInstance().setShowTips(true);
                            Intent intentOrder = new Intent(mContext, InsuranceSettlementActivity.class);
                            intentOrder.putExtra("accident_type", 1);
                            intentOrder.putExtra("accidentId", accidentId);
                            startActivity(intentOrder);
                            finish();
                        } else {
                            Utils.toast(mContext, "" + response.getRetInfo());
                        }
                    }
                });
    }

    /**
     * Runs after a successful SMS check. It uploads both signature files, and only if every item
     * succeeds does it build and send the order.
     */
    public void uploadFiles() {
        fileUrls.clear();
        isSuccess = true;
        // This guard only checks that the list is non-empty; get(1) still needs a second entry.
        if(accidentCache.wreckers!=null && accidentCache.wreckers.size()>0) {
            fileUrls.add(accidentCache.wreckers.get(0).signature);
            fileUrls.add(accidentCache.wreckers.get(1).signature);
        }
        UploadDialog uploadDialog = new UploadDialog(mContext, fileUrls);
        uploadDialog.uploadFiles(new UploadDialog.UploadListener() {

            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                if (response.getRetCode() == 0) {
                    List<ImgUploadResult> resultList = response.list;
                    for (ImgUploadResult imgList : resultList) {
                        if (imgList.status == 0) {
                            // Results are matched to a side by the local file name prefix, not by
                            // list order: a name starting with "0" goes to the own side, anything
                            // else to the other side.
                            if (imgList.localFileName.startsWith("0")) {
                                mOwnerImg = imgList.filePath;
                            } else {
                                mOtherImg = imgList.filePath;
                            }
                        } else {
                            // Any failed item marks the whole batch as failed. The loop keeps
                            // going, so the dialog may be dismissed once per failure and again
                            // below.
                            isSuccess = false;
                            dismissCustomDialog();
                            Log.i("mush", response.getRetInfo());
                        }
                    }
                    if (isSuccess) {

                        // request is the cache object itself, so the cached local signature paths
                        // are replaced by the uploaded server paths.
                        AccidentHandingOrderRequest request = accidentCache;
                        // The duty id is set again so the request carries the current selection.
                        request.accident.dutyCategoryId = mOwnerDutyId;
                        request.wreckers.get(0).signature = mOwnerImg;
                        request.wreckers.get(1).signature = mOtherImg;
                        createAccidentHandOrder(request);

                    } else {
                        dismissCustomDialog();
                    }
                } else {
                    dismissCustomDialog();
                }
            }
        });
        uploadDialog.show();
    }

    /**
     * Opens the progress dialog that stays up through upload and order creation. On retCode 0 it
     * moves on to uploadFiles; otherwise it dismisses the dialog and toasts the server message.
     */
    public void viladateMsg(String phone, String code) {
        showCustomDialog(R.string.optioning);
        HttpRequestController.smsVerif(mContext, phone, code, new HttpResponseListener<ApiSmsVerif.ApiSmsVerifResponse>() {

            @Override
            public void onResult(ApiSmsVerif.ApiSmsVerifResponse response) {
                if (response.getRetCode() == 0) {
                    uploadFiles();
                } else {
                    dismissCustomDialog();
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the label after the activity is destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the current choice into the cache, like the back icon does.
        accidentCache.accident.dutyCategoryId = mOwnerDutyId;
        finish();
    }
}
