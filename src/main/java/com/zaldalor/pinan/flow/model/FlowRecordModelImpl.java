/*
 * Fetches one page of recharge records over HTTP and keeps every page received since the last
 * refresh in one list. Each response is sorted into success, network trouble (code -4) or other
 * failure, and the outcome goes to the listener. The listener is told the refresh ended before any
 * data callback.
 */
package com.zaldalor.pinan.flow.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.flowmanage.FlowDetailBean;
import com.zaldalor.pinan.flow.contract.FlowContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 只用来处理流量充值记录分页请求数据
 */

public class FlowRecordModelImpl implements FlowContract.IFlowRecordModel {

    FlowContract.IOnGetFlowRecordListener<FlowDetailBean> mListener;
    /**
     * Accumulated rows, created lazily on the first good response; the same list object is handed
     * to the listener on every success.
     */
    private List<FlowDetailBean> mList;

    public FlowRecordModelImpl(FlowContract.IOnGetFlowRecordListener<FlowDetailBean> lis){
        mListener = lis;
    }

    @Override
    public void getFlowRecord(Context context, final int pageSize, final int orderId, final boolean isRefresh) {
        HttpRequestController.getFlowOrderRecord(context,pageSize, orderId, new HttpResponseListener<ApiFlowOrderRecord.ApiFlowOrderRecordResponse>() {
            @Override
            public void onResult(ApiFlowOrderRecord.ApiFlowOrderRecordResponse response) {
                //请求成功...
                if (response != null && response.getRetCode() == 0) {

                    //刷新成功
                    mListener.onRefreshFinishSuccess();
                    if (mList == null) {
                        mList = new ArrayList<FlowDetailBean>();
                    }

                    // A refresh empties the list before adding, so a pull-down replaces rows while
                    // load-more appends.
                    if (isRefresh) {
                        mList.clear();
                    }

                    mList.addAll(response.mFlowDetailBeen);

                    // Emptiness is judged on the whole list, and the completion check that follows
                    // fires only on load-more. For example, with 10 rows held and a page size of
                    // 10, a page of 3 gives success then complete, while a refresh returning 3
                    // gives success only.
                    if (mList.size() == 0) {
                        mListener.getFlowRecordEmpty();
                    } else {
                        mListener.getFlowRecordSuccess(mList);
                    }

                    //如果请求返回的个数小于设置的返回大小，则判断为全部加载完成
                    if (!isRefresh && response.mFlowDetailBeen.size() < pageSize && mList.size() > 0) {
                        //说明全部加载完成
                        mListener.getFlowRecordComplete();
                    }

                }else if(response.getRetCode() == -4) {
                    //网络不好
                    mListener.onRefreshFinishError();
                    // Concatenating with an empty string turns a null info into the text null
                    // rather than passing null on.
                    mListener.onNetError("" + response.getRetInfo());
                }else{
                    //其他错误
                    mListener.onRefreshFinishError();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }
}
