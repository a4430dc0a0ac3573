/*
 * Builds a full-screen popup with a bottom panel that slides up and offers delete and cancel. The
 * constructor inflates the layout, stretches the window to its parent, and enables focus and
 * outside-touch dismissal. It then runs findView to hook both text buttons to onClick, and
 * initView to start the animation and hook the full-size root. Each of the three views closes the
 * window when clicked, and only delete notifies the single registered listener first.
 */
package com.zaldalor.violation.dialog;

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

import com.bidosatr.violation.R;

public class DeletePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View mRootView = null;
    private TextView mDeleteTv;
    private TextView mCancelTv;

    private RelativeLayout mRoot;
    private LinearLayout mPopupwindow;
    private OnSharedListener listener;

    /**
     * Must be called before the user can tap delete, since onClick invokes the listener directly
     * with no null check.
     */
    public void setListener(OnSharedListener listener) {
        this.listener = listener;
    }

    public DeletePopupWindow(final Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.violation_popupwindow_delete, null);
        this.setContentView(popupView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.context = context;
        mRootView = popupView;
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // This order matters: initView uses the panel and root views that findView looks up.
        findView();
        initView();
    }

    private void findView() {
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root);
        mPopupwindow = (LinearLayout) mRootView.findViewById(R.id.popupwindow);
        mDeleteTv = (TextView) mRootView.findViewById(R.id.tv_delete);
        mCancelTv = (TextView) mRootView.findViewById(R.id.tv_cancel);
        mDeleteTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    private void initView() {
        // Plays the upward slide on the panel alone, once, when the popup is constructed.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.violation_from_down_to_up);
        mPopupwindow.startAnimation(animation);
        // Because the root matches the window's full size, a click on it closes the popup and the
        // listener is not notified.
        mRoot.setOnClickListener(this);
    }

    public interface OnSharedListener {
        void onResult();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener is notified first, then the window is dismissed.
        if (viewId == R.id.tv_delete) {
            listener.onResult();
            dismiss();
        } else if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.root) {
            dismiss();
        }
    }
}
