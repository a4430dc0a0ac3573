/*
 * Declares the view side of the city screen: showing a locating state, a Baidu BDLocation result,
 * and the grouped city list.
 */
package com.zaldalor.pinan.city.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.city.CityGroupBean;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class CityContract {


    public interface CityView extends MvpContract2.BaseView {
        void showLocating();

        void showLocation(BDLocation bdLocation);

        void showCities(List<CityGroupBean> data);

    }
}
