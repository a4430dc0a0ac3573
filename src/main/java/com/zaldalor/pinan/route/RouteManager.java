/*
 * Keeps one lazily created shared instance that holds a single delete listener, and deleteRoute
 * forwards to that listener.
 */
package com.zaldalor.pinan.route;

public class RouteManager {
    private static RouteManager routeManager;
    private RouteListener routeListener;

    public interface RouteListener {
        void delete();
    }

    public static RouteManager getRouteManager(){
        if(null == routeManager){
            routeManager = new RouteManager();
        }
        return routeManager;
    }

    /**
     * Replaces any earlier listener, and passing null turns deleteRoute into a no-op.
     */
    public void setDeleteRouteListener(RouteListener listener){
        this.routeListener = listener;
    }

    public void deleteRoute(){
        if(null != routeListener){
            routeListener.delete();
        }
    }

}
