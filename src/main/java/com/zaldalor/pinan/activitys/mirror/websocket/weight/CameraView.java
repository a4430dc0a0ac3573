/*
 * Shows a live view from a remote camera and drives it over a WebSocket, with HTTP or WebSocket
 * requests for recording, photo and status. In media mode, binary packets go to a MediaPlayer
 * drawing on a SurfaceView, and can also be copied into a MediaCapture that saves a clip.
 * Otherwise, each packet is decoded to a bitmap on a worker thread and shown in an ImageView. Seek
 * and camera commands are text frames carrying an incrementing cookie, and binary packets with an
 * older cookie are dropped. Incoming text frames carry camera lists, resolution, seek errors and
 * ADAS overlay data. Socket threads share state under mLock and hand UI work to CameraHandler, and
 * startPreview must run before onOpen can start the stream.
 */
package com.zaldalor.pinan.activitys.mirror.websocket.weight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adas.model.AdasConfig;
import com.adas.model.CarInfo;
import com.adas.model.CarRect;
import com.adas.model.FcwResult;
import com.adas.model.LaneLine;
import com.adas.model.LdwResult;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.MirrorRealTimeFragment;
import com.zaldalor.pinan.activitys.mirror.websocket.adas.ADAS;
import com.zaldalor.pinan.activitys.mirror.websocket.bean.DrawInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.client.WebSocketClient;
import com.zaldalor.pinan.activitys.mirror.websocket.framing.Framedata;
import com.zaldalor.pinan.activitys.mirror.websocket.handshake.ServerHandshake;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpRequestManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.WorkReq;
import com.zaldalor.pinan.activitys.mirror.websocket.util.WorkThread;
import com.media.tool.GPSData;
import com.media.tool.MediaCapture;
import com.media.tool.MediaPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own surface, click, touch, capture-progress and video-location listener, so every
 * callback lands on this one object and its shared fields.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnTouchListener, MediaCapture.onCaptureListener, MediaPlayer.onVideoLocationListener {

    private static final String TAG = "CameraView";

    /**
     * Receives the taps and drags; performClick on it is called by hand after a touch-up without a
     * drag and after an out-of-memory error while handling a frame.
     */
    private View mPreviwContainer;
    private boolean mRecording = false;
    /**
     * Message codes that doHandleMessage handles on the handler's thread; the socket and capture
     * threads reach the UI only through these.
     */
    private final static int MSG_UPDATE_PREVIEW = 1000;
    private final static int MSG_SHOW_SD_UNMOUNT = 1001;
    private final static int MSG_DISMISS_SD_UNMOUNT = 1002;
    private final static int MSG_SHOW_PREVIEW_START = 1003;
    private final static int MSG_DISMISS_PREVIEW_START = 1004;
    private final static int MSG_DISMISS_SEEKBAR_CONTAINER = 1005;
    private final static int MSG_DISMISS_SPEED_TIP = 1006;
    private final static int MSG_HIDE_CONTROL_BAR = 1007;
    private final static int MSG_UPDATE_PREVIEW_STATUS = 1008;
    private final static int MSG_SWITCH_TO_PREVIEW = 1009;
    private final static int MSG_PROCESS_COMMENT = 1010;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean mActivate = false;
    private SurfaceView mPreviewSurface;
    private ImageView mPreviewImage;
    private ProgressBar mProgressBar;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer = null;
    private MediaCapture mMediaCapture = null;
    /**
     * Guards the camera count, direction and list, the player, the capture and the seek cookie,
     * which the socket thread and the UI thread both touch.
     */
    private Object mLock = new Object();
    private Context mContext;
    private PreviewSocketClient mMyWebSocketClient;
    /**
     * Raw screen coordinates of the touch start; they move to the current point once a drag passes
     * the threshold, so later moves measure from there.
     */
    private Point mTouchStart = new Point();
    MODE mMode;
    /**
     * The indices into these tables are reset to 0 when the socket opens and after a capture
     * starts.
     */
    private static final int[] BACKWARD = {-1, -2, -4, -8};
    private static final int[] SPEED = {1, 2, 4, 8};
    private int mBackwardIndex = 0;
    private int mSpeedIndex = 0;

    private final int SEEKMODE_NONE = 1;
    /**
     * Seek modes sent to the device in the "seekmode:" field and echoed back as "seekmode" in
     * status frames.
     */
    private final static int SEEKMODE_REALTIME_PREVIEW = 1;
    private final static int SEEKMODE_PASTVIDEO_SEEK = 2;
    private final static int SEEKMODE_PASTVIDEO_PLAYBACK = 3;
    private final static int SEEKMODE_PASTVIDEO_SNAPSHOT = 4;

    /**
     * Codes that arrive as "seekError" in text frames and choose the branch in updatePreviewError.
     */
    private final int SEEKERROR_NO_STORAGE = 1;
    private final int SEEKERROR_SEEK_FAIL = 2;
    private final int SEEKERROR_PLAYBACK_FAIL = 3;

    /**
     * Starts at 1, the realtime-preview mode.
     */
    private int mSeekMode = 1;
    /**
     * Raised by one in every command from setCameraSeekMode; onMessage(ByteBuffer) keeps only
     * packets whose leading int equals it.
     */
    private int mSeekCookie = 0;

    /**
     * Written by the worker thread after each decode and read on the UI thread when
     * MSG_UPDATE_PREVIEW arrives.
     */
    public Bitmap mBitmap;
    /**
     * 1 when the current capture began in realtime preview, so the view returns to preview after
     * it ends; 0 otherwise.
     */
    private int mPreviewModeCapture;
    private View mTopButtonBar;
    private boolean mIsFullscreenMode = false;
    /**
     * Milliseconds before MSG_HIDE_CONTROL_BAR fires.
     */
    private final int DELAY_HIDE_CONTROL_BAR = 5000;

    /**
     * Set only by the first startScreenRecording call; it gets capture errors, progress, success
     * and socket close or error reports.
     */
    MirrorRealTimeFragment.CaptureListener mRecordingListener;

    /**
     * mAPPVersion is sent as "appVerion" in every seek command, so the device sees the value 3
     * here.
     */
    private final static int VERSION_SUPPORT_MULTICAMERA = 0x0001;
    private final static int VERSION_SUPPORT_SWITCH_RESOLUTION = 0x0002;
    private final static int VERSION_SUPPORT_GPS_INFO = 0x0003;
    /**
     * Preference key under which switchCameraDefinition stores mCameraPrvMode.
     */
    private final static String KEY_CAMERA_DEFINITION = "camera_definition";

    /**
     * Camera count reported by the device; 0 means no list yet, and switchCamera then keeps the
     * current direction.
     */
    private int mCameraNumber = 0;
    /**
     * Letter of the camera in view; it is sent with seek commands and changed by switchCamera or a
     * "cameraCur" entry.
     */
    private String mCameraDir = FRONT_CAMERA_STRING;
    public static final String FRONT_CAMERA_STRING = "F";
    public static final String BACK_CAMERA_STRING = "B";
    public static final String INSIDE_CAMERA_STRING = "I";
    /**
     * Camera letters in the order the device lists them; switchCamera cycles through this order.
     */
    private List<String> mCameraLists = new ArrayList<String>(4);
    /**
     * Sent as cameraPrvMode only while the front camera is in view; any other camera always gets
     * FRONT_HIGH_RES_MODE, which is 0.
     */
    private int mCameraPrvMode = 1;
    private static final int FRONT_BESTFIT_MODE = 1;
    private static final int FRONT_HIGH_RES_MODE = 0;
    private int mAPPVersion = VERSION_SUPPORT_GPS_INFO;

    /**
     * Value a "cameraComment" entry may carry; processComment shows a toast for it.
     */
    private static final int COMMENT_CANNOT_SWITCH_WHEN_LIVING = 1;

    /**
     * Five seconds in milliseconds: how far back a snapshot capture starts, and how long after a
     * capture ends before the view switches back to preview.
     */
    protected int mCaptureDuration = 5 * 1000;
    /**
     * Decodes bitmap frames in non-media mode; every seek command cancels its pending requests, so
     * stale frames are not shown.
     */
    private WorkThread mWorkThread;


    /**
     * Final .mp4 path of the running capture; it is handed to onCaptureSuccess and then cleared.
     */
    private String videoPath=null;


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Log.i(TAG, "drawableStateChanged()");
    }

    /**
     * Hides the spinner once a connection is up.
     */
    public void showContect() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the placeholder image and forgets the camera list, so the next connection learns it
     * again and starts from the front camera.
     */
    public void showDiscontect() {
        mProgressBar.setVisibility(View.GONE);
        mPreviewImage.setImageResource(R.drawable.ic_wifi_connect_default);
        mPreviewImage.setVisibility(View.VISIBLE);
        mCameraNumber = 0;
        mCameraDir = FRONT_CAMERA_STRING;
        mCameraLists.clear();
    }

    public void showContectting() {
    }

    public boolean getActivate() {
        return mActivate;
    }

    public void refreshMiddleText() {
        final SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        int duration = Integer.parseInt("10");
    }

    /**
     * Posts through the handler, so it can be called from an HTTP callback thread; removing first
     * leaves at most one pending message of that kind.
     */
    public void setDVRSDcardStatus(boolean mount) {
        if (mount) {
            mHandler.removeMessages(MSG_DISMISS_SD_UNMOUNT);
            mHandler.sendEmptyMessage(MSG_DISMISS_SD_UNMOUNT);
        } else {
            mHandler.removeMessages(MSG_SHOW_SD_UNMOUNT);
            mHandler.sendEmptyMessage(MSG_SHOW_SD_UNMOUNT);
        }
    }

    /**
     * The flag is written on the handler's thread, so HTTP callbacks on other threads do not race
     * the UI.
     */
    public void setRecordingButton(final boolean recording) {
        Log.i(TAG, "setRecordingButton:recording = " + recording);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecording = recording;
            }
        });
    }

    /**
     * Moves to the next camera in mCameraLists, wrapping at the end, then restarts the player and
     * asks for realtime preview of it. With a count of 0 it keeps the current direction, which is
     * how onOpen starts the first stream. With a count of 1 it shows a toast and stops. get(i)
     * needs the list to hold at least mCameraNumber entries.
     */
    public void switchCamera() {
        String cameraDir = mCameraDir;
        if (mCameraNumber != 0) {
            if (mCameraNumber == 1) {
                ToastUtils.showToast(mContext,"只有一个摄像头");
                return;
            }

            synchronized (mLock) {
                // Finds the current camera's index; if it is not in the list, i ends at
                // mCameraNumber.
                int i;
                for (i = 0; i < mCameraNumber; i++) {
                    if (mCameraDir.equals(mCameraLists.get(i))) {
                        break;
                    }
                }
                i++;
                i = i % mCameraNumber;
                cameraDir = mCameraLists.get(i);
            }
        }
        Log.d(TAG, "Switch From Camera " + mCameraDir + " to " + cameraDir);
        mCameraDir = cameraDir;
        startMediaPlayer();
        // setCameraSeekMode raises the cookie, so packets still coming from the old camera are
        // dropped.
        setCameraSeekMode("seekmode:" + SEEKMODE_REALTIME_PREVIEW + ",cameraDir:" + mCameraDir);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshMiddleText();

                if (mCameraNumber != 0) {
                    if (mCameraDir.equals(FRONT_CAMERA_STRING)) {

                    }
                }

            }
        });
    }

    /**
     * When the view attaches, it asks the device for SD card and recording state. Over HTTP the
     * replies come back through setDVRSDcardStatus and setRecordingButton.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow()");
        mActivate = true;
        requestDVRSDcardStatus();
        requestDVRRecordStatus();
    }

    /**
     * Stops preview on detach, closing the socket and releasing the player and capture.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "onDetachedFromWindow()");
        mActivate = false;
        stopPreview();
    }

    private void showController() {
    }

    private void dismissController() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_container:
                if (!mIsFullscreenMode && mMyWebSocketClient != null && mMyWebSocketClient.isOpen()) {
                }
                break;
        }
    }

    /**
     * Tells a tap from a horizontal drag using raw screen coordinates, and consumes every event by
     * returning true. For that reason a tap is passed on by calling performClick on touch-up.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStart.x = x;
                mTouchStart.y = y;
                mMode = MODE.NUL;
                if (!mIsFullscreenMode) {
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeMessages(MSG_DISMISS_SEEKBAR_CONTAINER);
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_SEEKBAR_CONTAINER, 2 * 1000);
                if (!mIsFullscreenMode) {
                }
                // No drag crossed the threshold, so the gesture counts as a tap.
                if (mMode == MODE.NUL) {
                    mPreviwContainer.performClick();
                } else {
                    if (mMyWebSocketClient != null && mMyWebSocketClient.isOpen()) {
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int x_move = x - mTouchStart.x;
                if (mMode == MODE.NUL) {
                    // A drag starts only while a server is connected and after the finger moves
                    // more than 10 dp sideways; at a density of 3 that is 30 px.
                    if (RemoteCameraConnectManager.getCurrentServerInfo() != null && Math.abs(x_move) > DensityUtils.dp2px(mContext, 10f)) {
                        mHandler.removeMessages(MSG_DISMISS_SEEKBAR_CONTAINER);
                        mTouchStart.x = x;
                        mTouchStart.y = y;
                        mMode = MODE.SEEK;
                    }
                } else {
                    if (Math.abs(x_move) > 0) {
                        if (mMode == MODE.SEEK) {
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * NUL until a drag passes the threshold, SEEK afterwards.
     */
    enum MODE {
        NUL, SEEK
    }

    /**
     * Shared by all three constructors. It inflates the layout, wires the surface callback and the
     * listeners, and starts the decode thread.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.camera_view_land, this);

        mPreviewImage = (ImageView) findViewById(R.id.preview_image);
        mPreviewSurface = (SurfaceView) findViewById(R.id.preview_surface);
        // Puts the preview surface in the media-overlay layer, above other surface views in the
        // same window.
        mPreviewSurface.setZOrderMediaOverlay(true);
        mSurfaceHolder = mPreviewSurface.getHolder();
        mSurfaceHolder.addCallback(CameraView.this);
        mPreviwContainer = findViewById(R.id.preview_container);
        mPreviwContainer.setOnClickListener(this);
        mPreviwContainer.setOnTouchListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.preview_progressbar);

        refreshMiddleText();
        mWorkThread = new WorkThread("preview decode");
        mWorkThread.setDispatchMode(1);
        mWorkThread.setReqListSize(5);
        mWorkThread.start();
    }

    public CameraView(Context context) {
        super(context);
        initView(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only in fullscreen mode does a new surface restart preview on its own; otherwise the caller
     * must call startPreview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mIsFullscreenMode) {
            mSurfaceHolder = holder;
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }
    /**
     * Preview is stopped here only in fullscreen mode. The view reference is cleared either way,
     * but startMediaPlayer uses mSurfaceHolder.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mIsFullscreenMode) {
            stopPreview();
        }
        mPreviewSurface = null;
        Log.d(TAG,"surfaceDestroyed mPreviewSurface = " + mPreviewSurface);
    }

    /**
     * Toggles between the best-fit mode (1) and the high-resolution mode (0) and stores the choice
     * with a synchronous commit. It then resends a realtime command, which carries the mode only
     * while the front camera is in view.
     */
    protected void switchCameraDefinition() {
        if (mCameraPrvMode == FRONT_BESTFIT_MODE) {
            mCameraPrvMode = FRONT_HIGH_RES_MODE;
        } else {
            mCameraPrvMode = FRONT_BESTFIT_MODE;
        }
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(KEY_CAMERA_DEFINITION, mCameraPrvMode);
        editor.commit();
        startMediaPlayer();
        setCameraSeekMode("seekmode:" + SEEKMODE_REALTIME_PREVIEW + ",cameraDir:" + mCameraDir);
    }

    /**
     * Stops any old player and builds a new one on the current surface. This runs under mLock, so
     * the socket thread never writes to a player while it is being swapped. mSurfaceHolder must be
     * non-null.
     */
    private void startMediaPlayer() {
        synchronized (mLock) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            mMediaPlayer = new MediaPlayer(mSurfaceHolder.getSurface());
            mMediaPlayer.setDataSource(null);
            mMediaPlayer.setLocationListener(this);
            mMediaPlayer.start();
        }
    }

