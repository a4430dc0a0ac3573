/*
 * Gives a RelativeLayout the same switching between its own children and loading, empty or error
 * overlays. Children without an overlay tag are recorded as content in addView. Each overlay is
 * inflated on first use, given a full-size CENTER_IN_PARENT layout, and afterwards only toggled
 * between VISIBLE and GONE. The public show methods reach switchState, which stores the state
 * string, hides the other overlays, shows the requested one and shows or hides every recorded
 * content view. getState and isContent report the last requested state.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiStateRelativeLayout extends RelativeLayout {
    private LayoutInflater inflater;
    /**
     * Children that arrived without an overlay tag, in insertion order; nothing here removes
     * entries.
     */
    private List<View> contentViews = new ArrayList<>();
    private View loadingView,emptyView,errorView;
    private AnimationDrawable loadingAnimation;
    private TextView dismissText,retryLoadText;
    private Button retryButton;

    /**
     * Must stay final with literal initializers, because switchState uses these as case labels.
     */
    private final String contentState = "type_content";
    private final String loadingState = "type_loading";
    private final String emptyState = "type_empty";
    private final String errorState = "type_error";
    public final String errorRetryState = "type_error_retry";
    /**
     * Starts as content, matching a new layout whose children are visible and which has no overlay
     * yet.
     */
    private String state = contentState;

    public MultiStateRelativeLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MultiStateRelativeLayout(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MultiStateRelativeLayout(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params ){
        // All ViewGroup addView overloads end here, so XML children and the overlays added below
        // both pass through. Each overlay's tag is set before its addView call; otherwise it would
        // be recorded as content and hidden with it.
        super.addView(child, index, params);
        // state views added by this layout itself are not treated as content
        if(child.getTag()==null
                || (!(child.getTag().equals("ProgressActivity.TAG_LOADING"))
                    && !(child.getTag().equals("ProgressActivity.TAG_EMPTY"))
                    && !(child.getTag().equals("ProgressActivity.TAG_ERROR")))) contentViews.add(child);
    }

    /**
     * Public methods pass an empty exclusion list, so every recorded content view is toggled.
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
     * The listener is set on the whole error view; a null listener leaves any earlier one in
     * place.
     */
    public void showError(OnClickListener onClickListener) {
        switchState(errorState, onClickListener, Collections.<Integer>emptyList());
    }

    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(contentState);
    }

    /**
     * The first call inflates and tags the overlay, casts the image's drawable to an
     * AnimationDrawable and starts it. Later calls make the overlay visible again and restart the
     * animation that hideLoadingView stopped.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.common_multi_state_loading_layout,null);
            loadingView.setTag("ProgressActivity.TAG_LOADING");
            ImageView iv_loading = loadingView.findViewById(R.id.ms_iv_loading);
            loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
            loadingAnimation.start();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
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
            params.addRule(CENTER_IN_PARENT);
            addView(emptyView,params);
        }else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * The error layout, its two texts and its retry button are looked up once and reused. True
     * shows only the button; false, which showError uses, shows both texts and hides the button.
     */
    private void setErrorView(boolean showRetryButton){

        if (errorView==null){
            errorView = inflater.inflate(R.layout.common_multi_network_error_layout,null);
            dismissText = errorView.findViewById(R.id.ms_tv_net_dismiss);
            retryLoadText = errorView.findViewById(R.id.ms_tv_retry_load);
            retryButton = errorView.findViewById(R.id.ms_btn_retry);
            errorView.setTag("ProgressActivity.TAG_ERROR");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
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
     * Excluded ids keep their visibility. All other content becomes GONE while an overlay is up
     * and VISIBLE again for the content state.
     */
    private void setOtherViewsVisible(boolean visible, List<Integer> excludedIds) {
            for (View view : contentViews) {
                if (!excludedIds.contains(view.getId())) {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
    }

    /**
     * Stopping the animation keeps it from running while hidden.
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
     * The state is stored first. The listener is attached after setErrorState, because the error
     * view exists only once setErrorView has inflated it.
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
     * There is no hideLoadingView call, so a repeated showLoading reuses the visible overlay and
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

    /**
     * Passing false keeps the texts visible and the retry button GONE.
     */
    private void setErrorState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        setErrorView(false);
        setOtherViewsVisible(false,excludedIds);
    }

    private void setErrorRetryState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        setErrorView(true);
        setOtherViewsVisible(false,excludedIds);
    }
}
