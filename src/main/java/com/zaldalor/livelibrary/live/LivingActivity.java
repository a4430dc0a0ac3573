/*
 * Runs a live video screen for the user's vehicle device, with two playback paths: a local mirror
 * preview when a mirror connection is up, or a remote stream whose address and state come back
 * from LivePresenter. Presenter callbacks fill the flowInfo, liveBean and onlineStatus fields,
 * which startLivePlayback, onLiveStatus and the polling subscription then read. The flags playing,
 * recording and mirrorConnected decide what each button does: recording, taking a picture or
 * switching camera needs playing, and switching camera or taking a picture is refused while
 * recording. Two subscription handles, for state reports and for online polling, are disposed on
 * mirror connect, release, back and confirmed exit. Every onPause calls releasePlayback, which
 * returns the screen to its idle, portrait state.
 */
package com.zaldalor.livelibrary.live;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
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

import com.zaldalor.basemodule.bean.CarBean;
import com.zaldalor.basemodule.store.CarStore;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.util.NetworkUtil;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.bean.FlowInfoBean;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;
import com.zaldalor.livelibrary.live.contract.view.LiveView;
import com.zaldalor.livelibrary.live.presenter.LivePresenter;
import com.zaldalor.livelibrary.live.weight.CameraPreviewView;
import com.zaldalor.livelibrary.manager.MirrorConnector;
import com.zaldalor.livelibrary.manager.WifiService;
import com.zaldalor.livelibrary.util.DownloadManager;
import com.zaldalor.livelibrary.util.DownloadTask2;
import com.zaldalor.livelibrary.util.LiveConfig;
import com.c.a.f;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.k;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Implements the chronometer tick listener so onChronometerTick can cap recording length, and
 * LiveView so the presenter can hand results back to this screen.
 */
public class LivingActivity extends BaseMvpActivity implements Chronometer.OnChronometerTickListener, LiveView {

    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;

    @BindView(R.id.fl_canvas)
    FrameLayout mFlCanvas;

    @BindView(R.id.rl_living_container)
    RelativeLayout mRlLivingContainer;

    @BindView(R.id.ll_video_screen_full)
    LinearLayout mLlVideoScreenFull;

    @BindView(R.id.iv_screen_full_switch)
    ImageView mIvScreenFullSwitch;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;

    @BindView(R.id.tv_surplus_flow)
    TextView mTvSurplusFlow;

    @BindView(R.id.iv_record_video)
    ImageView mIvRecordVideo;

    @BindView(R.id.iv_record_video_full)
    ImageView mIvRecordVideoFull;

    @BindView(R.id.ll_record_video)
    LinearLayout mLlRecordVideo;

    @BindView(R.id.ll_video_switch)
    LinearLayout mLlVideoSwitch;

    @BindView(R.id.ll_record_video_full)
    LinearLayout mLlRecordVideoFull;

    @BindView(R.id.ll_take_picture)
    LinearLayout mLlTakePicture;

    @BindView(R.id.ll_take_picture_full)
    LinearLayout mLlTakePictureFull;

    @BindView(R.id.ll_video_switch_full)
    LinearLayout mLlVideoSwitchFull;

    @BindView(R.id.chronometer)
    Chronometer mChronometer;

    @BindView(R.id.tv_flow_hint)
    TextView mTvFlowHint;

    @BindView(R.id.tv_record)
    TextView mTvRecord;

    @BindView(R.id.tv_record_full)
    TextView mTvRecordFull;

    @BindView(R.id.camera_preview)
    CameraPreviewView mCameraPreview;

    @BindView(R.id.rl_live_action)
    RelativeLayout mRlLiveAction;

