/*
 * Defines what the rescue-type screen MchRescueActivity must handle: the loaded service types, a
 * resolved BDLocation position, and a location failure message.
 */
package com.zaldalor.car.rescue.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.car.bean.MchServiceType;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class MchServiceContract {
    public interface MchServiceView extends MvpContract2.BaseView {
        void showServiceTypes(List<MchServiceType> list);

        void showLocation(BDLocation bdLocation);

        void showLocationError(String msg);
    }
}
