/*
 * Provides a base dialog that inflates the given layout once in its constructor and sizes its
 * window to that layout's measured size each time it is shown. Subclasses pass a layout id and may
 * override isCancelable, isCanceledOnTouchOutside, getWindowAnimations and getGravity. The
 * constructor reads these overrides once, before any subclass constructor body runs, so their
 * results must not depend on fields a subclass sets in its own constructor.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaldalor.basemodule.R;

/**
 * 基础对话框
 */

public abstract class BaseDialog extends Dialog {

    protected Context context;

    protected View contentView;
    private Window window;

    private DismissListener dismissListener;

    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.Base_Dialog);
        this.context = context;
        contentView = View.inflate(context, layoutResID, null);

        window = getWindow();

        applyWindowSettings();
    }

    @Override
    public void show() {
        // Measured just before super.show, so the window takes the content's current width and
        // height. measure(0, 0) passes unspecified specs, so the view reports the size it wants
        // with no limit applied.
        updateLayoutParams();
        contentView.postInvalidate();
        super.show();
    }

    /**
     * @return width
     */
    protected int getContentWidth() {
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    /**
     * @return height
     */
    protected int getContentHeight() {
        contentView.measure(0, 0);
        return contentView.getMeasuredHeight();
    }

    private void applyWindowSettings() {
        setContentView(contentView);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        setCancelable(isCancelable());
        window.setWindowAnimations(getWindowAnimations());
        window.setGravity(getGravity());
    }

    private void updateLayoutParams() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getContentWidth();
        params.height = getContentHeight();

        window.setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on the key-down rather than the release, so the dialog dismisses once per press and
        // the event is consumed; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected int getWindowAnimations() {
        return android.R.style.Animation_Dialog;
    }

    protected int getGravity(){
        return Gravity.CENTER;
    }

    public interface DismissListener {
        void onCancel();
    }
}
