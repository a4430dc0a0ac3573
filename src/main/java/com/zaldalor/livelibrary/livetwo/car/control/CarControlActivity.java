/*
 * Runs a live-preview screen for a car device's camera, which plays either over a direct Wi-Fi
 * link through CameraPreviewViewDemo or as a remote 4G stream set up through LivePresenter. A tap
 * on play starts online-status polling, then either opens the Wi-Fi preview or shows a dialog that
 * leads to startRemoteLive. startRemoteLive checks the remaining data, reuses the last LiveBean or
 * asks the presenter for a 4G live, and starts a periodic status report. Presenter results return
 * through the LiveView callbacks and fill the shared fields flowInfo, liveBean and
 * deviceOnlineStatus, which the play paths read later. Wi-Fi events reach dispatchMessage as
 * WeakHandler messages 256, 257 and 259, and the lifecycle methods stop recording, both timers and
 * the preview view.
 */
package com.zaldalor.livelibrary.livetwo.car.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.store.CarStore;
import com.zaldalor.basemodule.bean.CarBean;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.NetworkUtil;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.bean.FileInfo;
import com.zaldalor.livelibrary.bean.FlowInfoBean;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;
import com.zaldalor.livelibrary.util.DownloadManager;
import com.zaldalor.livelibrary.util.DownloadManager.DownloadListener;
import com.zaldalor.livelibrary.util.DownloadTask2;
import com.zaldalor.livelibrary.util.FileDirectoryUtil;
import com.zaldalor.livelibrary.util.LiveConfig;
import com.zaldalor.livelibrary.live.LiveStateListener;
import com.zaldalor.livelibrary.live.contract.view.LiveView;
import com.zaldalor.livelibrary.live.presenter.LivePresenter;
import com.c.a.f;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.k;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 车辆控制
 */
