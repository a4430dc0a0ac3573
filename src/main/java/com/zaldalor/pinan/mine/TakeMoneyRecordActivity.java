/*
 * Shows the user's withdrawal records in a pull-to-refresh list, with an image that stands in when
 * there are none. initView sets up the list and its listeners, installs an adapter that starts
 * empty, and puts the list into its refreshing state. loadRecords fetches the records through
 * IncomeApi. Its callback stops the refresh animation, then fills the adapter, or clears it and
 * shows the placeholder, or shows the server's message as a toast. Pull-up loading is turned off
 * in initView.
 */
package com.zaldalor.pinan.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IncomeApi;
import com.zaldalor.pinan.api.bean.income.TakeMoneyRecordResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TakeMoneyRecordActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener,
        XListView.XListViewListener {

    private final String TAG = "TakeMoneyRecordActivity";
    /**
     * Reference to this activity, passed as the context to the adapter and to IncomeApi.
     */
    private TakeMoneyRecordActivity mSelf = this;
    @BindView(R.id.xv_take_money_record)
    public XListView mNotifyListView;
    private TakeMoneyRecordAdapter mAdapter;
    @BindView(R.id.iv_no_data)
    public ImageView mNoData;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    private final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutView(Bundle bundle) {
        return R.layout.activity_take_money_record;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is used here: records are fetched straight through IncomeApi in
        // loadRecords.
        return null;
    }

    @Override
    protected void initView(Bundle bundle) {
        mNotifyListView.setPullRefreshEnable(true);
        mNotifyListView.setPullLoadEnable(false);
        mNotifyListView.setXListViewListener(this);
        // The header's last-refresh label shows the time this view was set up, as formatted by
        // getRefreshTime.
        mNotifyListView.setRefreshTime(getRefreshTime());
        mNotifyListView.setOnItemClickListener(this);
        // The adapter starts with an empty list, and loadRecords later replaces its data through
        // setData.
        mAdapter = new TakeMoneyRecordAdapter(mSelf, new ArrayList<>());
        mNotifyListView.setAdapter(mAdapter);
        // Puts the list into its refreshing state at once; the callback in loadRecords ends it
        // with stopRefresh.
        mNotifyListView.startRefresh();
    }

    @Override
    protected void initData() {
        mTitle.setText("提现记录");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 刷新提现记录
     */
    @Override
    public void onRecordsRefresh(boolean delay) {
        // The delay flag is not read, so the records are requested at once.
        loadRecords();
    }

    /**
     * 加载提现记录
     */
    private void loadRecords() {
        // Requests records with 0 as the second argument, and the callback receives the response
        // data.
        IncomeApi.getTakeMoneyRecords(mSelf, 0, new ResultCallback<TakeMoneyRecordResponse.TakeMoneyRecordData>() {
            @Override
            public void onResult(TakeMoneyRecordResponse.TakeMoneyRecordData takeMoneyRecordResponse) {
                //  停止上拉加载和下拉刷新动画
                mNotifyListView.stopRefresh();

                // A code of 0 means the records arrived; any other code shows the response message
                // instead of touching the list.
                if (takeMoneyRecordResponse.getCode() == 0) {
                    // A null or empty record list empties the adapter and shows the placeholder.
                    if (takeMoneyRecordResponse.records != null && takeMoneyRecordResponse.records.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                        mAdapter.setData(takeMoneyRecordResponse.records);
                    } else {
                        mAdapter.setData(new ArrayList<>());
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Joining with an empty string turns a null message into the text "null"
                    // rather than passing null to showToast.
                    showToast("" + takeMoneyRecordResponse.getMessage());
                }
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(value = R.id.iv_back)
    public void close() {
        finish();
    }

    /**
     * 获取刷新的时间
     */
    private String getRefreshTime() {
        // Example: the 5th of March at 9:07 gives "03-05 09:07", with no year and a 24-hour clock.
        final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
