/*
 * Shows a remote video with a filmstrip of server-extracted frames, lets the user pick a time
 * range with two thumbs plus a horizontal scroll offset, and asks the server to cut that range by
 * absolute timestamps. loadVideo starts the player and polls messageHandler (message 2, then 3)
 * until the duration is known; then it sets the ruler and requests thumbnails. Each player
 * prepared callback sends message 1, which polls the duration again and then runs restoreOrInit
 * once to lay out the range. PositionHandler estimates the playhead in 100 ms ticks and stops
 * playback at the range end. trimVideo checks Wi-Fi and the range length, converts offsets into
 * timestamps and calls requestTrim.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.mirror.adapter.MirrorThumbAdapter;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.listener.PlayerCallback;
import com.zaldalor.livelibrary.mirror.listener.PlayerCallbackAdapter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Frame layout that holds the player, the frame strip, the ruler, the range bar and the progress
 * bar, and keeps the selected range in milliseconds.
 */
public class MirrorVideoTrimmerView extends FrameLayout {

    private static final String TAG = "MirrorVideoTrimmerView";

    public MirrorVideoTrimmerView(Context context) {
        this(context, null);
    }

    public MirrorVideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so every instance has its child views inflated and its
     * listeners wired as soon as it is constructed.
     */
    public MirrorVideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    //video path
    private String videoPath = "";
    /**
     * Sent unchanged as the video identifier in the cut request.
     */
    private String videoName = "";
    /**
     * Parsed in trimVideo with the pattern yyyy-MM-dd HH:mm:ss.SSS; range offsets are added to it
     * to build absolute start and end times.
     */
    private String recordStartTime = "";
    //duration
    private int duration = 0;
    //selected range start time
    private long startPosition = 0;
    //selected range end time
    private long endPosition = 0;
    //maximum duration to select,in milliseconds
    private long maxDuration;

    // left thumb value
    private float leftThumbValue;
    // right thumb value
    private float rightThumbValue;


    // seekBar thumb filed Margin
    private int margin;
    /**
     * Pixel width that the whole maxDuration window spans, e.g. a 1080 px screen with an 18 px
     * margin gives 1080 - 36 = 1044.
     */
    private int screenWidth;
    private int screenWidthFull;
    /**
     * When true, restoreOrInit reuses the range already held in the fields instead of computing a
     * fresh one; it is cleared after that one use.
     */
    private boolean restoreState = false;

    private Context context;
    private SeekBar topSeekBar;
    private RangeSeekBarView rangeSeekBarView;
    private ImageView playView;
    private VideoThumbHorizontalListView thumbListView;
    private HorizontalView thumbWheelListView;
    private RuleView mRuleView;
    private ImageView thumbImage;
    private EmptyControlVideo mVpFileVideo;

    private Button submitButton;
    private OnProgressVideoListener positionListener;
    private MirrorThumbAdapter thumbAdapter;
    private double thumbWidth;

    /**
     * Pixel width of the whole video at the scale where maxDuration fills screenWidth; it stays 0
     * until initFreshRange runs, and pixelToTime returns 0 while it is 0.
     */
    private long totalWidth;

    public OnTrimVideoListener trimListener;

    /**
     * Counts the duration re-polls of message 2, which allows 11 re-polls before giving up.
     */
    private int retryCount = 0;
    /**
     * Milliseconds that correspond to the strip's horizontal scroll; it is added to thumb times so
     * the range is measured from the video start, not from the visible window.
     */
    private long scrollOffset = 0;
    /**
     * Lets showProgress run only on the first prepared callback after thumbnails have loaded.
     */
    private boolean firstLoad = true;
    /**
     * Set when thumbnails arrive; until then each prepared callback pauses playback at once
     * instead of playing.
     */
    private boolean isLoadSucceed = false;
    /**
     * Subscription of the thumbnail request, disposed before a cut request and on detach.
     */
    private Disposable disposable;
    private ArrayList<String> thumbPaths = new ArrayList<>();
    private Map<Integer, String> thumbMap = new HashMap<>();


    //事件处理handler
    private final PositionHandler mHandler = new PositionHandler(this);

