/*
 * Loads the accident record list in one request and reports through the BaseModel callback. No
 * page or offset is sent, so refresh and load-more make the same call. Each response first stops
 * whichever spinner isRefresh names, then either delivers the list, reports empty data, or shows
 * the server's error text.
 */
package com.zaldalor.pinan.activitys.insurance.model;

import android.content.Context;

import com.zaldalor.basemodule.mvp.BaseModel;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceReportListContract;
import com.zaldalor.pinan.bean.AccidentRecord;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentRecord;

public class InsuranceReportListModelImpl extends BaseModel<InsuranceReportListContract.IInsuranceReportListCallBack<AccidentRecord>>
        implements InsuranceReportListContract.IInsuranceReportListModel {

    @Override
    public void getInsuranceReportList(Context c, final boolean isRefresh) {

        // isRefresh is final so the anonymous listener can read it when the response comes back.
        HttpRequestController.accidentRecord(c, new HttpResponseListener<ApiAccidentRecord.ApiAccidentRecordResponse>() {
            @Override
            public void onResult(ApiAccidentRecord.ApiAccidentRecordResponse response) {
                //停止刷新LoadMore
                if (isRefresh) {
                    _CallBack().onStopRefresh();
                } else {
                    _CallBack().onStopLoadmore();
                }
                // Code 0 with a null or empty list counts as no data, not as an error.
                if (response.getRetCode() == 0) {
                    if (response.list != null && response.list.size() > 0) {
                        _CallBack().onGetInsuranceReportListSuccess(response.list);
                        //开启刷新LoadMore
                        _CallBack().onEnableRefreshOrLoadmore(true, false);
                    } else {
                        //无数据
                        _CallBack().onNoData();
                        //关闭LoadMore
                        _CallBack().onEnableRefreshOrLoadmore(false, false);
                    }
                } else {
                    // On failure, only the error tip is shown; the refresh and load-more switches
                    // are left as they were.
                    _CallBack().showErrorTip(response.getRetInfo());
                }
            }
        });
    }

}
