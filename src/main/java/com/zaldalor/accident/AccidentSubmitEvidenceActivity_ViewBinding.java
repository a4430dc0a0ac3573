/*
 * Connects the evidence-submission screen's views to the activity's fields and routes clicks on
 * nine views to the activity's single onViewClicked handler, which tells them apart by the view
 * passed in. The constructor looks up each view in the source hierarchy and fails if a required id
 * is absent. It keeps the clickable views in private fields. unbind reverses all of this: it nulls
 * the target's fields, detaches every listener and clears the target, so it can succeed only once.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.wiget.MapRelativeLayout;
import com.zaldalor.accident.wiget.MyGridView;

public class AccidentSubmitEvidenceActivity_ViewBinding<T extends AccidentSubmitEvidenceActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeat unbind is
     * detected.
     */
    protected T target;
    /**
     * The clickable views are kept only so unbind can remove their listeners; the last three have
     * no matching field in the activity.
     */
    private View addVideoRootView;
    private View reselectVideoView;
    private View playBiggerView;
    private View addPictureRootView;
    private View videoFrontView;
    private View videoBackView;
    private View backView;
    private View continueView;
    private View submitView;

    /**
     * Must run on the UI thread after the activity's layout exists; each quoted description names
     * the field or method, so a missing id fails with a message saying which binding needed it.
     */
    @UiThread
    public AccidentSubmitEvidenceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // For a view that is both a field and a click target, it is fetched once, cast to the
        // field type, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.ll_add_video_root, "field 'mLlAddVideoRoot' and method 'onViewClicked'");
        target.mLlAddVideoRoot = Utils.castView(view, R.id.ll_add_video_root, "field 'mLlAddVideoRoot'", LinearLayout.class);
        addVideoRootView = view;
        // The debouncing listener ignores further clicks on any debounced view until a re-enable
        // posted to the main thread has run, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.mLlVideoRoot = Utils.findRequiredViewAsType(source, R.id.ll_video_root, "field 'mLlVideoRoot'", LinearLayout.class);
        target.mLlMirrorVideo = Utils.findRequiredViewAsType(source, R.id.ll_mirror_video, "field 'mLlMirrorVideo'", LinearLayout.class);
        // The cast is checked at bind time, so changing this view's type in the layout makes
        // construction fail here and not later in the activity.
        target.mRlAccidChooseVideo = Utils.findRequiredViewAsType(source, R.id.rl_accid_choose_video_bigger, "field 'mRlAccidChooseVideo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_reselect_video, "field 'mLlReselectVideo' and method 'onViewClicked'");
        target.mLlReselectVideo = Utils.castView(view, R.id.ll_reselect_video, "field 'mLlReselectVideo'", LinearLayout.class);
        reselectVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.mTvBackDateBigger = Utils.findRequiredViewAsType(source, R.id.tv_back_date_bigger, "field 'mTvBackDateBigger'", TextView.class);
        target.mIvVideoBackBigger = Utils.findRequiredViewAsType(source, R.id.iv_video_back_bigger, "field 'mIvVideoBackBigger'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_bigger, "field 'mIvPlayBigger' and method 'onViewClicked'");
        target.mIvPlayBigger = Utils.castView(view, R.id.iv_play_bigger, "field 'mIvPlayBigger'", ImageView.class);
        playBiggerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_picture_root, "field 'mLlAddPictureRoot' and method 'onViewClicked'");
        target.mLlAddPictureRoot = Utils.castView(view, R.id.ll_add_picture_root, "field 'mLlAddPictureRoot'", LinearLayout.class);
        addPictureRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // The project's custom widget types are checked by class in the same way as the platform
        // views.
        target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", MyGridView.class);
        target.mLlPictureRoot = Utils.findRequiredViewAsType(source, R.id.ll_picture_root, "field 'mLlPictureRoot'", LinearLayout.class);
        target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", MapRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_video_front, "field 'mIvVideoFront' and method 'onViewClicked'");
        target.mIvVideoFront = Utils.castView(view, R.id.iv_video_front, "field 'mIvVideoFront'", ImageView.class);
        videoFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'mIvVideoBack' and method 'onViewClicked'");
        target.mIvVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'mIvVideoBack'", ImageView.class);
        videoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.mTvAccidVideo = Utils.findRequiredViewAsType(source, R.id.tv_accid_video, "field 'mTvAccidVideo'", TextView.class);
        target.mLlFrontVideo = Utils.findRequiredViewAsType(source, R.id.ll_front_video, "field 'mLlFrontVideo'", LinearLayout.class);
        target.mLlBackVideo = Utils.findRequiredViewAsType(source, R.id.ll_back_video, "field 'mLlBackVideo'", LinearLayout.class);
        target.mTvFrontDate = Utils.findRequiredViewAsType(source, R.id.tv_front_date, "field 'mTvFrontDate'", TextView.class);
        target.mTvBackDate = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'mTvBackDate'", TextView.class);
        // These three views have no field in the activity; they are bound only for the click
        // handler, so their descriptions name just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_continue, "method 'onViewClicked'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }


    /**
     * Throws on a second call because target is nulled at the end; CallSuper requires subclasses
     * that override this to call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops the activity's references to the old view hierarchy.
        target.mTvTitle = null;
        target.mLlAddVideoRoot = null;
        target.mLlVideoRoot = null;
        target.mLlMirrorVideo = null;
        target.mRlAccidChooseVideo = null;
        target.mLlReselectVideo = null;
        target.mTvBackDateBigger = null;
        target.mIvVideoBackBigger = null;
        target.mIvPlayBigger = null;
        target.mLlAddPictureRoot = null;
        target.mRvPicture = null;
        target.mLlPictureRoot = null;
        target.mRlMap = null;
        target.mIvVideoFront = null;
        target.mIvVideoBack = null;
        target.mTvAccidVideo = null;
        target.mLlFrontVideo = null;
        target.mLlBackVideo = null;
        target.mTvFrontDate = null;
        target.mTvBackDate = null;

        // Each anonymous listener captures the target, so it is removed before the view reference
        // is dropped; otherwise the view would keep the activity reachable.
        addVideoRootView.setOnClickListener(null);
        addVideoRootView = null;
        reselectVideoView.setOnClickListener(null);
        reselectVideoView = null;
        playBiggerView.setOnClickListener(null);
        playBiggerView = null;
        addPictureRootView.setOnClickListener(null);
        addPictureRootView = null;
        videoFrontView.setOnClickListener(null);
        videoFrontView = null;
        videoBackView.setOnClickListener(null);
        videoBackView = null;
        backView.setOnClickListener(null);
        backView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Nulling target last is what makes the guard at the top reject a repeat call.
        this.target = null;
    }
}
