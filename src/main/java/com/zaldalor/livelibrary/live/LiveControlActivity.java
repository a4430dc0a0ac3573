/*
 * Runs a live camera view that plays either a direct Wi-Fi preview or a 4G stream whose address
 * comes from the presenter, and offers recording, picture capture, camera switching and a
 * fullscreen mode. Connection callbacks from CameraPreviewView are turned into messages on a
 * weakly bound main-thread handler, and handleLiveMessage switches the UI between the Wi-Fi and 4G
 * paths. Presenter results come back through showFlowInfo, showLive, showLiveDetail, showLiveState
 * and showCode, which update shared fields such as liveBean, flowInfo and deviceOnlineStatus.
 * Those fields then steer startWifiLive and startFourGLive. Two 10-second RxJava intervals keep
 * the 4G session in step: one re-requests live info and the other polls the device's online status
 * until it reports 0. Saved pictures and videos are rescanned into the media store.
 */
package com.zaldalor.livelibrary.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.download.CommandClient;
import com.zaldalor.livelibrary.download.DownloadManager2;
import com.zaldalor.livelibrary.download.DownloadTask;
import com.zaldalor.livelibrary.download.StoragePaths;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;
import com.zaldalor.livelibrary.live.contract.LiveContract;
import com.zaldalor.livelibrary.live.presenter.LivingPresenterImpl;
import com.zaldalor.livelibrary.live.weight.CameraPreviewView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/live/LivingActivity")
public class LiveControlActivity extends BaseMvpActivity implements Chronometer.OnChronometerTickListener,
        LiveContract.LivePresenter {
    @BindView(R.id.cpv_live)
    CameraPreviewView mCameraPreviewView;
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    @BindView(R.id.tv_flow_hint)
    TextView mTvFlowHint;
    @BindView(R.id.tv_surplus_flow)
    TextView mTvSurplusFlow;
    @BindView(R.id.rl_flow_info)
    RelativeLayout mRlFlowInfo;
    @BindView(R.id.iv_screen_full_switch)
    ImageView mIvScreenFullSwitch;
    @BindView(R.id.ll_record_video)
    LinearLayout mLlRecordVideo;
    @BindView(R.id.ll_take_picture)
    LinearLayout mLlTakePicture;
    @BindView(R.id.ll_video_switch)
    LinearLayout mLlVideoSwitch;
    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;
    @BindView(R.id.ll_video_screen_full)
    LinearLayout mLlVideoScreenFull;
    @BindView(R.id.ll_record_video_full)
    LinearLayout mLlRecordVideoFull;
    @BindView(R.id.ll_take_picture_full)
    LinearLayout mLlTakePictureFull;
    @BindView(R.id.ll_video_switch_full)
    LinearLayout mLlVideoSwitchFull;
    @BindView(R.id.tv_record_full)
    TextView mTvRecordFull;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.iv_record_video_full)
    ImageView mIvRecordVideoFull;
    @BindView(R.id.rl_living_container)
    RelativeLayout mRlLivingContainer;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.rl_live_action)
    RelativeLayout mRlLiveAction;
    @BindView(R.id.fl_canvas)
    FrameLayout mFlCanvas;
    /**
     * Set true only by startRecording and false only by stopRecording. It guards
     * stopRecordingIfNeeded, and while it is true, camera switching and picture taking are
     * blocked.
     */
    private boolean isRecording = false;
    /**
     * Becomes true when the Wi-Fi connect-success message is handled, and false once the 4G path
     * begins. It decides whether play starts the Wi-Fi preview or the 4G dialog, what the switch
     * button does, and whether fullscreen controls appear.
     */
    private boolean isWifiConnected = false;
    /**
     * Set when Wi-Fi preview or 4G playback starts and cleared in onPause. checkPlaying also
     * requires the play button to be hidden, so this flag alone does not mean video is showing.
     */
    private boolean isPlaying = false;
    private FlowInfoBean flowInfo;
    private Car car;
    /**
     * Stays -1 until showCode reports a value. A value of 30 makes both start paths refuse to
     * play, and a value of 0 ends polling.
     */
    private int deviceOnlineStatus = -1;
    /**
     * Last 4G address handed to the player. showLive restarts playback only when a reported
     * address differs from it, and startFourGLive empties it so the next status-1 report starts
     * playing.
     */
    private String address4g = "";
    private Disposable reportDisposable;
    /**
     * Read from the launching intent and defaults to 1. Only the value 1 shows the flow panel and
     * enforces the remaining-flow check before 4G playback.
     */
    private int isControlFlow;
    private int recordSeconds = 0;
    /**
     * Holds the canvas bottom margin while in landscape so setPortrait can restore it.
     */
    private int savedBottomMargin = 0;
    /**
     * Limits the Wi-Fi-to-4G fallback in onFourGConnected to one attempt. It is reset when Wi-Fi
     * connects and in onPause.
     */
    private int retryCount = 0;
    private Disposable pollingDisposable;
    /**
     * The latest bean from showLive or showLiveDetail. Its status picks the branch taken in
     * startFourGLive.
     */
    private LiveBean liveBean;
    /**
     * Created during construction on the main thread, so every posted message and Runnable runs on
     * the UI thread, even when the callback that posts it does not.
     */
    private final LiveMessageHandler handler = new LiveMessageHandler(this);
    /**
     * Callbacks from the preview view. They mostly post handler messages instead of changing the
     * UI directly, so the work runs on the main thread and repeated callbacks can be collapsed.
     */
    private CameraPreviewView.ConnectStateListener connectStateListener = new CameraPreviewView.ConnectStateListener() {
        @Override
        public void onConnectSuccess() {
            Logger.d("LCActivity:connect Success isFinishing【" + isFinishing() + "】");
            // Removing before sending leaves at most one pending connect-success message when the
            // callback fires repeatedly.
            handler.removeMessages(256);
            handler.sendEmptyMessage(256);
        }

        @Override
        public void onConnectClosed() {
            Logger.d("LCActivity:connect Close isFinishing【" + isFinishing() + "】");
            //不是处于断开的状态,并且直播界面没有销毁
            if (isWifiConnected && !isFinishing()) {
                stopRecordingIfNeeded();
                // Each close restarts the 2-second wait, after which the handler checks whether
                // any network remains before showing the play button.
                handler.removeMessages(258);
                handler.sendEmptyMessageDelayed(258, 2000L);
            }
        }

        @Override
        public void onFourGConnected() {
            Logger.d("LCActivity:connect 4gLive isFinishing【" + isFinishing() + "】");
            Logger.d("LCActivity:index【" + retryCount + "】isWifi-->" + isWifiConnected);
            // Both guards prevent a second switch: retryCount reaches 1, and isWifiConnected turns
            // false. Both are restored only when Wi-Fi connects again or the activity pauses.
            if (retryCount < 1 && isWifiConnected && !isFinishing()) {
                stopRecordingIfNeeded();
                if (flowInfo == null) {
                    // Flow info is fetched ahead of time because startFourGLive refuses to play
                    // while flowInfo is null under flow control.
                    queryFlowInfo();
                }
                retryCount++;
                isWifiConnected = false;
                handler.removeMessages(259);
                // After 2 seconds the handler starts 4G playback, but only if a network is
                // available and playback was still wanted.
                handler.sendEmptyMessageDelayed(259, 2000L);
            }
        }
    };

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the screen stays on for the whole life of the window while
        // video is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    protected LivingPresenterImpl createPresenter() {
        return new LivingPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.monitor_live_preview);
        mChronometer.setOnChronometerTickListener(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_car_control;
    }

    @Override
    protected void initData() {
        // A missing extra counts as 1, so flow control is on unless the caller passes another
        // value.
        isControlFlow = getIntent().getIntExtra("isControlFlow", 1);
        Log.d("LCActivity:", "mIsControlFlow:" + isControlFlow);
        car = new CarStore().getCarOrNew();
        // The command and download clients are initialised before any picture download can be
        // queued by pictureCallback.
        CommandClient.init();
        DownloadManager2.init();
        // The listener is bound before the first requests go out, so a Wi-Fi connection reported
        // early still reaches the handler.
        bindWifiListener();
        queryFlowInfo();
        requestLiveStatus();
        queryDeviceOnline();
    }

    /**
     * With flow control on, shows the flow panel and asks the presenter for this car's flow by
     * imei. With it off, hides the panel and sends no request.
     */
    private void queryFlowInfo() {
        //流量是否受控
        if (isControlFlow == 1) {
            mRlFlowInfo.setVisibility(View.VISIBLE);
            if (car != null) {
                ((LivingPresenterImpl) getPresenter()).requestFlowInfo(mContext, car.imei);
            }
        } else {
            mRlFlowInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for live info for the current cameraIndex. The report timer calls this every 10 seconds
     * during a 4G session.
     */
    private void requestLiveStatus() {
        ((LivingPresenterImpl) getPresenter()).requestLiveInfo(mContext, cameraIndex);
    }

    /**
     * Asks for the device's online state by deviceCode. The polling timer repeats this until
     * deviceOnlineStatus becomes 0.
     */
    private void queryDeviceOnline() {
        if (car != null) {
            ((LivingPresenterImpl) getPresenter()).requestLiveStatus(mContext, car.deviceCode, true);
        }
    }

    private void bindWifiListener() {
        mCameraPreviewView.setOnConnectWifiListener(connectStateListener);
    }

    private void handleLiveMessage(Message msg) {
        switch (msg.what) {
            // On Wi-Fi connect, a recording in progress is stopped. The Wi-Fi preview restarts
            // only if the user had pressed play, and both 4G timers stop because they serve only
            // the 4G session.
            case 256:
                retryCount = 0;
                isWifiConnected = true;
                mRlLiveAction.setVisibility(View.VISIBLE);
                //isFlow是否受控
                if (isControlFlow == 1) {
                    mTvFlowHint.setVisibility(View.INVISIBLE);
                    mTvSurplusFlow.setVisibility(View.VISIBLE);
                    mTvSurplusFlow.setText(R.string.living_wifi);
                }
                //如果正在录制,停止录制
                stopRecordingIfNeeded();
                if (isPlaying) {
                    mCameraPreviewView.startWifiPreview();
                }
                stopReport();
                stopPolling();
                break;
            case 257:
                stopRecordingIfNeeded();
                break;
            // Acts only when no network at all remains: the play button returns and the live
            // controls hide. If a network is still up, nothing changes here, and the 4G fallback
            // handles the switch.
            case 258:
                Logger.d("LCActivity:close NetworkAvailable" + !PlateValidator.isNetworkAvailable(mContext));
                if (!PlateValidator.isNetworkAvailable(mContext) && !isFinishing()) {
                    showPlayButton();
                    mRlLiveAction.setVisibility(View.GONE);
                    if (isControlFlow == 1) {
                        mTvFlowHint.setVisibility(View.GONE);
                        mTvSurplusFlow.setVisibility(View.GONE);
                    }
                }
                break;
            // The delayed step of the 4G fallback. With no network it only shows the play button.
            // Otherwise it starts 4G if the user is still playing and the activity is not
            // finishing.
            case 259:
                Logger.d("LCActivity:4gLive Network" + !PlateValidator.isNetworkAvailable(mContext) + "【" + isFinishing() + "】");
                if (!PlateValidator.isNetworkAvailable(mContext)) {
                    showPlayButton();
                } else {
                    if (isPlaying && !isFinishing()) {
                        startFourGLive();
                    }
                }
                break;
            // Fires 25 seconds after startFourGLive unless showLive or the direct-play branch
            // removes it. It then shows a connection-error toast, stops both timers and hides the
            // loading view.
            case 260:
                handler.removeMessages(260);
                if (!isFinishing()) {
                    showToast("设备连接异常");
                    showPlayButton();
                    stopPolling();
                    stopReport();
                    if (mCameraPreviewView != null) {
                        mCameraPreviewView.hideLoading();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so delayed messages, up to 25 seconds, do not keep a destroyed
     * activity alive. Messages that arrive after it is collected are dropped.
     */
    private static final class LiveMessageHandler extends Handler {
        private final WeakReference<LiveControlActivity> activityRef;

        LiveMessageHandler(LiveControlActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveControlActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleLiveMessage(msg);
            }
        }
    }

    /**
     * A visible play button means not playing: checkPlaying blocks actions and showLive ignores
     * status updates while it is shown.
     */
    private void showPlayButton() {
        mIvVideoPlay.setVisibility(View.VISIBLE);
        mIvScreenFullSwitch.setVisibility(View.GONE);
    }

    private void stopRecordingIfNeeded() {
        if (isRecording) {
            stopRecording();
        }
    }

    /**
     * Polling starts only if no polling interval is active, so repeated presses do not stack
     * timers. Without Wi-Fi, the user must confirm 4G through a dialog.
     */
    private void onPlayClick() {
        mIvVideoPlay.setVisibility(View.GONE);
        if (pollingDisposable == null) {
            startPolling();
        }
        if (isWifiConnected) {
            startWifiLive();
        } else {
            showPlayDialog();
        }
    }

    private void startWifiLive() {
        // An online status of 30 aborts with an error toast, restores the play button and stops
        // both timers before anything starts.
        if (deviceOnlineStatus == 30) {
            showToast("设备连接异常");
            showPlayButton();
            stopPolling();
            stopReport();
            return;
        }
        isPlaying = true;
        mIvScreenFullSwitch.setVisibility(View.VISIBLE);
        if (mCameraPreviewView != null) {
            mCameraPreviewView.showLoading();
            mCameraPreviewView.startWifiPreview();
        }
    }

    /**
     * Picks a dialog. With no network it offers system settings. For deviceType 1 or 3 it offers
     * to continue with 4G playback. Any other device type, or a null car, leads to the bind
     * screen. The flow request is asynchronous, so its result may not have arrived by the time the
     * user confirms.
     */
    private void showPlayDialog() {
        if (flowInfo == null) {
            queryFlowInfo();
        }
        //判断是否有网络
        if (!PlateValidator.isNetworkAvailable(getApplicationContext())) {
            showDialog(1002,
                    getString(R.string.open_net), getString(R.string.ok));
            return;
        }
        if (car != null && (car.deviceType == 1 || car.deviceType == 3)) {
            showDialog(1003,
                    getString(R.string.go_on_play), getString(R.string.go_on));
        } else {
            showDialog(1001, getString(R.string.bind_devices),
                    getString(R.string.go_to_bind));
        }
    }

    /**
     * 普通提示框
     */
    private void showDialog(final int dialogId, String message, String yesMessage) {
        // The positive button acts by id: bind screen, settings, 4G playback, flow page, stop
        // recording and exit, or plain exit.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(yesMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (dialogId) {
                            case 1001:
                                startActivity(new Intent().setAction("device.BindDeviceActivity"));
                                break;
                            case 1002:
                                openSettings();
                                break;
                            case 1003:
                                startFourGLive();
                                break;
                            case 1004:
                                ARouter.getInstance().build("/main/FlowInfoActivity").navigation();
                                break;
                            case 1005:
                                stopRecording();
                                stopReport();
                                stopPolling();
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
        // The dialog shown at live end has no Cancel button. In the others Cancel finishes the
        // activity, except in the exit-while-recording dialog, where it only dismisses and
        // recording continues.
        if (dialogId != 1006) {
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogId != 1005) {
                        finish();
                    }
                }
            });
        }
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose a
        // button. Nothing is shown once the activity is finishing.
        builder.setCancelable(false);
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 4G播放
     */
    private void startFourGLive() {
        // Uses the same online-status guard as startWifiLive, but with a string-resource toast.
        if (deviceOnlineStatus == 30) {
            showToast(getString(R.string.devices_connect_fail));
            showPlayButton();
            stopPolling();
            stopReport();
            return;
        }
        mCameraPreviewView.showLoading();
        mRlLiveAction.setVisibility(View.GONE);
        if (isControlFlow == 1) {
            mTvFlowHint.setVisibility(View.VISIBLE);
        }
        mIvVideoPlay.setVisibility(View.GONE);
        //流量不足时
        if (isControlFlow == 1) {
            Logger.d("LCActivity:mFlowInfoBean-->" + (flowInfo == null ? "null" : flowInfo.toString()));
            // Under flow control, a missing flowInfo or a remaining value of 0 or less opens the
            // prepaid dialog and stops before any request. Otherwise the remainder is shown
            // divided by 1024 twice, so 5,242,880 is shown as 5.
            if (flowInfo == null || flowInfo.getRemain() <= 0) {
                mTvSurplusFlow.setText("");
                showDialog(1004, getString(R.string.flow_insufficient),
                        getString(R.string.go_to_prepaid));
                return;
            }
            mTvSurplusFlow.setVisibility(View.VISIBLE);
            mTvSurplusFlow.setText(getResources().getString(R.string.living_flow_used, flowInfo.getRemain() / 1024 / 1024));
        }
        // From here the session counts as 4G, which changes what the switch button and fullscreen
        // controls do.
        isWifiConnected = false;
        //4G态运行
        if (liveBean != null) {
            Logger.d("LCActivity:getStatus---->" + liveBean.getStatus() + "点击播放直接播放地址-->" + liveBean.getAddress4g());
            // The 25-second timeout is armed only when a liveBean exists. The status-1 branch
            // cancels it at once, and the other branches wait for showLive to report status 1.
            handler.sendEmptyMessageDelayed(260, 25000L);
            switch (liveBean.getStatus()) {
                // For status 0 or 2, address4g is cleared so the next status-1 report in showLive
                // always starts playback. Detail and state are requested for the current camera,
                // with front or rear chosen by cameraIndex.
                case 0:
                case 2:
                    address4g = "";
                    ((LivingPresenterImpl) getPresenter()).requestLiveDetail(mContext, cameraIndex);
                    if (car != null) {
                        boolean isFront = cameraIndex == 0;
                        boolean isRear = cameraIndex == 1;
                        ((LivingPresenterImpl) getPresenter()).requestLiveState(mContext, car.deviceCode, isFront, isRear, false);
                    }
                    break;
                // Status 1 already carries a usable address, so playback starts immediately with
                // the bean's address and serial number.
                case 1:
                    isPlaying = true;
                    mCameraPreviewView.playFourGLive(liveBean.getAddress4g(), liveBean.getSerialNumber(), liveStatusCallback);
                    mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                    handler.removeMessages(260);
                    break;
                default:
                    break;
            }
        } else {
            // 获取直播详情
            ((LivingPresenterImpl) getPresenter()).requestLiveDetail(mContext, cameraIndex);
            if (car != null) {
                boolean isFront = cameraIndex == 0;
                boolean isRear = cameraIndex == 1;
                ((LivingPresenterImpl) getPresenter()).requestLiveState(mContext, car.deviceCode, isFront, isRear, false);
            }
        }
        // Every path that does not return early starts the 10-second report, including the branch
        // that only sent requests.
        startReport();
    }

    /**
     * Passed to the 4G player. When playback is released, it stops any recording and brings back
     * the play button.
     */
    private Releasable liveStatusCallback = new Releasable() {
        @Override
        public void release() {
            stopRecordingIfNeeded();
            showPlayButton();
        }
    };

    /**
     * 启动上报
     */
    private void startReport() {
        // Disposing first keeps only one report interval alive. The first tick comes after 10
        // seconds, and observeOn puts requestLiveStatus on the main thread.
        stopReport();
        reportDisposable = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        Logger.d("LCActivity:app Report " + "accept");
                        requestLiveStatus();
                    }
                });
    }

    /**
     * 停止上报
     */
    private void stopReport() {
        if (reportDisposable != null) {
            reportDisposable.dispose();
            // Setting the field to null makes repeated stops harmless.
            reportDisposable = null;
        }
    }

    private void startPolling() {
        stopPolling();
        // Like the report, it replaces any running poll and ticks every 10 seconds on the main
        // thread.
        pollingDisposable = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Once the last reported online status is 0, the poll disposes itself. Any
                        // other value, including the initial -1, sends another query.
                        if (deviceOnlineStatus == 0) {
                            Logger.d("LCActivity:pollingDevicesOnlineStatus end");
                            stopPolling();
                        } else {
                            queryDeviceOnline();
                        }
                    }
                });
    }

    private void stopPolling() {
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            // The null matters because onPlayClick starts polling only when this field is null.
            pollingDisposable = null;
        }
    }

    /**
     * 打开系统设置页面
     */
    private void openSettings() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private void onScreenSwitch() {
        // Uses the current configuration, not a stored flag, so the button always toggles relative
        // to the real orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setLandscape();
            //横屏时录像状态继续
            if (isRecording) {
                mTvRecord.setText(R.string.video_recording);
                mIvRecordVideo.setImageResource(R.drawable.living_recording_video);
            }
        } else {
            setPortrait();
        }
    }

    private void onVideoSwitch() {
        // Over Wi-Fi the device camera is switched through the preview link. Over 4G a new stream
        // is requested for the other camera.
        if (isWifiConnected) {
            takeVideoSnapshot();
        } else {
            switchCamera();
        }
    }

    /**
     * Index 0 is sent as front and 1 as rear in the live-state requests. Every toggle alternates
     * between exactly these two values.
     */
    private int cameraIndex = 0;

    /**
     * Fast taps are ignored, and switching while recording only shows a toast. Otherwise the index
     * flips and new detail and state are requested, with a final argument of true, unlike the
     * false passed by startFourGLive.
     */
    private void switchCamera() {
        if (PlateValidator.isFastClick()) {
            return;
        }
        if (isRecording) {
            showToast(getString(R.string.recording_video));
        } else {
            cameraIndex = cameraIndex == 0 ? 1 : 0;
            ((LivingPresenterImpl) getPresenter()).requestLiveDetail(mContext, cameraIndex);
            if (car != null) {
                boolean isFront = cameraIndex == 0;
                boolean isRear = cameraIndex == 1;
                ((LivingPresenterImpl) getPresenter()).requestLiveState(mContext, car.deviceCode, isFront, isRear, true);
            }
        }
    }

    /**
     * Calls switchWifiCamera on the preview. It requires active playback and no recording, and
     * logs an analytics event on success.
     */
    private void takeVideoSnapshot() {
        if (PlateValidator.isFastClick()) {
            return;
        }
        if (checkPlaying()) {
            return;
        }
        if (isRecording) {
            showToast(getString(R.string.recording_video));
        } else {
            mCameraPreviewView.switchWifiCamera();
            MobclickAgent.onEvent(mContext, "2_7_3");
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // The captured picture is reported asynchronously to pictureCallback, which downloads the
        // file.
        if (checkPlaying()) {
            return;
        }
        if (isRecording) {
            showToast(getString(R.string.recording_video));
        } else {
            mCameraPreviewView.takePicture(pictureCallback);
        }
    }

    /**
     * 开始/结束 录像
     */
    private void toggleRecord() {
        // Stopping is always allowed, but starting requires active playback through checkPlaying.
        if (PlateValidator.isFastClick()) {
            return;
        }
        if (isRecording) {
            stopRecording();
        } else {
            if (checkPlaying()) {
                return;
            }
            startRecording();
        }
    }

    /**
     * 开始录像
     */
    private void startRecording() {
        // The normal and fullscreen labels and icons are both updated so the state is correct in
        // either orientation.
        mTvRecord.setText(R.string.video_recording);
        mIvRecordVideo.setImageResource(R.drawable.living_recording_video);

        mTvRecordFull.setText(R.string.video_recording);
        mIvRecordVideoFull.setImageResource(R.drawable.living_recording_video);
        // Resetting the base makes the chronometer read 00:00, which onChronometerTick relies on
        // to count up to the 30-second limit.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setVisibility(View.VISIBLE);

        mCameraPreviewView.startRecord(videoCaptureListener);
        mChronometer.start();
        recordSeconds = 0;
        isRecording = true;
        MobclickAgent.onEvent(mContext, "2_7_1");
    }

    /**
     * 摄像头是否播放中
     *
     * @return true说明未在播放
     */
    private boolean checkPlaying() {
        // Returns false when playback is active and the play button is hidden. Otherwise it shows
        // a please-play toast and returns true, so callers return on true.
        if (isPlaying && mIvVideoPlay.getVisibility() != View.VISIBLE) {
            return false;
        }
        showToast(getString(R.string.living_please_play));
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_screen_full_switch, R.id.iv_video_play, R.id.ll_record_video, R.id.ll_record_video_full,
            R.id.ll_take_picture, R.id.ll_take_picture_full, R.id.ll_video_switch, R.id.ll_video_switch_full})
    public void onClick(View view) {
        // Normal and fullscreen variants of each control share one handler, so both layouts behave
        // the same.
        int id = view.getId();
        if (id == R.id.iv_video_play) {
            Logger.d("LCActivity:onClick video_play");
            onPlayClick();
        } else if (id == R.id.ll_record_video || id == R.id.ll_record_video_full) {
            Logger.d("LCActivity:onClick record_video");
            toggleRecord();
        } else if (id == R.id.ll_take_picture || id == R.id.ll_take_picture_full) {
            Logger.d("LCActivity:onClick take_picture");
            takePicture();
        } else if (id == R.id.ll_video_switch || id == R.id.ll_video_switch_full) {
            Logger.d("LCActivity:onClick video_switch");
            onVideoSwitch();
        } else if (id == R.id.iv_screen_full_switch) {
            Logger.d("LCActivity:onClick screen_full_switch");
            onScreenSwitch();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The preview view is released before the listener field is cleared and the base class is
        // destroyed.
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onDestroy();
        }
        if (connectStateListener != null) {
            connectStateListener = null;
        }
        Logger.d("LCActivity::onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onPause tore down all playback, so the play button is shown again and the user must
        // press play after returning.
        showPlayButton();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reverts to portrait, resets the playback and retry state, stops recording and both
        // timers, then shuts down the Wi-Fi preview, the 4G stream and the connection.
        super.onPause();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setPortrait();
        }
        isPlaying = false;
        retryCount = 0;
        stopRecordingIfNeeded();
        stopReport();
        stopPolling();
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stopPreview();
            mCameraPreviewView.onPause();
            mCameraPreviewView.stopFourGLive();
            mCameraPreviewView.disconnect();
        }
    }

    @Override
    protected void onStart() {
        // Lifecycle events are forwarded to the preview view before the base class handles them;
        // onStop follows the same pattern.
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onStart();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The preview view gets the back press first. Then landscape returns to portrait, and
        // during a recording an exit confirmation is shown. Only otherwise are the timers stopped
        // and the activity finished.
        if (mCameraPreviewView.handleBackPressed()) {
            return;
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setPortrait();
        } else {
            if (isRecording) {
                showDialog(1005, "正在录制视频,确定退出录制吗", "确定");
            } else {
                stopReport();
                stopPolling();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the preview view can react to activities it started.
        if (mCameraPreviewView != null) {
            mCameraPreviewView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置成竖屏
     */
    public void setPortrait() {
        // XOR flips the fullscreen and immersive-sticky bits, so after setLandscape has set them
        // they are cleared. The title bar and container return, and the fullscreen control row
        // hides.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenMargin(false);
        mTitleBar.setVisibility(View.VISIBLE);
        mRlLivingContainer.setVisibility(View.VISIBLE);
        mLlVideoScreenFull.setVisibility(View.GONE);
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_full_switch);
    }

    /**
     * 设置成横屏
     */
    private void setLandscape() {
        // The fullscreen and immersive-sticky bits are set, the title bar and container hide, and
        // the canvas bottom margin drops to 0.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenMargin(true);
        mTitleBar.setVisibility(View.GONE);
        mRlLivingContainer.setVisibility(View.GONE);
        if (isWifiConnected) {  //判断是否是WIFI状态
            mLlVideoScreenFull.setVisibility(View.VISIBLE);
        } else {
            mLlVideoScreenFull.setVisibility(View.GONE);
        }
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_small_switch);
    }

    private void setFullScreenMargin(boolean isFullScreen) {
        // The margin must be saved before it is zeroed. Landscape must come before portrait for
        // the original margin to return; portrait with nothing saved restores 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFlCanvas.getLayoutParams();
        if (isFullScreen) {
            savedBottomMargin = params.bottomMargin;
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = savedBottomMargin;
        }
        mFlCanvas.setLayoutParams(params);
    }

    public interface PictureSaveListener {
        void onPictureReady(String filePath, String url, List<FileInfo> fileList);
    }

    private PictureSaveListener pictureCallback = new PictureSaveListener() {
        @Override
        public void onPictureReady(String filePath, String url, List<FileInfo> fileList) {
            // Failure covers an empty path, a null or empty list, or a null first entry. The toast
            // is posted through the handler so it runs on the main thread whatever thread reports
            // the capture.
            if (TextUtils.isEmpty(filePath) || fileList == null || fileList.size() <= 0
                    || fileList.get(0) == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            showToast("抓拍失败");
                        }
                    }
                });
            } else {
                FileInfo fileInfo = fileList.get(0);
                // The entry's path and name are joined with no separator added, so path must
                // already end with one.
                String filePath_ = fileInfo.path + fileInfo.name;
                Logger.d("LCActivity:filePath-->" + filePath_);
                // The file is queued for download into StoragePaths.ROOT_PATH + "/Camera", and
                // downloadListener reports the result.
                DownloadTask task = new DownloadTask(filePath_, downloadListener,
                        null, StoragePaths.ROOT_PATH + "/Camera");
                DownloadManager2.getInstance().addTask(task);
                Logger.d("LCActivity:" + fileList.toString());
            }
        }
    };

    /**
     * 图片下载回调
     */
    private DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {

        @Override
        public void onDownloadStart(DownloadTask downloadTask) {
            Logger.d("LCActivity:开始下载");
        }

        @Override
        public void onDownloadFinish(DownloadTask downloadTask, final boolean success, final String path) {
            Logger.d("LCActivity:下载结束:文件路径:path:" + path);
            Logger.d("LCActivity:" + Thread.currentThread().getName());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (path == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
                        if (mContext != null) {
                            showToast("抓拍失败");
                        }
                    } else {
                        if (mContext != null) {
                            showToast("图片已保存在本地");
                            // Both the scanner connection and scanFileToAlbum's broadcast are used
                            // so the picture reaches the gallery.
                            MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                            scanFileToAlbum(mContext.getApplicationContext(), path);
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadProgress(DownloadTask downloadTask, int progress) {
            Logger.d("LCActivity:下载中:" + progress);
        }
    };

    public interface VideoCaptureListener {
        void onVideoSaved(String filePath);

        void onCaptureProgress(int progress);

        void onCaptureError(String message);
    }

    /**
     * Receives results from the preview's recorder. Each UI step is posted to the handler so it
     * runs on the main thread.
     */
    private VideoCaptureListener videoCaptureListener = new VideoCaptureListener() {
        @Override
        public void onVideoSaved(final String filePath) {
            Logger.d("LCActivity:视频路径:" + filePath);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A toast and media scan happen only when a non-empty path names an existing
                    // file. Otherwise the save passes silently.
                    if (mContext != null && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        showToast("已保存到手机相册");
                        MediaScannerConnection.scanFile(mContext, new String[]{filePath}, null, null);
                        scanFileToAlbum(mContext.getApplicationContext(), filePath);
                    }
                }
            });
        }

        @Override
        public void onCaptureProgress(int progress) {
            Logger.d("LCActivity:var1:" + progress);
        }

        @Override
        public void onCaptureError(final String message) {
            Logger.d("LCActivity:onCaptureError:" + message);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checking isRecording prevents a second stop when recording has already ended
                    // by the time the error is handled.
                    if (isRecording && mContext != null) {
                        showToast(message);
                        stopRecording();
                    }
                }
            });
        }
    };

    @Override
    public void showFlowInfo(FlowInfoBean flowInfo) {
        this.flowInfo = flowInfo;
        if (flowInfo != null) {
            if (!isWifiConnected) { // 不是Wifi状态下才显示流量
                mTvFlowHint.setVisibility(View.VISIBLE);
                mTvSurplusFlow.setVisibility(View.VISIBLE);
                mTvSurplusFlow.setText(getResources().getString(R.string.living_flow_used, flowInfo.getRemain() / 1024 / 1024));
            }
        } else {
            mTvSurplusFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLive(LiveBean liveBean) {
        Logger.d("LCActivity:获取直播时的状态[" + liveBean + "]");
        if (liveBean != null) {
            this.liveBean = liveBean;
            if (mIvVideoPlay.getVisibility() == View.VISIBLE)
                return;
            Logger.d("LCActivity:获取直播时的状态-->" + liveBean.getStatus() + "  Address4g:[" + liveBean.getAddress4g() + "]");
            switch (liveBean.getStatus()) {
                case 1:
                    // Playback starts only on a new address. If the same address arrives twice,
                    // the second report just cancels the timeout, which is removed in every
                    // status-1 case.
                    if (TextUtils.isEmpty(address4g) || !address4g.equals(liveBean.getAddress4g())) {
                        address4g = liveBean.getAddress4g();
                        isPlaying = true;
                        mCameraPreviewView.playFourGLive(address4g, liveBean.getSerialNumber(), liveStatusCallback);
                        mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                    }
                    handler.removeMessages(260);
                    break;
                // Status 2 tears down all playback and both timers, then shows a dialog with only
                // an OK button, which finishes the activity.
                case 2:
                    showPlayButton();
                    stopPolling();
                    stopReport();
                    if (mCameraPreviewView != null) {
                        mCameraPreviewView.stopPreview();
                        mCameraPreviewView.stopFourGLive();
                        mCameraPreviewView.disconnect();
                    }
                    showDialog(1006, "直播已结束", "确定");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLiveDetail(LiveBean liveBean) {
        if (liveBean == null)
            return;
        this.liveBean = liveBean;
        Logger.d("LCActivity:获取直播实体类 状态为[" + liveBean.getStatus() + "]  Address4g--->" + liveBean.getAddress4g());
    }

    @Override
    public void showLiveState(LiveStateBean liveStateBean) {
        Logger.d("LCActivity:更新后视镜直播状态");
        if (liveStateBean != null) {
            Logger.d("LCActivity:liveStateBean-->" + liveStateBean.isFront() + "====" + liveStateBean.isRear());
        }
    }

    @Override
    public void showCode(int onlineStatus) {
        Logger.d("LCActivity:查询设备在线状态-->" + onlineStatus);
        deviceOnlineStatus = onlineStatus;
    }

    /**
     * Called after the chronometer count changes.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        Logger.d("LCActivity:chronometer.getText():" + chronometer.getText());
        // Colons are removed and the digits parsed, so "00:31" becomes 31 and exceeds the limit,
        // which stops the recording on the tick after 30 seconds.
        recordSeconds = Integer.parseInt(chronometer.getText().toString().trim().replace(":", ""));
        if (recordSeconds > 30) {
            stopRecordingIfNeeded();
        }
    }

    /**
     * 停止录像
     */
    private void stopRecording() {
        // Runs with no isRecording check, so callers check first. The base is reset after hiding
        // so the next display starts from zero.
        mTvRecord.setText(R.string.video_record);
        mIvRecordVideo.setImageResource(R.drawable.living_record_video);
        mTvRecordFull.setText(R.string.video_record);
        mIvRecordVideoFull.setImageResource(R.drawable.living_record_video);
        mCameraPreviewView.stopRecord();
        mChronometer.stop();
        isRecording = false;
        mChronometer.setVisibility(View.GONE);
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    public void scanFileToAlbum(Context context, String filePath) {
        if (filePath != null && filePath.length() > 0) {
            String targetPath = filePath;
            if (filePath.contains("/storage/emulated/0/")) {
                targetPath = filePath.replace("/storage/emulated/0/", Environment.getExternalStorageDirectory().getPath() + File.separator);
            }
            Logger.d("LCActivity:截取:" + targetPath);
            Uri contentUri = Uri.parse("file://" + targetPath);
            Logger.d("LCActivity:scanFileToAlbum--" + contentUri.toString());
            Logger.d("LCActivity:scanFileToAlbum--" + filePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }
}
