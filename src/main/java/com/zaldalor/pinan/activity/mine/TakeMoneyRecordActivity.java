/*
 * Lists the user's withdrawal records in a pull-to-refresh XListView. The views are bound first,
 * then the list is set up with this activity as its listener and an adapter over an empty list.
 * Each refresh calls onRefresh, which fetches records over HTTP. The reply stops the refresh
 * animation and either fills the adapter or shows a no-data image. Loading more is switched off,
 * so only one request of records is ever shown.
 */
package com.zaldalor.pinan.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoneyRecord;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TakeMoneyRecordActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private final String TAG = "TakeMoneyRecordActivity";

    private TakeMoneyRecordActivity context;

    @BindView(R.id.xv_take_money_record)
    public XListView mNotifyListView;
    @BindView(R.id.iv_no_data)
    public ImageView mNoData;
    @BindView(R.id.tv_title)
    public TextView mTitle;

    private TakeMoneyRecordAdapter takeMoneyRecordAdapter;
    private final int SIZE = 20;

    public TakeMoneyRecordActivity(){
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_take_money_record);
        // Binding must come before initView, because initView uses mNotifyListView right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initView() {

        mNotifyListView.setPullRefreshEnable(true);
        // With load-more disabled, onLoadMore is left empty; each refresh replaces the whole list
        // instead of appending to it.
        mNotifyListView.setPullLoadEnable(false);
        mNotifyListView.setXListViewListener(this);
        // The time shown as the last refresh is the moment the screen was set up.
        mNotifyListView.setRefreshTime(getTime());
        mNotifyListView.setOnItemClickListener(this);

        // The adapter starts empty so that the list has an adapter before startRefresh. The
        // records are added later through setData.
        takeMoneyRecordAdapter = new TakeMoneyRecordAdapter(context, new ArrayList<>());
        mNotifyListView.setAdapter(takeMoneyRecordAdapter);
        mNotifyListView.startRefresh();
    }

    private void initData() {
        mTitle.setText("提现记录");
    }

    /**
     * 获取数据
     */
    @Override
    public void onRefresh(boolean pullToRefresh) {
        takeMoneyRecord();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onInitLastTime() {
    }

    /**
     * 获取提现记录
     */
    private void takeMoneyRecord() {
        // A reply that comes after onDestroy finds the bound fields null, and the null check below
        // returns before touching them.
        HttpRequestController.takeMoneyRecord(context,0, new HttpResponseListener<ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse>() {
            @Override
            public void onResult(ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse result) {
                if (mNotifyListView == null) {
                    return;
                }
                // The refresh is stopped before the return code is checked, so a failed request
                // also ends the pull animation.
                mNotifyListView.stopRefresh();
                if (result.getRetCode() == 0) {
                    if(result.list != null && result.list.size() > 0){
                        mNoData.setVisibility(View.GONE);
                        takeMoneyRecordAdapter.setData(result.list);
                    }else{
                        // A null or empty list is passed through on purpose: setData clears the
                        // adapter, so old rows do not stay next to the no-data image.
                        takeMoneyRecordAdapter.setData(result.list);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                   Utils.toast(context,""+result.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        dismissCustomDialog();
        showCustomDialog(R.string.loading);
        HttpRequestController.getUserInfo(getBaseContext(), new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>() {
            @Override
            public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse result) {
                if (result.getRetCode() != 0) {
                    dismissCustomDialog();
                }
            }
        });
    }

    /**
     * 关闭
     */
    @OnClick(R.id.iv_back)
    public void close(){
        finish();
    }

    /**
     * 获取时间
     */
    private String getTime() {
        // The time is formatted as two-digit month-day, then hour and minute on a 24-hour clock,
        // for example "03-05 14:07".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