//录制
    private void startRecording() {
        if (RemoteCameraConnectManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "set");
                JSONObject jsoset = new JSONObject();
                jsoset.put("Camera.Recording.Start", "");
                jso.put("list", jsoset);
                String url = jso.toString();
                Log.i(TAG, "jso.toString() = " + jso.toString());
                HttpRequestManager.instance().requestWebSocket(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=set&property=Camera.Recording.Start";
            Log.i(TAG, "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(String result) {
                    Log.i(TAG, "result = " + result);
                    if (result != null && result.contains("OK")) {
                        setRecordingButton(true);
                    }
                }
            });
        }
    }

    /**
     * Mirrors startRecording with the Stop property; over HTTP the flag is cleared only when the
     * reply contains "OK".
     */
    private void stopRecording() {
        if (RemoteCameraConnectManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "set");
                JSONObject jsoset = new JSONObject();
                jsoset.put("Camera.Recording.Stop", "");
                jso.put("list", jsoset);
                String url = jso.toString();
                Log.i(TAG, "jso.toString() = " + jso.toString());
                HttpRequestManager.instance().requestWebSocket(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=set&property=Camera.Recording.Stop";
            Log.i(TAG, "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(String result) {
                    Log.i(TAG, "result = " + result);
                    if (result != null && result.contains("OK")) {
                        setRecordingButton(false);
                    }
                }
            });
        }
    }






