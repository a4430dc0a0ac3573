/*
 * Shows an image notice with two choices about one DealingAccident. The constructor stores the
 * image resource and the DealingAccident, and onCreate displays that image once the view is bound.
 * Each button dismisses the dialog and then passes the same stored DealingAccident to the
 * insuranceReportListener, through cancelReport or continueReport. setListener must be called
 * before either button is tapped. A back-key cancel, enabled in the constructor, dismisses the
 * dialog without reaching the listener.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.DealingAccident;

public class UnDealReportCaseNoticeDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;
    private int mDrawableRes;
    private DealingAccident mDealingAccident;
    private insuranceReportListener listener;

    public UnDealReportCaseNoticeDialog(Context context, int drableRes, DealingAccident dealingAccident) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        mDrawableRes = drableRes;
        mDealingAccident = dealingAccident;
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_continue_report_case);
        ButterKnife.bind(this);
        // The image is set here, not in the constructor, because mIvDraw is only assigned once
        // binding has run.
        mIvDraw.setImageResource(mDrawableRes);
    }

    @OnClick(R.id.btn_cancel)
    public void close() {
        // Dismissal comes first, so the listener callback runs after the dialog has started
        // closing.
        dismiss();
        listener.cancelReport(mDealingAccident);
    }

    @OnClick(R.id.btn_continue_case)
    public void continueReport() {
        dismiss();
        listener.continueReport(mDealingAccident);
    }

    public interface insuranceReportListener {
        void cancelReport(DealingAccident dealingAccident);

        void continueReport(DealingAccident dealingAccident);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(insuranceReportListener listener) {
        this.listener = listener;
    }
}