    /**
     * Camera choice sent with every stream request and state report; switchCameraRemote flips it
     * between 0 and 1, and 0 is reported as front and 1 as rear.
     */
    private int cameraIndex = 0;
    /**
     * True from startRecording until stopRecording; while true, camera switching and picture
     * taking are refused and back asks for confirmation.
     */
    private boolean recording = false;
    /**
     * Kept in step by the MirrorConnector listener and cleared when the connection closes; chooses
     * local mirror preview over remote playback in startPlay, camera switching and full-screen
     * controls.
     */
    private boolean mirrorConnected = false;
    /**
     * Set when a mirror preview or remote stream starts and cleared only in releasePlayback;
     * ensurePlaying reads it before record, picture and local camera switch.
     */
    private boolean playing = false;
    /**
     * Starts at -1 so online polling keeps querying until onDeviceOnlineStatus stores 0.
     */
    private int onlineStatus = -1;

    /**
     * Address of the stream currently playing; onLiveStatus compares against it to avoid
     * restarting the same stream, and releasePlayback empties it so the same address can play
     * again later.
     */
    private String liveAddress = "";
    /**
     * Null until the presenter delivers flow info; startLivePlayback does nothing at all while it
     * is null.
     */
    private FlowInfoBean flowInfo;
    private io.reactivex.disposables.b reportDisposable;
    private io.reactivex.disposables.b pollingDisposable;
    private LiveBean liveBean;
    /**
     * Holds the last value parsed from the chronometer text; startRecording resets it to 0.
     */
    private int recordSeconds = 0;

    private CarBean carBean;
    private MirrorConnector mirrorConnector;

    /**
     * Bottom margin of the canvas saved on entering full screen, restored on leaving it.
     */
    private int savedBottomMargin = 0;

    @Override
    protected BasePresenter newPresenter() {
        // Goes through createLivePresenter so a subclass can supply its own LivePresenter; later
        // code casts getP() to LivePresenter, so the returned object must be one.
        return createLivePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_living;
    }

