/*
 * Declares the traffic screen's view contract, which adds weather and traffic-limit display to the
 * base view.
 */
package com.zaldalor.pinan.home.traffic;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.home.Limit;
import com.zaldalor.pinan.bean.home.Weather;

import java.util.List;

public class TrafficContract {
    public interface TrafficView extends MvpContract2.BaseView {
        void showWeather(Weather weather);
        void showLimits(List<Limit> limits);
    }


}
