// Stand-in for the Baidu Map search SDK (closed, not served): route planning. Routes are planned by
// Baidu's servers, which this stand-in has not, so every search is answered (on the main thread,
// as the SDK answers) with RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(new DrivingRouteResult());
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(new WalkingRouteResult());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
