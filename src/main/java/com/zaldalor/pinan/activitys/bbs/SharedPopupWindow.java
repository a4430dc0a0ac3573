/*
 * Shows a full-screen share popup with two share buttons and a tappable backdrop. The constructor
 * inflates the layout, sizes it to match the parent, makes it focusable and outside-touchable,
 * then binds views and starts the slide-up animation. All clicks go to onClick. The backdrop only
 * dismisses, and each share button reports its choice to the listener before dismissing.
 */
package com.zaldalor.pinan.activitys.bbs;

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
import android.widget.TextView;

import com.zaldalor.pinan.R;

/**
 * 描述：分享到
 */

public class SharedPopupWindow extends PopupWindow implements View.OnClickListener{

    private Context context;
    private View mRootView = null;

    private LinearLayout mPopupwindow;
    private RelativeLayout mRoot;
    private ImageView mQrcode;
    private TextView mSharedWechat;
    private TextView mSharedWechatFc;
    private OnSharedListener sharedListener;

    /**
     * onResult receives true for the iv_shared_wechat_fc button and false for iv_shared_wechat.
     */
    public interface OnSharedListener{
        void onResult(boolean isFriendsCircle);
    }

    /**
     * Must be called before either share button is clicked, since onClick calls the listener
     * without a null check.
     */
    public void setListener(OnSharedListener sharedListener){
        this.sharedListener = sharedListener;
    }


    public SharedPopupWindow(Context context) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_shared, null);
        super.setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        this.context = context;
        this.mRootView = popupView;
        setOutsideTouchable(true);
        // The background drawable is set along with outside-touchable so touches outside the
        // content can dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        findView();
        initView();
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
        mSharedWechat = (TextView) mRootView.findViewById(R.id.iv_shared_wechat);
        mSharedWechatFc = (TextView) mRootView.findViewById(R.id.iv_shared_wechat_fc);

        mSharedWechat.setOnClickListener(this);
        mSharedWechatFc.setOnClickListener(this);
    }

    private void initView() {
        // The animation starts while the popup is being built, not when it is shown.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.from_down_to_up);
        mPopupwindow.startAnimation(animation);
        // The root fills the window because of the MATCH_PARENT size, so a tap anywhere off the
        // buttons reaches this listener and dismisses.
        mRoot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.iv_shared_wechat://分享微信
                sharedListener.onResult(false);
                dismiss();
                break;
            case R.id.iv_shared_wechat_fc:
                sharedListener.onResult(true);
                dismiss();
                break;

            default:
                break;
        }
    }
}