public class CarControlActivity extends BaseMvpActivity implements Chronometer.OnChronometerTickListener,
        LiveView {

    /**
     * Views injected by ButterKnife; the Full-suffixed record label and icon are updated together
     * with their portrait twins in startRecording and stopRecording, so both sets show the same
     * recording state.
     */
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rl_title_bar)
    RelativeLayout mTitleBar;
    @BindView(R2.id.camera_preview_view)
    CameraPreviewViewDemo mCameraPreviewView;
    @BindView(R2.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R2.id.iv_screen_full_switch)
    ImageView mIvScreenFullSwitch;
    @BindView(R2.id.ll_video_switch)
    LinearLayout mLlVideoSwitch;
    @BindView(R2.id.ll_take_picture)
    LinearLayout mLlTakePicture;
    @BindView(R2.id.tv_record)
    TextView mTvRecord;
    @BindView(R2.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R2.id.chronometer)
    Chronometer mChronometer;
    @BindView(R2.id.ll_record_video)
    LinearLayout mLlRecordVideo;
    @BindView(R2.id.rl_living_container)
    RelativeLayout mRlLivingContainer;
    @BindView(R2.id.ll_video_switch_full)
    LinearLayout mLlVideoSwitchFull;
    @BindView(R2.id.ll_take_picture_full)
    LinearLayout mLlTakePictureFull;
    @BindView(R2.id.tv_record_full)
    TextView mTvRecordFull;
    @BindView(R2.id.iv_record_video_full)
    ImageView mIvRecordVideoFull;
    @BindView(R2.id.ll_record_video_full)
    LinearLayout mLlRecordVideoFull;
    @BindView(R2.id.ll_video_screen_full)
    LinearLayout mLlVideoScreenFull;
    @BindView(R2.id.fl_canvas)
    FrameLayout mFlCanvas;
    @BindView(R2.id.rl_live_action)
    RelativeLayout mRlLiveAction;
    @BindView(R2.id.tv_surplus_flow)
    TextView mTvSurplusFlow;
    @BindView(R2.id.tv_flow_hint)
    TextView mTvFlowHint;

    /**
     * Selected camera, toggled between 0 and 1 by switchCamera; sent with every start4gLive and
     * reportLiveStatus call and turned into the two observing flags for updateLiveState (0 gives
     * true,false; 1 gives false,true).
     */
    private int cameraIndex = 0;
    private CarBean carBean;
    private boolean recording = false;//视频录制状态
    private boolean wifiConnected = false;//wifi是否连接
    private boolean livePlaying = false;//是否播放状态
    private FlowInfoBean flowInfo;
    /**
     * Stays -1 until onDeviceOnlineStatus first reports; startPreview and startRemoteLive refuse
     * to play on 30, and the polling loop stops itself once it reads 0.
     */
    private int deviceOnlineStatus = -1;//设备在线状态
    private Disposable reportDisposable;//定时上报
    /**
     * onVideoPlayClick starts polling only when this is null, so stopOnlinePolling must null it
     * after disposing or polling could never be restarted.
     */
    private Disposable pollDisposable;//设备在线状态轮询
    /**
     * Last address handed to play4gLive by onLiveBean; a repeated status-1 report with the same
     * address does not restart the player, and the empty start value lets the first status-1
     * report play.
     */
    private String address4g = "";//视频流播放地址
    /**
     * Filled from the chronometer text in onChronometerTick and reset to 0 in startRecording.
     */
    private int recordSeconds = 0;//视频录制时长(秒)
    /**
     * Canvas bottom margin captured when entering full screen and put back on exit; it is 0 until
     * the first entry.
     */
    private int savedBottomMargin = 0;//底部边距
    /**
     * Lets onConnect4gLive act once per Wi-Fi session: raised there when it switches to 4G, and
     * reset to 0 by message 256 and in onPause.
     */
    private int connect4gCount = 0;
    /**
     * Latest stream description from onLiveBean or onLiveDetail; startRemoteLive reads its status
     * to decide whether to play its address directly or request a new 4G live. Null results never
     * overwrite it.
     */
    private LiveBean liveBean;
    /**
     * Handler bound to the main thread, since the field is set up when the activity is built; it
     * runs Runnables posted from callbacks and the 2-second delayed checks. onDestroy nulls it,
     * and the posting callbacks test for null first.
     */
    private Handler handler = new Handler();
    /**
     * Carries the numbered messages 256 and 259 to dispatchMessage; it holds the activity only
     * weakly, so a pending delayed message (259 waits 25 seconds) does not keep a closed activity
     * reachable.
     */
    private final WeakHandler uiHandler = new WeakHandler(this);

    @Override
    protected BasePresenter newPresenter() {
        // Delegates to the protected buildPresenter, which can be overridden; every getP() cast in
        // this class assumes the result is a LivePresenter.
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-screen-on flag is put on the window before super.onCreate runs, and it keeps
        // the display awake while this window is shown.
        super.onCreate(savedInstanceState);
    }

    protected LivePresenter buildPresenter() {
        return new LivePresenter();
    }

    @Override
    protected void initView(Bundle bundle) {
        mTvTitle.setText(R.string.monitor_live_preview);
        // Each chronometer tick goes to onChronometerTick, which enforces the recording length
        // limit.
        mChronometer.setOnChronometerTickListener(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_car_control;
    }

    @Override
    protected void initData() {
        // Steps run in this order: read the stored car, initialise LiveConfig and DownloadManager,
        // start the preview view's receiver and Wi-Fi monitor with connectListener, register
        // finishReceiver (unregistered in onDestroy), prepare the storage folders, then send
        // presenter requests whose results come back through the LiveView callbacks.
        carBean = CarStore.getCar(mContext);
        LiveConfig.init();
        DownloadManager.init();
        mCameraPreviewView.registerItpReceiver();
        mCameraPreviewView.startWifiMonitor();
        mCameraPreviewView.setOnConnectWifiListener(connectListener);//设置wifi监听回掉

        //注册视频页面关闭广播接收器
        IntentFilter filter = new IntentFilter("action_finish_carcontrol");
        registerReceiver(finishReceiver, filter);

        // Two folders, CarDVR and CarLive, under the external storage root are handed to
        // FileDirectoryUtil.
        FileDirectoryUtil.initDirectories(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarDVR",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarLive");
        //车辆流量信息
        requestFlowInfo();
        //视频播放状态
        ((LivePresenter) getP()).reportLiveStatus(mContext, cameraIndex);
        //设备在线状态
        if (carBean != null) {
            ((LivePresenter) getP()).queryDeviceOnlineStatus(mContext, carBean.deviceCode, true);
        }
    }

    /**
     * 点击播放
     */
    private void onVideoPlayClick() {
        // Hiding the play button first matters, because isLiveNotReady and onLiveBean treat a
        // hidden button as playback requested; the failure paths show it again.
        mIvVideoPlay.setVisibility(View.GONE);
        //启动状态轮询
        if (pollDisposable == null) {
            // startOnlinePolling itself does nothing when there is no car.
            startOnlinePolling();
        }
        // wifiConnected is set to true only by message 256; without it the user goes through
        // showConnectDialog toward the 4G path.
        if (wifiConnected) {
            startPreview();
        } else {
            showConnectDialog();
        }
    }

    /**
     * 开启wifi直连播放
     */
    private void startPreview() {
        // Status 30 from the last online query is treated as a connection fault, so the play
        // button comes back and both timers stop instead of the Wi-Fi stream starting. Otherwise
        // livePlaying is set first, so a later 256 message restarts the Wi-Fi preview after a
        // reconnect.
        if (deviceOnlineStatus == 30) {
            showToast("设备连接异常");
            mIvVideoPlay.setVisibility(View.VISIBLE);
            mIvScreenFullSwitch.setVisibility(View.GONE);
            stopOnlinePolling();
            stopReportTimer();
        } else {
            livePlaying = true;
            mIvScreenFullSwitch.setVisibility(View.VISIBLE);
            mCameraPreviewView.setHardDecode();
            if (mCameraPreviewView != null) {
                mCameraPreviewView.startWifiPreview();
            }
        }
    }

    /**
     * Forwards each message to the activity's dispatchMessage while the activity can still be
     * reached; once it has been collected, messages are dropped.
     */
    private static final class WeakHandler extends Handler {

        private final WeakReference<CarControlActivity> activityRef;

        WeakHandler(CarControlActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CarControlActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private void dispatchMessage(Message msg) {
        // Each case checks isFinishing, since messages can arrive after a delay when the user has
        // already left. 256 means the Wi-Fi link is up: it resets the 4G attempt counter, shows
        // the Wi-Fi controls and label, restarts the Wi-Fi preview if playback was on, and stops
        // both timers.
        switch (msg.what) {
            //打开或者切换wifi热点回调，开启预览
            case 256:
                if (!isFinishing()) {
                    connect4gCount = 0;
                    wifiConnected = true;
                    mRlLiveAction.setVisibility(View.VISIBLE);
                    mTvFlowHint.setVisibility(View.INVISIBLE);
                    mTvSurplusFlow.setVisibility(View.VISIBLE);
                    mTvSurplusFlow.setText(R.string.living_wifi);
                    // Any recording from the stream before the switch is ended before the Wi-Fi
                    // preview is restarted.
                    if (recording) {
                        stopRecording();
                    }
                    if (livePlaying) {
                        mCameraPreviewView.startWifiPreview();
                    }
                    stopReportTimer();
                    stopOnlinePolling();
                }
                break;
            //wifi中断，停止录制
            case 257:
                // Wi-Fi interruption only ends a running recording; the screen itself is left as
                // it is.
                if (!isFinishing() && recording) {
                    stopRecording();
                }
                break;

            //4g推流异常提示，停止轮询
            case 259:
                // 259 is the 25-second timeout queued by startRemoteLive; it only acts if no
                // status-1 LiveBean removed it first, and it then resets the screen to the play
                // button, stops both timers and restarts the preview view's Wi-Fi monitor.
                if (!isFinishing()) {
                    handler.removeMessages(259);
                    showToast("设备连接异常");
                    mIvVideoPlay.setVisibility(View.VISIBLE);
                    mIvScreenFullSwitch.setVisibility(View.GONE);
                    stopOnlinePolling();
                    stopReportTimer();
                    if(mCameraPreviewView!=null) {
                        mCameraPreviewView.startWifiMonitor();
                    }
                }
                break;
        }
    }

    /**
     * Success is not handled inline: it becomes message 256 on uiHandler after 200 ms, and any
     * pending 256 is removed first, so a burst of success callbacks results in a single switch.
     */
    private CameraPreviewViewDemo.WifiConnectListener connectListener = new CameraPreviewViewDemo.WifiConnectListener() {
        @Override
        public void onConnectSuccess() {
            f.c("CarSvc_CarCtrllActivity:connectSuccess");
            if (isFinishing()) {
                f.c("CarSvc_CarCtrllActivity:connectSuccess isFinishing");
                return;
            }
            uiHandler.removeMessages(256);
            uiHandler.sendEmptyMessageDelayed(256, 200);
        }

        @Override
        public void onConnectClose() {
            f.c("CarSvc_CarCtrllActivity:connectClose");
            // Ignored unless Wi-Fi was marked connected. Recording stops at once; after 2000 ms
            // the network is checked, and with none available the play button returns and the
            // action bar, flow hint and flow text are hidden.
            if (!wifiConnected || isFinishing()) {
                return;
            }
            if (recording) {
                stopRecording();
            }
            //延迟两秒判断
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    f.c("CarSvc_CarCtrllActivity:connectClose isNetworkAvailable" + !NetworkUtil.isNetworkAvailable(mContext));
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mIvVideoPlay.setVisibility(View.VISIBLE);
                        mIvScreenFullSwitch.setVisibility(View.GONE);
                        mRlLiveAction.setVisibility(View.GONE);
                        mTvFlowHint.setVisibility(View.GONE);
                        mTvSurplusFlow.setVisibility(View.GONE);
                    }
                }
            }, 2000);

        }

        @Override
        /*4g网络直播*/
        public void onConnect4gLive() {
            // Acts only when connect4gCount is 0 and Wi-Fi was marked connected. Example: Wi-Fi up
            // (count 0, wifiConnected true), the first call sets count 1 and wifiConnected false,
            // and a second call fails both tests until 256 or onPause resets them.
            if (isFinishing()) {
                f.c("CarSvc_CarCtrllActivity:1connect4gLive isFinishing");
                return;
            }
            f.c("CarSvc_CarCtrllActivity:connect4gLiveCount-->" + connect4gCount);
            f.c("CarSvc_CarCtrllActivity:isMirrorWifiConnect-->" + wifiConnected);
            if (connect4gCount < 1 && wifiConnected) {
                if (recording) {
                    stopRecording();
                }
                // Flow info is requested if it is missing, so it may be present by the time
                // startRemoteLive checks it.
                if (flowInfo == null) {
                    requestFlowInfo();
                }
                connect4gCount += 1;
                wifiConnected = false;
                //延迟2秒后播放
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        f.c("CarSvc_CarCtrllActivity:connect4gLive isNetworkAvailable" + !NetworkUtil.isNetworkAvailable(mContext));
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            if (isFinishing()) {
                                f.c("CarSvc_CarCtrllActivity:2connect4gLive isFinishing");
                                return;
                            }
                            mIvVideoPlay.setVisibility(View.VISIBLE);
                            mIvScreenFullSwitch.setVisibility(View.GONE);
                        } else {
                            if (livePlaying) {
                                startRemoteLive();
                            }
                        }
                    }
                }, 2000);
            }
        }
    };

    private void showConnectDialog() {
        // Picks one of three dialogs: no network gives 1002, a car of deviceType 1 or 3 gives 1003
        // (data-use warning whose confirm calls startRemoteLive), and anything else, including no
        // car, gives 1001 (bind device). Flow info is requested first so the 1003 path can check
        // remaining data.
        if (flowInfo == null) {
            //获取流量信息
            requestFlowInfo();
        }
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            showDialog(1002, "请开启网络", "确定");
        } else if (carBean != null && (carBean.deviceType == 1 || carBean.deviceType == 3)) {
            showDialog(1003, "远程连接后视镜，后视镜会产生流量，是否继续播放", "继续");
        } else {
            showDialog(1001, "请先绑定设备", "去绑定");
        }
    }

    private void showDialog(final int type, String message, String positiveText) {
        // The positive action depends on type: 1002 calls openSettings, 1001 starts the
        // bind-device action, 1003 starts remote live, 1004 opens the flow page through ARouter,
        // 1005 stops recording and timers and then finishes, and 1006 only finishes.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (type) {
                            case 1002:
                                openSettings();
                                break;
                            case 1001:
                                startActivity(new Intent().setAction("device.BindDeviceActivity"));
                                break;
                            case 1003:
                                startRemoteLive();
                                break;
                            case 1004:
                                ARouter.getInstance().build("/main/FlowInfoActivity").navigation();
                                break;
                            case 1005:
                                stopRecording();
                                stopReportTimer();
                                stopOnlinePolling();
                                finish();
                                break;
                            case 1006:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // No negative button for 1006; for every other type except 1005 the negative button closes
        // the activity, while for 1005 it only dismisses the dialog and recording goes on.
        if (type != 1006) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (type) {
                        case 1005:
                            break;

                        default:
                            finish();
                            break;
                    }
                }
            });
        }
        // With back and outside touches disabled, the user must pick one of the buttons.
        builder.setCancelable(false);
        // Delayed callbacks can reach here after the user has left, so nothing is shown once the
        // activity is finishing.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /*远程4g直播*/
    private void startRemoteLive() {
        // Status 30 blocks playback as in startPreview. With flowInfo missing or remain at 0 or
        // below, the 1004 top-up dialog appears and nothing starts. With data left, the stream is
        // played or requested according to liveBean, and the report timer is started.
        if (deviceOnlineStatus == 30) {
            showToast("设备连接异常");
            mIvVideoPlay.setVisibility(View.VISIBLE);
            mIvScreenFullSwitch.setVisibility(View.GONE);
            stopOnlinePolling();
            stopReportTimer();
        } else {
            mCameraPreviewView.setHardDecode();
            mRlLiveAction.setVisibility(View.GONE);
            mTvFlowHint.setVisibility(View.VISIBLE);
            mIvVideoPlay.setVisibility(View.GONE);
            f.c("CarSvc_CarCtrllActivity:mFlowInfoBean-->" + flowInfo);
            if (flowInfo != null && flowInfo.getRemain() > 0) {
                mTvSurplusFlow.setVisibility(View.VISIBLE);
                mTvSurplusFlow.setText(getResources().getString(R.string.living_flow_used, flowInfo.getRemain()));
                wifiConnected = false;
                if(liveBean!=null){
                    f.c("CarSvc_CarCtrllActivity:getStatus---->"+liveBean.getStatus()+"点击播放直接播放地址-->"+liveBean.getAddress4g());
                    // 25*1000 ms is 25 s; if no status-1 LiveBean cancels it by then, message 259
                    // resets the screen. It is queued only when a liveBean is already known.
                    uiHandler.sendEmptyMessageDelayed(259,25*1000);
                    // Status 1 plays the known address at once and cancels the timeout; 0 and 2
                    // ask for a new 4G live; other statuses start nothing here apart from the
                    // report timer.
                    switch (liveBean.getStatus()){
                        case 0:
                        case 2:
                            //打开4g连接
                            ((LivePresenter) getP()).start4gLive(mContext, cameraIndex);
                            if (carBean != null) {
                                // Example: cameraIndex 1 gives observing0 false and observing1
                                // true; the last argument is false here and true in switchCamera.
                                boolean observing0 = cameraIndex == 0;
                                boolean observing1 = cameraIndex == 1;
                                ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, observing0, observing1, false);
                            }
                            break;
                        case 1:
                            livePlaying = true;
                            mCameraPreviewView.play4gLive(liveBean.getAddress4g(), liveBean.getSerialNumber(), liveListener);
                            mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                            uiHandler.removeMessages(259);
                            break;
                    }
                }else {
                    //打开4g连接
                    ((LivePresenter) getP()).start4gLive(mContext, cameraIndex);
                    if (carBean != null) {
                        boolean observing0 = cameraIndex == 0;
                        boolean observing1 = cameraIndex == 1;
                        ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, observing0, observing1, false);
                    }
                }

                //开启事件上报
                startReportTimer();
            } else {
                mTvSurplusFlow.setText("");
                //流量提示
                showDialog(1004, "后视镜流量不足，请充值后观看", "去充值");
            }
        }
    }

    /**
     * 获取流量信息
     */
    private void requestFlowInfo() {
        // Needs a car with a non-empty imei; otherwise no request is made and flowInfo keeps its
        // value, and a null value sends startRemoteLive to the top-up dialog.
        if (carBean != null && !TextUtils.isEmpty(carBean.imei)) {
            ((LivePresenter) getP()).getFlowInfo(mContext, carBean.imei);
        }
    }

    /**
     * Handed to play4gLive; when the 4G stream stops it ends any recording and shows the play
     * button, which also makes isLiveNotReady block recording, capture and Wi-Fi camera switching.
     */
    private LiveStateListener liveListener = new LiveStateListener() {
        @Override
        public void onLiveStopped() {
            if (recording) {
                stopRecording();
            }
            mIvVideoPlay.setVisibility(View.VISIBLE);
            mIvScreenFullSwitch.setVisibility(View.GONE);
        }
    };

    /*启动事件上报*/
    private void startReportTimer() {
        // Disposing the previous subscription first means repeated calls leave only one running.
        // Values are delivered on the Android main thread, and each one calls reportLiveStatus
        // with the current cameraIndex, so a camera switch shows up in the next report.
        stopReportTimer();
        reportDisposable = k.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.e.a.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        f.c("CarSvc_CarCtrllActivity:app Report accept");
                        ((LivePresenter) getP()).reportLiveStatus(mContext, cameraIndex);
                    }
                });
    }

    /*停止事件上报*/
    private void stopReportTimer() {
        if (reportDisposable != null) {
            reportDisposable.dispose();
            reportDisposable = null;
        }
    }

    /*启动轮询*/
    private void startOnlinePolling() {
        // Runs only with a car. Each value first checks deviceOnlineStatus: at 0 the polling stops
        // itself; otherwise the status is queried again, and the answer lands in
        // onDeviceOnlineStatus for the next check.
        if (carBean != null) {
            stopOnlinePolling();
            pollDisposable = k.interval(10L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.e.a.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            if (deviceOnlineStatus == 0) {
                                f.c("CarSvc_CarCtrllActivity:pollingDevicesOnlineStatus end");
                                stopOnlinePolling();
                                return;
                            }
                            //根据deviceCode轮循设备在线状态
                            ((LivePresenter) getP()).queryDeviceOnlineStatus(mContext, carBean.deviceCode, true);
                        }
                    });
        }
    }

    /*停止轮询*/
    private void stopOnlinePolling() {
        // Does nothing when no polling is running.
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    @OnClick({R2.id.iv_video_play, R2.id.ll_record_video, R2.id.ll_record_video_full, R2.id.ll_take_picture,
            R2.id.ll_take_picture_full, R2.id.ll_video_switch, R2.id.ll_video_switch_full,
            R2.id.iv_screen_full_switch, R2.id.iv_back})
    public void onClick(View view) {
        // One handler serves all bound buttons; the portrait and full-screen twins of record,
        // capture and switch share a branch.
        int id = view.getId();
        if (id == R.id.iv_video_play) {
            f.c("CarSvc_CarCtrllActivity:onClick video_play");
            onVideoPlayClick();
        } else if (id == R.id.ll_record_video || id == R.id.ll_record_video_full) {
            f.c("CarSvc_CarCtrllActivity:onClick record_video");
            toggleRecording();
        } else if (id == R.id.ll_take_picture || id == R.id.ll_take_picture_full) {
            f.c("CarSvc_CarCtrllActivity:onClick take_picture");
            takePicture();
        } else if (id == R.id.ll_video_switch || id == R.id.ll_video_switch_full) {
            f.c("CarSvc_CarCtrllActivity:onClick video_switch");
            onVideoSwitchClick();
        } else if (id == R.id.iv_screen_full_switch) {
            f.c("CarSvc_CarCtrllActivity:onClick screen_full_switch");
            onFullScreenSwitchClick();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initData and destroys the preview view. After
        // handler is nulled, the callbacks that test it no longer post Runnables.
        unregisterReceiver(finishReceiver);
        if (mCameraPreviewView != null) {
            mCameraPreviewView.destroy();
        }
        if (handler != null) {
            handler = null;
        }
        if (connectListener != null) {
            connectListener = null;
        }
        f.a( "CarSvc_CarCtrllActivity:onDestroy");
        super.onDestroy();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when another component broadcasts action_finish_carcontrol.
            if (intent.getAction().equals("action_finish_carcontrol")) {
                f.a( "CarSvc_CarCtrllActivityCarControlActivity finish");
                finish();
            }
        }
    };

    /*切换摄像头*/
    private void onVideoSwitchClick() {
        // Wi-Fi playback switches the camera inside the preview view; otherwise the 4G path asks
        // for a new live on the other camera index.
        if (wifiConnected) {
            switchLiveView();
        } else {
            switchCamera();
        }
    }

    /**
     * 4g播放切换
     */
    private void switchCamera() {
        // Ignored on quick repeated taps and while recording. cameraIndex flips 0↔1, then a new 4G
        // live is requested for that camera and the watched-camera flags are updated with the
        // final argument true.
        if (NetworkUtil.isFastClick()) {
            return;
        }
        if (recording) {
            showToast("正在录制视频,不能进行摄像头切换操作");
        } else {
            cameraIndex = (cameraIndex == 0) ? 1 : 0;
            ((LivePresenter) getP()).start4gLive(mContext, cameraIndex);
            if (carBean != null) {
                boolean observing0 = cameraIndex == 0;
                boolean observing1 = cameraIndex == 1;
                ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, observing0, observing1, true);
            }
        }
    }

    /**
     * wifi播放切换
     */
    private void switchLiveView() {
        // Needs the live to be ready, and is ignored on quick repeated taps.
        if (NetworkUtil.isFastClick() || isLiveNotReady()) {
            return;
        }
        if (recording) {
            showToast("正在录制视频,不能进行摄像头切换操作");
        } else {
            mCameraPreviewView.switchWifiCamera();
            MobclickAgent.a(mContext, "2_7_3");
        }
    }

    /*截图*/
    private void takePicture() {
        // The capture result arrives in captureCallback, which downloads the first reported file;
        // capturing is refused while recording.
        if (isLiveNotReady()) {
            return;
        }
        if (recording) {
            showToast("正在录制视频,不能进行抓拍操作");
        } else {
            mCameraPreviewView.capture(captureCallback);
        }
    }

    /*开启录制视频*/
    private void toggleRecording() {
        if (NetworkUtil.isFastClick()) {
            return;
        }
        // Stopping skips the readiness check, so a running recording can be ended after the stream
        // has dropped; only starting requires isLiveNotReady to pass.
        if (recording) {
            stopRecording();
        } else {
            if (isLiveNotReady()) {
                return;
            }
            startRecording();
        }
    }

    private void startRecording() {
        mTvRecord.setText(R.string.video_recording);
        mIvRecordVideo.setImageResource(R.drawable.living_recording_video);
        mTvRecordFull.setText(R.string.video_recording);
        mIvRecordVideoFull.setImageResource(R.drawable.living_recording_video);
        // The chronometer base is reset to now before it starts, so its text counts up from 00:00;
        // onChronometerTick parses that text into recordSeconds.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setVisibility(View.VISIBLE);
        mCameraPreviewView.startRecord(recordCallback);
        mChronometer.start();
        recordSeconds = 0;
        recording = true;
        MobclickAgent.a(mContext, "2_7_1");
    }

    /**
     * 未在播放时提示并返回true
     */
    private boolean isLiveNotReady() {
        // Ready means livePlaying is true and the play button is hidden; any other combination
        // shows the please-play toast and returns true, so callers just return.
        if (livePlaying && mIvVideoPlay.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            showToast(getString(R.string.living_please_play));
            return true;
        }
    }

    @Override
    protected void onResume() {
        // Each return to the foreground shows the play button again and re-registers the receiver
        // and Wi-Fi monitor that onPause released, so playback needs a new tap.
        mIvVideoPlay.setVisibility(View.VISIBLE);
        mIvScreenFullSwitch.setVisibility(View.GONE);
        if (mCameraPreviewView != null) {
            mCameraPreviewView.registerItpReceiver();
            mCameraPreviewView.startWifiMonitor();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves full screen if not in portrait, clears livePlaying and connect4gCount, stops
        // recording and both timers, then stops and releases the preview view. With livePlaying
        // false, a later 256 message does not restart the Wi-Fi preview by itself.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        }
        livePlaying = false;
        connect4gCount = 0;
        if (recording) {
            stopRecording();
        }
        stopReportTimer();
        stopOnlinePolling();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stopPlay();
            mCameraPreviewView.unregisterItpReceiver();
            mCameraPreviewView.closeItp();
            mCameraPreviewView.release();
        }

    }

    @Override
    protected void onStart() {
        if (mCameraPreviewView != null) {
            // Registered here and unregistered in onStop, so the Wi-Fi listener is active only
            // between start and stop.
            mCameraPreviewView.registerWifiListener();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.unregisterWifiListener();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The preview view may consume the back press first. After that, landscape returns to
        // portrait, a running recording asks for confirmation through dialog 1005, and otherwise
        // both timers stop before the activity finishes.
        if (mCameraPreviewView.handleBackPressed()) {
            return;
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            if (recording) {
                showDialog(1005, "正在录制视频,确定退出录制吗", "确定");
            } else {
                stopReportTimer();
                stopOnlinePolling();
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to the preview view after the base class handles it.
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*退出全屏*/
    public void exitFullScreen() {
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 使非全屏显示
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips the fullscreen and immersive-sticky bits, so flags that enterFullScreen set
        // with OR are cleared; the window flag, canvas margin, title, bottom container and
        // small-screen icon are then restored.
        int uiOptions = systemUiVisibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置画面边距
        setFullScreenMargin(false);
        //标题
        mTitleBar.setVisibility(View.VISIBLE);
        //底部状态
        mRlLivingContainer.setVisibility(View.VISIBLE);
        //全屏下的按钮
        mLlVideoScreenFull.setVisibility(View.GONE);
        //切换全屏按钮
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_full_switch);
    }

    /**
     * Requests landscape, adds the fullscreen and immersive-sticky UI flags where the SDK has
     * them, zeroes the canvas bottom margin after saving it, and hides the title and bottom
     * container. The full-screen control row appears only during Wi-Fi playback.
     */
    private void enterFullScreen() {
        // 设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 设置全屏
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        int uiOptions = systemUiVisibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenMargin(true);
        //标题
        mTitleBar.setVisibility(View.GONE);
        //底部状态
        mRlLivingContainer.setVisibility(View.GONE);
        //全屏下的按钮
        if (wifiConnected) {
            mLlVideoScreenFull.setVisibility(View.VISIBLE);
        }else{
            mLlVideoScreenFull.setVisibility(View.GONE);
        }
        //切换全屏按钮
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_small_switch);
    }

    /*全屏切换*/
    private void onFullScreenSwitchClick() {
        // Portrait goes to full screen and any other orientation goes back. When recording, the
        // portrait record label and icon are set to the recording look again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            enterFullScreen();
            if (recording) {
                mTvRecord.setText(R.string.video_recording);
                mIvRecordVideo.setImageResource(R.drawable.living_recording_video);
            }
        } else {
            exitFullScreen();
        }
    }

    private void setFullScreenMargin(boolean fullScreen) {
        // Example: a bottom margin of 120 px is saved and set to 0 on entry, then set back to 120
        // on exit. Reassigning the layout params is what applies the change.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mFlCanvas.getLayoutParams();
        if (fullScreen) {
            savedBottomMargin = mlp.bottomMargin;
            mlp.bottomMargin = 0;
        } else {
            mlp.bottomMargin = savedBottomMargin;
        }
        mFlCanvas.setLayoutParams(mlp);
    }

    @Override
    public void onFlowInfo(FlowInfoBean bean) {
        // Stored even when null. Under 4G the remaining amount is formatted into living_flow_used;
        // under Wi-Fi the label set by message 256 is kept. A null result hides the flow text.
        flowInfo = bean;
        if (bean != null) {
            if (!wifiConnected) {
                mTvFlowHint.setVisibility(View.VISIBLE);
                mTvSurplusFlow.setVisibility(View.VISIBLE);
                mTvSurplusFlow.setText(getResources().getString(R.string.living_flow_used, flowInfo.getRemain()));
            }
        } else {
            mTvSurplusFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveBean(LiveBean bean) {
        f.c("CarSvc_CarCtrllActivity:获取直播时的状态["+bean+"]");
        // Ignored when null, and no playback change while the play button is visible. Status 1
        // plays the address if it differs from the last one played and always cancels the 259
        // timeout; status 2 stops the timers, releases the preview view and shows the closing
        // dialog 1006.
        if (bean != null) {
            liveBean = bean;
            if (mIvVideoPlay.getVisibility() != View.VISIBLE) {
                f.c("CarSvc_CarCtrllActivity:获取直播时的状态-->"+bean.getStatus()+"  Address4g:["+bean.getAddress4g()+"]");
                switch (bean.getStatus()) {
                    case 1:
                        if (TextUtils.isEmpty(address4g) || !address4g.equals(bean.getAddress4g())) {
                            address4g = bean.getAddress4g();
                            livePlaying = true;
                            mCameraPreviewView.play4gLive(address4g, bean.getSerialNumber(), liveListener);
                            mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                        }
                        uiHandler.removeMessages(259);
                        break;
                    case 2:
                        mIvVideoPlay.setVisibility(View.VISIBLE);
                        mIvScreenFullSwitch.setVisibility(View.GONE);
                        stopOnlinePolling();
                        stopReportTimer();
                        if (mCameraPreviewView != null) {
                            mCameraPreviewView.stopPlay();
                            mCameraPreviewView.closeItp();
                            mCameraPreviewView.release();
                        }
                        showDialog(1006, "直播已结束", "确定");
                        break;
                }
            }
        }
    }

    @Override
    public void onLiveDetail(LiveBean bean) {
        // Only records the bean for startRemoteLive; nothing is played here.
        if (bean != null) {
            liveBean = bean;
            f.c("CarSvc_CarCtrllActivity:获取直播实体类 状态为["+bean.getStatus()+"]  Address4g--->"+bean.getAddress4g());
        }
    }

    @Override
    public void onLiveState(LiveStateBean bean) {
        f.c("CarSvc_CarCtrllActivity:更新后视镜直播状态");
        if (bean != null) {
            f.c("CarSvc_CarCtrllActivity:liveStateBean-->" + bean.isFront() + "====" + bean.isRear());
        }
    }

    @Override
    public void onDeviceOnlineStatus(int status) {
        f.c("CarSvc_CarCtrllActivity:查询设备在线状态-->"+status);
        // Stored for startPreview, startRemoteLive and the polling loop, which read it on their
        // next run.
        deviceOnlineStatus = status;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        f.c("CarSvc_CarCtrllActivity:chronometer.getText():" + chronometer.getText());
        // Colons are stripped to get a number: "00:31" becomes "0031", then 31, which is above 30
        // and stops the recording. Longer readings just run the digits together, so "01:05" gives
        // 105.
        String time = chronometer.getText().toString();
        time = time.trim().replace(":", "");
        recordSeconds = Integer.parseInt(time);
        //视频录制30秒，停止录制
        if (recordSeconds > 30 && recording) {
            stopRecording();
        }
    }

    /**
     * Passed to startRecord. The save and error callbacks post to handler so toasts and
     * recording-state changes run on the main thread; a saved file that exists is announced and
     * handed to both MediaScannerConnection and scanFileToAlbum.
     */
    private RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onVideoSaved(final String videoPath) {
            f.c("CarSvc_CarCtrllActivity:视频路径:" + videoPath);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null && !TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                            showToast("已保存到手机相册");
                            MediaScannerConnection.scanFile(mContext,
                                    new String[]{videoPath}, null,
                                    null);
                            scanFileToAlbum(mContext.getApplicationContext(), videoPath);
                        }
                    }
                });
            }
        }

        @Override
        public void onRecordProgress(int progress) {
            f.c("CarSvc_CarCtrllActivity:var1:" + progress);
        }

        @Override
        public void onRecordError(final String message) {
            f.c("CarSvc_CarCtrllActivity:onCaptureError:" + message);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checking recording keeps an error that comes after the user already
                        // stopped from toasting again.
                        if (recording && mContext != null) {
                            showToast(message);
                            stopRecording();
                        }
                    }
                });
            }
        }
    };

    private void stopRecording() {
        // Restores both sets of record controls, stops the recorder and chronometer, clears
        // recording, and resets the base so the next start counts from zero.
        mTvRecord.setText(R.string.video_record);
        mIvRecordVideo.setImageResource(R.drawable.living_record_video);
        mTvRecordFull.setText(R.string.video_record);
        mIvRecordVideoFull.setImageResource(R.drawable.living_record_video);
        mCameraPreviewView.stopRecord();
        mChronometer.stop();
        recording = false;
        mChronometer.setVisibility(View.GONE);
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * 抓拍监听回掉
     */
    public interface FileListCallback {
        /**
         * Receives the device id, channel id and files of a capture; captureCallback uses only the
         * first file.
         */
        void onFilesReady(String deviceId, String channelId, List<FileInfo> files);
    }

    /**
     * 抓拍文件回调，开始下载
     */
    private FileListCallback captureCallback = new FileListCallback() {
        @Override
        public void onFilesReady(String deviceId, String channelId, List<FileInfo> files) {
            // A result counts only with a device id and a non-null first file. Example: path
            // "/DCIM/" with name "a.jpg" gives "/DCIM/a.jpg", which is queued with DownloadManager
            // for the Camera folder under JISHIPAN_FILE_DCIM_URL; the outcome goes to
            // downloadListener.
            if (!TextUtils.isEmpty(deviceId) && files != null && files.size() > 0 && files.get(0) != null) {
                FileInfo fileInfo = files.get(0);
                String filePath = fileInfo.path + fileInfo.name;
                f.c( "CarSvc_CarCtrllActivity:filePath-->" + filePath);
                DownloadTask2 downloadTask =
                        new DownloadTask2(filePath, downloadListener, null, Constant.JISHIPAN_FILE_DCIM_URL + "Camera");
                DownloadManager.getInstance().addTask(downloadTask);
                f.c("CarSvc_CarCtrllActivity:" + files.toString());
            } else {
                // The failure toast is posted through handler so it is shown on the main thread.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                showToast("抓拍失败");
                            }
                        }
                    });
                }
            }
        }
    };

    /*文件下载监听*/
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(DownloadTask2 task) {
            f.c("CarSvc_CarCtrllActivity:开始下载");
        }

        @Override
        public void onDownloadFinish(DownloadTask2 task, boolean state, final String path) {
            f.c("CarSvc_CarCtrllActivity:下载结束:文件路径:path:" + path);
            f.c("CarSvc_CarCtrllActivity:" + Thread.currentThread().getName());
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null && !TextUtils.isEmpty(path) && new File(path).exists()) {
                            if (mContext != null) {
                                showToast("图片已保存在本地");
                                MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                                scanFileToAlbum(mContext.getApplicationContext(), path);
                            }
                        } else {
                            if (mContext != null) {
                                showToast("抓拍失败");
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDownloadProgress(DownloadTask2 task, int progress) {
            f.c("CarSvc_CarCtrllActivity:下载中:" + progress);
        }
    };

    public void scanFileToAlbum(Context context, String filePath) {
        if (filePath != null && filePath.length() > 0) {
            String scanPath;
            if (filePath.contains("/storage/emulated/0/")) {
                scanPath = filePath.replace("/storage/emulated/0/", "/mnt/sdcard/");
            } else {
                scanPath = filePath;
            }
            f.c("CarSvc_CarCtrllActivity:截取:" + scanPath);
            Uri uri = Uri.parse("file://" + scanPath);
            f.c("CarSvc_CarCtrllActivity:scanFileToAlbum--" + uri.toString());
            f.c("CarSvc_CarCtrllActivity:scanFileToAlbum--" + filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Contract the preview view's recorder reports through: saved path, progress value and error
     * message; recordCallback implements it.
     */
    public interface RecordCallback {
        void onVideoSaved(String videoPath);

        void onRecordProgress(int progress);

        void onRecordError(String message);
    }
}
