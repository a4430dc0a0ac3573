/*
 * Runs a singleton that switches motion detection between the accelerometer and GPS. The
 * accelerometer classifies phone motion through InstantSensor; a guess of driving stops the
 * accelerometer and starts GPS tracking. The GPS callbacks bring the accelerometer back once the
 * car stops. The car status is stored in preferences (1 means a trip is in progress) and is
 * checked at startup so that a trip left open can be ended.
 */
package com.zaldalor.pinan.sensor;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.pinan.sensor.interfaces.OnDevicesStatusListener;
import com.zaldalor.pinan.sensor.interfaces.OnGpsSpeedStatusCallBack;
import com.zaldalor.pinan.sensor.manager.LocationManager;

public class EventManager {
    private static EventManager eventManager = null;

    private Context context;
    private InstantSensor instantSensor;
    private LocationManager mLocationManager = null;

    public EventManager(Context context) {
        this.context = context;
    }

    /**
     * Creates and initialises the shared instance only on the first call; later calls return it
     * and ignore their context. The instance stays alive until stopAll clears it.
     */
    public static EventManager getInstance(Context context) {
        if (eventManager == null) {
            eventManager = new EventManager(context);
            eventManager.init();
        }
        return eventManager;
    }

    /**
     * The accelerometer is started before the trip check, so motion callbacks can begin while a
     * stale trip is being closed.
     */
    public void init() {
        Logger.t("cgq").d("init...");
        instantSensor = new InstantSensor(context);
        mLocationManager = LocationManager.getInstance();
        openSensor(); // 启动重力传感器
        isStopRoute(); // 是否停止行程
    }

    /**
     * 是否需要停止执行成程
     */
    public void isStopRoute() {
        // The default is 2 when nothing has been saved, so a fresh install never triggers a stop.
        int mDriverCarStatus = getCarStatus();
        Logger.t("mush").d("是否需要停止行程");

        if (mDriverCarStatus == 1) {
            mLocationManager.startCarStopRoute();
            Logger.t("mush").d("车辆在开始行程TODO-->停止行程");
        }
    }


    /**
     * 设置车辆状态
     *
     * @param carStatus 车辆状态
     */
    public void setCarStatus(int carStatus) {
        PreferenceUtils2.putInt("car_status", carStatus);
    }

    /**
     * 获取车辆状态
     */
    public int getCarStatus() {
        return PreferenceUtils2.getInt("car_status", 2);
    }

    /**
     * 保存整型偏好值
     */
    public void setPreferenceIntValue(String key, int value) {
        PreferenceUtils2.putInt(key, value);
    }

    /**
     * 获取保存的整型偏好值
     */
    public double getPreferenceIntValue(String key) {
        return PreferenceUtils2.getInt(key, 0);
    }


    /**
     * 打开重力传感器
     */
    public void openSensor() {
        Logger.t("mush").d("打开重力传感器,等待回调");
        instantSensor.start();
        // The listener is attached after start(), but it takes effect for the first callback:
        // InstantSensor calls it only after a batch of more than 500 samples has built up.
        instantSensor.setOnDeviceStatusListener(new OnDevicesStatusListener() {
            @Override
            public void onWalk() {
                Logger.t("cgq").d("在走路...");
                // This reads the live static status held by LocationManager, not the persisted
                // car_status value.
                if (LocationManager.mDriverCarStatus == 1) { //正在行程时走路,结束行程
                    Logger.t("cgq").d("************开车状态：在走路...结束行程************");
                    mLocationManager.stopRoute();
                }
            }

            @Override
            public void onStatic() {
                Logger.t("cgq").d("手机静止...");
            }

            @Override
            public void onDrive() {
                Logger.t("cgq").d("**可能是开车...调起GPS开始定位**");
                // The accelerometer and GPS are alternated: the sensor is stopped here, and the
                // GPS callbacks in openGps turn it back on.
                stopSensor(); //关闭重力传感器 ,打开GPS
                openGps();
            }
        });
    }

    /**
     * 开启GPS
     */
    public void openGps() {
        mLocationManager.startTimerTask();
        mLocationManager.openGpsLocation(context); // 打开GPS获取位置速度
        // onStopping ends GPS tracking and returns to accelerometer detection. onStartingStop
        // restarts the accelerometer while GPS keeps running.
        mLocationManager.setGpsCallBack(new OnGpsSpeedStatusCallBack() {
            @Override
            public void onStopping() {
                stopGps();
                openSensor();
            }

            @Override
            public void onStartingStop() {
                openSensor();
            }
        });
    }

    /**
     * 关闭GPS
     */
    public void stopGps() {
        mLocationManager.stopTimerTask();
        mLocationManager.closeGpsLocation(context);
    }

    /**
     * 关闭重力传感器
     */
    public void stopSensor() {
        Logger.t("mush").d("关闭重力传感器");
        instantSensor.stop();
    }

    /**
     * 停止所有定位
     */
    public void stopAll() {
        if (instantSensor != null) {
            stopGps();
            mLocationManager.stopTimerTask();
        }
        if (mLocationManager != null) {
            stopSensor();
        }
        instantSensor = null;
        mLocationManager = null;
        // Clearing the static lets the next getInstance call build and init a fresh manager.
        eventManager = null;
        Logger.t("mush").d("都关掉了");
    }
}
