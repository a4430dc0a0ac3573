/*
 * Shows a full-screen popup after a successful publish, with the published image, a close button
 * and two share buttons. The constructor inflates the layout, wires the click handling and starts
 * a slide-up animation on the inner panel. A tap on the head image goes to the listener set with
 * setClickListener. The share buttons report which target was chosen through the OnSharedListener
 * set with setListener. Each of the four handled buttons dismisses the popup. setImageResouse
 * loads the image through Glide and logs whether the load succeeded.
 */
package com.zaldalor.pinan.home.topic.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PublishSuccessPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mRootView = null;
    private RelativeLayout mRoot;
    private LinearLayout mLlRoot;
    private ImageView mPublishHead;
    private ImageView mClosd;
    private ImageView mSharedWechat;
    private ImageView mSharedWechatFc;
    private LinearLayout mPopupwindow;
    private ImageView mQrcode;
    private Context mContext;

    public PublishSuccessPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_publish_success_popupwindow, null);
        super.setContentView(view);

        // Setting MATCH_PARENT for both sizes makes the popup cover the whole screen, and
        // focusable lets it take key input such as back.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        mContext = context;
        mRootView = view;
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // findView must run before initView, because initView uses the mLlRoot and mRoot fields
        // that findView fills.
        findView();
        initView();
    }


    private OnSharedHeadClickListener mClickListener;

    public void setClickListener(OnSharedHeadClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Receives the share-target choice. onClick calls it without a null check, so it must be set
     * before either share button can be tapped.
     */
    private OnSharedListener ol;

    public void setListener(OnSharedListener ol) {
        this.ol = ol;
    }


    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPublishHead = (ImageView) mRootView.findViewById(R.id.iv_publish_head);
        mClosd = (ImageView) mRootView.findViewById(R.id.iv_closd);
        mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
        mLlRoot = (LinearLayout) mRootView.findViewById(R.id.ll_root);
        mSharedWechat = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat);
        mSharedWechatFc = (ImageView) mRootView.findViewById(R.id.iv_shared_wechat_fc);
        mPublishHead.setOnClickListener(this);
        mSharedWechat.setOnClickListener(this);
        mSharedWechatFc.setOnClickListener(this);
        mClosd.setOnClickListener(this);
    }

    private void initView() {
        // The animation starts here in the constructor, not when the popup is shown. A tap on the
        // root reaches onClick but matches no case, so it neither dismisses nor calls a listener.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.from_down_to_up);
        mLlRoot.startAnimation(animation);
        mRoot.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish_head:
                // The head listener is optional; without one, tapping the head still dismisses the
                // popup.
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.iv_closd:
                dismiss();
                break;
            case R.id.iv_shared_wechat:
                //微信
                ol.onResult(false);
                dismiss();
                break;
            case R.id.iv_shared_wechat_fc:
                //朋友圈
                ol.onResult(true);
                dismiss();
                break;
        }
    }


    public interface OnSharedHeadClickListener {
        void onClick(View view);
    }

    public void setImageResouse(Context context, String fileUrl) {
        if (mPublishHead != null) {
            Glide.with(context)
                    .load(fileUrl).thumbnail(0.3f)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.d("PublishSuccessPopupWind", "图片加载失败");
                            // Returning false from both callbacks leaves Glide's normal handling
                            // in place, so the target still receives the image or the error; the
                            // callbacks only add a log line.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Log.d("PublishSuccessPopupWind", "图片加载成功");
                            return false;
                        }
                    }).into(mPublishHead);
        }

    }

    public interface OnSharedListener {
        /**
         * The moments share button passes true and the chat share button passes false.
         */
        void onResult(boolean isWechatFriends);

    }

}
