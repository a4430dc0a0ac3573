package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zaldalor.basemodule.BaseApplication;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: BaseApplication (network, database, ARouter, exitApp, registerActivity) plus
 * what MyApplication kept: the open-activity list that groups of screens are finished from, and the
 * static context.
 */
public class PinanApplication extends BaseApplication {
    public static Context mContext;
    public static Context context;
    public static PinanApplication instance;
    private List<Activity> mActivityList = new ArrayList<>();
    private List<Activity> bindDeviceList = new ArrayList<>();
    private List<Activity> tempActivityList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = context = getApplicationContext();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initImageLoader(this);
        // Every screen is kept in mActivityList while it lives, so the clear*Activity calls reach it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                bindDeviceList.remove(activity);
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 初始化ImageLoader
     */
    private static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void clearActivity() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    public void clearInsuranceActivity() {
        clearByName("Insurance");
    }

    public void clearViolationActivity() {
        clearByName("Violation");
    }

    /**
     * Finishes the order screens (submit order and goods detail) behind the order detail.
     */
    public void clearSubmitOrderActivity() {
        clearByName("SubmitGoodOrder");
        clearByName("GoodDetails");
    }

    /**
     * Finishes the award screens (class names starting with "Award") behind a finished certification.
     */
    public void clearAwardActivity() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getClass().getSimpleName().startsWith("Award")) {
                activity.finish();
            }
        }
    }

    public void clearCarActivity() {
        clearByName("Car");
    }

    private void clearByName(String part) {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getLocalClassName().contains(part)) {
                activity.finish();
            }
        }
    }

    public void addBindDeviceActivity(Activity activity) {
        bindDeviceList.add(activity);
    }

    public void clearBindDeviceActivity() {
        for (Activity activity : new ArrayList<>(bindDeviceList)) {
            activity.finish();
        }
        bindDeviceList.clear();
    }

    public void closeTempActivity() {
        if (tempActivityList == null) {
            return;
        }
        for (Activity activity : tempActivityList) {
            activity.finish();
        }
        tempActivityList = null;
    }
}
