/*
 * Lists the user's accident report records with pull-to-refresh and opens the screen that matches
 * each record's progress. onCreate binds the views, gives the list an adapter with no data, and
 * installs the row click handler. Every onResume shows the refresh spinner and calls onRefresh,
 * which requests the records from the server. The response either fills the adapter or shows the
 * no-data image, and the spinner is turned off one second later. Tapping a row picks a target
 * activity from the record's reportStep and type and adds the record id to the intent.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.InsuranceReportListAdapter;
import com.zaldalor.pinan.model.AccidentRecord;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentRecord;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 报案记录
 */
public class InsuranceReportListActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Also used as the screen title text in initView.
     */
    public final String TAG = "报案记录";
    @BindView(R.id.tv_title)
    public TextView title;//标题
    @BindView(R.id.tv_insurance_report_no_data)
    public ImageView mTvNoData;//无数据的时候显示的图片
    @BindView(R.id.lv_insurance_list)
    public ListView mLvInsuranceReport;//用户交通事故记录列表
    @BindView(R.id.layout_refresh)
    public SwipeRefreshLayout mRefreshLayout;//下拉刷新
    private InsuranceReportListActivity context = this;
    private InsuranceReportListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_report_list);
        // Binding must come after setContentView so the views exist, and before initView and
        // initData, which use the bound fields.
        ButterKnife.bind(this);

        initView();
        initData();

    }

    private void initView() {
        // 标题名字
        title.setText(TAG);
        // The adapter starts without data; rows appear only when getInsuranceReportList passes a
        // non-empty server list to setData.
        listAdapter = new InsuranceReportListAdapter(this, null);
        mLvInsuranceReport.setAdapter(listAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        // These colours cycle in the spinning refresh indicator.
        mRefreshLayout.setColorSchemeResources(R.color.bg_blue,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void initData() {
        // 添加条目点击监听
        mLvInsuranceReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AccidentRecord accident = listAdapter.getItem(position);
                Intent intent = null;
                // 按报案记录的步骤打开对应页面
                switch (accident.reportStep) {
                    case 0:
                        if (accident.type == 0) {
                            intent = new Intent(getBaseContext(),
                                    InsurancePerfectInfoOneActivity.class);
                        } else {
                            intent = new Intent(getBaseContext(),
                                    InsurancePrefectAccidentInfoMoreActivity.class);
                        }
                        break;
                    case 1:
                        //点击报警记录列表子项，跳转到InsurancePoliceHelpDealActivity页面
                        intent = new Intent(getBaseContext(),
                                InsurancePoliceHelpDealActivity.class);
                        try {
                            // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss into
                            // longs. If parsing fails, the stack trace is printed, any extra not
                            // yet added is left out, and the screen is still opened.
                            intent.putExtra("assistanceStartTime", DateFormatUtils.stringToLong(accident.assistanceStartTime, "yyyy-MM-dd HH:mm:ss"));
                            intent.putExtra("serverTime", DateFormatUtils.stringToLong(accident.serverTime, "yyyy-MM-dd HH:mm:ss"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        //点击报案记录列表子项，跳转到InsurancePoliceAdviceActivity页面
                        intent = new Intent(getBaseContext(),
                                InsurancePoliceAdviceActivity.class);
                        break;
                    case 3:
                        //点击交通事故记录列表子项，跳转到InsuranceDetailActivity页面
                        intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getBaseContext(), InsuranceSettlementActivity.class);
                        // Only type 1 adds accident_type; otherwise InsuranceSettlementActivity
                        // reads its default of 0.
                        if (accident.type == 1) {
                            intent.putExtra("accident_type", 1);
                        }
                        break;
                    case 5:
                        //点击交通事故记录列表子项，跳转到InsuranceDetailActivity页面
                        intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                        break;
                    case 6:
                        intent = new Intent(getBaseContext(), InsuranceSettlementActivity.class);
                        if (accident.type == 1) {
                            intent.putExtra("accident_type", 1);
                        }
                        break;
                    case 7:
                        //点击报警记录列表子项，跳转到InsuranceDetailActivity页面
                        intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                        break;
                    case 8:
                        //点击交通事故记录列表子项，跳转到InsuranceDetailActivity页面
                        intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                        break;
                    default:
                        break;
                }
                // The record id is added after the switch, so every branch that created an intent
                // carries it.
                intent.putExtra("accidentId", accident.id);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * 获取报案记录
     */
    private void getInsuranceReportList() {

        new ArrayList<>();
        // The server request runs asynchronously, and onResult handles both success and error
        // codes.
        HttpRequestController.accidentRecord(this, new HttpResponseListener<ApiAccidentRecord.ApiAccidentRecordResponse>() {
            @Override
            public void onResult(ApiAccidentRecord.ApiAccidentRecordResponse response) {
                // When the refresh layout field is null, the whole response is ignored.
                if(mRefreshLayout!=null){
                    // The spinner is stopped one second after the response arrives. The field is
                    // checked again inside the runnable because it is read later, when the
                    // runnable runs.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 1000);
                    // A retCode of 0 is success. A null or empty list only shows the no-data image
                    // and leaves the adapter's current rows as they are, while a non-zero code
                    // shows retInfo in a toast.
                    if (response.getRetCode() == 0) {
                        if (response.list != null && response.list.size() > 0) {
                            mTvNoData.setVisibility(View.GONE);
                            listAdapter.setData(response.list);
                        } else {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.toast(InsuranceReportListActivity.this, response.getRetInfo());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post queues the work on the view's message queue rather than running it inside onResume.
        // Because this runs on every resume, coming back from a record's screen reloads the list.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reached both from the pull-down gesture and from onResume.
        getInsuranceReportList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRefreshLayout.setRefreshing(false);
    }

}
