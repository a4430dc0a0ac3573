/*
 * Full-screen confirmation popup for logging out. It slides its panel up when created and reports
 * a confirmed exit to an OnSharedListener. Taps on the surrounding root or on cancel only dismiss
 * it, while the exit button calls the listener first and then dismisses.
 */
package com.zaldalor.pinan.activitys.set;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;

public class ExitPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mRootView = null;
    private TextView exitLoginTV;
    private TextView mCancelTv;
    private Context mContext;
    private RelativeLayout mRoot;
    private LinearLayout mPopupwindow;
    private OnSharedListener ol;

    /**
     * Fills the whole screen so the root layout can catch taps outside the panel. A background
     * drawable is set because, on older platform versions, a PopupWindow needs one for outside
     * touches and the back key to dismiss it.
     */
    public ExitPopupWindow(Context contex) {
        View view = LayoutInflater.from(contex).inflate(R.layout.popupwindow_exit_login, null);
        super.setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        mContext = contex;
        mRootView = view;
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        findView();
        initView();

    }

    /**
     * Must be set before the exit button is tapped, since onClick calls the listener directly.
     */
    public void setListener(OnSharedListener listener) {

        ol = listener;
    }

    public interface OnSharedListener {
        void onResult();
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);

        exitLoginTV = (TextView) mRootView.findViewById(R.id.tv_exit_login);
        mCancelTv = (TextView) mRootView.findViewById(R.id.tv_cancel);
        exitLoginTV.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    /**
     * Called once from the constructor, so the slide-up animation is started only then. The root's
     * click handler is what dismisses the popup on taps outside the panel.
     */
    private void initView() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.from_down_to_up);
        mPopupwindow.startAnimation(animation);
        mRoot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_exit_login:
                ol.onResult();
                dismiss();
                break;
            default:
                break;
        }
    }

}
