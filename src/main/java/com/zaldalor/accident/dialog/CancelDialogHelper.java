/*
 * Shows a blocking notice with a caller-supplied message and button label; because the dialog
 * cannot be cancelled, the button is the only way out, and it returns the user to the accident
 * home screen.
 */
package com.zaldalor.accident.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.accident.R;

public class CancelDialogHelper {

    public static void showCancelDialog(final Context context, String title, String btnText) {
        final Dialog dialog = new Dialog(context, R.style.AccidCustomLoadingDialog);
        dialog.setContentView(R.layout.accident_cancel_dialog_view);

        Button checkBtn = (Button) dialog.findViewById(R.id.btn_check);
        TextView messageText = (TextView) dialog.findViewById(R.id.title);
        messageText.setText(title);

        dialog.setCancelable(false);

        checkBtn.setText(btnText);
        checkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The context is cast to Activity, so callers must pass an Activity; that screen
                // is finished after navigation to the home route is started.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/accid/AccidentHomeActivity").navigation();
                ((Activity)context).finish();
            }
        });

        dialog.show();
    }


}
