package com.zaldalor.pinan.device.route.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.device.route.bean.TrackBean;

import java.util.List;

public class RouteContract {

    /**
     * The trip detail screen: the trip's track points, playback turned off when there is no track
     * to play, and the trip deleted.
     */
    public interface RouteView extends MvpContract.MvpView {

        void showTracks(List<TrackBean> tracks);

        void disablePlayback();

        void onRouteDeleted();
    }
}