    protected LivePresenter createLivePresenter() {
        return new LivePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.monitor_live_preview);
        // Without this registration onChronometerTick never runs and recordings are not stopped
        // after thirty seconds.
        mChronometer.setOnChronometerTickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown, so a long preview is not
        // cut by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // May be null when no car is stored; queryDeviceStatus, startOnlinePolling, startPlay and
        // the camera-switch reports all check it before use.
        carBean = CarStore.getCar(mContext);
        LiveConfig.init();
        DownloadManager.init();
        WifiService.start(this);
        // The listener only toggles mirrorConnected; the state value passed to onConnected is not
        // used.
        mirrorConnector = new MirrorConnector(mContext, new MirrorConnector.MirrorConnectListener() {
            @Override
            public void onConnected(int state) {
                mirrorConnected = true;
            }

            @Override
            public void onDisconnected() {
                mirrorConnected = false;
            }
        });
    }

    /**
     * 连接关闭
     */
    private void onConnectClosed() {
        // Dropping the mirror first, so the calls below take the remote path; with a network the
        // remote stream takes over, without one everything is released.
        mirrorConnected = false;

        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (recording) {
                stopRecording();
            }
            if (playing) {
                // Falls back to remote playback, which does nothing while flowInfo is null, so the
                // switch only happens once flow info has arrived.
                startLivePlayback();
            }
        } else {
            showLongToast("网络连接失败");
            // Without a network the remote stream cannot replace the mirror, so playback is reset
            // to idle and the play button shown again.
            releasePlayback();

            if (recording) {
                stopRecording();
            }
        }
    }

    private void onConnectFail() {
        f.c("nanTag_Living:OnConnectMirrorListener connectFail()");
        // Controls are hidden first; the remote fallback below runs only if no mirror connection
        // came up in the meantime.
        mRlLiveAction.setVisibility(View.GONE);
        //连接fail
        if (!mirrorConnected) {
            if (recording) {
                stopRecording();
            }
            if (playing) {
                startLivePlayback();
            }
        }
    }

    private void onConnectSuccess() {
        f.c("nanTag_Living:OnConnectMirrorListener connectSuccess()");


        // Local mirror mode: full-screen toggle and action bar are shown, and the remaining-flow
        // text is replaced by the Wi-Fi label because no mobile traffic is used.
        mIvScreenFullSwitch.setVisibility(View.VISIBLE);
        mRlLiveAction.setVisibility(View.VISIBLE);
        mTvFlowHint.setVisibility(View.INVISIBLE);
        mTvSurplusFlow.setVisibility(View.VISIBLE);
        mTvSurplusFlow.setText(R.string.living_wifi);

        // A recording from the previous source is ended before the preview source changes.
        if (recording) {
            stopRecording();
        }
        if (playing) {
            mCameraPreview.startMirrorPreview();
        }

        // Report and polling subscriptions serve only the remote stream, so they are disposed
        // here, and the remote stream is stopped after the mirror preview takes over.
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
        if (mCameraPreview != null) {
            mCameraPreview.stopLivePlay();
        }
    }

    private void queryDeviceStatus() {
        // A status query needs the car's imei; with no car or an empty imei nothing is sent.
        if (carBean != null && !TextUtils.isEmpty(carBean.imei)) {
            ((LivePresenter) getP()).queryDeviceStatus(mContext, carBean.imei);
        }
    }

    private void startReportTimer() {
        // Any earlier subscription is disposed and cleared first, so repeated calls never leave
        // two report subscriptions running side by side.
        if (reportDisposable != null) {
            reportDisposable.dispose();
            reportDisposable = null;
        }
        // Built with a 10-second argument; the callback below reads cameraIndex each time it runs,
        // so a camera switch shows in the next report.
        reportDisposable = k.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.e.a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new io.reactivex.b.f<Long>() {
                    @Override
                    public void a(Long aLong) throws Exception {
                        f.c("nanTag_Living:app Report accept");
                        ((LivePresenter) getP()).reportAppState(mContext, cameraIndex);
                    }
                });
    }


    /**
     * 轮询设备在线状态
     */
    private void startOnlinePolling() {
        // Polling needs carBean.deviceCode, so without a car nothing is started.
        if (carBean == null) {
            return;
        }

        // Replaces any earlier polling subscription so only one runs at a time.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
        pollingDisposable = k.interval(10L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.e.a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(new io.reactivex.b.f<Long>() {
                    @Override
                    public void a(Long aLong) throws Exception {
                        // The subscription disposes itself once the device reports status 0; any
                        // other value, including the initial -1, sends another online query with
                        // its third argument set to true.
                        if (onlineStatus == 0) {
                            f.c("nanTag_Living:pollingDevicesOnlineStatus end");
                            pollingDisposable.dispose();
                        } else {
                            ((LivePresenter) getP()).queryDeviceOnline(mContext, carBean.deviceCode, true);
                        }
                    }
                });
    }


    @OnClick({R.id.iv_video_play,
            R.id.ll_record_video, R.id.ll_take_picture,
            R.id.ll_record_video_full, R.id.ll_take_picture_full,
            R.id.ll_video_switch, R.id.ll_video_switch_full,
            R.id.iv_screen_full_switch, R.id.iv_back})
    public void onClick(View v) {
        // Each normal-layout button shares a case with its full-screen twin, so both layouts
        // behave the same.
        switch (v.getId()) {
            // 视频播放
            case R.id.iv_video_play:
                startPlay();
                break;
            // 视频录制
            case R.id.ll_record_video:
            case R.id.ll_record_video_full:
                f.c("nanTag_Living:视频的录制");
                toggleRecord();
                break;
            // 抓拍
            case R.id.ll_take_picture:
            case R.id.ll_take_picture_full:
                f.c("nanTag_Living:抓拍");
                takePicture();
                break;
            // 摄像头切换
            case R.id.ll_video_switch:
            case R.id.ll_video_switch_full:
                f.c("nanTag_Living:切换摄像头");
                // With a mirror the preview camera is switched on the phone; otherwise the device
                // is asked for the other camera's stream.
                if (mirrorConnected) {
                    switchCameraLocal();
                } else {
                    switchCameraRemote();
                }
                break;
            // 全屏切换
            case R.id.iv_screen_full_switch:
                f.c("nanTag_Living:全屏切换");
                toggleFullScreen();
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void toggleFullScreen() {
        // Portrait means not yet full screen, so the toggle is chosen from the current orientation
        // rather than a stored flag.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            enterFullScreen();
            // Reapplies the recording label and icon on the normal-layout controls when entering
            // full screen during a recording.
            if (recording) {
                mTvRecord.setText(R.string.video_recording);
                mIvRecordVideo.setImageResource(R.drawable.living_recording_video);
            }
        } else {
            exitFullScreen();
        }
    }

    private void switchCameraRemote() {
        //切换,发送切换对应摄像头信息
        if (recording) {
            // Switching during a recording is refused so the recorded stream does not change
            // source.
            showToast("正在录制视频,不能进行摄像头切换操作");
        } else {
            // Flips 0 to 1 or 1 to 0; from 0 the request asks for camera 1 and the report below
            // sends front false, rear true.
            cameraIndex = (cameraIndex == 0) ? 1 : 0;
            ((LivePresenter) getP()).requestLive(mContext, cameraIndex);
            if (carBean != null) {
                boolean front = cameraIndex == 0;
                boolean rear = cameraIndex == 1;
                ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, front, rear, false);
            }
        }
    }

    /**
     * 本地摄像头切换
     */
    private void switchCameraLocal() {
        // ensurePlaying returns true after it has shown the prompt, so this return means nothing
        // is playing yet.
        if (ensurePlaying()) return;

        if (recording) {
            showToast("正在录制视频,不能进行摄像头切换操作");
        } else {
            mCameraPreview.switchCamera();
            MobclickAgent.a(mContext, "2_7_3");
        }
    }

    /**
     * 抓拍
     */
    private void takePicture() {
        if (ensurePlaying()) return;

        if (recording) {
            showToast("正在录制视频,不能进行抓拍操作");
        } else {
            // Capture is refused while recording; the callback passed here carries no methods.
            mCameraPreview.takePicture(photoCallback);
        }
    }

    /**
     * 开始或停止录制
     */
    private void toggleRecord() {
        // Stopping is always allowed, but a new recording needs a playing preview or stream.
        if (recording) {
            stopRecording();
        } else {
            if (ensurePlaying()) return;
            startRecording();
        }
    }

    /**
     * 提醒用户播放
     */
    private boolean ensurePlaying() {
        // Returns true when the caller must stop, that is when nothing is playing, after telling
        // the user to press play first.
        if (!playing) {
            showToast(getString(R.string.living_please_play));
            return true;
        }
        return false;
    }

    private void startPlay() {
        // Status query, one immediate state report and online polling start before the path is
        // chosen, so they run even when a dialog below ends the call.
        queryDeviceStatus();
        ((LivePresenter) getP()).reportAppState(mContext, cameraIndex);
        startOnlinePolling();
        // The play button is hidden up front; it reappears through releasePlayback or the stream's
        // stop callback.
        mIvVideoPlay.setVisibility(View.GONE);
        // The mirror path plays at once; the remote path only starts after the user confirms the
        // traffic dialog.
        if (mirrorConnected) {
            playing = true;
            if (mCameraPreview != null) {
                mCameraPreview.startMirrorPreview();
            }
        } else {
            //No internet connection.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                // Tag 1002: confirming opens system settings, cancelling closes the screen.
                showDialog(1002, "请开启网络", "确定");
                return;
            }
            //点击播放按钮，提醒用户是否绑定设备
            if (carBean != null && (carBean.deviceType == 1 || carBean.deviceType == 3)) {
                showMobileTrafficWarning();
                return;
            }
            showDialog(1001, "请先绑定设备", "去绑定");
        }
    }

    /**
     * 远程播放前提示流量消耗
     */
    private void showMobileTrafficWarning() {
        // Tag 1003: confirming calls startLivePlayback, cancelling closes the screen.
        showDialog(1003, "远程连接后视镜，后视镜会产生流量，是否继续播放", "继续");
    }

    /**
     * The tag picks what each button does; cancelling closes the activity for every tag except
     * 1005, so declining the network, bind, traffic or recharge prompts leaves this screen.
     */
    private void showDialog(final int whatTag, String message, String rightBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (whatTag) {
                            case 1005:
                                break;
                            default:
                                finish();
                                break;
                        }
                    }
                })
                .setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (whatTag) {
                            case 1002:
                                openNetworkSettings();
                                break;
                            case 1004:
                                com.alibaba.android.arouter.a.a.a().a("/main/FlowInfoActivity").j();
                                break;
                            case 1001:
                                startActivity(new Intent().setAction("device.BindDeviceActivity"));
                                break;
                            case 1003:
                                startLivePlayback();
                                break;
                            // Tag 1005 is the exit-while-recording prompt: confirming ends the
                            // recording, disposes both subscriptions and closes, while cancelling
                            // keeps recording.
                            case 1005:
                                stopRecording();
                                if (reportDisposable != null) {
                                    reportDisposable.dispose();
                                }
                                if (pollingDisposable != null) {
                                    pollingDisposable.dispose();
                                }
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (whatTag == 5) {
            builder.setCancelable(false);
        }
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void openNetworkSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    private void startLivePlayback() {
        // Nothing happens until flow info has arrived; a remaining amount of exactly 0 shows the
        // recharge dialog instead of playing.
        if (flowInfo == null) return;
        if (flowInfo.getRemain() == 0) {
            showDialog(1004, "后视镜流量不足，请充值后观看", "去充值");
            return;
        }

        // Action bar is hidden and the flow hint shown while the remote stream is being set up.
        mRlLiveAction.setVisibility(View.GONE);
        mTvFlowHint.setVisibility(View.VISIBLE);
        mIvVideoPlay.setVisibility(View.GONE);

        // With no cached liveBean nothing is requested and the report subscription is not started.
        if (liveBean != null) {
            f.c("nanTag_Living:getStatus---->" + liveBean.getStatus() + "点击播放直接播放地址-->" + liveBean.getAddress4g());
            // Status 0 or 2 asks the device for a new stream and reports the chosen camera; status
            // 1 already has an address and plays it directly; any other status only starts the
            // report subscription.
            switch (liveBean.getStatus()) {
                case 0:
                case 2:
                    ((LivePresenter) getP()).requestLive(mContext, cameraIndex);
                    if (carBean != null) {
                        boolean front = cameraIndex == 0;
                        boolean rear = cameraIndex == 1;
                        ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, front, rear, false);
                    }
                    break;
                case 1:
                    playing = true;
                    mCameraPreview.playLive(liveBean.getAddress4g(), liveBean.getSerialNumber(), playCallback);
                    mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                    break;
            }
            startReportTimer();
        }
    }

    @Override
    public void onFlowInfo(FlowInfoBean flowInfo) {
        // Stored even when null, so a null here makes startLivePlayback a no-op again.
        this.flowInfo = flowInfo;
        if (flowInfo != null) {
            mTvSurplusFlow.setVisibility(View.VISIBLE);
            // The remaining amount is formatted into the living_flow_used string resource.
            mTvSurplusFlow.setText(getResources().getString(R.string.living_flow_used, flowInfo.getRemain()));
        }
    }

    @Override
    public void onLiveStatus(LiveBean liveBean) {
        f.c("nanTag_Living:获取直播时的状态[" + liveBean + "]");
        if (liveBean != null) {
            // Always cached first so startLivePlayback can use it later; while the play button is
            // visible the user has not started playback, so nothing else happens.
            this.liveBean = liveBean;
            if (mIvVideoPlay.getVisibility() == View.VISIBLE) {
                return;
            }
            f.c("nanTag_Living:获取直播时的状态-->" + liveBean.getStatus() + "  Address4g:[" + liveBean.getAddress4g() + "]");
            switch (liveBean.getStatus()) {
                // Status 0 leaves the current state unchanged.
                case 0:
                    break;
                // Status 2 asks for a new stream and reports the chosen camera as live.
                case 2:
                    ((LivePresenter) getP()).requestLive(mContext, cameraIndex);
                    if (carBean != null) {
                        ((LivePresenter) getP()).updateLiveState(mContext, carBean.deviceCode, cameraIndex == 0, cameraIndex == 1, false);
                        return;
                    }
                    break;
                case 1:
                    // Repeated status 1 reports with the same address return early, so the stream
                    // is not restarted; after releasePlayback liveAddress is empty, so the same
                    // address plays again.
                    if (!TextUtils.isEmpty(liveAddress) && liveAddress.equals(liveBean.getAddress4g())) {
                        return;
                    }
                    // Recorded before playLive so the next identical report is recognised as
                    // already playing.
                    liveAddress = liveBean.getAddress4g();
                    playing = true;
                    mCameraPreview.playLive(liveAddress, liveBean.getSerialNumber(), playCallback);
                    mIvScreenFullSwitch.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onLiveInfo(LiveBean liveBean) {
        if (liveBean != null) {
            this.liveBean = liveBean;
            f.c("nanTag_Living:获取直播实体类 状态为[" + liveBean.getStatus() + "]  Address4g--->" + liveBean.getAddress4g());
        }
    }

    @Override
    public void onLiveStateUpdated(LiveStateBean liveBean) {
        f.c("nanTag_Living:更新后视镜直播状态");
        if (liveBean != null) {
            f.c("nanTag_Living:liveStateBean-->" + liveBean.isFront() + "====" + liveBean.isRear());
        }
    }

    @Override
    public void onDeviceOnlineStatus(int onlineStatus) {
        f.c("nanTag_Living:查询设备在线状态-->" + onlineStatus);
        // Read by the polling subscription, which stops itself once this is 0.
        this.onlineStatus = onlineStatus;
    }

    /**
     * Contract handed to the preview's startRecord; captureListener below is the implementation
     * used.
     */
    public interface CaptureCallback {
        void onCaptureProgress(int progress);

        void onCaptureSuccess(String path);

        void onCaptureError(String message);
    }

    public interface PhotoCallback {
    }

    //---------------截图文件下载(下载文件拿到图片地址)----------------
    private DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadStart(DownloadTask2 downloadTask) {
            f.c("nanTag_Living:开始下载");
        }

        @Override
        public void onDownloadFinish(DownloadTask2 downloadTask, final boolean success, final String path) {
            f.c("nanTag_Living:下载结束:文件路径:path:" + path);
            f.c("nanTag_Living:" + Thread.currentThread().getName());
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
                            if (mContext != null) {
                                showToast("抓拍失败");
                            }
                        } else {
                            if (mContext != null) {
                                String toastMsg = "图片已保存在本地";
                                showToast(toastMsg);
                                //更新到媒体库
                                MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                                //发送广播更新图片
                                scanFileToAlbum(mContext.getApplicationContext(), path);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDownloadProgress(DownloadTask2 downloadTask, int i) {
            f.c("nanTag_Living:下载中:" + i);
        }
    };

    /**
     * Passed to startRecord; each handler moves its work onto the main thread through mainHandler
     * before touching views or toasts.
     */
    CaptureCallback captureListener = new CaptureCallback() {

        @Override
        public void onCaptureSuccess(final String path) {
            f.c("nanTag_Living:视频路径:" + path);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported only if the file really exists; the path is then
                        // handed both to MediaScannerConnection and to the scan broadcast in
                        // scanFileToAlbum.
                        if (mContext == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
                            return;
                        }
                        showToast("已保存到手机相册");
                        //更新到媒体库
                        MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                        //发送广播更新图片
                        scanFileToAlbum(mContext.getApplicationContext(), path);
                    }
                });
            }
        }

        @Override
        public void onCaptureProgress(int progress) {
            f.c("nanTag_Living:var1:" + progress);
        }

        @Override
        public void onCaptureError(final String message) {
            f.c("nanTag_Living:onCaptureError:" + message);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Errors arriving after the recording has already ended are ignored;
                        // otherwise the message is shown and the recording UI reset.
                        if (!recording || mContext == null) {
                            return;
                        }
                        showToast(message);
                        stopRecording();
                    }
                });
            }
        }
    };

    /**
     * Bound to the main looper and used here only for post, so UI work from capture callbacks runs
     * on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //--------------状态监听----------------------
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Maps connection messages to handlers: 256 to success, 257 to failure, 258 to closed;
            // other codes are ignored.
            switch (msg.what) {
                case 256:
                    onConnectSuccess();
                    break;
                case 257:
                    onConnectFail();
                    break;
                case 258:
                    f.c("nanTag_Living:close");
                    onConnectClosed();
                    break;
            }
        }
    };

    /**
     * When the remote stream stops, any recording is ended and the play button shown again so the
     * user can restart.
     */
    private LiveStateListener playCallback = new LiveStateListener() {

        @Override
        public void onPlayStop() {
            if (recording) {
                stopRecording();
            }
            mIvVideoPlay.setVisibility(View.VISIBLE);
        }
    };

    private PhotoCallback photoCallback = new PhotoCallback() {
    };

    public void exitFullScreen() {
        // Portrait is requested back before the window flags are restored.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        // XOR flips the fullscreen and immersive-sticky bits that enterFullScreen set; each flag
        // only exists from API 16 and API 19 respectively, hence the version checks.
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Puts back the bottom margin saved by the last applyCanvasMargin(true).
        applyCanvasMargin(false);
        mTitleBar.setVisibility(View.VISIBLE);
        mRlLivingContainer.setVisibility(View.VISIBLE);
        mLlVideoScreenFull.setVisibility(View.GONE);
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_full_switch);
    }

    private void enterFullScreen() {
        // Landscape plus fullscreen and immersive-sticky flags hide the status bar; the API checks
        // match when each flag became available.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyCanvasMargin(true);
        mTitleBar.setVisibility(View.GONE);
        mRlLivingContainer.setVisibility(View.GONE);
        // The full-screen record, picture and switch bar is shown only in mirror mode; in remote
        // mode full screen has no controls.
        if (mirrorConnected) {
            mLlVideoScreenFull.setVisibility(View.VISIBLE);
        } else {
            mLlVideoScreenFull.setVisibility(View.GONE);
        }
        mIvScreenFullSwitch.setImageResource(R.drawable.living_video_screen_small_switch);
    }

    private void applyCanvasMargin(boolean fullScreen) {
        // The cast assumes the canvas sits in a parent whose layout params carry margins.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mFlCanvas.getLayoutParams();
        // Example: a margin of 48 is saved and set to 0 in full screen, then restored to 48 on
        // exit; exit restores whatever the latest entry saved.
        if (fullScreen) {
            savedBottomMargin = params.bottomMargin;
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = savedBottomMargin;
        }
        mFlCanvas.setLayoutParams(params);
    }

    private void stopRecording() {
        // Both the normal and full-screen labels are reset so either layout shows the idle state.
        mTvRecord.setText(R.string.video_record);
        mIvRecordVideo.setImageResource(R.drawable.living_record_video);
        mTvRecordFull.setText(R.string.video_record);
        mIvRecordVideoFull.setImageResource(R.drawable.living_record_video);
        // Called without checking the flag, so callers test recording first where it matters.
        mCameraPreview.stopRecord();
        mChronometer.stop();
        recording = false;
        mChronometer.setVisibility(View.GONE);
        // Rebasing to now makes the next recording's display start from 00:00.
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    private void startRecording() {
        mTvRecord.setText(R.string.video_recording);
        mIvRecordVideo.setImageResource(R.drawable.living_recording_video);
        mTvRecordFull.setText(R.string.video_recording);
        mIvRecordVideoFull.setImageResource(R.drawable.living_recording_video);
        // Base is set before start so the displayed time counts from this moment.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setVisibility(View.VISIBLE);
        mCameraPreview.startRecord(captureListener);
        mChronometer.start();
        recordSeconds = 0;
        // Set last, after startRecord has been given captureListener; onCaptureError ignores
        // errors unless this is true.
        recording = true;
        MobclickAgent.a(mContext, "2_7_1");
    }

    @Override
    public void onStart() {
        // The preview gets each lifecycle step before the base class handles it.
        mCameraPreview.onActivityStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        mCameraPreview.onActivityResume();
        // Marks the preview active on every resume; onDestroy marks it inactive.
        mCameraPreview.setActivate(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Every pause tears playback down, so coming back shows the play button and requires
        // pressing it again.
        releasePlayback();
        super.onPause();
    }

    /**
     * 释放播放
     */
    private void releasePlayback() {
        // Returns all playback state to idle: flags cleared, liveAddress emptied, play button
        // visible, other controls hidden.
        playing = false;
        liveAddress = "";
        mIvVideoPlay.setVisibility(View.VISIBLE);
        mIvScreenFullSwitch.setVisibility(View.GONE);
        mRlLiveAction.setVisibility(View.GONE);
        mTvSurplusFlow.setVisibility(View.GONE);
        mTvFlowHint.setVisibility(View.GONE);
        if (recording) {
            stopRecording();
        }
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
        // Stops both the mirror preview and the remote stream, since either may be running.
        if (mCameraPreview != null) {
            mCameraPreview.stopPreview();
            mCameraPreview.onActivityPause();
            mCameraPreview.stopLivePlay();
        }
        // Leaves full screen so the screen always returns to portrait after a release.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the preview before the base class sees them.
        mCameraPreview.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mCameraPreview.onActivityDestroy();
        mCameraPreview.setActivate(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The preview gets the first chance to handle back; only when it declines does this screen
        // react.
        if (!mCameraPreview.onBackPressed()) {
            if (recording) {
                // Leaving mid-recording asks for confirmation through tag 1005.
                showDialog(1005, "正在录制视频,确定退出录制吗", "确定");
            } else {
                // In landscape, back only leaves full screen; a second press in portrait disposes
                // both subscriptions and closes.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                } else {
                    if (reportDisposable != null) {
                        reportDisposable.dispose();
                    }
                    if (pollingDisposable != null) {
                        pollingDisposable.dispose();
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        f.c("nanTag_Living:chronometer.getText():" + chronometer.getText());
        // 计时文本去掉冒号后按数字比较，超过30即停止录制
        recordSeconds = Integer.parseInt(chronometer.getText().toString().trim().replace(":", ""));
        if (recordSeconds > 30 && recording) {
            stopRecording();
        }
    }

    private void test(File file, int whta) {
        //插入到系统媒体库中
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        if (whta == 0) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
        }
        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            f.c("nanTag_Living:uri:" + uri.toString());
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    public void scanFileToAlbum(Context ct, String path) {
        // Null or empty paths are ignored.
        if (path != null && path.length() > 0) {
            String scanPath = path;
            if (path.contains("/storage/emulated/0/")) {
                scanPath = path.replace("/storage/emulated/0/", "/mnt/sdcard/");
            }
            f.c("nanTag_Living:截取:" + scanPath);
            Uri uri = Uri.parse("file://" + scanPath);
            f.c("nanTag_Living:scanFileToAlbum--" + uri.toString());
            f.c("nanTag_Living:scanFileToAlbum--" + path);
            // Sends the media-scanner scan-file broadcast for that URI through the given context.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(uri);
            ct.sendBroadcast(scanFileIntent);
        }
    }
}
