/*
 * Gives a LinearLayout the same loading, empty and error switching, plus an optional message under
 * the loading animation. Untagged children are recorded as content in addView, and overlays are
 * built on first use and then only toggled. Each public show method, including the alias methods,
 * reaches switchState, which stores the state string, arranges the overlays and shows or hides
 * every recorded content view. The error overlay either shows two texts with the listener on the
 * whole view, or shows a retry button that gets the listener.
 */
package com.zaldalor.commonlibrary.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiStateLinearLayout extends LinearLayout{
    private LayoutInflater inflater;
    /**
     * Children that arrived without an overlay tag, in insertion order; nothing here removes
     * entries.
     */
    private List<View> contentViews = new ArrayList<>();
    private View loadingView,emptyView,errorView;
    private AnimationDrawable loadingAnimation;
    private TextView dismissText,retryLoadText,loadingMessageView;
    private Button retryButton;

    /**
     * Must stay final with literal initializers, since switchState uses these as case labels,
     * which take only constants.
     */
    private final String contentState = "type_content";
    private final String loadingState = "type_loading";
    private final String emptyState = "type_empty";
    private final String errorState = "type_error";
    public final String errorRetryState = "type_error_retry";
    private String state = contentState;
    /**
     * Read only by showLoadingView, when it first inflates the loading overlay.
     */
    private String message;//提示信息
    public MultiStateLinearLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MultiStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MultiStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params ){
        // Every ViewGroup addView overload ends here, covering XML children and the overlays this
        // class adds. Overlays get their tag before addView; otherwise they would be recorded as
        // content and hidden with it.
        super.addView(child, index, params);
        // state views added by this layout itself are not treated as content
        if(child.getTag()==null
                || (!(child.getTag().equals("ProgressActivity.TAG_LOADING"))
                && !(child.getTag().equals("ProgressActivity.TAG_EMPTY"))
                && !(child.getTag().equals("ProgressActivity.TAG_ERROR")))) contentViews.add(child);
    }

    public void showContent() {
        switchState(contentState, null, Collections.<Integer>emptyList());
    }

    public void showLoading() {
        switchState(loadingState, null, Collections.<Integer>emptyList());
    }

    /**
     * The message is stored before switching, because showLoadingView reads the field while
     * building the overlay.
     */
    public void showLoadingWithMessage(String message) {
        this.message = message;
        switchState(loadingState, null, Collections.<Integer>emptyList());
    }

    public void showEmpty() {
        switchState(emptyState, null, Collections.<Integer>emptyList());
    }

    /**
     * A null listener leaves any listener already on the error view.
     */
    public void showError(OnClickListener onClickListener) {
        switchState(errorState, onClickListener, Collections.<Integer>emptyList());
    }

    /**
     * The listener goes on the retry button rather than the whole error view.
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

    // Other names the screens use for the calls above.
    public boolean isContentShown() {
        return isContent();
    }

    public boolean isContentShowing() {
        return isContent();
    }

    public boolean isShowingContent() {
        return isContent();
    }

    public void showLoading(String message) {
        showLoadingWithMessage(message);
    }

    public void showNetError(OnClickListener onClickListener) {
        showError(onClickListener);
    }

    /**
     * The first call inflates the overlay, starts the frame animation if the drawable is one that
     * is not running, and fills in the message text. Later calls only make the overlay visible and
     * restart the animation that hideLoadingView stopped; they do not touch the message view.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.common_multi_state_loading_layout,null);
            loadingMessageView = loadingView.findViewById(R.id.ms_msg_loading);
            ImageView iv_loading = loadingView.findViewById(R.id.ms_iv_loading);
            loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
            if (loadingAnimation!=null && !loadingAnimation.isRunning()){
                loadingAnimation.start();
            }
            // With a null or empty message, the text view keeps the visibility and text its layout
            // gives it.
            if (!TextUtils.isEmpty(message)){
                loadingMessageView.setVisibility(View.VISIBLE);
                loadingMessageView.setText(message);
            }
            loadingView.setTag("ProgressActivity.TAG_LOADING");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions lets the overlay take the whole layout once the
            // content is GONE.
            params.gravity = Gravity.CENTER;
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
            params.gravity = Gravity.CENTER;
            addView(emptyView,params);
        }else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shared by both error modes; the error layout, its two texts and its retry button are looked
     * up once and reused. True shows only the button, as showErrorRetry needs; false shows both
     * texts and hides the button, as showError needs.
     */
    private void setErrorView(boolean showRetryButton){

        if (errorView==null){
            errorView = inflater.inflate(R.layout.common_multi_network_error_layout,null);
            dismissText = errorView.findViewById(R.id.ms_tv_net_dismiss);
            retryLoadText = errorView.findViewById(R.id.ms_tv_retry_load);
            retryButton = errorView.findViewById(R.id.ms_btn_retry);
            errorView.setTag("ProgressActivity.TAG_ERROR");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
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
     * Excluded ids keep their visibility. Using GONE rather than INVISIBLE means hidden content
     * takes no room in the linear arrangement.
     */
    private void setOtherViewsVisible(boolean visible, List<Integer> excludedIds) {
        for (View view : contentViews) {
            if (!excludedIds.contains(view.getId())) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Stops the animation so it does not run while hidden.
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
     * The state is stored first. Listeners are attached after the set method, because the error
     * view and retry button exist only once setErrorView has inflated them.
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
                    // Removes a listener that an earlier showError may have set on the whole error
                    // view, leaving the button as the only target.
                    errorView.setOnClickListener(null);
                    retryButton.setOnClickListener(onClickListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overlays that were never built are null, and the hide methods skip them.
     */
    private void setContentState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        setOtherViewsVisible(true,excludedIds);
    }

    /**
     * hideLoadingView is not called here, so repeated loading calls reuse the visible overlay.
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
     * Only the true passed to setErrorView separates this from setErrorState.
     */
    private void setErrorRetryState(List<Integer> excludedIds){
        hideLoadingView();
        hideEmptyView();
        setErrorView(true);
        setOtherViewsVisible(false,excludedIds);
    }
}
