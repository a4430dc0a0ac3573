/*
 * Base for dialogs whose window is sized to their own content. The constructor inflates the given
 * layout, sets it as the content and applies cancel behaviour, animation and gravity taken from
 * overridable hooks. Each show() then measures the content and sizes the window to it, and
 * subclasses change placement or size by overriding those hooks or the measuring methods.
 */
package com.zaldalor.accident.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaldalor.accident.R;

public abstract class BaseDialog extends Dialog {
    public Context context;
    private View contentView;
    private Window window;

    private BackKeyListener backKeyListener;

    BaseDialog(Context context, int layoutResID) {
        super(context, R.style.AccidDialog);
        this.context = context;
        contentView = View.inflate(context, layoutResID, null);
        window = getWindow();

        // initWindow() calls the overridable hooks from this constructor, so subclass overrides
        // run before the subclass's own fields are assigned and must not depend on them.
        initWindow();
    }

    public void show() {
        applyLayoutParams();
        contentView.postInvalidate();
        super.show();
    }

    protected int getContentWidth() {
        // measure(0, 0) passes an unspecified measure spec of size 0, so the view reports the size
        // its layout wants rather than one fitted to the screen.
        contentView.measure(0, 0);
        return contentView.getMeasuredWidth();
    }

    protected int getContentHeight() {
        contentView.measure(0, 0);
        return contentView.getMeasuredHeight();
    }

    private void initWindow() {
        setContentView(contentView);

        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        setCancelable(isCancelable());
        window.setWindowAnimations(getWindowAnimations());
        window.setGravity(getGravity());
    }

    private void applyLayoutParams() {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContentWidth();
        lp.height = getContentHeight();
        window.setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back-key event other than key-up notifies the listener if one is set, then dismisses
        // and consumes the event; isCancelable() does not affect this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (backKeyListener != null) {
                backKeyListener.onBackKeyPressed();
            }
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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

    protected int getGravity() {
        return Gravity.CENTER;
    }

    public interface BackKeyListener {
        void onBackKeyPressed();
    }

}
