/*
 * Shows a dialog that the user cannot dismiss. Its one button closes the dialog, opens the
 * accident report route and finishes the calling screen.
 */
package com.zaldalor.accident.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.R;

/**
 * 类描述：弹窗工具类
 */
public class AccidentDialogUtils {

    public AccidentDialogUtils() {
    }

    /**
     * 取消事故处理弹窗
     */
    public static void showAccidentCancelDialog(final Context context, String desStr, String clickTv) {
        final Dialog dialog = new Dialog(context, R.style.AccidCustomLoadingDialog);
        dialog.setContentView(R.layout.accident_cancel_dialog_view);
        Button check = (Button) dialog.findViewById(R.id.btn_check);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(desStr);
        // Back presses and outside taps cannot close it, so the button is the only way out.
        dialog.setCancelable(false);
        check.setText(clickTv);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The route is opened before the caller finishes. context must be an Activity, or
                // the cast on the next line throws ClassCastException.
                ARouter.getInstance().build("/accid/AccidentReportActivity").navigation();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }
}
