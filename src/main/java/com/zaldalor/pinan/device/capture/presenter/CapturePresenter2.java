/*
 * Requests one page of device files through CaptureModel2 and turns each response into calls on
 * the bound CaptureContract.View2. The refresh flag selects between two paths: replace the list
 * and finish the refresh, or append and finish the load-more. Every outcome, whether success,
 * empty page, network error or other error, ends by calling exactly one of finishRefresh or
 * finishLoadMore. This lets the view stop its indicator on any result.
 */
package com.zaldalor.pinan.device.capture.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean;
import com.zaldalor.pinan.device.capture.contract.CaptureContract;
import com.zaldalor.pinan.device.capture.model.CaptureModel2;

import java.util.List;

public class CapturePresenter2 extends BasePresenter<CaptureContract.View2,CaptureModel2>{

    @Override
    @NonNull
    protected CaptureModel2 createModel() {
        return new CaptureModel2();
    }

    public CapturePresenter2(CaptureContract.View2 view) {
        super(view);
    }

    /**
     * Passing refresh=true means currentPage is the first page and the result replaces the list,
     * while false appends. Callers are expected to advance currentPage themselves, because this
     * class keeps no paging state.
     */
    public void loadFiles(int deviceType, long deviceId,
                          int category, int pageSize, int currentPage,
                          String startTime, String endTime, final boolean refresh){
        getModel().requestFiles(deviceType,deviceId,category,pageSize,currentPage,startTime,endTime)
                .compose(getView().<BaseResponse<List<DeviceFileTypeBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<DeviceFileTypeBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<DeviceFileTypeBean>> response) {
                        if (response.isOk()){
                            List<DeviceFileTypeBean> data = response.getData();
                            // On refresh, a null or empty list shows the empty state instead of a
                            // list, but finishRefresh(true) still runs, since the request itself
                            // succeeded.
                            if (refresh){
                                if (data!=null && !data.isEmpty()){
                                    getView().showFiles(data);
                                    // Any size other than pageSize ends paging, so with pageSize
                                    // 20 a page of 13 calls showNoMoreData while a page of exactly
                                    // 20 leaves load-more enabled.
                                    if (data.size()!=pageSize){//返回数据不足一页没有更多了
                                        getView().showNoMoreData();
                                    }
                                }else {
                                    getView().showEmpty();
                                }
                                getView().finishRefresh(true);
                            }else {
                                if (data!=null && !data.isEmpty()){
                                    getView().appendFiles(data);
                                    if (data.size()!=pageSize){//返回数据不足一页没有更多了
                                        getView().showNoMoreData();
                                    }
                                }else {//没有数据显示已经没有更多了
                                    getView().showNoMoreData();
                                }
                                getView().finishLoadMore(true);
                            }
                        }else {
                            // Network errors and other failures show different messages, but both
                            // report the refresh or load-more as unsuccessful so the view can
                            // allow a retry.
                            if (response.isNetError()){
                                getView().showNetError(response.getMsg());
                                if (refresh){
                                    getView().finishRefresh(false);
                                }else {
                                    getView().finishLoadMore(false);
                                }
                            }else {
                                getView().showErrorTip(response.getMsg());
                                if (refresh){
                                    getView().finishRefresh(false);
                                }else {
                                    getView().finishLoadMore(false);
                                }
                            }
                        }
                    }
                });
    }
}
