/*
 * Sets up app-wide services when the process starts (push, the Baidu map SDK, analytics, image
 * loading, the WeChat manager and logging). It also tracks open activities so groups of screens
 * can be closed together. Activities register through addActivity and removeActivity, and each
 * clear method walks that list and finishes the ones whose local class name matches a substring or
 * prefix. A separate temporary list lets one flow close its own screens.
 */
package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiOpenPushMsg;
import com.zaldalor.pinan.wxapi.WXAPIManager;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private List<Activity> mActivityList = new ArrayList<>();
    private List<Activity> insuranceList = new ArrayList<>();
    private List<Activity> tempActivityList;

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        SDKInitializer.initialize(this);
        // Turns off the analytics library's automatic activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        initImageLoader(MyApplication.this);
        WXAPIManager.getInstance(this);
        Logger.init("PinAns");
    }

    /**
     * 初始化ImageLoader
     */
    private static void initImageLoader(Context context) {
        // Uses priority 3, one cached size per image in memory and weakly referenced bitmaps. LIFO
        // order makes the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes every registered activity but keeps the process alive, unlike exits.
     */
    public void clearActivity(){
        for (Activity activity : mActivityList) {
            activity.finish();
        }
    }
    public void clearInsuranceActivity(){
        for (Activity activity : mActivityList) {
            // Matching is by substring of the local class name, so any class whose name includes
            // "Insurance" anywhere is finished.
            if(activity.getLocalClassName().contains("Insurance")){
                activity.finish();
            }
        }
    }
    public void clearAddCarChooseActivity(){
        for(Activity activity : mActivityList){
            String name = activity.getLocalClassName();
            if(name.contains("Vehicle") && name.contains("Choose")){
                activity.finish();
            }
        }
    }
    public void clearViolationActivity(){
        for (Activity activity : mActivityList) {
            if(activity.getLocalClassName().contains("Violation")){
                activity.finish();
            }
        }
    }
    public void clearAwardActivity(){
        for(Activity activity : mActivityList){
            // Takes the third dot-separated part of the local class name, so every registered name
            // needs at least two dots. For "a.b.AwardListActivity" the part is
            // "AwardListActivity", which starts with "Award".
            String activityName = activity.getLocalClassName().split("\\.")[2];
            if(activityName.startsWith("Award")){
                activity.finish();
            }
        }
    }
    public void clearCarActivity(){
        for(Activity activity : mActivityList){
            if(activity.getLocalClassName().contains("Car")){
                activity.finish();
            }
        }
    }
    public void exits() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        // Ends the whole process after asking each registered activity to finish.
        System.exit(0);

    }

    /**
     * Sends the push registration id to the server. When retCode is 0 it stores both "msg_notify"
     * and "security_open" as true, otherwise both as false.
     */
    private void defaultOpenNotify(String regId) {
        HttpRequestController.openPushMsg(this, regId, new HttpResponseListener<ApiOpenPushMsg.ApiOpenPushMsgResponse>() {
            @Override
            public void onResult(ApiOpenPushMsg.ApiOpenPushMsgResponse response) {
                if (response.getRetCode() == 0) {
                    PreferenceUtils.putBoolean(MyApplication.this, "msg_notify", true);
                    PreferenceUtils.putBoolean(MyApplication.this, "security_open", true);
                } else {
                    PreferenceUtils.putBoolean(MyApplication.this, "msg_notify", false);
                    PreferenceUtils.putBoolean(MyApplication.this, "security_open", false);
                }
            }
        });
    }
    /**
     * insuranceList is kept apart from mActivityList; none of the clear methods here read it.
     */
    public void addInusrance(Activity activity) {
        insuranceList.add(activity);
    }

    public void removeInsurance(Activity activity) {
        insuranceList.remove(activity);
    }
    public void clear(){
        insuranceList.clear();
    }
    public void addTempActivity(Activity activity){
        // The list is created lazily and set back to null by closeTempActivity, so each flow
        // starts with a fresh list.
        if(tempActivityList==null){
            tempActivityList = new ArrayList<>();
        }
        tempActivityList.add(activity);
    }
    public void closeTempActivity(){
        if(tempActivityList==null){
            return;
        }
        for(Activity activity : tempActivityList){
            activity.finish();
        }
        tempActivityList = null;
    }
    /**
     * Empties the list without finishing any activity, unlike closeTempActivity.
     */
    public void clearTempActivity(){
        if(tempActivityList==null){
            return;
        }
        tempActivityList.clear();
    }
}
