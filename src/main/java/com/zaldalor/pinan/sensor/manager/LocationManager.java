/*
 * Turns location SDK results into trip start and stop decisions and uploads track points over TCP.
 * Each result arrives through LocationReceiver into locationOption, which builds a LocationInfo,
 * keeps a two-point line and a six-entry window, counts moving and stationary readings, and then
 * calls startRoute, stopRoute or the speed-status callback. A timer ticking every three seconds
 * compares the wall clock with the last time the position changed, and it fires callbacks or ends
 * the trip when readings stall. State lives in one shared instance plus static fields (status,
 * point line, timer, context), so openGpsLocation must run first to store the context and start
 * the client. reInitData resets the trip state after a trip ends.
 */
package com.zaldalor.pinan.sensor.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.pinan.sensor.EventManager;
import com.zaldalor.pinan.sensor.interfaces.OnGpsSpeedStatusCallBack;
import com.zaldalor.pinan.sensor.model.LocationInfo;
import com.zaldalor.pinan.utils.GeoUtils;
import com.zaldalor.support.protocol.TCPManager;
import com.zaldalor.support.protocol.message.MessageBuilder;
import com.zaldalor.support.protocol.message.body.Event;
import com.zaldalor.support.protocol.message.body.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single shared instance from getInstance; both the SDK listener and the Timer thread read and
 * write the fields below.
 */
