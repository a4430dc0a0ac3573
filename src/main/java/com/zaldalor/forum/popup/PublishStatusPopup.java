/*
 * Shows a full-screen popup with the outcome of publishing a post: a success card or a failure
 * card, each with an optional image loaded through Glide. The constructor inflates the layout,
 * stores its arguments, binds views and then shows the result, so context, success and imageUrl
 * must be set before showPublishResult runs. Clicks route by view id: the success image opens the
 * post's details, the failure image reopens the posting screen with an error flag, and the two
 * share buttons report the choice to ShareChoiceListener. Every handled click dismisses the popup.
 */
package com.zaldalor.forum.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaldalor.forum.PostDetailsActivity;
import com.zaldalor.forum.PostingInfoActivity;
import com.zaldalor.forum.R;
import com.bumptech.glide.Glide;

public class PublishStatusPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private boolean success;
    private RelativeLayout rootLayout;
    private LinearLayout successLayout;
    private RelativeLayout failLayout;
    private ImageView headImage;
    private ImageView failHeadImage;
    /**
     * Must be set through setShareListener before a share button is tapped, since onClick calls it
     * without a null check.
     */
    private ShareChoiceListener shareListener;
    private String imageUrl;
    private View contentView;
    /**
     * Passed to the details screen under the "postId" extra when the success image is tapped.
     */
    private int postId;


    public PublishStatusPopup(Context context, boolean success, String imageUrl,int postId) {
        contentView = LayoutInflater.from(context).inflate(R.layout.forum_activity_posting_status,null);
        super.setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        this.context = context;
        this.success = success;
        this.postId=postId;
        this.imageUrl = imageUrl;
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());//点背景消失，可以不设置
        setFocusable(true);

        bindViews();
        showPublishResult();
    }

    public void setShareListener(ShareChoiceListener shareListener) {
        this.shareListener = shareListener;
    }

    private void bindViews() {
        rootLayout =  contentView.findViewById(R.id.root);
        failLayout =  contentView.findViewById(R.id.rl_fail_root);
        failHeadImage =  contentView.findViewById(R.id.iv_publish_fail_head);
        successLayout =  contentView.findViewById(R.id.ll_success_root);
        contentView.findViewById(R.id.iv_fail_closd).setOnClickListener(this);
        contentView.findViewById(R.id.iv_shared_wechat_fc).setOnClickListener(this);
        contentView.findViewById(R.id.iv_shared_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.iv_closd).setOnClickListener(this);
        //popupwindow布局文件中Item的id
        contentView.findViewById(R.id.popupwindow).setOnClickListener(this);
        headImage =  contentView.findViewById(R.id.iv_publish_head);
        // The cards and the popupwindow view get this listener but match no branch in onClick, so
        // a tap inside them does nothing and does not reach the root view, whose tap dismisses.
        headImage.setOnClickListener(this);
        successLayout.setOnClickListener(this);
        failHeadImage.setOnClickListener(this);
        failLayout.setOnClickListener(this);

    }


    private void showPublishResult() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.base_from_down_to_up);
        rootLayout.startAnimation(animation);
        rootLayout.setOnClickListener(this);
        // Only one of the two cards is ever made visible, chosen by success.
        if (success) {
            successLayout.setVisibility(View.VISIBLE);
        } else {
            failLayout.setVisibility(View.VISIBLE);
        }
        // With no image URL the card still shows, just without a picture.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (success) {
            String url = "";
            // A relative path gets a fixed host prefix; any value starting with "http", https
            // included, is loaded unchanged.
            if (!imageUrl.startsWith("http")) {
                url = "http://res.example/";
            }
            Glide.with(context)
                    .load(url + imageUrl)
                    .into(headImage);

        } else {
            // On failure a path starting with "/storage" is a local file and loads as is; other
            // values follow the same prefix rule, and imageUrl is overwritten with the result.
            if (!imageUrl.startsWith("/storage")) {
                String url = "";
                if (!imageUrl.startsWith("http")) {
                    url = "http://res.example/";
                }
                imageUrl = url + imageUrl;
            }
            Glide.with(context)
                    .load(imageUrl)
                    .into(failHeadImage);
        }


    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_publish_head) {
            Intent intent = new Intent(context, PostDetailsActivity.class);
            intent.putExtra("postId", postId);
            context.startActivity(intent);
            dismiss();
        } else if (resId == R.id.iv_closd) {
            dismiss();
        } else if (resId == R.id.iv_shared_wechat) {//分享给好友
            // false means sharing to a single friend, true below means the timeline.
            shareListener.onShareChosen(false);
            dismiss();
        } else if (resId == R.id.iv_shared_wechat_fc) {//分享到朋友圈
            shareListener.onShareChosen(true);
            dismiss();
        } else if (resId == R.id.iv_publish_fail_head) {
            Intent intent = new Intent(context, PostingInfoActivity.class);
            // The posting screen receives "isFromError" set to true.
            intent.putExtra("isFromError", true);
            context.startActivity(intent);
            dismiss();
        } else if (resId == R.id.iv_fail_closd || resId == R.id.root) {
            dismiss();
        }

    }

    /**
     * isTimeline is true for the timeline share button and false for the friend share button.
     */
    public interface ShareChoiceListener {
        void onShareChosen(boolean isTimeline);
    }

}
