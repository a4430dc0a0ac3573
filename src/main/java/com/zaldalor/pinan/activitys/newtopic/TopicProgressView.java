/*
 * Shows a new post's upload progress in an overlay window across the top strip of the screen. One
 * shared instance is created on demand, and its constructor registers it with EventBus. The
 * uploader's progress callbacks post Messages to a Handler, which updates the bar and label and
 * stops at 99%. The final success or failure state comes from an EventMessage delivered to event,
 * which schedules removal two seconds later. Removal detaches the window, unregisters from
 * EventBus and clears the shared instance, so the next getInstance builds and registers a fresh
 * one.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalor.basemodule.net.UploadManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.pinan.utils.PinanApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子进度
 */
public class TopicProgressView implements UploadManager.UploadProgressListener {

    private static TopicProgressView mInstance;

    /**
     * Values of EventMessage.what that event acts on, for a failed and a successful publish.
     */
    public static final int EVENTBUS_ERROR = 100;//EventBus失败

    public static final int EVENTBUS_SUCCESS = 200;//EventBus成功

    private final String TAG = TopicProgressView.class.getSimpleName();
    private WindowManager.LayoutParams params;
    private View mRootView;
    private Context mContext;
    private LayoutInflater mInFlater;
    private WindowManager mWindowManagerm;
    /**
     * True while the overlay is not attached; it keeps the view from being added twice or removed
     * when absent.
     */
    public boolean isRemove = true;
    private ProgressBar mProgress;
    private int mWidth;
    private int mHeight;
    private TextView mTvPublish;

    private TopicProgressView() {
        mContext = PinanApplication.mContext;
        EventBusUtils.register(this);
    }

    public static TopicProgressView getInstance() {
        if (mInstance == null) {
            mInstance = new TopicProgressView();
        }
        return mInstance;
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the instance. Message codes are 0 for progress, 1 for upload finished and 1000 for removal.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The ints become floats so the division keeps its fraction. The formula equals
                // alreay / total * 99, so the bar stops near 99% and 100% is left for the final
                // event. For example, total 1000 and alreay 500 give 500 / 1010.1 * 100 = 49.5,
                // shown as 49%.
                float total = msg.arg1;
                float alreay = msg.arg2;
                mProgress.setProgress((int) (alreay / (total * 100 / 99) * 100));
                mTvPublish.setText("发布中 " + (int) (alreay / (total * 100 / 99) * 100) + "%");
                mTvPublish.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (msg.what == 1) {
                mProgress.setProgress(99);
                mTvPublish.setText("发布中 " + 99 + "%");
                mTvPublish.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (msg.what == 1000) {
                removeProgress();
            }
        }
    };

    /**
     * 图片视频 上传进度
     *
     * @param totalCount        文件总大小
     * @param alreadyWriteCount 已写大小
     */
    @Override
    public void uploadProgress(int totalCount, int alreadyWriteCount) {

        Log.d("ykz", "uploadProgress() called with: " + "totalCount = [" + totalCount + "], alreadyWriteCount = [" + alreadyWriteCount + "]");

        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = totalCount;
        message.arg2 = alreadyWriteCount;
        mHandler.sendMessage(message);
    }

    @Override
    public void overUpload() {
        Message message = Message.obtain();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    public UploadManager.UploadProgressListener getListener() {
        return this;
    }

    private void initView(BaseMvpActivity activity) {
        if (mRootView == null) {
            mInFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRootView = mInFlater.inflate(R.layout.view_progress_topic, null, false);
            mProgress = (ProgressBar) mRootView.findViewById(R.id.progressbar_topic_view);
            mTvPublish = (TextView) mRootView.findViewById(R.id.tv_publish_pro);
        } else if (mWindowManagerm == null) {
            mWindowManagerm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        mWindowManagerm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWidth = mWindowManagerm.getDefaultDisplay().getWidth();


        Rect r = new Rect();
        // The top of the activity's visible frame is the height of the area above it, usually the
        // status bar, so the overlay covers just that strip.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        mHeight = r.top;

        params = new WindowManager.LayoutParams();
        params.height = mHeight;
        params.width = mWidth;
        // Not focusable, so input keeps going to the activity beneath. The window sits at the
        // top-left corner (x and y are 0).
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.y = 0;
        params.x = 0;

    }


    /**
     * Must run before progress or result events arrive, because they write to views that initView
     * creates. It does nothing if the overlay is already attached.
     */
    public void showProgressTopic(BaseMvpActivity activity) {
        Log.d("ykz", "showProgressTopic() called with: " + "activity = [" + activity + "]");

        if (isRemove) {
            initView(activity);
            mWindowManagerm.addView(mRootView, params);
            isRemove = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object object) {

        // Every object delivered here must be an EventMessage, or the cast throws. Codes other
        // than the two constants are ignored.
        EventMessage event = (EventMessage) object;
        switch (event.what) {
            case TopicProgressView.EVENTBUS_ERROR:
                mProgress.setProgress(100);
                mTvPublish.setText("上传失败");
                mTvPublish.setTextColor(mContext.getResources().getColor(R.color.red));
                //延时移除view
                Message messageFail = Message.obtain();
                messageFail.what = 1000;
                mHandler.sendMessageDelayed(messageFail, 2 * 1000);
                break;
            case TopicProgressView.EVENTBUS_SUCCESS:
                mProgress.setProgress(100);
                mTvPublish.setText("发布成功");
                mTvPublish.setTextColor(mContext.getResources().getColor(R.color.green));

                //延时移除view
                Message messageSuccess = Message.obtain();
                messageSuccess.what = 1000;
                mHandler.sendMessageDelayed(messageSuccess, 2 * 1000);
                break;
        }
    }

    private void removeProgress() {
        if (!isRemove) {//如果没有被移除，则移除Window
            mWindowManagerm.removeView(mRootView);
            isRemove = true;
        }
        EventBusUtils.unregister(this);
        mInstance = null;
    }


    /**
     * This removes the window if it is shown, unregisters from EventBus and drops the static
     * reference.
     */
    public void release() {
        removeProgress();

        if (mInstance != null) {

            mInstance = null;
        }
    }

}
