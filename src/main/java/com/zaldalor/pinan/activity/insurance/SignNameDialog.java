/*
 * Shows a signature pad in a dialog. onCreate inflates the pad layout and binds the drawing view
 * and three buttons. Confirm passes the view's cached bitmap to the registered SignNameListener
 * and then closes the dialog. Clear wipes the pad, and cancel closes the dialog without calling
 * the listener. A listener must be set through setSignNameistener before confirm is tapped,
 * because tablet_ok calls it without checking.
 */
package com.zaldalor.pinan.activity.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SignNameView;

public class SignNameDialog extends AlertDialog {
    private Context mContext;

    @BindView(R.id.sign_name_view)
    public SignNameView signNameView;
    private SignNameListener signNameListener;

    public SignNameDialog(Context context) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        // Lets the back key dismiss the dialog, which, like cancel, closes it without notifying
        // the listener.
        this.setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_name_write_pad);
        // Binding must come after setContentView, so the pad and buttons exist when they are
        // looked up by id.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tablet_ok)
    public void tablet_ok() {
        // The listener gets the bitmap while the dialog is still showing; dismissal follows.
        signNameListener.onResult(signNameView.getCachebBitmap());
        dismiss();

    }

    @OnClick(R.id.tablet_clear)
    public void tablet_clear() {
        signNameView.clear();
    }

    @OnClick(R.id.tablet_cancel)
    public void tablet_cancel() {
        dismiss();
    }

    public interface SignNameListener {
        void onResult(Bitmap bitmap);
    }

    public void setSignNameistener(SignNameListener listener) {
        signNameListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
