/*
 * Shows one camera-side file, passed in the intent under "fileinfo", on a "next" screen of the
 * violation flow. When the file's media type is video, the GSY player streams its URL and a
 * thumbnail is requested from the camera's HTTP server through ThumbnailCacheManager. The next
 * button routes to the submit screen by ARouter path, and back either leaves window fullscreen or
 * finishes. The lifecycle callbacks pause, resume and finally release the shared GSYVideoManager
 * player state.
 */
package com.zaldalor.pinan.activitys.violation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.FileMediaType;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ViolationRemoteFileDetailActivity extends BaseActivity {
    private static final String TAG = ViolationRemoteFileDetailActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.vp_file_video)
    StandardGSYVideoPlayer mVpFileVideo;
    private int mType;
    private FileInfo mFileInfo;
    private ViolationRemoteFileDetailActivity mContext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_remote_file_detail);
        // Binding must come before initView, because the @BindView fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        // The caller must supply a FileInfo under "fileinfo", since its name is read right away to
        // pick the media type.
        mFileInfo = (FileInfo) getIntent().getSerializableExtra("fileinfo");
        mType = FileMediaType.getMediaType(mFileInfo.name);
        initView();
    }

    private void initView() {
        mTvTitle.setText("视频裁剪");
        mTvNext.setVisibility(View.VISIBLE);
        mTvNext.setText("下一步");

        // 2 = video
        if (mType == 2) {
            //gsy视频播放
            mVpFileVideo.setVisibility(View.VISIBLE);
            Log.d(TAG, "URL ----:" + mFileInfo.url);
            mVpFileVideo.setIsTouchWiget(false);
            // The true argument asks GSY to cache while playing, and the empty string leaves the
            // title blank.
            mVpFileVideo.setUp(mFileInfo.url, true, "");
            mVpFileVideo.setRotateViewAuto(true);
            mVpFileVideo.setLockLand(true);
            mVpFileVideo.setPlayTag(TAG);
            mVpFileVideo.setShowFullAnimation(false);
            mVpFileVideo.setNeedLockFull(false);
            // Replaces the default fullscreen handler so a tap goes straight to window fullscreen
            // in landscape, with the action bar flag false and the status bar flag true.
            mVpFileVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    mVpFileVideo.startWindowFullscreen(mContext, false, true);
                }
            });

            try {
                // The full camera path is used both as the cache key and, URL-encoded, as the
                // value parameter of the thumbnail request.
                String key = mFileInfo.getFullPath();
                String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=thumbnail&property=path&value=" + URLEncoder.encode(key, "UTF-8");
                ThumbnailCacheManager.instance().getThumbnail(url, key, 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Opens the submit screen by route path without finishing, so back from there
                // returns here.
                ARouter.getInstance().build("/violation/ViolationSubmitActivity").navigation();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GSYVideoManager is a shared player manager, so it has to follow this activity's pause
        // and resume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        // Returns true when the player was in window fullscreen and has just left it, which
        // consumes this back press.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player after the activity is torn down, so the stream does not
        // outlive the screen.
        GSYVideoPlayer.releaseAllVideos();
    }
}
