/*
 * Shows a layout with a SurfaceView, a canvas frame and two groups of image buttons, and leaves
 * view lookup to ButterKnife, which fills the @BindView fields and sends clicks on the four video
 * icons to onClick. The bound fields stay null until onCreate has called ButterKnife.bind, so
 * nothing should read them before that.
 */
package com.zaldalor.pinan.activitys.mirror.test;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;

public class TestPlayActivity extends BaseActivity {
    @BindView(R.id.sfv_mirror_real_time)
    SurfaceView mSfvMirrorRealTime;
    @BindView(R.id.fl_canvas)
    FrameLayout mFlCanvas;
    @BindView(R.id.iv_video_state)
    ImageView mIvVideoState;
    @BindView(R.id.iv_video_crop)
    ImageView mIvVideoCrop;
    @BindView(R.id.iv_video_change)
    ImageView mIvVideoChange;
    @BindView(R.id.iv_video_voice)
    ImageView mIvVideoVoice;
    @BindView(R.id.ll_button_coll)
    LinearLayout mLlButtonColl;
    @BindView(R.id.iv_btn_delete)
    ImageView mIvBtnDelete;
    @BindView(R.id.iv_btn_save)
    ImageView mIvBtnSave;
    @BindView(R.id.rl_function_button)
    RelativeLayout mRlFunctionButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_play);
        // Must come after setContentView, because binding looks up each required id in the
        // inflated layout and fails on any id it cannot find.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_video_state, R.id.iv_video_crop, R.id.iv_video_change, R.id.iv_video_voice})
    public void onClick(final View view) {
        // Only the four ids listed in @OnClick get this listener, so the delete and save buttons
        // never reach this switch.
        switch (view.getId()) {
            case R.id.iv_video_state:
                break;
            case R.id.iv_video_crop:
                break;
            case R.id.iv_video_change:
                break;
            case R.id.iv_video_voice:
                break;
        }
    }
}
