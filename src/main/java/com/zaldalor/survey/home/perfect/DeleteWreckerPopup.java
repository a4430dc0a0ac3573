/*
 * Shows a small wrap-content popup whose whole root view acts as a delete button, forwarding each
 * tap to an OnDeleteListener set through setListener. The popup takes focus and closes on outside
 * touches; setting a background drawable is what lets outside touches dismiss it on older platform
 * versions.
 */
package com.zaldalor.survey.home.perfect;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zaldalor.survey.R;

public class DeleteWreckerPopup extends PopupWindow implements View.OnClickListener {
    private FrameLayout root;
    private OnDeleteListener listener;
    private Context context;

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public DeleteWreckerPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.survey_popupwindow_delete_wrecker_layout, null);
        root = (FrameLayout) view.findViewById(R.id.root);
        setContentView(view);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        root.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The popup holds no order id, so the listener always receives 0L; a tap with no
            // listener set does nothing.
            listener.onDelete(0L);
        }
    }

    public interface OnDeleteListener {
        void onDelete(long orderId);
    }
}
