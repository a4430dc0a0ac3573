/*
 * Declares the route-detail MVP roles for two operations on one routeId: loading its GPS track and
 * deleting it. For each operation, the presenter calls the model with a matching callback. The
 * callback's methods mirror the view's, so results pass from model through presenter to view. Only
 * the track operation has an empty-result signal; deletion reports success alone.
 */
package com.zaldalor.pinan.route.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.route.bean.TrackBean;

import java.util.List;

public class RouteDetailContract {

    /**
     * Extends BaseContract.IView, unlike the route list and route date views, which extend
     * MvpContract.MvpView.
     */
    public interface IRouteDetailView extends BaseContract.IView {

        /**
         * 获取行程轨迹成功
         *
         * @param trackList
         */
        void onGetRouteTrackSuccess(List<TrackBean> trackList);

        /**
         * 删除行程成功
         */
        void onDeleteRouteSuccess();

        /**
         * 列表数据为空
         *
         */
        void onDataEmpty();
    }

    public interface IRouteDetailPresenter {

        /**
         * 获取行程轨迹
         *
         * @param context
         * @param routeId
         */
        void getRouteTrack(Context context, long routeId);

        /**
         * 删除行程
         *
         * @param context
         * @param routeId
         */
        void deleteRoute(Context context, long routeId);
    }

    public interface IRouteDetailModel {

        /**
         * 获取行程轨迹
         *
         * @param context
         * @param routeId
         * @param callBack
         */
        void getRouteTrack(Context context, long routeId, IRouteTrackCallBack callBack);

        /**
         * 删除行程
         *
         * @param context
         * @param routeId
         * @param callBack
         */
        void deleteRoute(Context context, long routeId, IRouteDeleteCallBack callBack);
    }

    /**
     * onDataEmpty is a separate outcome from onGetRouteTrackSuccess, so the view can show an empty
     * state instead of drawing a track.
     */
    public interface IRouteTrackCallBack extends BaseContract.ICallBack {

        /**
         * 获取行程轨迹回调
         *
         * @param trackList
         */
        void onGetRouteTrackSuccess(List<TrackBean> trackList);

        /**
         * 列表数据为空回调
         *
         */
        void onDataEmpty();
    }

    /**
     * Deletion reports only success here; the view's onDeleteRouteSuccess is its counterpart.
     */
    public interface IRouteDeleteCallBack extends BaseContract.ICallBack {

        /**
         * 删除行程回调
         */
        void onDeleteRouteSuccess();
    }
}