    /**
     * Receives load results: success when the frame request answers result code 0, failure when
     * the duration stays 0 or the server returns an error. It is called without a null check, so
     * it must be set before loadVideo.
     */
    public interface LoadVideoListener {
        void onLoadSucceed();

        void onLoadFailed();
    }

    private LoadVideoListener loadListener;
    /**
     * Makes restoreOrInit take effect once per view, even though prepared can fire several times.
     */
    private boolean restoreDone = false;
    /**
     * Estimated playhead in milliseconds, shared by all instances because it is static; the tick
     * handler advances it and range changes overwrite it.
     */
    private static int sCurrentPosition;

    /**
     * Computes sizes from the screen width, inflates the layout, then initializes the adapter,
     * listeners and range bar, which all need the inflated children.
     */
    private void setupViews(Context context) {
        this.context = context;
        margin = DensityUtils.dp2px(context, 6f);
        thumbWidth = (DensityUtils.getScreenMetrics(context).x - DensityUtils.dp2px(context, 20f)) / 20;
        screenWidth = DensityUtils.getScreenMetrics(context).x - margin * 2;
        screenWidthFull = DensityUtils.getScreenMetrics(context).x;
        Logger.d(TAG + "DensityUtils.getScreenMetrics(context).x --->" + DensityUtils.getScreenMetrics(context).x);
        Logger.d(TAG + "margin --->" + margin);
        Logger.d(TAG + "thumb_Width --->" + thumbWidth);
        Logger.d(TAG + "SCREEN_WIDTH --->" + screenWidth);
        Logger.d(TAG + "SCREEN_WIDTH_FULL --->" + screenWidthFull);

        // Attaching to this view is what lets the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.mirror_video_trimmer_view, this, true);

        topSeekBar = (SeekBar) findViewById(R.id.handlerTop);
        rangeSeekBarView = (RangeSeekBarView) findViewById(R.id.timeLineBar);
        playView = (ImageView) findViewById(R.id.icon_video_play);
        thumbListView = (VideoThumbHorizontalListView) findViewById(R.id.video_thumb_listview);
        thumbWheelListView = (HorizontalView) findViewById(R.id.video_thumb_listview2);
        mVpFileVideo = (EmptyControlVideo) findViewById(R.id.vp_file_video);
        mRuleView = (RuleView) findViewById(R.id.rule_view);
        submitButton = (Button) findViewById(R.id.btn_submit);
        thumbImage = (ImageView) findViewById(R.id.video_play_thumb);

        // The user cannot drag this bar; its progress and max are set only from code.
        topSeekBar.setEnabled(false);

        initThumbList();
        initListeners();
        initRangeBar();
    }

