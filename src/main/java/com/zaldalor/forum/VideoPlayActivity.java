/*
 * Plays one video in a GSYVideoPlayer that can go fullscreen, using a thumbnail address, a video
 * address and a mode read from the launching Intent. getLayoutView runs the ARouter injection that
 * fills those fields, and initData reads them when it sets up the player, so the injection must
 * come first. When type is 1 an option button appears and opens a confirmation dialog. Confirming
 * posts message 222 to ResultHandler, which returns RESULT_OK with the launch Intent and closes
 * the screen. The pause, resume, back and destroy callbacks pass through to the player library so
 * playback follows the screen's lifecycle.
 */
package com.zaldalor.forum;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.view.video.StandardVideoAllCallBackManager;
import com.zaldalor.basemodule.view.video.StandardVideoListener;
import com.zaldalor.commonlibrary.base.AbsActivity;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/forum/VideoPlayActivity")
public class VideoPlayActivity extends AbsActivity implements View.OnClickListener{
    private TextView titleView;
    private ImageView backView;
    String thumbUrl;
    String videoUrl;
    int type;
    private TextView optionView;
    private StandardGSYVideoPlayer videoPlayer;
    private ImageView thumbView;
    /**
     * The handler holds the activity only through a weak reference, so a queued message cannot
     * keep a destroyed activity in memory.
     */
    private  ResultHandler resultHandler = new ResultHandler(this);
    @Override
    protected int getLayoutView(Bundle bundle) {
        // Copies the Intent extras into thumbUrl, videoUrl and type before returning the layout,
        // because initData reads those fields later.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        return R.layout.forum_video_play_activity;
    }

    /**
     * Declared static so it carries no hidden reference to the enclosing activity. Only its
     * WeakReference reaches the activity.
     */
    private static class ResultHandler extends Handler{

        WeakReference<Activity> activityRef;
        ResultHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if(activity != null){
                int what = msg.what;
                switch (what){
                    // 222 is posted only by the dialog's confirm button. The caller gets RESULT_OK
                    // together with this screen's own launch Intent, so the same extras it sent
                    // come back to it.
                    case 222:
                        activity.setResult(Activity.RESULT_OK, activity.getIntent());
                        activity.finish();
                        break;
                }
            }
        }
    }


    @Override
    protected void initView(Bundle bundle) {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        optionView = findViewById(R.id.tv_option);
        videoPlayer = findViewById(R.id.vp_file_video);
        thumbView = findViewById(R.id.iv_video);
    }

    @Override
    protected void initData() {
        // Only type 1 shows the delete option. For any other value the button keeps the visibility
        // set in the layout.
        if(type == 1){
            optionView.setVisibility(View.VISIBLE);//删除视屏按钮
        }
        titleView.setText("视频");
        initPlayer(videoUrl, thumbUrl);
        backView.setOnClickListener(this);
        optionView.setOnClickListener(this);
    }

    private void initPlayer(String url , String thumbUrl) {
        // This local ImageView becomes the player's cover image. It hides the thumbView field,
        // which is a separate layout view that the callbacks below hide.
        ImageView thumbView = new ImageView(mContext);

        thumbView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Glide.with( mContext ).load( thumbUrl ).asBitmap().into(thumbView);

        videoPlayer.setThumbImageView(thumbView);

        //设置视屏播放 URL 以及是否缓存,可为本地地址，也可以为网络地址
        videoPlayer.setUp( url , false , "" );
        //设置自动旋转
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag( "nanTag" );
        //全屏不会启动动画
        videoPlayer.setShowFullAnimation( false );
        videoPlayer.setNeedLockFull( true );
        // Replaces the fullscreen button's default action so that tapping it opens the player's
        // window-fullscreen mode.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            videoPlayer.startWindowFullscreen(mContext,false,true);
        });
        //设置播放过程中的回调
        videoPlayer.setStandardVideoAllCallBack(new StandardVideoAllCallBackManager(new StandardVideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                VideoPlayActivity.this.thumbView.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                VideoPlayActivity.this.thumbView.setVisibility(View.GONE);
            }
        }));

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_option) {
            showDeleteDialog();
        }
    }
    private void showDeleteDialog(){
        //需要删除该段动态吗?
        Dialog dialog = new Dialog(this, R.style.Base_CustomLoadingDialog);
        dialog.setContentView(R.layout.base_logout_confirm_dialog);
        // The dialog cannot be closed with back or an outside tap; only its confirm and cancel
        // buttons close it.
        dialog.setCancelable(false);
        TextView titleView = dialog.findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.base_delete_post));//删除动态
        //确定按钮
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            //确定
            dialog.dismiss();
            // Confirming goes through ResultHandler instead of finishing directly. The result is
            // set and the activity finished on a later pass of the message loop, after the dialog
            // has been dismissed.
            Message message = new Message();
            message.what = 222;
            resultHandler.sendMessage(message);
        });
        //忽略按钮
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    @Override
    protected void onPause() {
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
        // When the player is in window fullscreen, back only leaves fullscreen and the activity
        // stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Releases all players, not only this screen's, when the activity is destroyed.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
