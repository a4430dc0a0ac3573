/*
 * Shows a notice dialog with a caller-chosen image and two buttons that each close the dialog and
 * then hand the DealingAccident to the listener. Views are bound in onCreate, and setListener must
 * be called before either button is tapped, because both handlers call the listener without a
 * check.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.DealingAccident;

public class UnDealReportCaseNoticeDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;
    private int mDrawableRes;
    private insuranceReportListener listener;
    private DealingAccident mDealingAccident;

    /**
     * Callback for the two buttons; each method receives the DealingAccident given to the
     * constructor.
     */
    public interface insuranceReportListener {
        void continueReport(DealingAccident dealingAccident);

        void cancelReport(DealingAccident dealingAccident);
    }

    public UnDealReportCaseNoticeDialog(Context context, int drawableId, DealingAccident dealingAccident) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        mDrawableRes = drawableId;
        mDealingAccident = dealingAccident;
        // A back-key cancel only dismisses the dialog; neither listener method is called in that
        // case.
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_continue_report_case);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, which assigns mIvDraw.
        mIvDraw.setImageResource(mDrawableRes);
    }

    @OnClick(R.id.btn_cancel)
    public void close() {
        // Dismisses first, so the listener runs with the dialog already closing.
        dismiss();
        listener.cancelReport(mDealingAccident);
    }

    @OnClick(R.id.btn_continue_case)
    public void continueReport() {
        dismiss();
        listener.continueReport(mDealingAccident);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(insuranceReportListener listener) {
        this.listener = listener;
    }
}