//拍照
    public void takePhoto() {
        if (RemoteCameraConnectManager.supportWebsocket()) {
            Log.d(TAG,"supportWebsocket takePhoto");
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "set");
                JSONObject jsoset = new JSONObject();
                String value = "0";
                if (mCameraDir != null) {
                    if (mCameraDir.equals(CameraView.FRONT_CAMERA_STRING)) {
                        value = "1";
                    } else if (mCameraDir.equals(CameraView.BACK_CAMERA_STRING)) {
                        value = "2";
                    }
                }
                jsoset.put("Camera.Take.Photo", value);
                jso.put("list", jsoset);
                String url = jso.toString();
                Log.i(TAG, "jso.toString() = " + jso.toString());
                HttpRequestManager.instance().requestWebSocket(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG,"RemoteCameraConnectManager.getHTTPServerAddress() takePhoto");
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=set&property=Camera.Take.Photo";
            Log.i(TAG, "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(String result) {
                    Log.i(TAG, "result = " + result);
                    if (result != null && result.contains("OK")) {
                        Log.i(TAG,"take photo success");
                    } else {
                        Log.i(TAG,"take photo fail");
                    }
                }
            });
        }
    }

    /**
     * Closes any old socket first and ignores errors from doing so. supportWebsocket decides two
     * things together: the endpoint and how binary packets are handled. With it, the player starts
     * on the surface and the image is hidden; without it, the image view shows decoded frames.
     * connect does not wait, so the stream begins in onOpen.
     */
    public void startPreview() {
        try {
            if (mMyWebSocketClient != null) {
                mMyWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uri = "";
        if (RemoteCameraConnectManager.supportWebsocket()) {
            mPreviewImage.setVisibility(View.GONE);
            startMediaPlayer();
            uri = "ws://" + RemoteCameraConnectManager.getMediaWebSocketAddress() + "/webcam_preview_high";
        } else {
            mPreviewImage.setVisibility(View.VISIBLE);
            uri = "ws://" + RemoteCameraConnectManager.getMediaWebSocketAddress() + "/webcam_preview";
        }

        Log.i(TAG, "preview uri = " + uri);
        try {
            mMyWebSocketClient = new PreviewSocketClient(new URI(uri), RemoteCameraConnectManager.supportWebsocket());
            mMyWebSocketClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the socket, then stops capture and player under mLock so the socket thread cannot use
     * them halfway. The image view comes back as the placeholder area.
     */
    public void stopPreview() {
        if (mMyWebSocketClient != null) {
            mMyWebSocketClient.close();
            mMyWebSocketClient = null;
        }
        Log.d(TAG,"mMediaCapture = " + mMediaCapture + " mMediaPlayer = " + mMediaPlayer);
        synchronized (mLock) {
            if (mMediaCapture != null) {
                mMediaCapture.stopCapture();
                mPreviewModeCapture = 0;
                mMediaCapture = null;
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            }
        }
        mPreviewImage.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("resource")
    class PreviewSocketClient extends WebSocketClient {
        boolean mediaMode = false;

        public PreviewSocketClient(URI serverUri, boolean flag) {
            super(serverUri);
            mediaMode = flag;
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.i(TAG, "onOpen");
            mBackwardIndex = 0;
            mSpeedIndex = 0;
            mHandler.sendEmptyMessage(MSG_DISMISS_PREVIEW_START);
            mHandler.sendEmptyMessage(MSG_DISMISS_SPEED_TIP);
            switchCamera();
        }

        @Override
        public void onMessage(String message) {
            int index = -1;
            int seekError = -1;
            int width = 0;
            int height = 0;
            synchronized (mLock) {
                Log.i(TAG, "onMessage:" + message);
                String retstring = message.substring(4).toString();
                String arrayRet[] = retstring.split(",");
                for (int i = 0; i < arrayRet.length; i++) {
                    String keyAndString[] = arrayRet[i].split(":");
                    if (keyAndString[0].indexOf("seekmode") != -1) {
                        index = Integer.parseInt(keyAndString[1]);
                    } else if (keyAndString[0].indexOf("seekError") != -1) {
                        seekError = Integer.parseInt(keyAndString[1]);
                    } else if (keyAndString[0].indexOf("cameraNum") != -1) {
                        // A cameraNum entry clears the list, so the cameraDir entries in the same
                        // frame must come after it to survive.
                        mCameraNumber = Integer.parseInt(keyAndString[1]);
                        mCameraLists.clear();
                        mHandler.sendEmptyMessage(MSG_DISMISS_PREVIEW_START);
                    } else if (keyAndString[0].indexOf("cameraDir") != -1) {
                        mCameraLists.add(keyAndString[1]);
                    } else if (keyAndString[0].indexOf("cameraWidth") != -1) {
                        width = Integer.parseInt(keyAndString[1]);
                    } else if (keyAndString[0].indexOf("cameraHeight") != -1) {
                        height = Integer.parseInt(keyAndString[1]);
                    } else if (keyAndString[0].indexOf("cameraCur") != -1) {
                        mCameraDir = keyAndString[1];
                    } else if (keyAndString[0].indexOf("cameraComment") != -1) {
                        int comment = Integer.parseInt(keyAndString[1]);
                        Message msg = mHandler.obtainMessage(MSG_PROCESS_COMMENT, comment, 0);
                        mHandler.sendMessage(msg);
                    }
                }
            }

            // The status is posted only when both seekmode and seekError came in the same frame;
            // arg1 carries the mode and arg2 the error.
            if (index != -1 && seekError != -1) {
                Message msg = mHandler.obtainMessage(MSG_UPDATE_PREVIEW_STATUS, index,
                        seekError);
                mHandler.sendMessage(msg);
            }
            // The resolution is applied only when both width and height are non-zero.
            if (width != 0 && height != 0) {
                synchronized (mLock) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setVideoResolution(width, height);
                    }
                }
            }

            try {
                String msgString = message.substring(4);
                JSONObject json;
                try {
                    // The same payload is parsed again as JSON. Plain key:value frames fail here
                    // and are ignored silently. Only a frame with a non-empty "f" and an
                    // "adasinfo" object produces overlay data.
                    json = new JSONObject(msgString);
                    String frame = json.optString("f");
                    if (frame != null && frame.length() > 0) {
                        JSONObject jo = json.optJSONObject("adasinfo");
                        if (jo != null) {
                            DrawInfo drawInfos = new DrawInfo();
                            if (jo.optJSONObject("config") != null) {
                                JSONObject jsonObject = jo.getJSONObject("config");
                                AdasConfig config = new AdasConfig();
                                // x is stored as a float and y and cr as ints; optInt gives 0 for
                                // any missing key.
                                config.setX((float) jsonObject.optInt("x"));
                                config.setY(jsonObject.optInt("y"));
                                config.setCredibility(jsonObject.optInt("cr"));
                                drawInfos.setConfig(config);
                                Log.d(TAG, "" + config);
                            }
                            if (jo.optJSONObject("ldw") != null) {
                                JSONObject jsonObject = jo.getJSONObject("ldw");
                                // Builds two lanes of two points each and fills them from l0x
                                // through r1y. The points must exist before the setters run, so
                                // they are created first.
                                LdwResult ldw = new LdwResult();
                                LaneLine left = new LaneLine();
                                left.setPoints(new Point[]{new Point(), new Point()});
                                ldw.setLeftLane(left);
                                LaneLine right = new LaneLine();
                                right.setPoints(new Point[]{new Point(), new Point()});
                                ldw.setRightLane(right);
                                ldw.getLeftLane().setCredibility(jsonObject.optInt("lcr"));
                                ldw.getRightLane().setCredibility(jsonObject.optInt("rcr"));
                                ldw.setState(jsonObject.optInt("st"));
                                ldw.getLeftLane().getPoints()[0].x = jsonObject.optInt("l0x");
                                ldw.getLeftLane().getPoints()[0].y = jsonObject.optInt("l0y");
                                ldw.getLeftLane().getPoints()[1].x = jsonObject.optInt("l1x");
                                ldw.getLeftLane().getPoints()[1].y = jsonObject.optInt("l1y");
                                ldw.getRightLane().getPoints()[0].x = jsonObject.optInt("r0x");
                                ldw.getRightLane().getPoints()[0].y = jsonObject.optInt("r0y");
                                ldw.getRightLane().getPoints()[1].x = jsonObject.optInt("r1x");
                                ldw.getRightLane().getPoints()[1].y = jsonObject.optInt("r1y");
                                drawInfos.setLdwResults(ldw);
                                Log.d(TAG, "" + ldw);
                            }
                            if (jo.optJSONObject("fcw") != null) {
                                JSONObject jsonObject = jo.getJSONObject("fcw");
                                // fcwn must lie between 0 and the length of carinfo, or 1 when
                                // there is no carinfo; otherwise the JSONException is swallowed
                                // and no overlay is sent. For example, fcwn 2 with three entries
                                // fills two cars, and fcwn 4 with three entries is rejected.
                                FcwResult fcw = new FcwResult();
                                fcw.setState(jsonObject.optInt("fcws"));
                                fcw.setCarNumber(jsonObject.optInt("fcwn"));
                                int fcwn = jsonObject.optInt("fcwn");
                                JSONArray jsonArray = jsonObject.optJSONArray("carinfo");
                                int available = jsonArray != null ? jsonArray.length() : 1;
                                if (fcwn < 0 || fcwn > available) {
                                    throw new JSONException("carinfo count " + fcwn);
                                }
                                CarInfo[] cid;
                                // At least one CarInfo always exists, so the fcwy and fcwh writes
                                // to index 0 are always in range.
                                if (fcwn != 0) {
                                    cid = new CarInfo[fcwn];
                                } else {
                                    cid = new CarInfo[1];
                                }
                                for (int i = 0; i < cid.length; i++) {
                                    cid[i] = new CarInfo();
                                    CarRect cifi = new CarRect();
                                    cid[i].setRect(cifi);
                                }
                                fcw.setCarInfos(cid);
                                // fcwy and fcwh go into the first car's rectangle, and carinfo[0]
                                // overwrites them when the array is present.
                                fcw.getCarInfos()[0].getRect().setY(jsonObject.optInt("fcwy"));
                                fcw.getCarInfos()[0].getRect().setHeight(jsonObject.optInt("fcwh"));
                                for (int i = 0; i < cid.length; i++) {
                                    JSONObject jsonObject1;
                                    // With fcwn 0 and an empty carinfo array, cid still has length
                                    // 1, so get(0) throws and the frame's overlay is dropped.
                                    if (jsonArray != null) {
                                        jsonObject1 = (JSONObject) jsonArray.get(i);
                                        fcw.getCarInfos()[i].setDistance(jsonObject1.optInt("dis"));
                                        fcw.getCarInfos()[i].getRect().setX(jsonObject1.optInt("x"));
                                        fcw.getCarInfos()[i].getRect().setY(jsonObject1.optInt("y"));
                                        fcw.getCarInfos()[i].getRect().setWidth(jsonObject1.optInt("w"));
                                        fcw.getCarInfos()[i].getRect().setHeight(jsonObject1.optInt("h"));
                                    }
                                }

                                drawInfos.setFcwResults(fcw);
                                Log.d(TAG, "" + fcw);
                            }
                            Log.d(TAG,drawInfos + "get Adas info: " + jo.toString());
                            // Gives the assembled overlay to the ADAS singleton for drawing.
                            ADAS.getInstance(mContext).setDrawInfo(drawInfos);
                        }
                    }
                } catch (JSONException e) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i(TAG, "onClose");
            mHandler.sendEmptyMessage(MSG_SHOW_PREVIEW_START);
            if (mRecordingListener != null) {
                mRecordingListener.onCaptureError("连接已关闭");
            }
        }

        @Override
        public void onError(Exception e) {
            Log.i(TAG, "WebSocket onError: " + e);
            mHandler.sendEmptyMessage(MSG_SHOW_PREVIEW_START);
            if (mRecordingListener != null) {
                mRecordingListener.onCaptureError(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            if (mediaMode) {
                synchronized (mLock) {
                    // each packet starts with the seek cookie it was sent for
                    int seekIndex = bytes.getInt();
                    if (seekIndex != mSeekCookie) {
                        Log.d(TAG,"skip this WebSocket Msg mSeekCookie = " + mSeekCookie + " receive seekIndex = " + seekIndex);
                        return;
                    }
                    try {
                        // The position after the cookie is saved, because writeRawData may move it
                        // and the capture must read the same bytes.
                        int pos = bytes.position();
                        if (mMediaPlayer != null) {
                            mMediaPlayer.writeRawData(bytes);
                        }
                        ((Buffer) bytes).position(pos);
                        if (mMediaCapture != null) {
                            mMediaCapture.WriteTSData(bytes);
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPreviwContainer.performClick();
                            }
                        });
                    }
                }
            } else {
                mWorkThread.addReqWithLimit(new WorkReq() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void execute() {
                        try {
                            // Decodes the whole backing array from offset 0, so it needs a heap
                            // buffer and a frame that fills the array.
                            mBitmap = BitmapFactory.decodeByteArray(bytes.array(), 0, bytes.array().length);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPreviwContainer.performClick();
                                }
                            });
                        }
                        // Removing first merges bursts of frames into one pending UI update, which
                        // shows the newest bitmap.
                        mHandler.removeMessages(MSG_UPDATE_PREVIEW);
                        mHandler.sendEmptyMessage(MSG_UPDATE_PREVIEW);
                    }
                });
            }
        }

        @Override
        public void onFragment(Framedata fragment) {

        }

    }

    /**
     * Holds the view weakly, so queued messages do not keep a detached view alive; messages for a
     * collected view are dropped.
     */
    private static final class CameraHandler extends Handler {
        private final WeakReference<CameraView> viewRef;

        public CameraHandler(CameraView view) {
            viewRef = new WeakReference<CameraView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraView view = viewRef.get();
            if (view != null) {
                view.doHandleMessage(msg);
            }
        }
    }

    /**
     * Built in a field initializer, which runs before initView, so the handler exists before any
     * callback can use it. It binds to the looper of the thread that creates the view.
     */
    private final CameraHandler mHandler = new CameraHandler(this);

    /**
     * Runs on the handler's thread and is the only place these message codes change the UI.
     */
    private void doHandleMessage(Message msg) {
        final int what = msg.what;
        if (what == MSG_UPDATE_PREVIEW) {
            mPreviewImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Stretches the latest decoded frame to fill the view.
            mPreviewImage.setImageBitmap(mBitmap);
        } else if (what == MSG_SHOW_SD_UNMOUNT) {
        } else if (what == MSG_DISMISS_SD_UNMOUNT) {
        } else if (what == MSG_SHOW_PREVIEW_START) {
            if (RemoteCameraConnectManager.getCurrentServerInfo() != null) {
                mPreviewImage.setImageResource(R.drawable.ic_wifi_connect_default);
            } else {
                mPreviewImage.setImageResource(R.drawable.ic_wifi_connect_default);
            }
            // Forgets the camera list after a close or error, so the next onOpen starts from the
            // front camera with no list.
            synchronized (mLock) {
                mCameraNumber = 0;
                mCameraDir = FRONT_CAMERA_STRING;
                mCameraLists.clear();
            }
        } else if (what == MSG_DISMISS_PREVIEW_START) {
            if (mCameraNumber > 1) {
            }
            if (mCameraDir.equals(CameraView.FRONT_CAMERA_STRING)) {
            }

        } else if (what == MSG_DISMISS_SEEKBAR_CONTAINER) {
        } else if (what == MSG_DISMISS_SPEED_TIP) {
        } else if (what == MSG_HIDE_CONTROL_BAR) {
            hideControlBar();
        } else if (what == MSG_UPDATE_PREVIEW_STATUS) {
            updatePreviewError(msg.arg1, msg.arg2);
        } else if (what == MSG_SWITCH_TO_PREVIEW) {
            // Runs only if the capture began in realtime preview. It resends realtime mode without
            // a cameraDir, shows a toast and clears the flag, so it fires once per capture.
            if (mPreviewModeCapture == 1) {
                mSeekMode = SEEKMODE_REALTIME_PREVIEW;
                setCameraSeekMode("seekmode:" + mSeekMode);
                Toast.makeText(mContext,
                            mContext.getString(R.string.seek_switch_preview),
                                Toast.LENGTH_LONG).show();
                mPreviewModeCapture = 0;
            }
        } else if (what == MSG_PROCESS_COMMENT) {
            processComment(msg.arg1);
        }
    }

    /**
     * Code 1 shows a toast explaining the device refused the switch.
     */
    private void processComment(int comment) {
        if (comment == COMMENT_CANNOT_SWITCH_WHEN_LIVING) {
            Toast.makeText(mContext,
                        mContext.getString(R.string.cannot_switch_when_living), Toast.LENGTH_LONG).show();

            if (mCameraNumber != 0) {
                if (mCameraDir.equals(CameraView.FRONT_CAMERA_STRING)) {
                }
            }
        }
    }

    /**
     * Recovers after a failed seek. Only modes 1 and 3 are handled. A no-storage error goes to the
     * listener and stops there when a listener exists; with none, it recovers without a toast.
     * Seek and playback errors show a toast. For example, mode 3 with error 2 shows the seek error
     * and the playback tip, then sends "seekmode:3, seekpercent:0".
     */
    private void updatePreviewError(int mode, int error) {
        String tipMode = "";
        switch (mode) {
            case 1:
                tipMode = mContext.getString(R.string.seek_switch_preview);
                break;
            case 3:
                tipMode = mContext.getString(R.string.seek_switch_playback);
                break;
            default:
                return;
        }
        refreshMiddleText();
        String preview_error = "";
        switch (error) {
            case SEEKERROR_NO_STORAGE:
                preview_error = mContext.getString(R.string.seek_error_nostorage);
                if (mRecordingListener != null) {
                    mRecordingListener.onCaptureError(preview_error);
                    return;
                }
                break;
            case SEEKERROR_SEEK_FAIL:
                preview_error = mContext.getString(R.string.seek_error_seek);
                ToastUtils.showToast(mContext,preview_error + "! " + tipMode);
                break;
            case SEEKERROR_PLAYBACK_FAIL:
                preview_error = mContext.getString(R.string.seek_error_playback);
                ToastUtils.showToast(mContext,preview_error + "! " + tipMode);
                break;
            default:
                return;
        }
        // mSeekMode takes the reported mode only when a player exists.
        if (mMediaPlayer != null) {
            mSeekMode = mode;
            mMediaPlayer.setFastMode(false);
        }
        // Stops any running capture and clears the return-to-preview flag before the player
        // restarts.
        if (mMediaCapture != null) {
            mMediaCapture.stopCapture();

            mPreviewModeCapture = 0;
        }
        startMediaPlayer();

        if (mode == SEEKMODE_REALTIME_PREVIEW) {
            setCameraSeekMode("seekmode:" + SEEKMODE_REALTIME_PREVIEW + ",cameraDir:" + mCameraDir);
        } else {
            setCameraSeekMode("seekmode:" + SEEKMODE_PASTVIDEO_PLAYBACK + ", " + "seekpercent:" + 0);
        }
    }

    /**
     * Only the first listener passed in is kept. In seek mode 2 it switches to playback at the
     * frame the player shows, which needs a non-null player. In any other mode it asks for a
     * snapshot starting mCaptureDuration earlier and records the stream to a timestamped .mp4.
     * Either way the speed indices are reset.
     */
    public void startScreenRecording(MirrorRealTimeFragment.CaptureListener listener) {
        if (mRecordingListener == null) {
            mRecordingListener = listener;
        }
        if (RemoteCameraConnectManager.getCurrentServerInfo() == null) {
            Toast.makeText(getContext(),R.string.no_connect, Toast.LENGTH_SHORT).show();
            return;
        }

        String seekCmd = "";
        if (mSeekMode == SEEKMODE_PASTVIDEO_SEEK) {
            mSeekMode = SEEKMODE_PASTVIDEO_PLAYBACK;
            seekCmd = "seekmode: " + mSeekMode + ",seekInumber:" + mMediaPlayer.getVideoShowNumber();
            refreshMiddleText();
            setCameraSeekMode(seekCmd);
        } else {
            final SharedPreferences shared = PreferenceManager
                    .getDefaultSharedPreferences(getContext());
            int duration = Integer.parseInt("350");
            // From realtime preview the offset is -5000, sent as "seekmode: 4, seekoffset:-5000".
            // From any other mode it is measured from the player's last playback.
            int start = 0 - mCaptureDuration;
            int lastMode = mSeekMode;
            if (lastMode != SEEKMODE_REALTIME_PREVIEW) {
                start = mMediaPlayer.getPastDurationFromLastPlayback() - mCaptureDuration;
            }

            mSeekMode = SEEKMODE_PASTVIDEO_SNAPSHOT;
            seekCmd = "seekmode: " + mSeekMode + ", seekoffset:" + start;
            // This must come before the new MediaCapture is made, because setCameraSeekMode stops
            // any existing capture. The raised cookie also means only packets for the snapshot
            // reach the capture.
            setCameraSeekMode(seekCmd);

            // Set after setCameraSeekMode, which would otherwise reset it to 0.
            mPreviewModeCapture = lastMode == SEEKMODE_REALTIME_PREVIEW ? 1 : 0;
            Log.d(TAG, "mPreviewModeCapture:" + mPreviewModeCapture);

            mMediaCapture = new MediaCapture();
            String snapStringTimestamp = Constant.JISHIPAN_FILE_DCIM_URL;
            snapStringTimestamp += "Camera/";
            // The file name is the local time as a 14-digit yyyyMMddHHmmss stamp.
            String videoName = DateFormat.format("yyyyMMddHHmmss",
                    new Date()).toString();

            String videopath = snapStringTimestamp + videoName + ".mp4";
            // Creates the Camera folder under the DCIM base if it is missing.
            File cameraPathFile = new File(Constant.JISHIPAN_FILE_DCIM_URL+"Camera");
            if(!cameraPathFile.exists()){
                cameraPathFile.mkdirs();
            }
            String videoTmpPath = videopath + ".tmp";
            Log.d(TAG,"视频文件路径" + videopath);
            Log.d(TAG,"文件名字" + videoTmpPath);
            videoPath = videopath;
            mMediaCapture.setCaptureListener(this);
            // Writes to the .tmp path with the final .mp4 path as the second argument, and passes
            // 350 × 1000 = 350000 as the length argument.
            mMediaCapture.startCapture(videoTmpPath, videopath, duration * 1000);
        }

        mSpeedIndex = 0;
        mBackwardIndex = 0;
    }

    /**
     * Releases the capture under mLock; the return-to-preview flag is set to 1 only when a capture
     * was running.
     */
    public void stopScreenRecording() {
        synchronized (mLock) {
            if (mMediaCapture != null) {
                mMediaCapture.stopCapture();
                mMediaCapture = null;

                mPreviewModeCapture = 1;
            }
        }
    }

    /**
     * Builds one command and resets local playback before sending it. For example, camera F, mode
     * 1 and a cookie of 3 with "seekmode:1,cameraDir:F" give
     * "{seekcookie:4,appVerion:3,seekmode:1,cameraDir:F,cameraPrvMode:1}". Pending decodes are
     * cancelled and the player is flushed and rebuilt. Fast mode is on only in seek mode 2, and
     * any capture is stopped. The cookie rises even when the socket is closed and nothing is sent,
     * and the method always returns 0.
     */
    private int setCameraSeekMode(String seekmode) {
        String seekCmd = "";
        synchronized (mLock) {
            String extrainfoCamera = "";
            if (mCameraDir.equals(CameraView.FRONT_CAMERA_STRING)) {
                extrainfoCamera = seekmode + ",cameraPrvMode:" + mCameraPrvMode;
            } else {
                extrainfoCamera = seekmode + ",cameraPrvMode:" + FRONT_HIGH_RES_MODE;
            }
            // Pre-increment makes the cookie in the command equal the new mSeekCookie that
            // onMessage(ByteBuffer) checks against.
            seekCmd = "{seekcookie:" + ++mSeekCookie + ",appVerion:" + mAPPVersion + "," + extrainfoCamera + "}";
            mWorkThread.cancelReqsList();
            if (mMediaPlayer != null) {
                mMediaPlayer.flush();
                if (mSeekMode == SEEKMODE_PASTVIDEO_SEEK) {
                    mMediaPlayer.setFastMode(true);
                } else {
                    mMediaPlayer.setFastMode(false);
                }
            }
            startMediaPlayer();
            if (mMediaCapture != null) {
                mMediaCapture.stopCapture();

                mPreviewModeCapture = 0;
            }

        }
        Log.d(TAG, "setCameraSeekMode WebSocket Send command " + seekCmd);
        if (mMyWebSocketClient != null && mMyWebSocketClient.isOpen()) {
            mMyWebSocketClient.send(seekCmd);
        }
        return 0;
    }

    /**
     * Over WebSocket it sends a get request with an array list, and the reply is not handled here.
     * Over HTTP it looks for lines like Dvr.Sdcard.Status.Mount=true. Boolean.valueOf is true only
     * for "true" in any case, so a value with trailing characters such as a carriage return reads
     * as false. A matching line without "=" throws, and the error is logged.
     */
    public void requestDVRSDcardStatus() {
        if (RemoteCameraConnectManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "get");
                JSONArray jsoset = new JSONArray();
                jsoset.put("Dvr.Sdcard.Status.Mount");
                jso.put("list", jsoset);
                String url = jso.toString();
                Log.i(TAG, "jso.toString() = " + jso.toString());
                HttpRequestManager.instance().requestWebSocket(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=get&property=Dvr.Sdcard.Status.Mount";
            Log.i(TAG, "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(String result) {
                    Log.i(TAG, "result = " + result);
                    if (result != null) {
                        String[] lines = result.split("\n");
                        for (String line : lines) {
                            String propertyStatus = "Dvr.Sdcard.Status.Mount";
                            try {
                                if (line.startsWith(propertyStatus)) {
                                    String valueStr = line.split("=")[1];
                                    setDVRSDcardStatus(Boolean.valueOf(valueStr));
                                }
                            } catch (Exception e) {
                                Log.i(TAG, "Exception", e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same two paths as the SD card query, for Camera.Recording.Status. parseBoolean reads only
     * "true", ignoring case, as true, and the result goes to setRecordingButton.
     */
    public void requestDVRRecordStatus() {
        if (RemoteCameraConnectManager.supportWebsocket()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "get");
                JSONArray jsoset = new JSONArray();
                jsoset.put("Camera.Recording.Status");
                jso.put("list", jsoset);
                String url = jso.toString();
                Log.i(TAG, "jso.toString() = " + jso.toString());
                HttpRequestManager.instance().requestWebSocket(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=get&property=Camera.Recording.Status";
            Log.i(TAG, "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(String result) {
                    Log.i(TAG, "result = " + result);

                    if (result != null) {
                        String[] lines = result.split("\n");
                        for (String line : lines) {
                            String propertyStatus = "Camera.Recording.Status";
                            if (line.startsWith(propertyStatus)) {
                                try {
                                    String valueStr = line.split("=")[1];
                                    setRecordingButton(Boolean.parseBoolean(valueStr));
                                } catch (Exception e) {
                                    Log.i(TAG, "Exception", e);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Called when MediaCapture finishes a clip. It releases the capture under mLock, and if the
     * capture began in realtime preview it schedules the switch back after mCaptureDuration (5000
     * ms). On the UI thread it reports the path and then clears it, so a later capture gets its
     * own path.
     */
    @Override
    public int onCaptureFinish() {
        Log.d(TAG, "xyz----------onCaptureFinish");
        synchronized (mLock) {
            if (mMediaCapture != null) {
                mMediaCapture.stopCapture();
                mMediaCapture = null;
            }
        }
        if (mPreviewModeCapture == 1) {
            mHandler.sendEmptyMessageDelayed(MSG_SWITCH_TO_PREVIEW, mCaptureDuration);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSeekMode == SEEKMODE_PASTVIDEO_PLAYBACK
                        || mSeekMode == SEEKMODE_PASTVIDEO_SNAPSHOT) {
                    refreshMiddleText();
                }
                if (mRecordingListener != null) {
                    mRecordingListener.onCaptureSuccess(videoPath);
                }
                if (mIsFullscreenMode) {
                    mHandler.removeMessages(MSG_HIDE_CONTROL_BAR);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BAR,
                            DELAY_HIDE_CONTROL_BAR);
                }
                videoPath = null;
            }
        });
        return 0;
    }

    /**
     * Sends the capture's elapsed duration to the listener on the UI thread. In fullscreen it also
     * cancels the pending bar hide, so the controls stay while a capture runs.
     */
    @Override
    public int onCaptureProcess(final int duration) {
        Log.d(TAG, "xyz----------onCaptureProcess---" + duration);
        final SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        int total = Integer.parseInt("10")
                - mCaptureDuration / 1000;
        int br = total - duration / 1000;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordingListener != null) {
                    mRecordingListener.onCaptureProgress(duration);
                }
                if (mIsFullscreenMode) {
                    mHandler.removeMessages(MSG_HIDE_CONTROL_BAR);
                }

            }
        });
        return 0;
    }

    @Override
    public int onVideoLocationDataBuffer(ByteBuffer bb) {
        return 0;
    }

    @Override
    public int onVideoLocationChange(GPSData gps) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DecimalFormat adf = new DecimalFormat();
                adf.applyPattern("0.0");

            }
        });
        return 0;
    }

    /**
     * Sets the flag that surfaceCreated and surfaceDestroyed check, and removes the container's
     * bottom margin. The container's layout params must be MarginLayoutParams, or the cast throws.
     */
    public void setFullscreenMode() {
        mIsFullscreenMode = true;
        MarginLayoutParams lp = ((MarginLayoutParams) mPreviwContainer
                .getLayoutParams());
        lp.bottomMargin = 0;
        mPreviwContainer.setLayoutParams(lp);
    }

    /**
     * Hides the status bar while laying out behind it, and adds immersive mode on API 19 and
     * later. mContext must be an Activity for the cast. Any pending hide is dropped because this
     * call just performed it.
     */
    public void hideControlBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        ((Activity) mContext).getWindow().getDecorView()
                .setSystemUiVisibility(uiOptions);
        mHandler.removeMessages(MSG_HIDE_CONTROL_BAR);
    }

    /**
     * In fullscreen it reapplies the layout flags without immersive. It always restarts the 5000
     * ms timer, so repeated calls push the automatic hide back.
     */
    public void showControlBar() {
        if (mIsFullscreenMode) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            ((Activity) mContext).getWindow().getDecorView()
                    .setSystemUiVisibility(uiOptions);
        }
        mHandler.removeMessages(MSG_HIDE_CONTROL_BAR);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BAR,
                DELAY_HIDE_CONTROL_BAR);
    }

}