    /**
     * 加载视频
     *
     * @param context
     * @param path            视频路径
     * @param recordStartTime 视频开始时间
     */
    public void loadVideo(Context context, final String path, String videoName, String recordStartTime) {
        // Set video to video plyer
        if (TextUtils.isEmpty(path)) {
            Logger.d(TAG + "mPath is null");
            return;
        }
        // The player gets the base URL joined with the path, while the raw path is kept for the
        // frame extraction request.
        this.videoPath = MirrorConfig.baseUrl + path;
        this.remotePath = path;
        this.videoName = videoName;
        this.recordStartTime = recordStartTime;
        this.context = context;
        Logger.d(TAG + "mPath---->" + videoPath);
        mVpFileVideo.setUp(videoPath, false, "");
        mVpFileVideo.setRotateViewAuto(false);
        mVpFileVideo.setLockLand(true);

        // Playback starts here so the player can report a duration, which message 2 polls for.
        mVpFileVideo.startPlayLogic();

        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Runs on the main looper. Messages 2 and 3 load the duration and thumbnails after loadVideo;
     * messages 1 and 4 lay out the range after each prepared callback. The duration is rounded
     * down to whole seconds, e.g. 12345 becomes 12000.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    duration = mVpFileVideo.getDuration() / 1000 * 1000;
                    if (duration == 0) {
                        // Unlike message 2, this poll has no retry limit and repeats every 500 ms
                        // until the duration is nonzero.
                        sendEmptyMessageDelayed(1, 500);
                    } else {
                        removeMessages(1);
                        sendEmptyMessage(4);
                    }
                    break;
                case 4:
                    restoreOrInit();
                    break;
                case 2:
                    duration = mVpFileVideo.getDuration() / 1000 * 1000;
                    Logger.d(TAG + " mDuration---2>" + duration);
                    // stop polling after too many retries so the failure can be reported
                    if (duration == 0 && retryCount <= 10) {
                        // With the check at 10, polls continue until retryCount reaches 11, about
                        // 5.5 seconds of waiting, before message 3 decides.
                        retryCount++;
                        sendEmptyMessageDelayed(2, 500);
                    } else {
                        removeMessages(2);
                        sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Reached when every retry still read 0, so loading is reported as failed and
                    // no frames are requested.
                    if (duration == 0) {
                        loadListener.onLoadFailed();
                        return;
                    }
                    // Whole seconds of video; the ruler gets ten units per second, e.g. 60000 ms
                    // gives 60 and a maximum of 600.
                    int size = duration / 1000;
                    Logger.d(TAG + "每5秒抽一帧-->" + size / 5);
                    mRuleView.setMaxValues(size * 10);
                    requestThumbs(remotePath);
                    break;
            }
        }
    };

    /**
     * Places the thumbs at both ends of the window before the duration is known; initFreshRange
     * repositions the right thumb later.
     */
    private void initRangeBar() {
        rangeSeekBarView.setThumbValue(0, 0f);
        rangeSeekBarView.setThumbValue(1, screenWidth);
    }

    private void initThumbList() {
        thumbAdapter = new MirrorThumbAdapter(context);
        thumbListView.setAdapter(thumbAdapter);
    }


    private void initListeners() {
        thumbWheelListView.setOnScrollChangeListener(new HorizontalView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Scrolling the strip changes the offset, then both stored thumb pixels are
                // reapplied so start and end shift by the new offset while the thumbs stay put.
                Logger.d(TAG + "onScrollChange ---PixToTime------>" + pixelToTime(l));
                thumbImage.setVisibility(View.GONE);
                scrollOffset = pixelToTime(l);
                // Any state other than 5 is paused, so the preview does not keep running while the
                // range moves.
                if (mVpFileVideo.getCurrentState() != 5) {
                    pausePlayback();
                }
                onRangeChanged(0, leftThumbValue);
                onRangeChanged(1, rightThumbValue);
                rangeSeekBarView.invalidate();
            }


        });
        //播放暂停监听
        mVpFileVideo.setOnTouchSurfaceUp(new EmptyControlVideo.OnTouchSurfaceUpListener() {
            @Override
            public void onTouchSurfaceUp() {
                Logger.d(TAG + " touchSurfaceUp--->" + mVpFileVideo.getCurrentState());
                // State 2 pauses, states 7 and 3 only log or show a toast, and every other state
                // goes through togglePlay.
                if (mVpFileVideo.getCurrentState() == 7) {
                    Logger.d(TAG + " touchSurfaceUp--->无网路");
                } else if (mVpFileVideo.getCurrentState() == 3) {
                    Logger.d(TAG + " touchSurfaceUp--->开始缓冲");
                    ToastUtils.showToast(context, "缓冲中...");
                } else if (mVpFileVideo.getCurrentState() == 2) {
                    pausePlayback();
                } else {
                    togglePlay();
                }
            }
        });

        //播放进度监听
        positionListener = new OnProgressVideoListener() {
            @Override
            public void updateProgress(int currentPosition, int bufferProgress, float currentPositionPercent) {
                onPositionChanged(currentPosition);
            }
        };

        mVpFileVideo.setStandardVideoAllCallBack(new PlayerCallbackAdapter(new PlayerCallback() {
            @Override
            public void prepared(String url, Object... objects) {
                Logger.d(TAG + "mVpFileVideo --->onPrepared");
                Logger.d(TAG + "mVpFileVideo --->isLoadSucceed：：" + !isLoadSucceed);
                thumbImage.setVisibility(View.GONE);
                if (!isLoadSucceed) {
                    pausePlayback();
                } else {
                    if (firstLoad) {
                        firstLoad = false;
                        showProgress();
                    }
                    setPlayPauseViewIcon(2);
                }
                messageHandler.sendEmptyMessage(1);
            }

            @Override
            public void autoComplete(String url, Object... objects) {
                Logger.d(TAG + "mVpFileVideo --->onAutoComplete");
                onPlayComplete();
            }

            @Override
            public void startThumb(String url, Object... objects) {

            }
        }));

        rangeSeekBarView.setOnRangeSeekBarChangeListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView1, int thumb, float value) {
                Logger.d(TAG + "mRangeSeekBarView --->onCreate");
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView1, int thumb, float value) {
                if (mVpFileVideo.getCurrentState() != 5) {
                    pausePlayback();
                }
                if (thumb == 0)
                    leftThumbValue = value;
                else
                    rightThumbValue = value;
                onRangeChanged(thumb, value);
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView1, int thumb, float value) {

            }

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView1, int thumb, float value) {
                Logger.d(TAG + "mRangeSeekBarView --->onSeekStart");
                if (topSeekBar.getVisibility() == VISIBLE) {
                    topSeekBar.setVisibility(GONE);
                    return;
                }
            }
        });

        topSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onProgressTouchStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressTouchEnd();
            }
        });

        // Submitting runs the full trim checks in trimVideo.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG + "正在压缩中。。。");
                trimVideo();
            }
        });
    }


    /**
     * Stops the ticks and reports the current position once.
     */
    private void onProgressTouchStart() {
        mHandler.removeMessages(1);
        recordPosition();
    }

    /**
     * Pauses the player and stops the ticks when a touch on the bar ends.
     */
    private void onProgressTouchEnd() {
        mVpFileVideo.onVideoPause();
        mHandler.removeMessages(1);
    }

    private String remotePath = "";

    //TODO 每5秒从服务器上拿一帧
    private void requestThumbs(String url) {
        Logger.d(TAG + "url --->" + MirrorConfig.baseUrl + "api/ExtractFrame.json?path=" + url + "&interval=" + 5);
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(120)
                .buildApiService(MirrorApiService.class)
                .extractFrames(url, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so a later cut request or detach can cancel this request.
                        disposable = d;
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<String>> response) {
                        // Success is reported for result code 0 even when the list is empty.
                        // thumbPaths accumulates across responses, and the adapter receives the
                        // whole accumulated list.
                        if (response.getResultCode() == 0) {
                            loadListener.onLoadSucceed();
                            List<String> data = response.getData();
                            if (data != null && data.size() > 0) {
                                Logger.t("nanTag").d("DATA.SIZE-->" + data.size());
                                thumbPaths.addAll(data);
                                thumbAdapter.addAll(thumbPaths);
                                thumbAdapter.notifyDataSetChanged();
                                // The flag is set before the player restarts so the prepared
                                // callback it triggers starts the ticks instead of pausing; the
                                // playhead is zeroed to match the fresh start.
                                isLoadSucceed = true;
                                resetPosition();
                                mVpFileVideo.startPlayLogic();
                                if (thumbMap == null) {
                                    thumbMap = new HashMap<>();
                                }
                                for (int j = 0; j < data.size(); j++) {
                                    thumbMap.put(j, data.get(j));
                                }
                            }
                        } else {
                            loadListener.onLoadFailed();
                            ToastUtils.showToast(context, response.getErrorMsg());
                        }
                    }
                });

    }


    /**
     * Chooses between a fresh layout and the stored range, and only on the first call; the restore
     * flag is consumed so a later reload lays out fresh.
     */
    private void restoreOrInit() {
        if (restoreDone) {
            return;
        }
        Logger.d(TAG + "!getRestorState --->" + !getRestoreState());
        if (!getRestoreState()) {
            initFreshRange();
        } else {
            setRestoreState(false);
            restoreSavedRange();
        }
        restoreDone = true;
    }

    /**
     * Shows the bar and sends the first tick; PositionHandler then reschedules itself every 100
     * ms.
     */
    public void showProgress() {
        topSeekBar.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Needs maxDuration set nonzero beforehand, as it is a divisor. Example: duration 120000,
     * maxDuration 60000 and screenWidth 1044 give totalWidth 2088, endPosition 60000 and a right
     * thumb at 1044 px. A 30000 ms video gives totalWidth 522 with its end at 522 px.
     */
    private void initFreshRange() {

        totalWidth = (long) duration * screenWidth / maxDuration;
        rangeSeekBarView.setDuration(duration, totalWidth);
        if (duration >= maxDuration) {
            endPosition = maxDuration;
        } else {
            endPosition = duration;
        }
        setUpProgressBarMarginsAndWidth((int) totalWidth);

        rangeSeekBarView.setThumbValue(0, 0f);
        rangeSeekBarView.setThumbValue(1, timeToPixel(endPosition));
        updateProgressMax();
        setProgressBarPosition(0);
        rangeSeekBarView.initMaxWidth();
        rangeSeekBarView.setStartEndPosition(startPosition, endPosition);

        leftThumbValue = 0f;
        // Matches the right thumb just placed, so the scroll listener reapplies the same pixel.
        rightThumbValue = timeToPixel(duration > maxDuration ? maxDuration : duration);
        Logger.d(TAG + "rightThumbValue --->" + rightThumbValue);
    }

    /**
     * Reuses startPosition, endPosition and totalWidth from the fields without recomputing them,
     * and moves the player to the saved start.
     */
    private void restoreSavedRange() {
        seekTo(startPosition);
        setUpProgressBarMarginsAndWidth((int) totalWidth);
        updateProgressMax();
        setProgressBarPosition(0);
        rangeSeekBarView.setStartEndPosition(startPosition, endPosition);
        leftThumbValue = 0f;
        rightThumbValue = timeToPixel(duration > maxDuration ? maxDuration : duration);
    }

    /**
     * In state 2 it pauses. Otherwise it restarts from the beginning when the playhead is 0 or at
     * or past the range end, and resumes from the stored playhead in any other case, then restarts
     * the ticks.
     */
    public void togglePlay() {
        if (mVpFileVideo.getCurrentState() == 2) {
            pausePlayback();
        } else {

            if (sCurrentPosition >= endPosition || sCurrentPosition == 0) {
                sCurrentPosition = 0;
                mVpFileVideo.startPlayLogic();
            } else {
                mVpFileVideo.setCurrentPostion(sCurrentPosition);
                mVpFileVideo.onVideoResume();
            }
            topSeekBar.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(1);
        }
        setPlayPauseViewIcon(2);
    }

    /**
     * Converts a thumb pixel into video time and adds the scroll offset. Example: duration 120000,
     * totalWidth 2088, left thumb at 261 px gives 15000 ms, and with a 30000 ms offset the start
     * is 45000. The end is clamped to the duration. The player then seeks to the playhead, which
     * only the left thumb changes.
     */
    private void onRangeChanged(int thumb, float value) {
        Logger.d(TAG + "onScrollChange PixToTime(value) --->" + pixelToTime(value));
        switch (thumb) {
            case 0:
                sCurrentPosition = (int) pixelToTime(value) + (int) scrollOffset;
                startPosition = sCurrentPosition;
                // The progress bar is relative to the visible window, so it gets the time without
                // the offset.
                setProgressBarPosition(pixelToTime(value));
                break;
            case 1:
                endPosition = pixelToTime(value) + scrollOffset;
                if (endPosition > duration) {
                    endPosition = duration;
                }
                break;
        }
        updateProgressMax();
        Logger.d(TAG + "===============================================");
        Logger.d(TAG + " mStartPosition--->" + startPosition);
        Logger.d(TAG + " mEndPosition--->" + endPosition);
        Logger.d(TAG + "===============================================");

        rangeSeekBarView.setStartEndPosition(startPosition, endPosition);
        seekTo(sCurrentPosition);
    }

    private void onPlayComplete() {
        seekTo(startPosition);
        setPlayPauseViewIcon(0);
    }

    /**
     * Pauses without moving the player, whereas stopPlayback below also returns to the range
     * start.
     */
    private void pausePlayback() {
        mVpFileVideo.onVideoPause();
        mHandler.removeMessages(1);
        setPlayPauseViewIcon(0);
    }

    public void stopPlayback() {
        mHandler.removeMessages(1);
        mVpFileVideo.onVideoPause();
        seekTo(startPosition);
        setPlayPauseViewIcon(0);
    }


    private void setProgressBarPosition(long time) {
        topSeekBar.setProgress((int) time);
    }

    /**
     * Shows the playhead relative to the visible window, e.g. playhead 47000 with offset 30000
     * puts the bar at 17000.
     */
    private void updateProgress() {
        topSeekBar.setProgress((int) (sCurrentPosition - scrollOffset));
    }

    /**
     * The bar spans the selectable window length, not the whole video.
     */
    private void updateProgressMax() {
        topSeekBar.setMax((int) maxDuration);
    }


    /**
     * Handle to update the time and vertical progress bar based on the video
     * timer.
     */
    private static final int MG_SHOW = 3;

    /**
     * Sets the listener that receives the trim callbacks.
     *
     * @param onTrimVideoListener interface for events
     */
    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.trimListener = onTrimVideoListener;
    }

    /**
     * 最大可选时长，单位秒
     */
    public void setMaxDuration(int maxDuration) {
        // Converts seconds to milliseconds, e.g. 60 becomes 60000; it must be called before the
        // range is laid out.
        this.maxDuration = maxDuration * 1000;
    }


    /**
     * Gives the progress bar the full scaled video width; the cast requires the bar's parent in
     * the layout to be a RelativeLayout.
     */
    private void setUpProgressBarMarginsAndWidth(int width) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topSeekBar
                .getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.width = width;
        topSeekBar.setLayoutParams(lp);
    }


    /**
     * Pauses in states 2 or 3, requires Wi-Fi, refuses when the range was never laid out (end
     * still 0) or spans less than 10 seconds, and otherwise sends the cut request. trimListener
     * must be set, as it is called without a null check.
     */
    public void trimVideo() {

        if (mVpFileVideo.getCurrentState() == 2 || mVpFileVideo.getCurrentState() == 3) {
            pausePlayback();
        }
        if (!PlateValidator.isWifiConnected(context)) {
            showWifiDialog();
            return;
        }
        if (endPosition == 0) {
            ToastUtils.showToast(context, "视频数据加载未完成，裁剪失败");
            return;
        }

        // Compares the real span in milliseconds, so start 1500 and end 11400 give 9900 and do
        // not pass.
        if (endPosition - startPosition < 10000) {
            ToastUtils.showToast(context, "视频长不足10秒,无法上传");
        } else {

            mVpFileVideo.onVideoPause();
            trimListener.onStartTrim();
            // Offsets are added to the parsed recording start, e.g. a range from 15000 to 45000
            // becomes timestamps 15 and 45 seconds after that moment, formatted with the same
            // pattern.
            Date date = DateUtils.parseDate(recordStartTime, "yyyy-MM-dd HH:mm:ss.SSS");
            long dateStart = date.getTime();
            long VideoStartTime = (startPosition + dateStart);
            long VideoEndTime = (endPosition + dateStart);
            Date startTimeDate = new Date(VideoStartTime);
            Date endTimeDate = new Date(VideoEndTime);
            String startTime = DateUtils.formatDate(startTimeDate, "yyyy-MM-dd HH:mm:ss.SSS");
            String endTime = DateUtils.formatDate(endTimeDate, "yyyy-MM-dd HH:mm:ss.SSS");
            Logger.d(TAG + "===============================================");
            Logger.d(TAG + "视频开始录制的时间 --->" + recordStartTime + "----");
            Logger.d(TAG + "视频从" + startPosition / 1000 + "秒开始截取");
            Logger.d(TAG + "视频到" + endPosition / 1000 + "秒结束");
            Logger.d(TAG + "视频截取开始时间：" + startTime + "===截取结束时间：" + endTime);
            Logger.d(TAG + "===============================================");
            requestTrim(videoName, startTime, endTime);
        }
    }

    /**
     * The context must be an Activity, since navigation casts it and passes request code 1001 so
     * the Wi-Fi screen's result returns to that Activity.
     */
    public void showWifiDialog() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("后视镜已断开连接，请重新连接")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/live/MirrorChooseWifiActivity")
                                .withBoolean("isSetResult", true)
                                .navigation((Activity) context, 1001);
                    }
                })
                .show();
    }


    /**
     * Cancels a still running thumbnail request first, then sends the cut with a 30 second
     * timeout; result code 0 delivers the data to getResult, any other code goes to onError, and
     * onComplete calls onFinish.
     */
    public void requestTrim(String videoName, String startTime, String endTime) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(30)
                .buildApiService(MirrorApiService.class)
                .cutVideo(videoName, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            trimListener.getResult(response.getData());
                        } else {
                            trimListener.onError(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        trimListener.onFinish();
                    }
                });

    }

    /**
     * Returns 0 before totalWidth is set. Example: pixel 1044 with duration 120000 and totalWidth
     * 2088 gives 60000.
     */
    private long pixelToTime(float pixel) {
        if (totalWidth == 0) {
            return 0;
        }
        return ((long) (duration * pixel / totalWidth));
    }

    /**
     * Inverse of pixelToTime and needs a nonzero duration: 60000 with totalWidth 2088 and duration
     * 120000 gives 1044.
     */
    private long timeToPixel(long time) {
        return (totalWidth * time / duration);
    }

    private long seekPosition;

    /**
     * Seeks the shared media player held by GSYVideoManager; any exception, such as no player
     * being ready, is logged and ignored.
     */
    private void seekTo(long msec) {
        seekPosition = msec;
        Logger.d(TAG + "seekTo   msec --->" + msec);
        try {
            GSYVideoManager.instance().getMediaPlayer().seekTo(msec);
        } catch (Exception e) {
            Logger.d(TAG + "e.toString-->" + e.toString());
        }
    }


    private boolean getRestoreState() {
        return restoreState;
    }

    public void setRestoreState(boolean isRestore) {
        this.restoreState = isRestore;
    }

    /**
     * Static with a weak reference, so a pending tick does not keep a detached view alive.
     */
    private static class PositionHandler extends Handler {

        private final WeakReference<MirrorVideoTrimmerView> viewRef;

        PositionHandler(MirrorVideoTrimmerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MirrorVideoTrimmerView view = viewRef.get();
            if (view == null || view.mVpFileVideo == null) {
                return;
            }

            // Reports the current playhead before advancing it, so the range end check sees each
            // value.
            view.recordPosition();
            // States 5, 7 and 6 end the ticking because no next tick is scheduled; otherwise the
            // playhead is advanced by counting 100 ms ticks, not read from the player.
            if (view.mVpFileVideo.getCurrentState() == 5 || view.mVpFileVideo.getCurrentState() == 7
                    || view.mVpFileVideo.getCurrentState() == 6) {
                removeMessages(MG_SHOW);
            } else {
                sCurrentPosition += 100;
                sendEmptyMessageDelayed(1, 100);
            }
        }
    }


    /**
     * Recording the current play position and notifying the listener.
     */
    private void recordPosition() {
        if (duration == 0) {
            return;
        }
        Logger.d(TAG + "recordCurrentPositionWhenPlaying --->" + sCurrentPosition);
        positionListener.updateProgress(sCurrentPosition, 0, 0);

    }

    /**
     * On reaching the range end it resets the playhead to the start, stops the ticks, pauses,
     * seeks back and shows the play icon; otherwise it moves the bar.
     */
    private void onPositionChanged(final int currentPosition) {

        if (mVpFileVideo == null) {
            return;
        }
        if (currentPosition >= endPosition) {
            sCurrentPosition = (int) startPosition;
            mHandler.removeMessages(1);
            mVpFileVideo.onVideoPause();
            seekTo(startPosition);
            setPlayPauseViewIcon(0);
            return;
        }
        if (topSeekBar != null) {
            updateProgress();
        }
    }

    /**
     * Value 2 hides the play icon; any other value shows it.
     */
    private void setPlayPauseViewIcon(int CURRENT_STATE) {
        playView.setVisibility(CURRENT_STATE == 2 ? View.INVISIBLE : View.VISIBLE);
    }


    public void setOnLoadVideoSuccessListener(LoadVideoListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Zeroes the shared playhead, which togglePlay treats as a request to restart from the
     * beginning.
     */
    public void resetPosition() {
        sCurrentPosition = 0;
    }

    /**
     * Cancels the pending request and clears both handlers so no callback reaches the view after
     * it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        messageHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
