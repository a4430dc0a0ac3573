/*
 * Declares the view callbacks for the merchant list screen: service types, a new or appended
 * merchant page, load-more and refresh state, errors, the empty state and a received location.
 */
package com.zaldalor.car.services.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.MchService;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class ServiceListContract {

    public interface ServiceListView extends MvpContract2.BaseView {

        void showServiceTypes(List<MchService> serviceTypes);

        void showMchList(List<MchDetail> mchServices);

        void appendMchList(List<MchDetail> mchServices);

        void showLoadMoreState(boolean isError);

        void showErrorDialog(String msg);

        void showEmptyView();

        void onLocationReceived(BDLocation location);

        void setLoadMoreEnabled(boolean enabled);
    }
}
