/*
 * Shows a full-screen popup for a failed publish, with the published image in a head view and a
 * close button. The constructor inflates the layout, wires the click handling and starts a
 * slide-up animation on the inner panel. setImageResouse loads an image URL into the head view.
 * Tapping the head image passes the view to the listener set with setClickListener and then
 * dismisses the popup. The close image only dismisses it.
 */
package com.zaldalor.pinan.home.topic.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

public class PublishFailPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mRootView = null;
    private RelativeLayout mRoot;
    private RelativeLayout mRlRoot;
    private ImageView mPublishHead;
    private ImageView mClosd;
    private LinearLayout mPopupwindow;
    private ImageView mQrcode;
    private Context mContext;

    /**
     * Setting MATCH_PARENT for both width and height makes the popup cover the whole screen, and
     * focusable lets it take key input such as back.
     */
    public PublishFailPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_publish_fail_popupwindow, null);
        super.setContentView(view);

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
        // findView must run before initView, because initView uses the mRlRoot and mRoot fields
        // that findView fills.
        findView();
        initView();
    }


    private OnSharedHeadClickListener mClickListener;

    public void setClickListener(OnSharedHeadClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mRlRoot = (RelativeLayout) mRootView.findViewById(R.id.rl_root);
        mPublishHead = (ImageView) mRootView.findViewById(R.id.iv_publish_head);
        mClosd = (ImageView) mRootView.findViewById(R.id.iv_closd);
        mPublishHead.setOnClickListener(this);
        mClosd.setOnClickListener(this);
    }

    private void initView() {
        // The animation starts here in the constructor, not when the popup is shown. A tap on the
        // root reaches onClick but matches no case, so it neither dismisses nor calls the
        // listener.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.from_down_to_up);
        mRlRoot.startAnimation(animation);
        mRoot.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish_head:
                // The listener is optional; without one, tapping the head still dismisses the
                // popup.
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.iv_closd:
                dismiss();
                break;
        }
    }


    public interface OnSharedHeadClickListener {
        void onClick(View view);
    }

    public void setImageResouse(Context context, String fileUrl) {
        // Glide loads the URL asynchronously into the head view. The check only skips loading if
        // findView found no such view.
        if (mPublishHead != null) {
            Glide.with(context).load(fileUrl).into(mPublishHead);
        }

    }
}
