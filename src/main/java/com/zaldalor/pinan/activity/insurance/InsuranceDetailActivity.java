/*
 * Shows the details of one reported accident and lets the user cancel the report while it is still
 * at an early step. onCreate reads the accident id from the intent, prepares the photo grid and
 * image loader, then requests the detail from the server. The response callback stores the
 * AccidentDetail and passes its drivers, accident record and scene photos to updateUI, which fills
 * in sections and hides them. cancelCase later reads the stored detail, and a tap on the protocol
 * image hands the path saved by updateUI to LookProtocolActivity.
 */
package com.zaldalor.pinan.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.adapter.InsuranceReportPhotoAdapter;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.model.AccidentDetail;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 保险进度
 */
public class InsuranceDetailActivity extends BaseActivity {
    private final String TAG = "InsuranceDetailActivity";
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.steps_include_bar)
    public LinearLayout steps_include_bar;//进度条
    @BindView(R.id.accident_desc_root)
    public GridLayout accident_desc_root;//事故描述
    @BindView(R.id.tv_accident_scene)
    public TextView tv_accident_scene;//事故类型
    @BindView(R.id.tv_scene_desc)
    public TextView tv_scene_desc;//事故描述
    @BindView(R.id.tv_owner_user_name)
    public TextView mTvOwnerUserName;//本方车主的信息
    @BindView(R.id.tv_owner_license_plate)
    public TextView mTvOwnerPlateLicense;
    @BindView(R.id.tv_owner_phone)
    public TextView mTvOwnerPhone;
    @BindView(R.id.tv_owner_driver_license)
    public TextView mTvOwnerDriverLicense;
    @BindView(R.id.tv_owner_insure_company)
    public TextView mTvOwnerInsuranceCompany;
    @BindView(R.id.tv_other_user_name)
    public TextView mTvOtherUserName;//车主之外的其他车主信息
    @BindView(R.id.tv_other_license_plate)
    public TextView mTvOtherPlateLicense;
    @BindView(R.id.tv_other_phone)
    public TextView mTvOtherPhone;
    @BindView(R.id.tv_other_driver_license)
    public TextView mTvOtherDriverLicense;
    @BindView(R.id.tv_other_insure_company)
    public TextView mTvOtherInsuranceCompany;
    @BindView(R.id.grid_live_photo_list_items)
    public GridView mGvPhotoList;//现场照片列表
    @BindView(R.id.iv_my_sign_name)
    public ImageView ivMySignName;//车主的签名信息
    @BindView(R.id.iv_others_sign_name)
    public ImageView ivOthersSigName;//其他车主的签名信息
    @BindView(R.id.tv_my_duty_belong)
    public TextView myDutyBelong;//车主的责任
    @BindView(R.id.tv_myduty_root)
    public TextView myDutyRoot;
    @BindView(R.id.tv_others_duty_belong)
    public TextView othersDutyBelong;//对方车主的责任
    @BindView(R.id.btn_cancel_report_case)
    public Button btn_cancel_report_case;//取消报案
    @BindView(R.id.iv_accident_protocol)
    public ImageView accidentProtocol;//事故协议概要
    @BindView(R.id.my_driver_info_root)
    public LinearLayout my_driver_info_root;
    @BindView(R.id.other_driver_info_root)
    public LinearLayout other_driver_info_root;
    @BindView(R.id.protocol_root)
    public LinearLayout protocol_root;
    /**
     * Holds the activity itself, so the anonymous response listeners can pass it to Utils.toast as
     * a context.
     */
    private InsuranceDetailActivity context = this;
    @BindView(R.id.sv_insurance_detail)
    public ScrollView sv_insurance_detail;
    @BindView(R.id.step_view)
    public StepsViewForReportCaseIndicator stepview;

    /**
     * Protocol image path from the last detail response. It stays null until a response arrives,
     * and accidentProtocol passes whatever it holds at tap time.
     */
    private String imageurl;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private InsuranceReportPhotoAdapter adapter;
    /**
     * Accident id from the launching intent. It is 0 when the 'accidentId' extra is absent, and
     * that 0 is still sent to the server.
     */
    private int mInsuranceId = 0;
    /**
     * Step labels for the indicator: labels is shown when reportStep is 3, and labels1 when it is
     * 5 or 7. In both cases position 1 is marked completed.
     */
    private final String[] labels = {"拍照取证", "用户取消"};
    private final String[] labels1 = {"拍照取证", "交警取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_detail);
        // The layout must be set before binding so the ids can be found. initView must run before
        // initData, because the request started there ends in updateUI, which uses the adapter.
        ButterKnife.bind(this);
        mInsuranceId = getIntent().getIntExtra("accidentId", 0);
        initView();
        initData();
    }

    private void initView() {
        title.setText("报案详情");
        // The adapter starts with null data; rows arrive later through setData in updateUI.
        adapter = new InsuranceReportPhotoAdapter(this, null);
        mGvPhotoList.setAdapter(adapter);
    }

    private void initData() {
        // The loader and options must exist before getInsuranceDetail runs, because updateUI uses
        // both for signatures and the protocol image. The same placeholder drawable is shown while
        // loading, for an empty path and on failure, and results are cached in memory and on disk.
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_add_car)
                .showImageForEmptyUri(R.drawable.ic_add_car)
                .showImageOnFail(R.drawable.ic_add_car)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        getInsuranceDetail(mInsuranceId);
    }

    /**
     * Set only by a successful detail response. cancelCase treats null as "details unknown" and
     * refuses to cancel.
     */
    private AccidentDetail accidentDetail;

    /**
     * Visibility is decided in layers: the first block hides sections based on the wrecker list
     * and the accident type, then the loop re-shows a driver section for each wrecker whose stance
     * matches. Example: with a non-empty list and type 0, the other-driver section is hidden, but
     * a wrecker with stance 1 makes it visible again.
     */
    private void updateUI(List<AccidentDetail.Wrecker> wreckers, AccidentDetail.Accident accident, List<AccidentDetail.Scene> scene) {
        if (wreckers != null && wreckers.size() > 0) {
            if (accident != null && accident.type == 0) {
                myDutyBelong.setVisibility(View.GONE);
                myDutyRoot.setVisibility(View.GONE);
                other_driver_info_root.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list hides both driver sections, and the loop below then does
            // nothing.
            my_driver_info_root.setVisibility(View.GONE);
            other_driver_info_root.setVisibility(View.GONE);
        }

        if (wreckers != null) {
            for (AccidentDetail.Wrecker wrecker : wreckers) {
                // Stance 0 fills the own-side fields and stance 1 the other side; other stance
                // values are skipped. A later wrecker with the same stance overwrites the text
                // written for an earlier one.
                if (wrecker.stance == 0) {
                    my_driver_info_root.setVisibility(View.VISIBLE);
                    mTvOwnerUserName.setText(wrecker.name);
                    mTvOwnerPlateLicense.setText(wrecker.licensePlate);
                    mTvOwnerPhone.setText(wrecker.phone);
                    mTvOwnerDriverLicense.setText(wrecker.drivingLicense);
                    mTvOwnerInsuranceCompany.setText(wrecker.insuranceCompany);
                    if (TextUtils.isEmpty(wrecker.signature)) {
                        ivMySignName.setVisibility(View.GONE);
                    }
                    // Signature paths are relative: a fixed host prefix is prepended, and the
                    // loader fetches the image into the view with the shared options.
                    mImageLoader.displayImage("http://res.carinsure.example/" + wrecker.signature,
                            ivMySignName, mOptions);
                }
                if (wrecker.stance == 1) {
                    other_driver_info_root.setVisibility(View.VISIBLE);
                    mTvOtherUserName.setText(wrecker.name);
                    mTvOtherPlateLicense.setText(wrecker.licensePlate);
                    mTvOtherPhone.setText(wrecker.phone);
                    mTvOtherDriverLicense.setText(wrecker.drivingLicense);
                    mTvOtherInsuranceCompany.setText(wrecker.insuranceCompany);
                    if (TextUtils.isEmpty(wrecker.signature)) {
                        ivOthersSigName.setVisibility(View.GONE);
                    }
                    mImageLoader.displayImage("http://res.carinsure.example/" + wrecker.signature,
                            ivOthersSigName, mOptions);
                }
            }
        }

        // Photos are passed to the adapter only when the accident record is present, because
        // setData also takes accident.type. The grid height is then recomputed, giving the grid a
        // fixed height that covers its rows.
        if (scene != null) {
            if (accident != null) {
                adapter.setData(scene, accident.type);
            }
            setListViewHeightBasedOnChildren(mGvPhotoList);
            adapter.notifyDataSetChanged();
        }

        if (accident != null) {
            //判断进行到哪一步了
            if (accident.reportStep == 3) {
                stepview.setVisibility(View.VISIBLE);
                stepview.setStep(labels);
                stepview.setCompletedPosition(1);
            } else if (accident.reportStep == 5 || accident.reportStep == 7) {
                stepview.setVisibility(View.VISIBLE);
                stepview.setStep(labels1);
                stepview.setCompletedPosition(1);
            } else {
                // Any other step hides both the step bar container and the indicator.
                steps_include_bar.setVisibility(View.GONE);
                stepview.setVisibility(View.GONE);
            }

            // Empty or null text clears the view rather than leaving older text. The whole
            // description block is hidden only when both values are empty.
            if (TextUtils.isEmpty(accident.categoryName)) {
                tv_accident_scene.setText("");
            } else {
                tv_accident_scene.setText("" + accident.categoryName);

            }
            if (TextUtils.isEmpty(accident.desc)) {
                tv_scene_desc.setText("");
            } else {
                tv_scene_desc.setText("" + accident.desc);

            }
            if (TextUtils.isEmpty(accident.categoryName) && TextUtils.isEmpty(accident.desc)) {
                accident_desc_root.setVisibility(View.GONE);
            }

            // dutyCategoryId values 1, 2 and 3 set the duty text for both sides. Any other value
            // leaves both texts as they were.
            switch (Integer.valueOf(accident.dutyCategoryId)) {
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
            //报案步骤为0、1、2时才能取消报案
            if (accident.reportStep == 0 || accident.reportStep == 1 || accident.reportStep == 2) {
                btn_cancel_report_case.setVisibility(View.VISIBLE);
            } else {
                btn_cancel_report_case.setVisibility(View.GONE);
            }
            //判断是否上传了事故协议概要图
            if (TextUtils.isEmpty(accident.liabilityProtocols)) {
                protocol_root.setVisibility(View.GONE);
            }
            // Saved for accidentProtocol, which passes it on to LookProtocolActivity.
            imageurl = accident.liabilityProtocols;
            mImageLoader.displayImage("http://res.carinsure.example/" + imageurl,
                    accidentProtocol, mOptions);
        }
        // String.valueOf turns a null accident into the text "null", so this log line also runs
        // when the record is missing.
        Logger.e(String.valueOf(accident));
    }

    private void getInsuranceDetail(int accidentId) {
        showCustomDialog(R.string.loading);
        HttpRequestController.getAccidentDetail(getBaseContext(), accidentId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                // The loading dialog is dismissed before the code check, so it closes on both
                // success and error codes.
                dismissCustomDialog();
                // Only retCode 0 reveals the scroll view and stores the detail. Any other code
                // shows the server's message, and prefixing "" turns a null message into "null".
                if (response.getRetCode() == 0) {
                    sv_insurance_detail.setVisibility(View.VISIBLE);
                    accidentDetail = response.accidentDetail;
                    List<AccidentDetail.Wrecker> wreckerslist = accidentDetail.wreckers;
                    AccidentDetail.Accident accident = accidentDetail.accident;
                    List<AccidentDetail.Scene> scene = accidentDetail.scenes;
                    updateUI(wreckerslist, accident, scene);

                } else {
                    Utils.toast(context, "" + response.getRetInfo());
                }
            }
        });
    }

    @OnClick(R.id.btn_cancel_report_case)
    public void cancelCase() {
        // This guard covers taps made before the detail has loaded, or after loading it failed.
        if (accidentDetail == null) {
            Utils.toast(context, "不能取消报案，事故详情不明确");
        } else {
            HttpRequestController.cancelCase(this, accidentDetail.accident.id, new HttpResponseListener<BaseResponse>() {
                @Override
                public void onResult(BaseResponse response) {
                    if (response.getRetCode() == 0) {
                        ((MyApplication) getApplication()).clearInsuranceActivity();
                        InsuranceManager.getInstance().clearAll();
                        finish();
                        Utils.toast(getBaseContext(), "已取消报案");
                    } else {
                        Utils.toast(getBaseContext(), "" + response.getRetInfo());
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_accident_protocol)
    public void accidentProtocol() {
        // Opens LookProtocolActivity with the saved path under the "imageurl" extra; the path is
        // null if no detail has loaded yet.
        Intent intent = new Intent(this, LookProtocolActivity.class);
        intent.putExtra("imageurl", imageurl);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Gives the grid a fixed height computed from its adapter, so it shows every row without
     * scrolling on its own. rows = ceil(count / columns), and height = rows × first item's height
     * + one vertical spacing. Example: 5 photos, 3 columns and a 200px first item give ceil(5/3) =
     * 2 rows, so the height is 400 plus the spacing.
     */
    private void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the layout height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int col = listView.getNumColumns();
        int totalHeight = 0;
        int itemHeight = 0;
        // every row is assumed to be as tall as the first item
        if (listAdapter.getCount() > 0) {
            View listItem = listAdapter.getView(0, null, listView);
            // Passing 0 for both specs means UNSPECIFIED, so the item reports its natural height.
            listItem.measure(0, 0);
            itemHeight = listItem.getMeasuredHeight();
        }

        // With no items, itemHeight stays 0, so the height becomes just the vertical spacing. The
        // float division makes a partly filled last row count as a full row.
        totalHeight = (int) (totalHeight + itemHeight * Math.ceil((float) listAdapter.getCount() / col));

        totalHeight += listView.getVerticalSpacing();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
