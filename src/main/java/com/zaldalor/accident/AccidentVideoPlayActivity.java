/*
 * Plays one accident video given by fileUrl with a GSY player, loads a thumbnail for it in the
 * background and, when opened with intentType 0, offers to delete the video file. getLayoutView
 * injects the route extras, initView sets the title and the delete option from intentType, and
 * initData configures the player and starts thumbnail loading. The player is paused, resumed and
 * released with the activity's lifecycle, and back first leaves fullscreen before closing. A
 * successful delete returns RESULT_OK and finishes.
 */
package com.zaldalor.accident;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.accident.cache.VideoPlaybackListener;
import com.zaldalor.accident.callback.VideoEventListener;
import com.zaldalor.basemodule.service.VideoThumbnails;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayerWifi;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * describe:播放页面相关
 *
 */
@Route(path = "/accid/AccidentVideoPlayActivity")
public class AccidentVideoPlayActivity extends BaseMvpActivity {
    public static final String TAG = "AccidentVideoPlayActivity";

    /**
     * Route extra; a null or empty value makes initData skip all player setup.
     */
    String fileUrl;
    /**
     * Route extra; 0 shows the delete option, and any other value hides it.
     */
    int intentType;
    @BindView(R2.id.vp_file_video)
    StandardGSYVideoPlayerWifi mVpFileVideo;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_video)
    ImageView mIvVideo;
    @BindView(R2.id.tv_option)
    TextView mTvOption;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills fileUrl and intentType from the intent extras so initView and initData can read
        // them.
        ARouter.getInstance().inject(this);
        return R.layout.accid_activity_video_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("视频");
        if (intentType == 0) {
            mTvOption.setVisibility(View.VISIBLE);
            mTvOption.setText("删除");
        } else {
            mTvOption.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        //创建缩略图
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This view is where createVideoThumbnail later loads the bitmap.
        mVpFileVideo.setThumbImageView(imageView);
        mVpFileVideo.setUp(fileUrl, true, "");
        mVpFileVideo.setUri(fileUrl);
        mVpFileVideo.setRotateViewAuto(true);
        mVpFileVideo.setLockLand(true);
        mVpFileVideo.setPlayTag(TAG);
        mVpFileVideo.setShowFullAnimation(false);
        mVpFileVideo.setNeedLockFull(true);
        // Only a url starting with "http:" is treated as remote and left paused; any other url,
        // including one starting with "https:", begins playing at once.
        if (fileUrl.startsWith("http:")) {
            mVpFileVideo.onVideoPause();
        } else {
            mVpFileVideo.startPlayLogic();
        }
        //设置全屏按键功能
        mVpFileVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the default fullscreen button handler.
                mVpFileVideo.startWindowFullscreen(mContext, false, true);
            }
        });
        // Hides the mIvVideo overlay once playback starts or completes; the prepared event does
        // nothing.
        mVpFileVideo.setStandardVideoAllCallBack(new VideoPlaybackListener(new VideoEventListener() {
            @Override
            public void onVideoPrepared(String url, Object... objects) {
            }

            @Override
            public void onVideoStartThumb(String url, Object... objects) {
                mIvVideo.setVisibility(View.GONE);
            }

            @Override
            public void onVideoComplete(String url, Object... objects) {
                mIvVideo.setVisibility(View.GONE);
            }
        }));
        // Runs last, after the thumb view is attached to the player.
        createVideoThumbnail(fileUrl);
    }

    /**
     * Builds a dialog that can't be cancelled; the cancel button and its divider appear only when
     * needCancel is set, and only then does confirm restart playback.
     */
    private void showDialog(String title, String okStr, boolean needCancel) {
        final Dialog dialog = new Dialog(mContext, R.style.AccidCustomLoadingDialog);
        dialog.setContentView(R.layout.accident_cancel_dialog_view);
        Button btn_check = (Button) dialog.findViewById(R.id.btn_check);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        View v_line = dialog.findViewById(R.id.v_line);
        if (needCancel) {
            btn_cancel.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        TextView mTvTitle = (TextView) dialog.findViewById(R.id.title);
        mTvTitle.setText(title);
        dialog.setCancelable(false);
        btn_check.setText(okStr);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needCancel) {
                    mVpFileVideo.startPlayLogic();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * 获取本地(远程)视频缩略图
     */
    private void createVideoThumbnail(final String url) {
        Logger.t(TAG).d("createVideoThumbnail url --->" + url);
        // Thumbnail extraction runs on the io scheduler, and the result is applied on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                // Uses the same "http:" test as initData: remote urls get a 190 by 100 thumbnail,
                // and others are read through the context.
                if (url.startsWith("http:")) {
                    e.onNext(VideoThumbnails.createThumbnail(url, 190, 100));
                } else {
                    e.onNext(VideoThumbnails.createThumbnailFromContext(mContext, url));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // The bitmap becomes PNG bytes for Glide to load with its placeholder and
                        // error images; PNG is lossless, so the quality of 100 is ignored.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        byte[] bysr = bos.toByteArray();
                        try {
                            Glide.with(mContext).load(bysr)
                                    .placeholder(R.mipmap.ic_default_global_rectangle)
                                    .error(R.mipmap.ic_default_global_rectangle)
                                    .into((ImageView) mVpFileVideo.getThumbImageView());
                        } catch (Exception e) {
                            // A Glide failure here is only logged.
                            Logger.t(TAG).e("e --->" + e.toString());
                        }
                    }
                });
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @OnClick({R2.id.tv_option, R2.id.iv_back})
    public void onClickView(View v) {

        // Back closes directly; tv_option, visible only when intentType is 0, asks before
        // deleting.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_option) {
            showDeleteConfirmDialog();

        }
    }

    public void showDeleteConfirmDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("确定要删除吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Deletes the file, then hands the File to addToGallery; any exception
                            // shows the failure toast and keeps the activity open.
                            CommonUtil.deleteFile(fileUrl);
                            File file = new File(fileUrl);
                            ImageManager.Companion.getInstance().addToGallery(mContext, file);
                            ToastUtils.show(mContext, "删除成功");
                            // RESULT_OK tells the caller the video was removed.
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            Logger.t(TAG).d("deleteFile e --->" + e.toString());
                            ToastUtils.show(mContext, "删除失败");
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the shared GSYVideoManager with the activity, so playback follows the
        // activity's visibility.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases all GSY players before the activity is destroyed.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