public class LocationManager {
    public static LocationManager locationManager;
    private static Context mContext;
    /**
     * Static ring of at most the two latest points; once it holds two, locationOption compares
     * each new reading against the last one instead of just collecting.
     */
    public static List<LatLng> pointsLine = new ArrayList<>();
    public LocationClient mLocClient;
    public LocationReceiver myListener = new LocationReceiver();
    /**
     * Snapshot of the last reading that counted as a position change; reInitData resets these to
     * empty and zero.
     */
    private String mLastTime = "";
    /**
     * Set to mNoDriverCarCount * 3, roughly seconds of unchanged readings at the three-second scan
     * span.
     */
    private int mLocationNoChangeCountTime;
    private double mLastLatitude;
    private double mLastLongitude;
    /**
     * Assigned after addLocation runs, so calcSpeed and addLocation see the previous reading's
     * speed here, not the current one.
     */
    public double mLastSpeed;
    /**
     * Running mileage, grown by calcMileage and calcCacheMileage and truncated to an int at each
     * step.
     */
    public double mLastMileageAll;
    public double mLastAltitude;
    public float mLastDirection;
    /**
     * Counts readings faster than triggerStartSpeed while not driving; calcSpeed starts a trip
     * once it reaches half the window size.
     */
    public int mDriverCarCount;
    /**
     * Counts stationary readings while driving; reset to zero when the current speed exceeds 7,
     * and by reInitData.
     */
    public int mNoDriverCarCount;
    /**
     * 1 is set by startRoute, 2 by stopRoute, startCarStopRoute and reInitData; calcSpeed turns 3
     * back into 2.
     */
    public static int mDriverCarStatus = 2;//车辆状态
    /**
     * When true, the next timer tick seeds mLastLocationTime with the current time;
     * openGpsLocation and reInitData set it.
     */
    public boolean isUpdateTime = true;
    /**
     * True from startRoute until a trip-end path; together with status 1 it gates every
     * track-point upload.
     */
    public boolean isSendRoute = false;
    /**
     * Set by a zero-speed reading during a trip; while set, slow readings go into
     * cacheLocationList until a faster one flushes them.
     */
    public boolean isCacheLocationPoint=false;
    /**
     * Wall-clock time of the last position change or timer seed; the watchdog measures staleness
     * from it.
     */
    private static long mLastLocationTime;
    /**
     * Timer ticks since the timer was created or the position last changed; times 3 gives
     * approximate seconds for the logs.
     */
    public int indexNo=0;
    /**
     * Compared against the previous speed in calcSpeed (speed is in km/h per the GPS branch):
     * above 15 counts as driving, below 7 as stopped.
     */
    private long triggerStartSpeed=15L;
    private long triggerStopSpeed=7L;
    private List<LocationInfo> listLocation = new ArrayList<>();
    /**
     * Slow readings held back during a trip; sendCacheLocationData uploads them in order and
     * clears the list.
     */
    private List<LocationInfo> cacheLocationList = new ArrayList<>();
    /**
     * Static so it is shared; null means no watchdog is running, which startTimerTask relies on.
     */
    public static Timer timer;
    private OnGpsSpeedStatusCallBack gpsCallBack;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1){
                ToastUtils.show(mContext,(String) msg.obj);
            }
        }
    };

    /**
     * Each callback use below is null-checked, so stall and stop signals are dropped until this is
     * set.
     */
    public void setGpsCallBack(OnGpsSpeedStatusCallBack callBack){
        this.gpsCallBack = callBack;
    }

    /**
     * Car status is restored from EventManager only when the instance is first created, using
     * whatever context is stored at that moment.
     */
    public static LocationManager getInstance() {
        if (locationManager == null) {
            locationManager = new LocationManager();
            mDriverCarStatus= EventManager.getInstance(mContext).getCarStatus();
        }
        return locationManager;
    }

    /**
     * No-op while a timer exists; call stopTimerTask first to restart the count.
     */
    public  void startTimerTask(){
        if (timer==null){
            Logger.t("mush").d("创建-定时器");
            TimerTask();
        }
    }
    /**
     * Cancels and nulls the timer so a later startTimerTask can create a fresh one.
     */
    public  void stopTimerTask(){
        if (timer!=null){
            Logger.t("mush").d("取消-定时器");
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Resets the tick count so the logged seconds start from zero; for example after 10 ticks the
     * log shows 30 seconds.
     */
    private void TimerTask() {
        indexNo=0;
        if (timer==null){
            timer=new Timer();
            //一秒后开始，每三秒执行一次
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                //如果当前时间减去最后一次更新的定位时间大于两分钟，主动停车
                    indexNo=indexNo+1;
                    switch (mDriverCarStatus){
                        case 1:
                            Logger.t("mush").d("TimerTask开始：status--》开车--" + indexNo*3+"秒");
                            break;
                        case 2:
                            Logger.t("mush").d("TimerTask开始：status--》停车--" + indexNo*3+"秒");
                            break;
                        case 3:
                            Logger.t("mush").d("TimerTask开始：status--》结束行程--" + indexNo*3+"秒");
                            break;
                        default:
                            break;
                    }
                    // First tick after open or reset sets the baseline, so a zero or old
                    // mLastLocationTime does not count as stale.
                    if (isUpdateTime){
                        mLastLocationTime = System.currentTimeMillis();
                        isUpdateTime=false;
                    }
                    // Not driving: staleness over 120000 ms (two minutes) calls onStopping, and
                    // keeps calling it on every later tick until the position changes.
                    if (mDriverCarStatus!=1){
                        if ((System.currentTimeMillis()-mLastLocationTime)>120000){
                            Logger.t("mush").d("TimerTask,停车时已超时");
                            if (gpsCallBack!=null){
                                gpsCallBack.onStopping();
                            }
                        }
                    }else {
                        // Driving: more than 10 s without a position change calls onStartingStop;
                        // more than 60 s ends the trip, and stopRoute then cancels this timer from
                        // inside its own task.
                        if ((System.currentTimeMillis()-mLastLocationTime)>10000){
                            Logger.t("mush").d("TimerTask,开车中定位已超时");
                            if (gpsCallBack!=null){
                                gpsCallBack.onStartingStop();
                            }
                        }
                        if ((System.currentTimeMillis()-mLastLocationTime)>60000&&mDriverCarStatus==1){
                            Logger.t("mush").d("TimerTask--超过5分钟，结束行程-->当前时间减去最后一次更新时间-->"+(System.currentTimeMillis()-mLastLocationTime)+"-300");
                            stopRoute();
                        }
                    }
                }
            }, 1000,3000);
        }
    }

    /**
     * Registers the listener before options are applied; results come in bd09ll coordinates, which
     * is why every upload path converts with bd09ToWgs84 first, and the three-second scan span is
     * what the ×3 second counts assume.
     */
    private LocationClient initClient(Context activity) {

        mLocClient = new LocationClient(activity);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(3 * 1000);// 设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        option.setLocationNotify(false);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);// 设置stop时不杀死定位进程
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);// 设置是否收集Crash信息
        option.setIsNeedAltitude(true);
        option.setOpenAutoNotifyMode(0, 10, 1);
        mLocClient.setLocOption(option);

        return mLocClient;
    }

    /**
     * Main pipeline for one reading: failures go to startSensorCloseGps; otherwise fewer than two
     * collected points means collect and try to send, and two points means compare with the last
     * change and update counters, trip state and uploads.
     */
    private void locationOption(BDLocation location){
        Logger.t("mush").d("---------------------------定位回调--------------------------");
        // Every loc type except the failures TypeServerError, TypeNetWorkException and
        // TypeCriteriaException takes this path.
        if (location.getLocType() != BDLocation.TypeServerError && location.getLocType() != BDLocation.TypeNetWorkException
                && location.getLocType() != BDLocation.TypeCriteriaException) {
            Logger.t("mush").d("定位成功");
            LocationInfo info = new LocationInfo();
            info.address = location.getAddress().address;
            info.city = location.getCity();
            info.country = location.getCountry();
            // A direction of exactly 0 is replaced with the last known direction so uploads do not
            // jump to zero.
            info.direction = location.getDirection()==0.0f ? mLastDirection:location.getDirection();
            info.district = location.getDistrict();
            info.gpsTime = location.getTime();
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.province = location.getProvince();
            info.street = location.getStreet();
            StringBuffer sb = new StringBuffer(1024);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());// 方向
            sb.append("\nlocationdescribe: ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            sb.append("\nPoi: ");// POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }
            // Only GPS results assign info.speed; network results assign altitude only when
            // present, so speed-based logic downstream depends on GPS readings.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                Logger.t("mush").d("当前采用GPS定位，卫星数目：" + location.getSatelliteNumber());
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 卫星数目
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                info.altitude = location.getAltitude();
                info.speed = location.getSpeed();
                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                Logger.t("mush").d("当前采用网络定位");
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                    info.altitude = location.getAltitude();
                }
                sb.append("\noperationers : ");// 运营商信息
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }

            // Two points have been collected, so movement detection is active until reInitData
            // clears the line.
            if (pointsLine.size()==2){
                    // Counts as unchanged if the time matches or either coordinate matches; for
                    // example a new reading with the same latitude but a different longitude is
                    // treated as no movement.
                    if (location.getTime().equals(mLastTime)||(mLastLongitude==location.getLongitude()||mLastLatitude==location.getLatitude())){
                        Logger.t("mush").d("位置跟上次一样，没改变位置");
                        // Parked: returns before any counter update, so only the timer's indexNo
                        // and staleness check advance while stationary.
                        if (mDriverCarStatus==2) {
                            Logger.t("mush").d(indexNo+"没有改变的总时间-->" + indexNo * 3 + "秒");
                            return;
                        }  else if (mDriverCarStatus==1){
                            // Each unchanged reading while driving adds one; 8 readings give 24
                            // seconds.
                            mNoDriverCarCount = mNoDriverCarCount + 1;
                            mLocationNoChangeCountTime = mNoDriverCarCount * 3;
                            Logger.t("mush").d(mLocationNoChangeCountTime + "没有改变的总时间-->" + mLocationNoChangeCountTime + "秒");
                        }
                        // At 8 or more stationary counts, the callback is told a stop may be
                        // starting; it repeats on each further unchanged reading.
                        if (mNoDriverCarCount >= 8) {
                            Logger.t("mush").d("有停车的迹象");
                            if (gpsCallBack!=null){
                                gpsCallBack.onStartingStop();
                            }
                        }
                        // Over 20 means at least 7 counts (21 s); driving sends onStartingStop
                        // through startSensorCloseGps, any other status goes through
                        // stopAndEndOption.
                        if (mLocationNoChangeCountTime>20){
                            Logger.t("mush").d("20秒固定时间没有定位到数据，返回传感器（开启），继续判断");
                            if (mDriverCarStatus==1){
                                startSensorCloseGps();
                            }else {
                                stopAndEndOption(info);
                            }
                        }
                        // Over 300 needs at least 101 unchanged readings (303 s) while driving
                        // before the trip ends here.
                        if (mLocationNoChangeCountTime > 300&&mDriverCarStatus==1 ) {
                            Logger.t("mush").d("超过5分钟，结束行程");
                            // 触发停车/结束
                            stopRoute();
                        } else if (mNoDriverCarCount > 8) {
                            Logger.t("mush").d("没有开车的总数>8");
                            // 触发停车
                            if (mDriverCarStatus==2){
                                //关闭传感器，停止和行程结束状态的操作，开启传感器
                                stopAndEndOption(info);
                            }
                        } else {
                            Logger.t("mush").d("没有开车的总数<=8");
                        }
                    } else {
                            //改变了位置，执行刷新位置，且发消息给远端
                            if (mDriverCarStatus!=1){
                                EventManager.getInstance(mContext).stopSensor();
                            }else {
                                Logger.t("mush").d(mLastSpeed + "<--当前速度-->" + triggerStopSpeed + "<--触发停车的速度");
                                if (mLastSpeed>triggerStopSpeed){
                                    Logger.t("mush").d("当前速度大于触发停车的速度，关闭传感器");
                                    EventManager.getInstance(mContext).stopSensor();
                                }
                            }

                            // Resetting these tells the watchdog a fresh position arrived, so its
                            // 10 s, 60 s and 120 s checks restart.
                            indexNo=0;
                            mLastLocationTime = System.currentTimeMillis();
                            // 添加点轨迹数据
                            addPointLineData(location);
                            // Position fields are updated before addLocation so uploads use the
                            // new point, while mLastSpeed is updated after, so addLocation
                            // compares the new speed against the old one.
                            mLastTime = location.getTime();
                            mLastLongitude = location.getLongitude();
                            mLastLatitude = location.getLatitude();
                            mLastAltitude = location.getAltitude();
                            mLastDirection = location.getDirection();
                            addLocation(info);
                            mLastSpeed = location.getSpeed();

                        // mLastSpeed now holds the current speed; above 7 clears the stationary
                        // counter.
                        if (mLastSpeed > 7) {
                            mNoDriverCarCount = 0;
                        }
                    }
            }else {
                //轨迹点不足两个时继续收集
                Logger.t("mush").d("轨迹点小于2--继续定位");
                // Under two points each reading is added and an upload is attempted, which only
                // goes out during an active trip.
                setMapLocationData(location);
            }
        } else{
                    //定位失败
                    Logger.t("mush").d("定位失败error code : " + location.getLocType());
                    // Only TypeServerError, TypeNetWorkException and TypeCriteriaException reach here.
                    startSensorCloseGps();
        }
    }

    /**
     * Window and counters are updated first, so a trip started by calcSpeed can upload this same
     * reading below.
     */
    private void addLocation(LocationInfo info) {
        addLocationList(info);
        calcSpeed(info);
        if (mDriverCarStatus==1&&isSendRoute) {
        // 无开车时不传点
            Logger.t("mush").d("上次速度-->"+mLastSpeed+"<--当前速度-->"+info.speed);
            // Zero speed starts caching; the point is sent and saved only when speed drops from
            // nonzero, e.g. previous 12 and now 0 sends once, then further zeros send nothing.
            if (info.speed == 0) {//准备发送-->停车
                isCacheLocationPoint=true;
                if (mLastSpeed!=info.speed) {//上次的速度和最新的速度不一样
                    sendLocationPointToRemote();
                    saveLastLocationInfo(info);
                }
            } else if (info.speed>0&&info.speed < 15) {// 缓慢开车
                if (isCacheLocationPoint){
                    Logger.t("mush").d("当前轨迹点缓存起来");
                    // 开始缓存定位点
                    cacheLocationList.add(info);
                }else {
                    //上传轨迹点
                    saveLastLocationInfo(info);
                    sendLocationPointToRemote();
                }
            } else if (info.speed > 15) {//直接发送-->开车
                if (isCacheLocationPoint){
                    cacheLocationList.add(info);
                    sendCacheLocationData();
                }else {
                    saveLastLocationInfo(info);
                    sendLocationPointToRemote();
                }
            }
        }

    }

    /**
     * Persists the point as ints for startCarStopRoute; coordinates stay in bd09 and are scaled by
     * 10^6, e.g. 39.915123 becomes 39915123, while altitude, speed and direction are truncated.
     */
    private void saveLastLocationInfo(LocationInfo info) {
        Logger.t("mush").d("保存经度纬度信息");
        EventManager instance = EventManager.getInstance(mContext);
        instance.setPreferenceIntValue("last_latitude", (int) (info.latitude*(Math.pow(10,6))));
        instance.setPreferenceIntValue("last_longitude", (int) (info.longitude*(Math.pow(10,6))));
        instance.setPreferenceIntValue("last_altitude", (int) info.altitude);
        instance.setPreferenceIntValue("last_speed", (int) info.speed);
        instance.setPreferenceIntValue("last_direction", (int) info.direction);
        instance.setPreferenceIntValue("last_mileage", (int) mLastMileageAll);
    }

    /**
     * Keeps at most six entries by dropping the oldest first; calcSpeed needs three and
     * calcMileage uses the last two.
     */
    private void addLocationList(LocationInfo info) {
        if (listLocation.size() >= 6) {
            listLocation.remove(0);
            listLocation.add(info);
        } else {
            listLocation.add(info);
        }
    }

    /**
     * Counters only grow here, using the previous reading's speed; they are cleared by reInitData
     * or, for the stationary one, by a speed above 7.
     */
    private void calcSpeed(LocationInfo info) {
        // 判断开车、停车状态
        if (listLocation.size() >= 3) {
            if (mDriverCarStatus==1){
                if (mLastSpeed < triggerStopSpeed) {
                    mNoDriverCarCount = mNoDriverCarCount + 1;
                }
            }else {
                if (mLastSpeed > triggerStartSpeed) {
                    mDriverCarCount = mDriverCarCount + 1;
                }
            }
            Logger.t("mush").d("开车值->" + mDriverCarCount + "-停车值->" + mNoDriverCarCount);
            switch (mDriverCarStatus) {
                case 1:
                    // 触发停车条件
                    if (mNoDriverCarCount >= 8) {
                        Logger.t("mush").d("有停车的迹象");
                        if (gpsCallBack!=null){
                            gpsCallBack.onStartingStop();
                        }
                    }
                    break;
                case 2:

                    // Integer division sets the bar: with 6 entries 3 fast readings start a trip,
                    // with 3 entries a single one does.
                    if (mDriverCarCount >= listLocation.size() / 2) {
                        Logger.t("mush").d("检测到行程开始了，发送行程开始事件");
                        // 触发行程开始
                        startRoute();
                    }
                    break;
                case 3:
                    // Status 3 is moved to 2 through setDriverStatus so the change is also
                    // persisted.
                    setDriverStatus(2);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Not driving: opens the sensor, stops GPS and wipes trip state; driving: stops the sensor and
     * opens GPS.
     */
    private void stopAndEndOption(LocationInfo info) {
        if (mDriverCarStatus!=1){
            Logger.t("mush").d("关闭传感器，停止和行程结束状态的操作--开启传感器，关闭Gps--（ENDDING-STOPING）");
            openSensorCloseGps(mContext,"停止和行程结束状态的操作--开启传感器,关闭gps--ENDDING");
        }else {
            Logger.t("mush").d("停止和行程结束状态的操作--关闭传感器,，开启Gps--STARTING");
                EventManager.getInstance(mContext).stopSensor();
                EventManager.getInstance(mContext).openGps();
        }
    }

    /**
     * Writes both the static field and EventManager so getInstance can restore the status later.
     */
    private void setDriverStatus(int status) {
        mDriverCarStatus=status;
        EventManager.getInstance(mContext).setCarStatus(mDriverCarStatus);
    }

    /**
     * Only signals through the callback: onStopping when not driving, onStartingStop when driving.
     */
    private void startSensorCloseGps() {
        if (mDriverCarStatus!=1){
            Logger.t("mush").d("停车/结束行程-》-开启传感器,关闭gps，没有定位到");
            if (gpsCallBack!=null){
                gpsCallBack.onStopping();
            }
        }else {
            if (gpsCallBack!=null){
                gpsCallBack.onStartingStop();
            }
        }
    }

    /**
     * Besides switching sensor and GPS, the non-driving path calls reInitData, so all trip state
     * and the point line are cleared.
     */
    private void openSensorCloseGps(Context context,String desc){
        //开启传感器，关闭gps
        EventManager.getInstance(context).openSensor();
        if (mDriverCarStatus!=1) {
            EventManager.getInstance(context).openSensor();
            EventManager.getInstance(context).stopGps();
            reInitData();
        }else {
            if (gpsCallBack!=null){
                gpsCallBack.onStartingStop();
            }
        }
    }

    /**
     * Same two-point ring as addPointLineData, followed by an upload attempt gated inside
     * sendLocationPointToRemote.
     */
    private void setMapLocationData(BDLocation location) {
        LatLng p1 = new LatLng(location.getLatitude(), location.getLongitude());
        Logger.t("mush").d(location.getLatitude() + "--" + location.getLongitude() + "--" + location.getTime());
        if (pointsLine.size() >= 2) {
            pointsLine.remove(0);
            pointsLine.add(p1);
        } else {
            pointsLine.add(p1);
        }
        // 发送轨迹点到远端
        sendLocationPointToRemote();
    }

    private void addPointLineData(BDLocation location){
        LatLng p1 = new LatLng(location.getLatitude(), location.getLongitude());
        Logger.t("mush").d(location.getLatitude() + "--" + location.getLongitude() + "--" + location.getTime());
        if (pointsLine.size() >= 2) {
            pointsLine.remove(0);
            pointsLine.add(p1);
        } else {
            pointsLine.add(p1);
        }
    }

    /**
     * The stored context is used by every later EventManager and TCP call; the client is built
     * once, and on reuse the listener is registered again because closeGpsLocation removes it.
     */
    public void openGpsLocation(Context activity) {
        mContext = activity;
        if (mLocClient == null) {
            // 定位初始化
            mLocClient = initClient(mContext);
        }else {
            mLocClient.registerLocationListener(myListener);
        }
        if (!mLocClient.isStarted()) {
            mLocClient.start();
            Logger.t("mush").d("开启导航");
        }
        isUpdateTime = true;
        // Clearing the window means calcSpeed waits for three new entries before judging movement
        // again.
        listLocation.clear();
     }

    /**
     * Unregisters before stopping so no late result reaches locationOption; the client object is
     * kept for reuse.
     */
    public void closeGpsLocation(Context activity) {
        mContext = activity;
        if (mLocClient != null) {
            Logger.t("mush").d("关闭导航");
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }

    /**
     * Sets status directly rather than through setDriverStatus, so the persisted status is not
     * updated here.
     */
    private void reInitData(){
        //初始化数据
        pointsLine.clear();
        mLastTime = "";
        mLastLatitude = 0;
        mLastLongitude = 0;
        mLastSpeed = 0;
        mLastAltitude=0;
        mLastDirection=0;
        mDriverCarCount = 0;
        mNoDriverCarCount = 0;
        isUpdateTime = true;
        listLocation.clear();
        mLastLocationTime = 0;
        isSendRoute=false;
        mLastMileageAll=0;
        mDriverCarStatus=2;
        mLocationNoChangeCountTime=0;
        indexNo=0;
    }

    /**
     * Status is set to 1 and isSendRoute to true before the event goes out, which opens the upload
     * gate for the following readings.
     */
    public void startRoute() {
        setDriverStatus(1);
        Logger.t("mush").d("-*-发送行程开始-*");
        double[] getWgsLocation = CoordTransform.bd09ToWgs84(mLastLatitude, mLastLongitude);
        int mLatitude = (int) (getWgsLocation[0] * (Math.pow(10, 6)));
        int mLongitude = (int) (getWgsLocation[1] * (Math.pow(10, 6)));
        Logger.t("mush").d(mLatitude + "++++" + mLongitude);
        int mAltitude = (int) mLastAltitude;
        // The cast applies before the multiply, so 23.7 km/h becomes 23 and then 230.
        int mSpeed = (int) mLastSpeed * 10;
        int mDirection = (int) mLastDirection;
        int mMileage = (int) mLastMileageAll;
        Event eventMsg = new Event((byte) 12, new Date(), (byte) 1, mLatitude,
                mLongitude, mAltitude, mSpeed, mDirection, mMileage);
        isSendRoute = true;

        stopTimerTask();
        sendRouteStart(eventMsg);
    }

    /**
     * Sends only during an active trip; any exception from building or sending is printed and
     * swallowed.
     */
    public void sendLocationPointToRemote() {
        try {
            Logger.t("mush").d("是否发送轨迹点-->" + isSendRoute);
            if (isSendRoute&&mDriverCarStatus==1) {
                Logger.t("mush").d("-*-发送轨迹点-*-");
                sendLocationData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * calcMileage adds one more segment before the end event; reInitData then clears the point
     * line so collection starts over.
     */
    public void stopRoute() {
        setDriverStatus(2);
        Logger.t("mush").d("-*-发送行程结束-*-");
        double[] getWgsLocation = CoordTransform.bd09ToWgs84(mLastLatitude, mLastLongitude);
        int mLatitude = (int) (getWgsLocation[0] * (Math.pow(10, 6)));
        int mLongitude = (int) (getWgsLocation[1] * (Math.pow(10, 6)));
        int mAltitude = (int) mLastAltitude;
        int mSpeed = (int) mLastSpeed * 10;
        int mDirection = (int) mLastDirection;
        int mMileage = calcMileage();
        Logger.t("mush").d("计算后的里程-->" + mMileage);
        Event eventMsg = new Event((byte) 13, new Date(), (byte) 1, mLatitude,
                mLongitude, mAltitude, mSpeed, mDirection, mMileage);
        isSendRoute = false;
        sendRouteEnd(eventMsg);
        stopTimerTask();
        reInitData();
    }

    /**
     * Builds the end event from values persisted by saveLastLocationInfo instead of the in-memory
     * fields, then resets state like stopRoute.
     */
    public void startCarStopRoute() {
        setDriverStatus(2);
        Logger.t("mush").d("再次启动-->开车中，发送行程结束");
        EventManager instance = EventManager.getInstance(mContext);

        Logger.t("mush").d("获取经度纬度信息");
        // 保存时经纬度乘以了10的6次方，这里还原为度
        double[] getWgsLocation = CoordTransform.bd09ToWgs84(instance.getPreferenceIntValue("last_latitude") / Math.pow(10, 6)
                , instance.getPreferenceIntValue("last_longitude") / Math.pow(10, 6));

        int mLatitude = (int) (getWgsLocation[0] * (Math.pow(10, 6)));
        int mLongitude = (int) (getWgsLocation[1] * (Math.pow(10, 6)));

        int mAltitude = (int) instance.getPreferenceIntValue("last_altitude");
        // The persisted speed was already truncated, so 23 becomes 230 here.
        int mSpeed = (int) instance.getPreferenceIntValue("last_speed") * 10;
        int mDirection = (int) instance.getPreferenceIntValue("last_direction");
        int mMileage = (int) instance.getPreferenceIntValue("last_mileage");

        Event eventMsg = new Event((byte) 13, new Date(), (byte) 1, mLatitude,
                mLongitude, mAltitude, mSpeed, mDirection, mMileage);

        isSendRoute = false;
        sendRouteEnd(eventMsg);
        stopTimerTask();
        reInitData();
    }

    /**
     * Each call adds the distance between the last two window entries scaled by 1000, e.g. 0.012
     * adds 12 and a total of 1500 becomes 1512; fewer than three entries returns the total
     * unchanged.
     */
    private int calcMileage() {
        if (listLocation.size() >= 3) {
            double mLastDistance = GeoUtils.calculateDistance(listLocation.get(listLocation.size() - 1).latitude,
                    listLocation.get(listLocation.size() - 1).longitude,
                    listLocation.get(listLocation.size() - 2).latitude,
                    listLocation.get(listLocation.size() - 2).longitude);
            mLastDistance = mLastDistance * (Math.pow(10, 3));
            mLastMileageAll = (int) (mLastMileageAll + mLastDistance);
            Logger.t("mush").d("总里程-->" + mLastMileageAll + "<--两点的里程-->" + mLastDistance);
        }
        return (int) mLastMileageAll;
    }

    /**
     * Same scheme over cacheLocationList: adds the segment that ends at the cached entry at index,
     * so the first cached entry adds nothing.
     */
    private int calcCacheMileage(int index) {
        // Continues from mLastMileageAll, so cached points extend the same running total as live
        // uploads.
        if (index >= 1) {
            double mLastDistance = GeoUtils.calculateDistance(cacheLocationList.get(index).latitude,
                    cacheLocationList.get(index).longitude,
                    cacheLocationList.get(index - 1).latitude,
                    cacheLocationList.get(index - 1).longitude);
            mLastDistance = mLastDistance * (Math.pow(10, 3));
            mLastMileageAll = (int) (mLastMileageAll + mLastDistance);
            Logger.t("mush").d("总里程-->" + mLastMileageAll + "<--两点的里程-->" + mLastDistance);
        }
        return (int) mLastMileageAll;
    }

    /*
        发送行程开始事件
    */
    private void sendRouteStart(Event event) {
        // Uses the same message id 769 as sendRouteEnd; the events differ in their leading code,
        // 12 from startRoute and 13 from the end paths. The listener only logs the reply, and send
        // errors are printed, not rethrown.
        try {
            com.zaldalor.support.protocol.message.Message message = MessageBuilder.build(769, event);
            TCPManager.getInstance(mContext).sendMessage(message, new TCPManager.MessageReceiveListener() {
                @Override
                public void onReceive(com.zaldalor.support.protocol.message.Message message) {
                    System.out.println(message);
                    Logger.t("mush").d("发送行程开始事件--success");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前轨迹点
     *
     */
    private void sendLocationData() {
        // Reads the mLast* snapshot, so it uploads whatever position locationOption stored most
        // recently.
        double[] getWgsLocation = CoordTransform.bd09ToWgs84(mLastLatitude, mLastLongitude);
        int mLatitude = (int) (getWgsLocation[0] * (Math.pow(10, 6)));
        int mLongitude = (int) (getWgsLocation[1] * (Math.pow(10, 6)));
        Logger.t("mush").d(mLatitude + "++++" + mLongitude);
        int mAltitude = (int) mLastAltitude;
        int mSpeed = (int) mLastSpeed * 10;
        int mDirection = (int) mLastDirection;
        // Each upload advances the running mileage through calcMileage before it is sent.
        int mMileage = calcMileage();
        Logger.t("mush").d("计算后的里程-->" + mMileage + "<--用于上传轨迹点的里程");
        Location mEventMsg = new Location((byte) 1, mLatitude, mLongitude, mAltitude,
                mSpeed, mDirection, new Date(), mMileage);

        sendLocation(mEventMsg);
    }

    /*
    缓存的轨迹点
    */
    private void sendCacheLocationData() {
        // Sends cached points oldest first with their own speed and direction, then clears the
        // cache and the caching flag so later points go out live.
        Logger.t("mush").d("发送缓存坐标点--startLocation--");
        for (int i = 0; i < cacheLocationList.size(); i++) {
            LocationInfo info = cacheLocationList.get(i);
            double[] getWgsLocation = CoordTransform.bd09ToWgs84(info.latitude, info.longitude);
            int mLatitude = (int) (getWgsLocation[0] * (Math.pow(10, 6)));
            int mLongitude = (int) (getWgsLocation[1] * (Math.pow(10, 6)));
            int mAltitude = (int) info.altitude;
            int mSpeed = (int) info.speed * 10;
            int mDirection = (int) info.direction;
            int mMileage = calcCacheMileage(i);
            Logger.t("mush").d("缓存坐标点的里程-->" + mMileage + "<--是否正确");
            Location mEventMsg = new Location((byte) 1, mLatitude, mLongitude, mAltitude,
                    mSpeed, mDirection, new Date(), mMileage);
            sendLocation(mEventMsg);
        }
        cacheLocationList.clear();
        isCacheLocationPoint = false;
        Logger.t("mush").d("发送缓存坐标点--end--清空缓存中的点");
    }

    /*
    当前轨迹点信息
    */
    private void sendLocation(Location eventMsg) {
        try {
            // Track points use message id 512; exceptions are printed and the point is not
            // retried.
            final com.zaldalor.support.protocol.message.Message message = MessageBuilder.build(512, eventMsg);
            TCPManager.getInstance(mContext).sendMessage(message, new TCPManager.MessageReceiveListener() {
                @Override
                public void onReceive(com.zaldalor.support.protocol.message.Message message) {
                    System.out.println(message);
                    Logger.t("mush").d("发送位置轨迹点--success");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRouteEnd(Event event) {

        try {
            com.zaldalor.support.protocol.message.Message message = MessageBuilder.build(769, event);
            TCPManager.getInstance(mContext).sendMessage(message, new TCPManager.MessageReceiveListener() {
                @Override
                public void onReceive(com.zaldalor.support.protocol.message.Message message) {
                    System.out.println("重新初始化数据");
                    Logger.t("mush").d("结束行程--success");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the text to the main-thread handler with what = 1 so it can be called from any thread.
     */
    private void ToastTip(String s) {
        Message message =new Message();
        message.what=1;
        message.obj=s;
        handler.sendMessage(message);
    }

    private class LocationReceiver implements BDLocationListener {
        // 定位回调
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only logs the current status, then passes every result to locationOption.
            switch (mDriverCarStatus){
                case 1:
                    Logger.t("mush").d("定位SDK监听,设备当前状态：status--》开车");
                    break;
                case 2:
                    Logger.t("mush").d("定位SDK监听,设备当前状态：status--》停车");
                    break;
                case 3:
                    Logger.t("mush").d("定位SDK监听,设备当前状态：status--》结束行程");
                    break;
                default:
                    break;
            }
            locationOption(location);
        }

    }
}
