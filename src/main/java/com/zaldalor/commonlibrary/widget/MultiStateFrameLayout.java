/*
 * Lets a FrameLayout swap its own children for loading, empty or error overlays and back. Children
 * that pass through addView without an overlay tag are recorded as content. Each overlay is
 * inflated on first use, tagged and added, and afterwards only toggled between VISIBLE and GONE.
 * Every public show method goes through switchState, which stores the state string, hides the
 * other overlays, shows the requested one and shows or hides the recorded content.
 */
package com.zaldalor.commonlibrary.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiStateFrameLayout extends FrameLayout {
    private LayoutInflater inflater;
    /**
     * Children that arrived without an overlay tag, in insertion order; nothing in this class
     * removes entries.
     */
    private List<View> contentViews = new ArrayList<>();
    private View loadingView,emptyView,errorView;
    private AnimationDrawable loadingAnimation;
    private TextView dismissText,retryLoadText;
    private Button retryButton;

    /**
     * These must stay final with literal initializers, because switchState uses them as case
     * labels, which accept only constant values.
     */
    public final String contentState = "type_content";
    public final String loadingState = "type_loading";
    public final String emptyState = "type_empty";
    public final String errorState = "type_error";
    public final String errorRetryState = "type_error_retry";
    private String state = contentState;

    public MultiStateFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MultiStateFrameLayout(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MultiStateFrameLayout(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params ){
        // Every ViewGroup addView overload ends in this one, so XML children and the overlays
        // added below both pass here. The overlay methods set their tag before calling addView;
        // with that order reversed, an overlay would land in contentViews and be hidden along with
        // the content.
        super.addView(child, index, params);
        // state views added by this layout itself are not treated as content
        if(child.getTag()==null
                || (!(child.getTag().equals("ProgressActivity.TAG_LOADING"))
                && !(child.getTag().equals("ProgressActivity.TAG_EMPTY"))
                && !(child.getTag().equals("ProgressActivity.TAG_ERROR")))) contentViews.add(child);
    }

    /**
     * All public methods pass an empty exclusion list, so every recorded content view is toggled.
     */
    public void showContent() {
        switchState(contentState, null, Collections.<Integer>emptyList());
    }

    public void showLoading() {
        switchState(loadingState, null, Collections.<Integer>emptyList());
    }

    public void showEmpty() {
        switchState(emptyState, null, Collections.<Integer>emptyList());
    }

    /**
     * A null listener leaves any listener the error view already had.
     */
    public void showError(OnClickListener onClickListener) {
        switchState(errorState, onClickListener, Collections.<Integer>emptyList());
    }

    /**
     * Here the listener goes on the retry button rather than the whole error view.
     */
    public void showErrorRetry(OnClickListener onClickListener) {
        switchState(errorRetryState, onClickListener, Collections.<Integer>emptyList());
    }

    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(contentState);
    }

    // Other names the screens use for isContent.
    public boolean isContentShown() {
        return isContent();
    }

    public boolean isContentShowing() {
        return isContent();
    }

    public boolean isShowingContent() {
        return isContent();
    }

    /**
     * The first call inflates the overlay, casts the image's drawable to an AnimationDrawable and
     * starts it. Later calls only make the overlay visible again and restart the animation that
     * hideLoadingView stopped.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.common_multi_state_loading_layout,null);
            ImageView iv_loading = loadingView.findViewById(R.id.ms_iv_loading);
            loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
            loadingAnimation.start();
            loadingView.setTag("ProgressActivity.TAG_LOADING");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.gravity = 13;
            addView(loadingView,params);
        }else {
            loadingView.setVisibility(VISIBLE);
            if(loadingAnimation!=null && !loadingAnimation.isRunning()){
                loadingAnimation.start();
            }
        }
    }

    private void showEmptyView(){
        if(emptyView==null) {
            emptyView = inflater.inflate(R.layout.common_multi_state_empty_layout, null);
            emptyView.setTag("ProgressActivity.TAG_EMPTY");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.gravity = 13;
            addView(emptyView,params);
        }else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shared by both error modes: the layout, its two texts and its retry button are looked up
     * once and reused. With showRetryButton true only the button shows, as in showErrorRetry; with
     * false, as in showError, the texts show and the button is GONE.
     */
    private void setErrorView(boolean showRetryButton){

        if (errorView==null){
            errorView = inflater.inflate(R.layout.common_multi_network_error_layout,null);
            dismissText = errorView.findViewById(R.id.ms_tv_net_dismiss);
            retryLoadText = errorView.findViewById(R.id.ms_tv_retry_load);
            retryButton = errorView.findViewById(R.id.ms_btn_retry);
            errorView.setTag("ProgressActivity.TAG_ERROR");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.gravity = 13;
            addView(errorView,params);
        }else {
            errorView.setVisibility(VISIBLE);
        }

        if (showRetryButton) {
            dismissText.setVisibility(View.GONE);
            retryLoadText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }else {
            dismissText.setVisibility(View.VISIBLE);
            retryLoadText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Ids listed in excludedIds keep their current visibility. Hidden content is GONE, so it takes
     * no layout space while an overlay is up.
     */
    private void setOtherViewsVisible(boolean visible, List<Integer> excludedIds) {
        for (View view : contentViews) {
            if (!excludedIds.contains(view.getId())) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Stopping the animation here keeps it from running while hidden; showLoadingView restarts it.
     */
    private void hideLoadingView(){
        if(loadingView!=null){
            loadingView.setVisibility(GONE);
        }
        if(loadingAnimation!=null){
            loadingAnimation.stop();
        }
    }

    private void hideEmptyView(){
        if(emptyView!=null){
            emptyView.setVisibility(GONE);
        }
    }

    private void hideErrorView(){
        if (errorView!=null){
            errorView.setVisibility(GONE);
        }
    }

    /**
     * The state is stored first, then the set method arranges the views. Listeners are attached
     * only afterwards, because the error view and retry button exist only once setErrorView has
     * inflated them.
     */
    private void switchState(String state,OnClickListener onClickListener,List<Integer> excludedIds){
        this.state = state;
        switch (state){
            case contentState:
                setContentState(excludedIds);
                break;
            case loadingState:
                setLoadingState(excludedIds);
                break;
            case emptyState:
                setEmptyState(excludedIds);
                break;
            case errorState:
                setErrorState(excludedIds);
                if(onClickListener!=null){
                    errorView.setOnClickListener(onClickListener);
                }
                break;
            case errorRetryState:
                setErrorRetryState(excludedIds);
                if(onClickListener!=null){
                    // Drops a listener that an earlier showError may have put on the whole error
                    // view, so only the button reacts in this mode.
                    errorView.setOnClickListener(null);
                    retryButton.setOnClickListener(onClickListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overlays never built are still null, and the hide methods skip them.
     */
    private void setContentState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setOtherViewsVisible(true,excludedIds);
    }

    /**
     * Loading skips hideLoadingView, so calling showLoading twice reuses the visible overlay and
     * its running animation.
     */
    private void setLoadingState(List<Integer> excludedIds){
        hideEmptyView();
        hideErrorView();
        showLoadingView();
        setOtherViewsVisible(false,excludedIds);
    }

    private void setEmptyState(List<Integer> excludedIds){
        hideLoadingView();
        hideErrorView();
        showEmptyView();
        setOtherViewsVisible(false,excludedIds);
    }

    private void setErrorState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        setErrorView(false);
        setOtherViewsVisible(false,excludedIds);
    }

    /**
     * Differs from setErrorState only in passing true, which swaps the texts for the retry button.
     */
    private void setErrorRetryState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        setErrorView(true);
        setOtherViewsVisible(false,excludedIds);
    }
}
