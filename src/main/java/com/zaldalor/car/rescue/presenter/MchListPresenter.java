/*
 * Loads one page of merchant entries for a city, service type and sort order around a coordinate,
 * and sends the reply to a MchDetailContract view. createModel returns newModel, so getModel can
 * be cast to MchListRequest. requestMchList shows a loading text and binds the request to the
 * view's lifecycle. On a reply it replaces the list, appends to it, shows the empty state or shows
 * an error. onComplete hides the loading text.
 */
package com.zaldalor.car.rescue.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.rescue.contract.MchDetailContract;
import com.zaldalor.car.rescue.model.MchListRequest;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class MchListPresenter extends BasePresenter {

    public MchListPresenter(MchDetailContract.MchDetailView view) {
        super(view);
    }

    @Override
    @NonNull
    protected BaseModel createModel() {
        return newModel();
    }

    @NonNull
    protected MchListRequest newModel() {
        return new MchListRequest();
    }

    /**
     * isRefresh picks the branch: true replaces the list with this page, false appends it.
     * pageSize is also the limit used to decide that no further page exists.
     */
    public void requestMchList(String city, String serviceType, int sortType,
                               double curLatitude, double curLongitude, int pageIndex, int pageSize,
                               boolean isRefresh) {
        ((MchDetailContract.MchDetailView) getView()).showLoading("努力加载中...");
        ((MchListRequest) getModel()).fetchMchList(city, serviceType, sortType, curLatitude, curLongitude, pageIndex, pageSize)
                .compose(((MchDetailContract.MchDetailView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<MchDetail>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<MchDetail>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<MchDetail> details = baseResponse.getData();
                            if (isRefresh) {
                                if (details == null || details.size() == 0) {
                                    ((MchDetailContract.MchDetailView) getView()).showEmpty();
                                } else {
                                    // A short first page means there is nothing more to load. With
                                    // pageSize 20 and 12 items, load-more is closed before the
                                    // list is shown.
                                    if (details.size() < pageSize) {
                                        ((MchDetailContract.MchDetailView) getView()).showLoadMoreResult(false);
                                    }
                                    ((MchDetailContract.MchDetailView) getView()).showMchList(details);
                                }
                            } else {
                                if (details != null) {
                                    ((MchDetailContract.MchDetailView) getView()).appendMchList(details);
                                }
                                // A null or short page also ends paging, even when nothing was
                                // appended.
                                if (details == null || details.size() < pageSize) {
                                    ((MchDetailContract.MchDetailView) getView()).showLoadMoreResult(false);
                                }
                            }
                        } else {
                            ((MchDetailContract.MchDetailView) getView()).showErrorTip(baseResponse.getMsg());
                            // Only a failed load-more reports an error state to the list; a failed
                            // refresh shows just the tip.
                            if (!isRefresh) {
                                ((MchDetailContract.MchDetailView) getView()).showLoadMoreResult(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((MchDetailContract.MchDetailView) getView()).hideLoading();
                    }
                });
    }

}
