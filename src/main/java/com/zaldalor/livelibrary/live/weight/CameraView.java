package com.zaldalor.livelibrary.live.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.log.util.Logger;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.utils.CloudStorage;
import com.zaldalor.livelibrary.utils.CommandClient;
import com.zaldalor.livelibrary.utils.DecodeCallback;
import com.zaldalor.livelibrary.utils.DecodeThread;
import com.zaldalor.livelibrary.utils.StoragePaths;
import com.zaldalor.livelibrary.live.LiveControlActivity;
import com.zaldalor.livelibrary.live.Releasable;
import com.zaldalor.livelibrary.live.files.FilePaths;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import com.zaldalor.livelibrary.manager.DeviceManager;
import com.media.tool.MediaCapture;
import com.media.tool.MediaPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraView extends FrameLayout implements
        SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener,
        MediaCapture.onCaptureListener, MediaPlayer.OnBufferListener, MediaPlayer.OnInfoListener {

    /**
     * Message codes handled by handleCameraMessage through viewHandler; MSG_SEEK_ERROR carries the
     * reported seek mode in arg1 and the error code in arg2, and MSG_COMMNAD_SEEK_PROGRESS carries
     * a percent in arg1.
     */
    private static final int MSG_PREVIEW_SRC_SWITCH = 1000;
    private static final int MSG_SDCARD_REMOVED = 1001;
    private static final int MSG_SDCARD_INSERT = 1002;
    private static final int MSG_RTSP_CLOSED = 1003;
    private static final int MSG_RTSP_CONNECTED = 1004;
    private static final int MSG_HIDE_SEEK = 1005;
    private static final int MSG_HIDE_TIP = 1006;
    private static final int MSG_CAPTURE_FINISHED = 1007;
    private static final int MSG_SEEK_ERROR = 1008;
    private static final int MSG_CAPTURE_FINISH = 1009;
    private static final int MSG_COMMNAD_SEEK_PROGRESS = 1010;

    /**
     * recording is written only inside a Runnable posted by setRecordingButton; activated is true
     * between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean recording = false;
    private boolean activated = false;

    private final int startCode = 1;
    private final int stopCode = 1;
    private final int pauseCode = 2;
    private final int resumeCode = 3;
    private final int switchCode = 4;

    /**
     * Values stored in seekMode and sent to the device as "seekmode"; startCapture also uses
     * seekModeCode + 1 (4) for recording from an offset.
     */
    private final int previewModeCode = 1;
    private final int playbackModeCode = 2;
    private final int seekModeCode = 3;

    private MediaPlayer player = null;
    private MediaCapture capture = null;

    /**
     * 1 means the current capture was started from live preview, so once it finishes
     * MSG_CAPTURE_FINISH sends the device back to preview mode; 0 means nothing is pending.
     */
    private int captureMode = 0;
    private SurfaceView previewSurface;
    public PreviewSocket previewSocket;
    private DecodeThread decodeThread;
    /**
     * Latest bitmap decoded from a non-raw binary preview message, written on the decode thread.
     */
    public Bitmap lastFrame;
    private SurfaceHolder surfaceHolder;
    private int seekMode = previewModeCode;
    /**
     * Incremented by sendSeekCommand and sent with every command; raw frames whose leading int
     * differs from it are dropped, so frames from before the latest command never reach the
     * player.
     */
    private int seekCookie = 0;
    private static final int[] positiveSteps = new int[] { 1, 2, 4, 8 };
    private static final int[] negativeSteps = new int[] { -1, -2, -4, -8 };
    private int seekStep = 0;
    private int seekProgress = 0;
    private Object lock = new Object();

    /**
     * Filled from the device's "cameraNum" and "cameraDir" text fields and read by switchCamera;
     * changes made from the socket thread hold `lock`.
     */
    private int cameraCount = 0;
    private String currentCamera = "F";
    private List<String> cameraDirs = new ArrayList<String>(4);
    /**
     * Sent as the "appVerion" field of every seek command.
     */
    private int appVersion = 3;

    private Context context;
    private String serialNum;
    private String streamFile;
    private Releasable liveListener;

    private View previewContainer;
    private View emptyPreviewView;

    private TextView cameraSwitchView, statusView;
    private ImageView startButton;

    MODE touchMode;
    private TextView speedTipView;
    private Point touchStart = new Point();

    /**
     * Codes for streamHandler, which runs on the main looper so it can show toasts and change
     * statusView.
     */
    private static final int MSG_START_LIVE = 0x11d;// 开始直播的指令
    private static final int MSG_REQUEST_TIMEOUT = 0x11b;// 开启直播请求超时
    private static final int MSG_BUFFER_TIMEOUT = 0x11c;// 开启视频缓存超时
    /**
     * Counts the MSG_START_LIVE restarts that MSG_REQUEST_TIMEOUT schedules; once it reaches 3, a
     * timeout shows an error toast instead.
     */
    private int retryCount = 0;

    private static final int MSG_BUFFERING_START = 0x112;// 视频缓存开始
    private static final int MSG_BUFFERING_END = 0x113;// 视频缓存结束
    private static final int MSG_STREAM_CHECK = 0x117;// 检测直播文件是否有效的message
    // 判断直播缓存是否完毕
    boolean bufferReady = false;
    private CloudStorage cloudStorage = null;
    /**
     * 主要用于开始直播的handler，如果开启失败，则尝试重新开启。重试最大次数为3。
     */
    protected Handler streamHandler = new Handler(Looper.getMainLooper()) {

        // Example: timeouts with retryCount at 0, 1 and 2 each schedule a new start 2 s later and
        // raise the count to 3, and the fourth timeout only shows the toast. Removing pending
        // messages first keeps two restarts from stacking.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LIVE:
                    Logger.info("CameraView MSG_START_LIVE");
                    startLive();
                    break;
                case MSG_REQUEST_TIMEOUT:
                    Logger.info("CameraView MSG_REQUEST_TIMEOUT");
                    if (retryCount < 3) {
                        streamHandler.removeMessages(MSG_REQUEST_TIMEOUT);
                        streamHandler.removeMessages(MSG_START_LIVE);
                        streamHandler.sendEmptyMessageDelayed(MSG_START_LIVE, 2000);
                        retryCount++;
                    } else {
                        ToastUtils.show(getContext(), "设备连接异常");
                    }
                    break;
                case MSG_BUFFERING_START:
                    // Live stream is being buffered
                    Logger.debug("CameraView mHandler4g MSG_BUFFERING_START");
                    /**
                     * 缓冲开始后若25秒内未结束，则提示连接异常
                     */
                    if (bufferReady == false) {
                        // The hasMessages check keeps a single 25 s timer when buffering restarts
                        // repeatedly, and the timer is armed only while a CloudStorage session
                        // exists.
                        if (cloudStorage != null
                                && !streamHandler.hasMessages(MSG_BUFFER_TIMEOUT)) {
                            streamHandler.sendEmptyMessageDelayed(MSG_BUFFER_TIMEOUT, 25000);
                        }
                    }
                    break;
                case MSG_BUFFERING_END:
                    Logger.debug("CameraView mHandler4g MSG_BUFFERING_END");
                    // Buffer ready.
                    bufferReady = true;
                    // Buffering ended, so the "connecting" status set in setupLive is hidden.
                    statusView.setVisibility(GONE);

                    /**
                     * 10秒后开始检测直播状态
                     */
                    streamHandler.removeMessages(MSG_STREAM_CHECK);
                    streamHandler.sendEmptyMessageDelayed(MSG_STREAM_CHECK, 10 * 1000);
                    // Cancels the pending buffer timeout so its error toast is not shown now that
                    // data flows.
                    streamHandler.removeMessages(MSG_BUFFER_TIMEOUT);
                    break;
                case MSG_BUFFER_TIMEOUT:
                    Logger.debug("CameraView mHandler4g MSG_BUFFER_TIMEOUT");
                    ToastUtils.show(getContext(), "设备连接异常");
                    break;
                case MSG_STREAM_CHECK:
                    /**
                     * 每隔25秒检测一次直播状态
                     */
                    Logger.debug("CameraView mHandler4g MSG_STREAM_CHECK");
                    if (cloudStorage != null) {
                        // The next check is scheduled before the comparison, so checks keep
                        // repeating every 25 s until stopLive clears cloudStorage and removes the
                        // pending check.
                        streamHandler.sendEmptyMessageDelayed(MSG_STREAM_CHECK, 25 * 1000);
                        long currentSize = cloudStorage.getUploadedSize();
                        // 通过OSS的获取已上传的文件大小，来判断直播是否异常
                        long currentPlayback = player != null
                                ? player.getPastDurationFromLastPlayback() : lastPlayback;
                        // Example: startLive sets both previous values to -1, so the first check,
                        // 10 s after buffering ends, always records real values; if 25 s later
                        // both the size and the playback time are unchanged, the stream is treated
                        // as stalled and is released and stopped.
                        if (currentSize == lastFileSize && currentPlayback == lastPlayback) {
                            Logger.debug("CameraView File size in server not changed, stop living now");
                            ToastUtils.show(context, "设备连接异常");
                            liveListener.release();
                            stopLive();
                        } else {
                            lastFileSize = currentSize;
                            lastPlayback = currentPlayback;
                        }
                    }
                    break;
            }

        }
    };
    /**
     * Both values are reset to -1 by startLive so the first comparison never matches.
     */
    long lastFileSize = 0l;// 上一次的文件大小。主要用于检测直播状态是否异常
    long lastPlayback = 0L;// 上一次的视频播放时长

    /**
     * In milliseconds: a capture starts this far before the current position, and returning to
     * preview after a capture started from preview waits this long.
     */
    protected int seekDelay = 5000;

    /**
     * Every constructor calls initViews, so the child views, the surface callback and the decode
     * thread exist before any public method runs.
     */
    public CameraView(Context context) {
        super(context);
        initViews(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 设置直播需要的基础数据，并开始直播
     *
     * @param streamingFile         直播的流文件
     * @param serialNum             设备的序列号
     * @param stopStreamingListener 停止直播的监听器
     */
    public void setupLive(String streamingFile, String serialNum, Releasable stopStreamingListener) {
        this.streamFile = streamingFile;
        this.serialNum = serialNum;
        this.liveListener = stopStreamingListener;
        // Shown until MSG_BUFFERING_END hides it.
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.tip_connecting);
        startLive();
    }

    /**
     * 开始4G直播
     */
    public void startLive() {
        Logger.debug("CameraView star live, device serial：[" + serialNum + "] live file-->" + streamFile);
        // Without a serial or a stream file, the method returns before any player, storage session
        // or timer is started.
        if (TextUtils.isEmpty(serialNum)) {
            Logger.debug("CameraView mSerialNum is null,丨 |error...");
            return;
        }
        if (TextUtils.isEmpty(streamFile)) {
            Logger.debug("CameraView mStreamingFile is null,丨 |error...");
            return;
        }
        // 开始直播之前先停止之前的MediaPlayer
        startPlayer();
        // The previous session is stopped before it is replaced, so only one storage session works
        // with the player at a time.
        if (cloudStorage != null) {
            cloudStorage.stop();
        }
        // The new session is given the player that startPlayer just created, so startPlayer has to
        // run first.
        cloudStorage = new CloudStorage(getContext(), "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET",
                "oss-cn-beijing.aliyuncs.com", "res01", streamFile);
        cloudStorage.setPlayer(player);
        cloudStorage.setImageDir(FilePaths.streamImageDir);
        cloudStorage.start();
        // -1 sentinels make the first MSG_STREAM_CHECK record real values rather than judge the
        // stream stalled.
        lastFileSize = -1;
        lastPlayback = -1;
        Logger.info("CameraView Send start Living command to device, and wait..., count=" + retryCount + " mCameraDir = 70");
    }

    /**
     * 停止直播，关闭OSS直播视频的下载，停止直播的播放
     */
    public void stopLive() {
        // Stops the player before the storage session and then cancels every pending timer, so no
        // retry, timeout toast or stream check fires after the stop.
        hideStatus();
        bufferReady = false;
        // 关闭直播的播放器
        if (player != null) {
            player.stop();
            player = null;
        }
        if (cloudStorage != null) {
            cloudStorage.stop();
            cloudStorage = null;
            // 停止轮训检查直播文件状态
            streamHandler.removeMessages(MSG_STREAM_CHECK);
            Logger.info("CameraView Send stop Living command to device");
        }
        statusView.setVisibility(View.INVISIBLE);
        streamHandler.removeMessages(MSG_BUFFER_TIMEOUT);
        streamHandler.removeMessages(MSG_REQUEST_TIMEOUT);
        streamHandler.removeMessages(MSG_START_LIVE);
    }

    /**
     * 启动4G直播的播放器
     */
    private void startPlayer() {
        try {
            if (player != null) {
                player.stop();
            }
            Surface surface = surfaceHolder.getSurface();
            Logger.debug("CameraView start4gMediaPlayer  surface-->" + surface);
            player = new MediaPlayer(surface);
            player.setBufferingListener(this);
            player.setLiveStreamingFlag();
            player.setDataSource("living://" + serialNum);
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消Streaming Check
     */
    public void cancelStreamCheck() {
        // Removes only the periodic check; the buffering and request timers are left as they are.
        if (streamHandler != null) {
            streamHandler.removeMessages(MSG_STREAM_CHECK);
        }
    }

    /**
     * 直播缓冲状态回调
     */
    @Override
    public boolean onBuffeing(int state, int extra1, int extra2) {
        // Called by the player off the main thread; state 0 (buffering start) and state 1
        // (buffering end) are forwarded to streamHandler, and other states are ignored.
        Logger.debug("CameraView onBuffeing:" + state + " extra1 = " + extra1);
        // 0：缓冲开始，1：缓冲结束
        if (state == 0) {
            Message message = new Message();
            message.what = MSG_BUFFERING_START;
            message.arg1 = extra1;
            streamHandler.sendMessage(message);
        } else if (state == 1) {
            streamHandler.sendEmptyMessage(MSG_BUFFERING_END);
        }

        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int what, int extra1, int extra2) {
        // Only logs and returns false.
        Logger.debug("CameraView onInfo what--->" + what + "===extra1--->" + extra1);
        return false;
    }

    public void hideStatus() {
        statusView.setVisibility(GONE);
    }

    /**
     * 重置为默认状态
     */
    public void resetState() {
        // Returns to the one-camera default "F" and clears the camera list, so switchCamera keeps
        // "F" until the device reports cameras again.
        startButton.setVisibility(GONE);
        statusView.setVisibility(GONE);

        cameraCount = 0;
        currentCamera = "F";
        cameraDirs.clear();
    }

    public void clearStatus() {
        statusView.setVisibility(GONE);
    }

    public void showConnecting() {
        statusView.setVisibility(VISIBLE);
        statusView.setText(R.string.tip_connecting);
    }

    public boolean getActivate() {
        return activated;
    }

    public void setDVRSDcardStatus(boolean isMount) {
        // Removing before sending leaves at most one pending message per state; this can be called
        // from a CommandClient callback.
        if (isMount) {
            viewHandler.removeMessages(MSG_SDCARD_INSERT);
            viewHandler.sendEmptyMessage(MSG_SDCARD_INSERT);
        } else {
            viewHandler.removeMessages(MSG_SDCARD_REMOVED);
            viewHandler.sendEmptyMessage(MSG_SDCARD_REMOVED);
        }
    }

    public void setRecordingButton(final boolean recording) {
        Logger.info("CameraView setRecordingButton:recording = " + recording);
        // The field is written inside a posted Runnable because callers include CommandClient
        // response callbacks.
        viewHandler.post(new Runnable() {

            @Override
            public void run() {
                CameraView.this.recording = recording;
            }
        });
    }

    public void switchCamera() {
        // 如果没有回调到相机的总数：则表示只有一个摄像头，默认为前置
        String switchCamera = currentCamera;
        synchronized (lock) {
            if (cameraCount != 0) {
                int i = 0;
                while (i < cameraCount && !currentCamera.equals(cameraDirs.get(i))) {
                    i++;
                }
                i++;
                i = i % cameraCount;
                switchCamera = cameraDirs.get(i);
            }
        }


        Logger.info("CameraView Switch From Camera " + currentCamera + " to " + switchCamera);
        currentCamera = switchCamera;
        // The player is restarted, and the preview command then raises seekCookie, so frames still
        // arriving from the old camera are discarded.
        restartPlayer();
        int result = sendSeekCommand("seekmode:1,cameraDir:" + currentCamera);
        viewHandler.post(new Runnable() {

            @Override
            public void run() {
                speedTipView.setVisibility(GONE);
                resetSeekUi();

                if (cameraSwitchView != null) {
                    cameraSwitchView.setText(currentCamera);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.info("CameraView onAttachedToWindow()");
        // Each attach asks the device again for SD card and recording status.
        activated = true;
        querySdcardStatus();
        queryRecordingStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Logger.info("CameraView onDetachedFromWindow()");
        activated = false;

        // Detaching closes the preview socket and, for WebSocket devices, stops capture and
        // playback.
        releasePreview();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Logger.info("CameraView drawableStateChanged()");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStart.x = x;
                touchStart.y = y;
                touchMode = MODE.NUL;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 延迟2秒隐藏拖动中显示的Bar
                viewHandler.removeMessages(MSG_HIDE_SEEK);
                viewHandler.sendEmptyMessageDelayed(MSG_HIDE_SEEK, 2000);

                if (touchMode == MODE.NUL) {
                    previewContainer.performClick();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int opposite = x - touchStart.x;

                if (touchMode == MODE.NUL) {
                    // 允许悬停
                    int hover = 10;
                    // dpToPx(10) at density 3.0 gives (int)(30 + 0.5) = 30 px.
                    if (DeviceManager.getDevice() != null
                            && Math.abs(opposite) > dpToPx(hover)) {
                        viewHandler.removeMessages(MSG_HIDE_SEEK);
                        touchStart.x = x;
                        touchStart.y = y;
                        touchMode = MODE.SEEK;
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Stores the live holder so later player restarts render to the current surface.
        surfaceHolder = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is released while the surface still exists, before the player loses its
        // target.
        releasePreview();

        this.previewSurface = null;
        Logger.info("CameraView surfaceDestroyed mPreviewSurface = " + previewSurface);
    }

    public void takePhoto() {
        // The WebSocket path sends {"action":"set","list":{"Camera.Take.Photo":v}}, where v is "1"
        // for camera F, "2" for B and "0" otherwise. The HTTP path sends a GET to Config.cgi and
        // counts the call as successful only if the response contains "OK"; either way the result
        // is only logged.
        if (DeviceManager.supportWebsocket()) {
            Logger.info("CameraView supportWebsocket takePhoto");
            try {
                JSONObject jso = new JSONObject();
                JSONObject pairs = new JSONObject();

                jso.put("action", "set");

                String value = "0";
                if (currentCamera != null && currentCamera.equals("F")) {
                    value = "1";
                } else if (currentCamera != null && currentCamera.equals("B")) {
                    value = "2";
                }
                pairs.put("Camera.Take.Photo", value);

                jso.put("list", pairs);

                jso.toString();

                Logger.info("CameraView jso.toString() = " + jso.toString());

                CommandClient.getInstance().send(jso.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String takePhotoUrl = "http://" + DeviceManager.hostAddress + ":"
                    + DeviceManager.port + "/cgi-bin/Config.cgi?"
                    + "action=set&property=Camera.Take.Photo";
            Logger.info("CameraView url = " + takePhotoUrl);
            CommandClient.getInstance().request(takePhotoUrl, new CommandClient.ResponseCallback() {

                @Override
                public void onResult(String result) {
                    Logger.info("CameraView result = " + result);

                    if (result != null && result.contains("OK")) {
                        Logger.info("CameraView take photo success");
                    } else {
                        Logger.info("CameraView take photo fail");
                    }
                }
            });
        }
    }

    public void querySdcardStatus() {
        // The WebSocket path sends a "get" whose list is a JSON array of property names, and no
        // reply is handled here. The HTTP path scans the response line by line:
        // "Dvr.Sdcard.Status.Mount=true" gives items[1] "true" and calls setDVRSDcardStatus(true).
        // A line with no "=" throws inside the try and is only logged.
        if (DeviceManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                JSONArray pairs = new JSONArray();

                jso.put("action", "get");

                String data = "Dvr.Sdcard.Status.Mount";
                pairs.put(data);

                jso.put("list", pairs);
                jso.toString();

                Logger.info("CameraView jso.toString() = " + jso.toString());

                CommandClient.getInstance().send(jso.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String takePhotoUrl = "http://" + DeviceManager.hostAddress + ":"
                    + DeviceManager.port + "/cgi-bin/Config.cgi?"
                    + "action=get&property=Dvr.Sdcard.Status.Mount";
            Logger.info("CameraView url = " + takePhotoUrl);
            CommandClient.getInstance().request(takePhotoUrl, new CommandClient.ResponseCallback() {

                @Override
                public void onResult(String result) {
                    Logger.info("CameraView result = " + result);
                    if (result == null) {
                        return;
                    }

                    String[] pairs = result.split("\n");
                    for (String pair : pairs) {
                        try {
                            if (pair.startsWith("Dvr.Sdcard.Status.Mount")) {
                                String[] items = pair.split("=");
                                boolean isMount = Boolean.valueOf(items[1])
                                        .booleanValue();
                                setDVRSDcardStatus(isMount);
                            }
                        } catch (Exception e) {
                            Logger.info("CameraView Exception", e);
                        }
                    }
                }
            });
        }
    }

    public void queryRecordingStatus() {
        // Same request shape as querySdcardStatus for "Camera.Recording.Status".
        // Boolean.parseBoolean returns true only for "true" in any case, so any other value gives
        // false, and a line with no "=" fails at items[1] and is logged.
        if (DeviceManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                JSONArray pairs = new JSONArray();

                jso.put("action", "get");

                String data = "Camera.Recording.Status";
                pairs.put(data);

                jso.put("list", pairs);

                jso.toString();

                Logger.info("CameraView jso.toString() = " + jso.toString());

                CommandClient.getInstance().send(jso.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String takePhotoUrl = "http://" + DeviceManager.hostAddress + ":"
                    + DeviceManager.port + "/cgi-bin/Config.cgi?"
                    + "action=get&property=Camera.Recording.Status";
            Logger.info("CameraView url = " + takePhotoUrl);
            CommandClient.getInstance().request(takePhotoUrl, new CommandClient.ResponseCallback() {

                @Override
                public void onResult(String result) {
                    Logger.info("CameraView result = " + result);
                    if (result == null) {
                        return;
                    }

                    String[] pairs = result.split("\n");
                    for (String pair : pairs) {
                        if (pair.startsWith("Camera.Recording.Status")) {
                            String[] items = pair.split("=");
                            try {
                                Boolean recordingStatus = Boolean.parseBoolean(items[1]);
                                setRecordingButton(recordingStatus);
                            } catch (Exception e) {
                                Logger.info("CameraView Exception", e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Initiate child views
     */
    private void initViews(Context context) {
        // The context is kept for the string lookups in handleSeekError. Adding this view as the
        // surface callback is what makes surfaceCreated and surfaceDestroyed update surfaceHolder.
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.camera_view, this);

        previewSurface = (SurfaceView) findViewById(R.id.preview_surface);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);

        emptyPreviewView = findViewById(R.id.empty_preview_surface);

        previewContainer = findViewById(R.id.preview_container);
        cameraSwitchView = (TextView) findViewById(R.id.switch_camera);
        cameraSwitchView.setOnClickListener(this);
        cameraSwitchView.setVisibility(GONE);
        cameraSwitchView.setText(currentCamera);
        previewContainer.setOnTouchListener(this);

        startButton = (ImageView) findViewById(R.id.preview_start);
        statusView = (TextView) findViewById(R.id.status_camera);
        startButton.setOnClickListener(this);

        speedTipView = (TextView) findViewById(R.id.speed_tip);

        // 初始化预览画面的解码线程
        decodeThread = new DecodeThread("preview decode");
        decodeThread.setPriorityLevel(1);
        decodeThread.setQueueSize(5);
        decodeThread.start();
    }

    private void restartPlayer() {
        // Replaced under `lock` so the socket thread's writeRawData never runs while the player
        // reference is being swapped. The new player gets no source URL and receives data only
        // through writeRawData in PreviewSocket.
        synchronized (lock) {
            if (player != null) {
                player.stop();
            }
            player = new MediaPlayer(surfaceHolder.getSurface());
            player.setDataSource(null);
            player.start();
        }
    }

    public void connectPreview() {
        // Closes any earlier socket first. Devices that support WebSocket get a restarted player,
        // the "_high" preview path and a raw stream; others get the plain path with frames decoded
        // to bitmaps. connect() returns right away and onOpen follows on the client's own thread.
        try {
            if (previewSocket != null) {
                previewSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        if (DeviceManager.supportWebsocket()) {
            restartPlayer();
            url = "ws://" + DeviceManager.hostAddress + ":8129/webcam_preview_high";
        } else {
            url = "ws://" + DeviceManager.hostAddress + ":8129/webcam_preview";
        }

        Logger.info("CameraView preview uri = " + url);
        try {
            previewSocket = new PreviewSocket(new URI(url), DeviceManager.supportWebsocket());
            previewSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by the first startCapture call; later listeners are ignored while it is non-null.
     */
    LiveControlActivity.VideoCaptureListener controlListener;
    private String captureFile = null;

    /**
     * 开始拍摄视频，这里的拍摄视频，是指生成视频或预览
     *
     * @param listener 拍摄状态的监听器
     */
    public void startCapture(LiveControlActivity.VideoCaptureListener listener) {
        // From playback mode, this switches to seek mode at the frame currently shown and starts
        // no capture. Otherwise it asks the device to replay from seekDelay before the current
        // point: in preview the offset is -5000, and after 12000 ms of playback it is 12000 - 5000
        // = 7000. The capture is created only after sendSeekCommand, because that call stops any
        // existing capture.
        if (controlListener == null) {
            controlListener = listener;
        }
        if (DeviceManager.getDevice() == null) {
            Toast.makeText(getContext(), R.string.no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        int result = 0;

        if (seekMode == playbackModeCode) {
            seekMode = seekModeCode;
            int seekInumber = player.getVideoShowNumber();
            String cmd = "seekmode: " + seekMode + ",seekInumber:" + seekInumber;
            resetSeekUi();
            sendSeekCommand(cmd);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            int defRecordDelay = Integer.parseInt("350");

            int start = 0 - seekDelay;
            int seekmode = seekMode;
            if (seekmode != previewModeCode) {
                long d = player.getPastDurationFromLastPlayback();
                start = (int) d - seekDelay;
            }

            // Mode 4 is set before the command is sent, so sendSeekCommand turns fast mode off.
            seekMode = seekModeCode + 1;

            String cmd = "seekmode: " + seekMode + ", seekoffset:" + start;
            result = sendSeekCommand(cmd);

            if (seekmode == previewModeCode) {
                captureMode = 1;
            }

            Logger.info("CameraView mPreviewModeCapture:" + captureMode);
            capture = new MediaCapture();

            // The name has one-second resolution, so two captures in the same second get the same
            // path.
            String dateFormat = "yyyyMMddHHmmss";
            String videoName = DateFormat.format(dateFormat, new Date()).toString();

            String fileName =
                    StoragePaths.rootDir + "/Camera/" + videoName + ".mp4";

            File dir = new File(StoragePaths.rootDir + "/Camera");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tmpFileName = fileName + ".tmp";
            Logger.info("CameraView 视频文件路径" + fileName);
            Logger.info("CameraView 文件名字" + tmpFileName);
            captureFile = fileName;
            capture.setCaptureListener(this);
            // Writes to a ".tmp" name and passes the final name as well; captureFile keeps the
            // final path for onVideoSaved.
            capture.startCapture(tmpFileName, fileName, 30000);
        }

        seekStep = 0;
        seekProgress = 0;
    }

    public void stopCapture() {

        if (capture != null) {
            // Sets captureMode to 1 after stopping.
            capture.stopCapture();
            capture = null;
            captureMode = 1;
        }
    }


    enum MODE {NUL, SEEK}

    /**
     * 释放预览画面，关闭连接预览的Websocket，关闭视频捕获，停止MediaPlayer
     */
    public void releasePreview() {
        // The socket is always closed; capture and player are stopped under `lock` only for
        // WebSocket devices, and the player's location listener is cleared before the reference is
        // dropped.
        if (previewSocket != null) {
            previewSocket.close();
            previewSocket = null;
        }

        if (DeviceManager.supportWebsocket()) {
            synchronized (lock) {

                if (capture != null) {
                    capture.stopCapture();
                    captureMode = 0;
                }
                if (player != null) {
                    player.stop();
                    player.setLocationListener(null);
                    player = null;
                }
            }
        }
    }

    private int sendSeekCommand(String cmd) {
        // Example: with seekCookie 4 and cmd "seekmode:1,cameraDir:B", this sends
        // "{seekcookie:5,appVerion:3,seekmode:1,cameraDir:B}". Under `lock` it clears queued
        // decodes, flushes the player, sets fast mode only when seekMode is 2, restarts the player
        // and stops any capture. If the socket is not open the text is not sent but the cookie has
        // still advanced. Always returns 0.
        synchronized (lock) {

            // 更新指令码：该码为指令执行的第几条指令
            int seekcookie = ++seekCookie;

            int version = appVersion;
            // 附加指令码和版本号
            cmd = "{" + "seekcookie:" + seekcookie + ",appVerion:" + version + "," + cmd + "}";

            decodeThread.clearQueue();
            if (player != null) {
                player.flush();
                if (seekMode == 2) {
                    player.setFastMode(true);
                } else {
                    player.setFastMode(false);
                }
            }
            restartPlayer();
            if (capture != null) {
                capture.stopCapture();
                captureMode = 0;
            }
        }

        Logger.info("CameraView setCameraSeekMode WebSocket Send command " + cmd);
        if (previewSocket != null && previewSocket.isOpen()) {
            previewSocket.send(cmd);
        }

        return 0;
    }

    private int dpToPx(final float value) {
        // Converts dp to pixels and rounds to the nearest whole pixel by adding 0.5 before
        // truncating.
        return (int) ((float) (value * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Created during construction with Handler's no-argument constructor, so it uses the looper of
     * the thread that builds the view.
     */
    private final ViewHandler viewHandler = new ViewHandler(this);

    /**
     * Holds the view only weakly, so queued messages don't keep a detached view alive; messages
     * arriving after the view is collected are dropped.
     */
    private static final class ViewHandler extends Handler {

        private final WeakReference<CameraView> viewRef;

        public ViewHandler(CameraView view) {
            viewRef = new WeakReference<CameraView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraView view = viewRef.get();
            if (view != null) {
                view.handleCameraMessage(msg);
            }
        }
    }

    /**
     * Runs on viewHandler's thread. Camera state reset on close holds `lock` because the socket
     * thread changes the same fields. A finished capture that started from preview switches the
     * device back to live preview.
     */
    private void handleCameraMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREVIEW_SRC_SWITCH:
                break;
            case MSG_SDCARD_INSERT:
            case MSG_SDCARD_REMOVED: {
            }
            break;
            case MSG_RTSP_CLOSED: {
                if (DeviceManager.getDevice() != null) {
                    statusView.setVisibility(VISIBLE);
                } else {
                    startButton.setVisibility(GONE);
                    statusView.setVisibility(GONE);
                }
                cameraSwitchView.setVisibility(GONE);

                synchronized (lock) {
                    cameraCount = 0;
                    currentCamera = "F";
                    cameraDirs.clear();
                }
            }
            break;
            case MSG_RTSP_CONNECTED:
                startButton.setVisibility(GONE);
                statusView.setVisibility(GONE);

                if (cameraCount > 1) {
                    cameraSwitchView.setText(currentCamera);
                }
                break;
            case MSG_HIDE_SEEK:
                break;
            case MSG_HIDE_TIP:
                speedTipView.setVisibility(GONE);
                break;
            case MSG_CAPTURE_FINISHED:
                break;
            case MSG_SEEK_ERROR: {
                handleSeekError(msg.arg1, msg.arg2);
                break;
            }
            case MSG_CAPTURE_FINISH: {
                if (captureMode == 1) {
                    // 发送Seek命令
                    seekMode = previewModeCode;
                    String cmd = "seekmode:" + seekMode;
                    int result = sendSeekCommand(cmd);

                    captureMode = 0;
                }
                break;
            }
            case MSG_COMMNAD_SEEK_PROGRESS: {
                int percent = msg.arg1;
                onSeekProgress(percent);
                break;
            }
        }
    }

    /**
     * Acts only on reported modes 1 (preview) and 3 (seek) and on error codes 1 to 3. Error 1 with
     * a listener is reported and stops there. In the other cases the mode is restored, capture
     * stopped and the player restarted, and then the command is resent. Example: mode 3 with error
     * 2 sends "seekmode:3, seekpercent:0".
     */
    private void handleSeekError(int seekMode, int seekError) {
        String message = null;
        switch (seekMode) {
            case previewModeCode:
                message = context.getString(R.string.seek_switch_preview);
                break;
            case seekModeCode:
                message = context.getString(R.string.seek_switch_playback);
                break;
            default:
                return;
        }

        resetSeekUi();
        switch (seekError) {
            case 1: {
                message = context.getString(R.string.seek_error_nostorage);
                if (controlListener != null) {
                    controlListener.onCaptureError(message);
                    return;
                }
                break;
            }
            case 2: {
                message = context.getString(R.string.seek_error_seek);
                break;
            }
            case 3: {
                message = context.getString(R.string.seek_error_playback);
                break;
            }
            default: {
                return;
            }
        }
        if (player != null) {
            this.seekMode = seekMode;
            player.setFastMode(false);
        }
        if (capture != null) {
            capture.stopCapture();
            captureMode = 0;
        }

        speedTipView.setVisibility(GONE);

        restartPlayer();

        String cmd = seekMode == previewModeCode ? "seekmode:" + previewModeCode + ",cameraDir:" + currentCamera
                : "seekmode:" + seekModeCode + ", seekpercent:0";

        int result = sendSeekCommand(cmd);
    }

    @Override
    public int onCaptureFinish() {

        if (capture != null) {
            capture.stopCapture();
            capture = null;
        }

        if (captureMode == 1) {
            viewHandler.sendEmptyMessageDelayed(MSG_CAPTURE_FINISH,
                    seekDelay);
        }
        viewHandler.post(new Runnable() {

            @Override
            public void run() {
                if (seekMode == seekModeCode || seekMode == seekModeCode + 1) {
                    resetSeekUi();
                }
                if (controlListener != null) {
                    controlListener.onVideoSaved(captureFile);
                }
                viewHandler.removeMessages(MSG_CAPTURE_FINISHED);
                viewHandler.sendEmptyMessageDelayed(MSG_CAPTURE_FINISHED, 5000);
            }
        });

        return 0;
    }

    @Override
    public int onCaptureProcess(int mSec) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        final int delay = seekDelay / 1000;
        final int fixMSec = mSec;
        final int progress = fixMSec / 1000;
        viewHandler.post(new Runnable() {

            @Override
            public void run() {
                if (controlListener != null) {
                    controlListener.onCaptureProgress(fixMSec);
                }
                viewHandler.removeMessages(MSG_CAPTURE_FINISHED);
            }
        });

        return 0;
    }

    private void onSeekProgress(int percent) {

    }

    public void resetSeekUi() {
    }

    /**
     * Socket callbacks run on the WebSocket client's thread, so shared state is touched only under
     * `lock` or through viewHandler. rawStream selects how binary messages are handled.
     */
    class PreviewSocket extends WebSocketClient {

        boolean rawStream = false;

        public PreviewSocket(URI serverUri, boolean rawStream) {
            super(serverUri);
            this.rawStream = rawStream;
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            // Resets seek progress and then calls switchCamera. With the default state
            // (cameraCount 0, camera "F") this restarts the player and sends the first preview
            // command with a fresh cookie.
            Logger.info("CameraView onOpen");
            seekProgress = 0;
            seekStep = 0;

            viewHandler.sendEmptyMessage(MSG_RTSP_CONNECTED);
            viewHandler.sendEmptyMessage(MSG_HIDE_TIP);
            switchCamera();
        }

        @Override
        public void onMessage(String message) {
            // Drops the first four characters, splits the rest on "," and then ":", and matches
            // keys by substring. Example: "cameraNum:2,cameraDir:F,cameraDir:B,cameraCur:F" gives
            // count 2, list [F, B] and current F. "cameraNum" clears the list, so it has to come
            // before the "cameraDir" entries.
            int seekmode = -1;
            int seekError = -1;

            int w = 0, h = 0;

            synchronized (lock) {
                Logger.info("CameraView onMessage:" + message);
                String attrs = message.substring(4).toString();

                String[] pairs = attrs.split(",");
                for (int i = 0; i < pairs.length; i++) {
                    String[] items = pairs[i].split(":");
                    if (items[0].indexOf("seekmode") != -1) {
                        seekmode = Integer.parseInt(items[1]);
                    } else if (items[0].indexOf("seekError") != -1) {
                        seekError = Integer.parseInt(items[1]);
                    } else if (items[0].indexOf("cameraNum") != -1) {
                        cameraCount = Integer.parseInt(items[1]);
                        cameraDirs.clear();
                        viewHandler.sendEmptyMessage(MSG_RTSP_CONNECTED);
                    } else if (items[0].indexOf("cameraDir") != -1) {
                        cameraDirs.add(items[1]);
                    } else if (items[0].indexOf("cameraWidth") != -1) {
                        w = Integer.parseInt(items[1]);
                    } else if (items[0].indexOf("cameraHeight") != -1) {
                        h = Integer.parseInt(items[1]);
                    } else if (items[0].indexOf("cameraCur") != -1) {
                        currentCamera = items[1];
                    } else if (items[0].indexOf("cameraComment") != -1) {
                        int percent = Integer.parseInt(items[1]);
                        Message msg = viewHandler.obtainMessage(
                                MSG_COMMNAD_SEEK_PROGRESS, percent, 0);
                        viewHandler.sendMessage(msg);
                    }
                }
            }

            // A seek error is forwarded only when the same message has both a mode and an error
            // code.
            if (seekmode != -1 && seekError != -1) {
                Message msg = viewHandler.obtainMessage(MSG_SEEK_ERROR, seekmode, seekError);
                viewHandler.sendMessage(msg);
            }

            // The resolution is applied only when both width and height arrived in this message.
            if (w != 0 && h != 0) {
                synchronized (lock) {
                    if (player != null) {
                        player.setVideoResolution(w, h);
                    }
                }
            }

        }

        @Override
        public void onFragment(Framedata fragment) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.info("CameraView onClose");

            // Closing resets the camera state through MSG_RTSP_CLOSED and reports the closed
            // connection to the capture listener.
            viewHandler.sendEmptyMessage(MSG_RTSP_CLOSED);

            if (controlListener != null) {
                controlListener.onCaptureError("连接已关闭");
            }
        }

        @Override
        public void onError(Exception e) {
            Logger.info("CameraView WebSocket onError: " + e);
            viewHandler.sendEmptyMessage(MSG_RTSP_CLOSED);

            if (controlListener != null) {
                controlListener.onCaptureError(e.getMessage());
            }
        }

        @Override
        public void onMessage(ByteBuffer buffer) {
            if (rawStream) {
                synchronized (lock) {
                    // check seekCookie

                    int seek = buffer.getInt();
                    if (seek != seekCookie) {
                        Logger.info("CameraView skip this WebSocket Msg mSeekCookie = "
                                + seekCookie + " receive seekIndex = " + seek);
                        return;
                    }
                    try {
                        int p = buffer.position();

                        if (player != null) {
                            player.writeRawData(buffer);
                        }
                        ((Buffer) buffer).position(p);
                        if (capture != null) {
                            capture.WriteTSData(buffer);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        viewHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                previewContainer.performClick();
                            }
                        });
                    }
                }
            } else {
                // The whole backing array is decoded from index 0, whatever the buffer's position
                // is. Decoding happens on decodeThread, and sendSeekCommand's clearQueue removes
                // frames that are still waiting.
                decodeThread.enqueue(new DecodeCallback() {

                    @Override
                    public void onDecode() {
                        try {
                            lastFrame = BitmapFactory.decodeByteArray(
                                    buffer.array(), 0, buffer.array().length);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            viewHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    previewContainer.performClick();
                                }
                            });
                        }
                        // Removing before sending leaves at most one pending frame-switch message,
                        // however fast frames arrive.
                        viewHandler.removeMessages(MSG_PREVIEW_SRC_SWITCH);
                        viewHandler.sendEmptyMessage(MSG_PREVIEW_SRC_SWITCH);
                    }

                    @Override
                    public void onRelease() {

                    }
                });
            }
        }
    }
}
