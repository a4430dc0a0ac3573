/*
 * Runs a vehicle check for the stored car and animates the result. After the server accepts the
 * device code, one worker thread posts each result item's index to handler once per addTime. A
 * second worker thread steps the progress bar over the same total time, while the wave view
 * animates toward the score. The handler adds each item at the top as the checking row. After the
 * last item it clears the checking row, puts faulted items first, stores the fault count and
 * slides the list out. When that slide ends, it slides the list back in expanded and shows retry
 * again.
 */
package com.zaldalor.pinan.activity.detection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.addcar.WaveHelper;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.bean.CarDectedResult;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.car.ApiCarDetection;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class CarStatusDetectionActivity extends BaseActivity
        implements View.OnClickListener {

    private final String TAG = "CarDetection";
    private CarStatusDetectionActivity mContext = this;
    private TextView mIsDetecting;
    private TextView mAgainDected;
    private ListView mCarDetectionListView;
    private CarDetectionAdapter mCarDetectionAdapter;
    private ProgressBar mProgressBar;
    /**
     * Total reveal time in milliseconds, addTime per item; it also paces the progress bar and the
     * wave. It is set only when the response has items.
     */
    private int maxTime;
    private CarDectedResult detectedResult;
    private WaveHelper mWaveHelper;
    private WaveView mWvScore;
    private TextView mNotify;
    /**
     * True from a retry click until the run finishes or the request fails; dectedFinish and the
     * failure paths clear it.
     */
    private boolean isDetecting = false;

    /**
     * Created while the activity is constructed on the main thread, so progress updates sent from
     * the worker thread run on the UI thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the step, from 0 to 999, against a maximum of 1000.
            mProgressBar.setProgress(msg.what);
        }
    };

    private List<CarDectedResult.DetectionItem> detectionItems;
    private int addTime = 1000;
    /**
     * Runs on a worker thread: it sends each item index, waits addTime after each one, then sends
     * 999. Example: three items post 0, 1 and 2 at about 0, 1 and 2 seconds, and 999 at about 3
     * seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < detectionItems.size(); i++) {
                handler.sendEmptyMessage(i);
                try {
                    Thread.sleep(addTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(999);

        }
    };

    /**
     * Receives item indexes from runnable, 999 once all of them are sent, and 888 when the
     * slide-out in translate ends, so every UI change of a run happens here on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888) {
                // Slides the list down from one own-height above back into place over 1000 ms,
                // while the nested fault lists expand.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(1000);
                mCarDetectionListView.startAnimation(animation);
                mCarDetectionAdapter.setIsExpand(true);
                updateErrorCount();
                dectedFinish();
                return;
            }

            if (msg.what == 999) {
                // Clears the checking row first, so the last item shows its result icon before the
                // list is reordered and counted.
                mCarDetectionAdapter.setIsChecking(-1);
                int count = mCarDetectionAdapter.getErrorCount();
                if (count > 0) {
                    mNotify.setText("发现" + count + "个问题，建议咨询专业维修机构");
                }
                // Stores the final count under the same key that initData resets to 0.
                PreferenceUtils.putInt(mContext, "dected_error_count", count > 0 ? count : 0);
                // The list slides out first; the expansion waits for the 888 message sent when
                // this animation ends.
                translate();
                return;
            }
            // Each index puts that item at the top as the checking row. The notice counts the items
            // checked before it and changes only while that count is above 0; otherwise the
            // previous text stays.
            int count = mCarDetectionAdapter.getErrorCount();
            mCarDetectionAdapter.addData(detectionItems.get(msg.what));
            if (count > 0) {
                mNotify.setText("发现" + count + "个问题，建议咨询专业维修机构");
            }
        }
    };

    private long cId;
    private boolean mLastIsDetection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.detection_activity_carstatus);
        // initView must run first, because initData uses the views it finds.
        initView();
        initData();
    }

    private void initView() {
        TextView title = (TextView) super.findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) super.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.car_status_detection);

        mIsDetecting = (TextView) super.findViewById(R.id.tv_detecting);
        mAgainDected = (TextView) super.findViewById(R.id.tv_again_dected);
        mAgainDected.setOnClickListener(this);

        mCarDetectionListView = (ListView) super.findViewById(R.id.detection_result_list);
        mProgressBar = (ProgressBar) super.findViewById(R.id.detection_progress);

        mWvScore = (WaveView) super.findViewById(R.id.wv_score);
        mNotify = (TextView) super.findViewById(R.id.tv_notify);
    }

    private void initData() {
        // The adapter starts empty; rows arrive only through handler messages after a successful
        // request.
        mCarDetectionAdapter = new CarDetectionAdapter(mContext, new ArrayList<CarDectedResult.DetectionItem>());
        mCarDetectionListView.setAdapter(mCarDetectionAdapter);

        Car car = ApiCarDb.getCar(this);
        if (null != car) {
            // cId keeps its default of 0 when no car is stored.
            cId = car.id;
        }

        mLastIsDetection = PreferenceUtils.getBoolean(mContext, "last_is_detection", false);
        mProgressBar.setVisibility(View.GONE);
        // Clears the stored result and error count each time the screen opens, before any request
        // is sent.
        PreferenceUtils.putString(mContext, "last_detection_result", "");
        PreferenceUtils.putInt(mContext, "dected_error_count", 0);

        mIsDetecting.setVisibility(View.GONE);

        mWaveHelper = new WaveHelper(this, mWvScore);
        // A detection starts as soon as the screen opens, with no click needed.
        carDetection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_again_dected:
                // The flag is set when a retry starts and cleared when the run finishes.
                if (isDetecting) {
                    // A click while the flag is set only clears it; the next click starts a new
                    // request.
                    isDetecting = false;
                } else {
                    isDetecting = true;
                    carDetection();
                }
                break;
        }
    }

    /**
     * 车辆检测
     */
    private void carDetection() {
        // A missing car or a deviceCode of 0 or less sends no request.
        Car car = ApiCarDb.getCar(mContext);
        if (null == car || car.deviceCode <= 0) {
            isDetecting = false;
            Utils.toast(mContext, "请先绑定频安盒子");
        } else {
            HttpRequestController.carDected(mContext, cId, car.deviceCode,
                    new HttpResponseListener<ApiCarDetection.ApiCarDetectionResponse>() {
                        @Override
                        public void onResult(ApiCarDetection.ApiCarDetectionResponse response) {
                            if (response.getRetCode() == 0) {
                                // 保存最近车辆检测的状态
                                PreferenceUtils.putBoolean(mContext, "last_is_detection", true);

                                // The list is emptied and collapsed before detection starts
                                // posting items into it.
                                mCarDetectionAdapter.setData(new ArrayList<CarDectedResult.DetectionItem>());
                                mCarDetectionAdapter.setIsExpand(false);
                                mAgainDected.setVisibility(View.GONE);
                                detection(response);

                            } else {
                                // Clearing the flag here lets the next retry click start a new
                                // request.
                                isDetecting = false;
                                Utils.toast(mContext, response.getRetInfo() + "");
                            }
                        }
                    });
        }
    }

    private void detection(ApiCarDetection.ApiCarDetectionResponse response) {
        mNotify.setText("尚未发现问题，请等待检测完成");
        mIsDetecting.setVisibility(View.VISIBLE);
        detectedResult = response.cdr;
        // The reveal thread and the handler both index into this field.
        detectionItems = response.cdr.detectionItems;
        // With no items, no reveal thread starts, 999 is sent at once, and maxTime keeps its last
        // value (0 on the first run).
        if (null != detectionItems && detectionItems.size() > 0) {
            // Example: 5 items give a maxTime of 5000 ms.
            maxTime = addTime * detectionItems.size();
            new Thread(runnable).start();
        } else {
            handler.sendEmptyMessage(999);
        }

        // A new WaveHelper is made for each run; it animates toward the rounded score over
        // maxTime.
        mWaveHelper = new WaveHelper(this, mWvScore);
        mWvScore.setLastDectedTime("");
        mWaveHelper.setMaxProgress(Math.round(response.cdr.score), maxTime);
        mWaveHelper.start();

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setMax(1000);
        mProgressBar.setProgress(0);
        // Steps the bar through 1000 positions, sleeping maxTime / 1000 ms each time, so it fills
        // in about the same time as the item reveal; 5 items give 5 ms per step. Integer division
        // makes the sleep 0 when maxTime is under 1000, so the bar then fills almost at once.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < 1000; i++) {
                    progressHandler.sendEmptyMessage(i);
                    try {
                        Thread.sleep(maxTime / 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Called from the 888 branch as the last step of a run: it clears the flag, shows retry and
     * hides the progress bar.
     */
    private void dectedFinish() {
        isDetecting = false;
        mIsDetecting.setVisibility(View.GONE);
        mAgainDected.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void translate() {
        // Moves the list up from its place by its own height over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(888);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(500);
        mCarDetectionListView.startAnimation(animation);
    }

    private void updateErrorCount() {
        // Runs getErrorCount again, which reorders the list once more and returns the same total.
        // Unlike the per-item branch, this sets the notice in both cases.
        final int count = mCarDetectionAdapter.getErrorCount();
        if (count > 0) {
            mNotify.setText("发现" + count + "个问题，建议咨询专业维修机构");
        } else {
            mNotify.setText("您的爱车暂未发现问题");
        }

    }

}
