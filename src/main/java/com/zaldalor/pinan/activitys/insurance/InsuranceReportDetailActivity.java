/*
 * Shows the progress of one accident report. It reads accidentId and insuranceType from the
 * intent, builds a list adapter with no data behind an empty view, and reloads the case from the
 * server each time the screen resumes. The back icon and the system back both clear the insurance
 * screens kept by the application and all InsuranceManager state before finishing. The detail
 * image opens InsuranceDetailActivity for the same accident.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.InsuranceReportDetailAdapter;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;

/**
 * 保险报案详情Activity
 */

@Route(path = "/main/InsuranceReportDetailActivity")
public class InsuranceReportDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_one_detail)
    ImageView mIvOneDetail;
    @BindView(R.id.xlv_info)
    ListView mXlvInfo;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    private InsuranceReportDetailAdapter mAdapter;
    /**
     * Comes from the accidentId extra and is 0 when the extra is missing; it is used for every
     * detail request and for the detail screen.
     */
    private int mAccidentId;
    private int mInsuranceType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_report_detail_activity);
        ButterKnife.bind(this);
        mTvTitle.setText("完善信息");
        // The empty layout's root is made visible, added beside the list and set as the list's
        // empty view, shown while the adapter holds nothing.
        View headView = View.inflate(this,R.layout.base_empty_layout,null);
        headView.findViewById(R.id.ll_empty_root).setVisibility(View.VISIBLE);
        ((ViewGroup) mXlvInfo.getParent()).addView(headView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mXlvInfo.setEmptyView(headView);
        // insuranceType defaults to 0 and is fixed for the adapter's lifetime, because it is only
        // passed to the constructor.
        mInsuranceType = getIntent().getIntExtra("insuranceType", 0);
        mAccidentId = getIntent().getIntExtra("accidentId", 0);
        mAdapter = new InsuranceReportDetailAdapter(this,null,mInsuranceType);
        mXlvInfo.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate fetches the case again whenever the user comes
        // back, for example from the detail screen.
        loadingData();
    }

    private void loadingData() {
        HttpRequestController.getAccidentDetail(getBaseContext(), mAccidentId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                // A non-zero retCode leaves the adapter with its previous data and shows the
                // server's message.
                if (response.getRetCode() == 0) {//0 请求成功
                    setData(response.accidentDetail);
                } else {
                    Utils.toast(InsuranceReportDetailActivity.this,response.getRetInfo());
                }
            }
        });
    }

    /**
     * The result is handed to the adapter before the null check, so a null detail still reaches
     * setData.
     */
    private void setData(AccidentDetail accident) {
        mAdapter.setData(accident);
        if (accident != null) {
            Log.d("InsuranceReportDetailAc", "案件信息---------" + accident.toString());
            int reportStep = 0;
            if (accident.accident != null){
                reportStep = accident.accident.reportStep;
            }
        }

    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        ((PinanApplication)getApplication()).clearInsuranceActivity();
        // Clears the shared case state so that a later report starts fresh; the system back does
        // the same below.
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    @OnClick(R.id.iv_one_detail)
    public void detail(){
        Intent intent = new Intent(this,InsuranceDetailActivity.class);
        intent.putExtra("accidentId",mAccidentId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The same cleanup runs here as for the back icon, so leaving by either route ends the
        // case flow.
        super.onBackPressed();
        ((PinanApplication)getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }
}
