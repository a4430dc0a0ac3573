/*
 * Loads the data for a merchant list screen: the current location, the available service types and
 * paged merchant lists. Each comes from MchListRepository, and each stream gets the view's
 * lifecycle binding before subscribing. Location arrives through a plain RxJava Observer with
 * explicit onNext and onError handling. The other two requests use BaseObserver, whose
 * handleResult receives the wrapped response. The paging method keeps the view's empty view,
 * load-more state and list consistent with whether the page was a refresh and whether it came back
 * full.
 */
package com.zaldalor.car.services.presenter;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.MchService;
import com.zaldalor.car.services.api.MchListRepository;
import com.zaldalor.car.services.contract.ServiceListContract;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MchListPresenter extends BasePresenter<ServiceListContract.ServiceListView, MchListRepository> {

    public MchListPresenter(ServiceListContract.ServiceListView view) {
        super(view);
    }

    @NonNull
    @Override
    protected MchListRepository createModel() {
        return new MchListRepository();
    }

    /**
     * Each emitted location is forwarded to the view and then hides the loading indicator. An
     * error shows both an error dialog and an error tip with the throwable's message before hiding
     * it.
     */
    public void loadCurrentLocation(){
        getView().showLoading("获取当前位置...");
        getModel().getLocation()
                .compose(getView().<BDLocation>bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    // The Disposable handed in here is not stored.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BDLocation bdLocation) {
                        handleLocation(bdLocation);
                    }

                    public void handleLocation(BDLocation bdLocation){
                        getView().onLocationReceived(bdLocation);
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getView().showErrorDialog(e.getMessage());
                        getView().showErrorTip(e.getMessage());
                        getView().hideLoading();
                    }

                    // Completion does nothing. If the stream completes without emitting, the
                    // loading indicator stays shown.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows no loading indicator and has no failure branch. Only an ok response updates the view,
     * and getData is passed along as it is.
     */
    public void loadMchServices() {
        getModel().getServiceTypes()
                .compose(getView().<BaseResponse<List<MchService>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<MchService>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<MchService>> listBaseResponse) {
                        if (listBaseResponse.isOk()) {
                            getView().showServiceTypes(listBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 加载商户列表数据
     */
    public void loadMchList(String cityName, String serviceType, int sortType, double latitude, double longitude, int pageIndex, final int pageSize, final boolean refresh) {
        // refresh selects which view call receives the page: showMchList when true, appendMchList
        // when false. A page shorter than pageSize marks the end of the list.
        getView().showLoading("努力加载中...");
        // For example, with pageSize 10, a refresh returning 7 items turns the load-more state off
        // and shows those 7, yet setLoadMoreEnabled(true) still runs. A later non-refresh page
        // returning 10 items leaves the load-more state untouched and appends them.
        getModel().getMchList(cityName,serviceType,sortType,latitude,longitude,pageIndex,pageSize)
                .compose(getView().<BaseResponse<List<MchDetail>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<MchDetail>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<MchDetail>> listBaseResponse) {
                        if(listBaseResponse.isOk()) {
                            List<MchDetail> mchDetails = listBaseResponse.getData();
                            if(refresh) {
                                // A null or empty refresh page shows the empty view, and
                                // showMchList is not called for it.
                                if(mchDetails == null || mchDetails.size() == 0) {
                                    getView().showEmptyView();
                                } else {
                                    if(mchDetails.size() < pageSize) {
                                        getView().showLoadMoreState(false);
                                    }
                                    getView().showMchList(mchDetails);
                                }
                                // Runs after both the empty and non-empty refresh outcomes, so any
                                // ok refresh re-enables load-more.
                                getView().setLoadMoreEnabled(true);
                            } else {
                                // On the append path a null page also counts as short.
                                // appendMchList is then still called with that null.
                                if(mchDetails == null || mchDetails.size() < pageSize) {
                                    getView().showLoadMoreState(false);
                                }
                                getView().appendMchList(mchDetails);
                            }
                        } else {
                            getView().showErrorTip(listBaseResponse.getMsg());
                            // On failure, the refresh path disables load-more. The other path
                            // sets the load-more state back to true.
                            if(refresh) {
                                getView().setLoadMoreEnabled(false);
                            } else {
                                getView().showLoadMoreState(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading indicator is hidden only on completion, after handleResult
                        // has updated the list.
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
