/*
 * Classifies phone motion from accelerometer batches as still, walking, or otherwise driving. Each
 * sample is timestamped and buffered, and each batch of 501 is tested twice. isStatic counts
 * sudden per-axis jumps. isStep runs the acceleration magnitude through a peak detector with a
 * self-adjusting amplitude threshold. The results go to the registered OnDevicesStatusListener; a
 * batch that is neither still nor walking is reported as driving. Peak-detection state and the
 * last axis values carry over between batches, but the sample buffer is cleared after each
 * classification.
 */
package com.zaldalor.pinan.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.orhanobut.logger.Logger;
import com.zaldalor.pinan.sensor.interfaces.OnDevicesStatusListener;
import com.zaldalor.pinan.sensor.interfaces.OnSensorChangerCallBack;
import com.zaldalor.pinan.sensor.model.SensorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 重力传感器检测手机静止、走路和开车动作
 */

public class InstantSensor {

    private Context context;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private List<OnSensorChangerCallBack> list;

    private OnDevicesStatusListener onDeviceStatusListener;

    public InstantSensor(Context context) {
        this.context = context;
    }

    private void sendSensorChange(String xyz) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onSensorChange(xyz);
        }
    }

    /**
     * This is the window size for the rolling buffer of peak-to-valley amplitudes used to adapt
     * the threshold.
     */
    final int valueNum = 5;
    /**
     * 用于存放计算阈值的波峰波谷差值
     */
    float[] tempValue = new float[valueNum];
    int tempCount = 0;

    /**
     * 记录上一次的状态
     */
    boolean isDirectionUp = false;

    /**
     * 记录连续上升下降的次数
     */
    int continueUpCount = 0;
    int continueUpFormerCount = 0;

    /**
     * 用于判断是否上一状态
     */
    boolean lastStatus = false;

    /**
     * 波峰波谷值
     */
    float peakOfWave = 0;
    float valleyOfWave = 0;

    /**
     * 记录上一次波峰波谷的时间
     */
    long timeOfThisPeak = 0;
    long timeOfLastPeak = 0;
    long timeOfNow = 0;

    /**
     * 记录上一个值
     */
    float gravityNew = 0;
    float gravityOld = 0;

    /**
     * 动态阈值需要动态的数据
     */
    final float initialValue = (float) 1.3;
    /**
     * This is the current minimum peak-to-valley amplitude that counts as a step.
     * Peak_Valley_Thread replaces it once five amplitudes have been gathered.
     */
    float ThreadValue = (float) 3.0;

    /**
     * 根据当前波峰波谷值的差值计算平均阀值
     *
     * @param value
     * @param n
     * @return
     */
    public float averageValue(float value[], int n) {
        float ave = 0;
        for (int i = 0; i < n; i++) {
            ave += value[i];
        }
        // The sum is divided by valueNum rather than n, so it is a true mean only when n equals
        // valueNum. The mean is then snapped to a fixed level; for example, a mean of 5.0 falls in
        // [4,7) and gives 4.3.
        ave = ave / valueNum;

        if (ave >= 8) {
            ave = (float) 7.3;
        } else if (ave >= 7 && ave < 8) {
            ave = (float) 5.3;
        } else if (ave >= 4 && ave < 7) {
            ave = (float) 4.3;
        } else if (ave >= 3 && ave < 4) {
            ave = (float) 3.0;
        } else {
            ave = (float) 1.3;
        }
        return ave;
    }

    /**
     * 检测新的波动
     *
     * @param newValue
     * @return
     */
    public boolean DetectorNewStep(float newValue, long clock) {
        // A previous value of 0 marks the first sample, which only seeds gravityOld.
        if (gravityOld == 0) {
            gravityOld = newValue;
        } else {
            if (DetectorPeak(newValue, gravityOld)) {
                timeOfLastPeak = timeOfThisPeak;
                timeOfNow = clock;
                // A peak counts as a step only if at least 250 ms have passed since the last
                // accepted peak and its amplitude reaches ThreadValue. Each accepted peak calls
                // sendSensorChange with the count so far. count starts at 0 and increments only
                // while it is below 10, so the eleventh qualifying peak returns true.
                if (timeOfNow - timeOfLastPeak >= 250 && (peakOfWave - valleyOfWave) >= ThreadValue) {
                    timeOfThisPeak = timeOfNow;
                    sendSensorChange(count + "");
                    if (count >= 10) {
                        return true;
                    }
                    Logger.t("cgq").d("检测到波动----波峰" + peakOfWave + "--波谷" + valleyOfWave + "\n");
                    count++;
                }
                // 获取动态阈值
                if (timeOfNow - timeOfLastPeak >= 250 && (peakOfWave - valleyOfWave) >= initialValue) {
                    timeOfThisPeak = timeOfNow;
                    ThreadValue = Peak_Valley_Thread(peakOfWave - valleyOfWave);
                }
            }
        }
        gravityOld = newValue;
        return false;
    }

    /**
     * 检测波峰
     *
     * @param newValue
     * @param oldValue
     * @return
     */
    public boolean DetectorPeak(float newValue, float oldValue) {
        // 记录上一个波动状态
        lastStatus = isDirectionUp;

        if (newValue >= oldValue) {
            isDirectionUp = true;
            continueUpCount++;
        } else {
            continueUpFormerCount = continueUpCount;
            continueUpCount = 0;
            // 记录上一个波动状态
            isDirectionUp = false;
        }

        // A peak is the point where a rise turns into a fall, provided the rise lasted at least
        // two samples or the top reached 20. For example, 9, 10, 11, 10 gives two rises and then a
        // fall, so peakOfWave becomes 11. A fall turning into a rise records the valley.
        if (!isDirectionUp && lastStatus
                && (continueUpFormerCount >= 2 || oldValue >= 20)) {
            peakOfWave = oldValue;
            return true;
        } else if (!lastStatus && isDirectionUp) {
            valleyOfWave = oldValue;
            return false;
        } else {
            return false;
        }
    }

    /**
     * 阈值的计算
     *
     * @param value
     * @return
     */
    public float Peak_Valley_Thread(float value) {
        float tempThread = ThreadValue;
        // The first five amplitudes only fill the buffer, so the threshold stays unchanged. After
        // that, each call returns the snapped average of the current five values, then shifts the
        // oldest out and appends the new one. The returned average therefore never includes the
        // value just passed in.
        if (tempCount < valueNum) {
            tempValue[tempCount] = value;
            tempCount++;
        } else {
            tempThread = averageValue(tempValue, valueNum);
            for (int i = 1; i < valueNum; i++) {
                tempValue[i - 1] = tempValue[i];
            }
            tempValue[valueNum - 1] = value;
        }
        return tempThread;
    }

    /**
     * 保留上次的值
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * This is the per-axis change, in the sensor's units, above which consecutive samples count as
     * a jump in isStatic.
     */
    private float key = (float) 1.0;

    private final int SENSOR_AVG_COUNT = 5;

    private List<SensorInfo> sensorInfos = new ArrayList<SensorInfo>();

    boolean isStart = false;

    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            // The values are copied because the sensor framework may reuse the event object.
            float[] values = new float[3];
            for (int i = 0; i < 3; i++) {
                values[i] = event.values[i];
            }
            SensorInfo sensorInfo = new SensorInfo();
            sensorInfo.time = System.currentTimeMillis();
            sensorInfo.values = values;
            sensorInfos.add(sensorInfo);

            // Both tests run on the same batch, so a batch can report both still and walking.
            // Driving is reported only when neither test matches.
            if (sensorInfos.size() > 500) {
                boolean isStatic = isStatic(sensorInfos);
                boolean isWalking = isStep(sensorInfos);
                if (onDeviceStatusListener != null) {
                    if (isStatic) {
                        onDeviceStatusListener.onStatic();
                    }
                    if (isWalking) {
                        onDeviceStatusListener.onWalk();
                    }
                    if (!isStatic && !isWalking) {
                        Logger.t("cgq").d("no static no walk ...");
                        onDeviceStatusListener.onDrive();
                    }
                }

                sensorInfos.clear();
                start = System.currentTimeMillis();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public void setOnDeviceStatusListener(OnDevicesStatusListener onDeviceStatusListener) {
        this.onDeviceStatusListener = onDeviceStatusListener;
    }

    public void start() {
        // The guard makes repeat calls harmless while the listener is registered. Each real start
        // clears any buffered samples.
        if (isStart) {
            return;
        }
        isStart = true;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(sensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        init();
    }

    public void stop() {
        isStart = false;
        mSensorManager.unregisterListener(sensorEventListener);
    }

    public void init() {
        sensorInfos.clear();
        subX.clear();
        subY.clear();
        subZ.clear();
    }

    long start;

    private List<Float> subX = new ArrayList<>();
    private List<Float> subY = new ArrayList<>();
    private List<Float> subZ = new ArrayList<>();

    // 判断是否静止
    private boolean isStatic(List<SensorInfo> samples) {

        for (SensorInfo sensorInfo : samples) {

            float[] values = sensorInfo.values;

            // lastX, lastY and lastZ persist across batches, and they start at 0. The first sample
            // of a batch is therefore compared with the last sample of the previous batch, or with
            // 0 on the very first run.
            if (Math.abs(values[0] - lastX) > key) {
                subX.add((float) (values[0] - lastX));

            }


            if (Math.abs(values[1] - lastY) > key) {
                subY.add((float) (values[1] - lastY));

            }


            if (Math.abs(values[2] - lastZ) > key) {
                subZ.add((float) (values[2] - lastZ));
            }

            lastX = values[0];
            lastY = values[1];
            lastZ = values[2];
        }
        Logger.t("cgq").w("--------------subX=" + subX.size() + "--subY=" + subY.size() + "--subZ=" + subZ.size());
        boolean still = true;
        // The phone counts as still only if every axis had fewer than five jumps larger than key
        // in the batch.
        if (subX.size() >= 5 || subY.size() >= 5 || subZ.size() >= 5) {
            still = false;
            Logger.t("cgq").d("瞎动乱动动次打次" + "\n");
        }
        subX.clear();
        subY.clear();
        subZ.clear();
        return still;
    }


    int count = 0;

    private boolean isStep(List<SensorInfo> lists) {
        // The step count restarts for each batch, but gravityOld, the peak times and ThreadValue
        // carry over from earlier batches.
        count = 0;
        for (SensorInfo sensorInfo : lists) {
            //获取当前的值
            float[] value = sensorInfo.values;
            // The magnitude of the acceleration vector is used, so the phone's orientation does
            // not affect step detection.
            gravityNew = (float) Math.sqrt(value[0] * value[0] + value[1] * value[1] + value[2] * value[2]);
            if (DetectorNewStep(gravityNew, sensorInfo.time)) {
                return true;
            }
        }
        return false;
    }


}
