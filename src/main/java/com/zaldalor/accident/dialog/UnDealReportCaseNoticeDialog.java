/*
 * Notice dialog about an accident report that shows an image chosen by the caller and two buttons.
 * Either button notifies the optional listener with the accident passed to the constructor, then
 * dismisses.
 */
package com.zaldalor.accident.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.accident.R;
import com.zaldalor.basemodule.bean.accident.AccidentBean;

public class UnDealReportCaseNoticeDialog extends Dialog {

    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;

    private Context context;
    /**
     * Applied as the drawable resource id of the notice image in onCreate().
     */
    private int type;
    private AccidentBean accident;
    private OnNoticeActionListener listener;

    public UnDealReportCaseNoticeDialog(Context context, int type, AccidentBean accident) {
        super(context, R.style.Base_CustomLoadingDialog);
        this.context = context;
        this.type = type;
        this.accident = accident;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accid_dialog_continue_report_case);
        // Views are bound only here, after the content is set, so mIvDraw stays null until the
        // dialog is first created, which happens when it is shown.
        ButterKnife.bind(this);
        mIvDraw.setImageResource(type);
    }

    @OnClick(R.id.btn_cancel)
    public void close() {
        if (listener != null) {
            listener.onClose(accident);
        }
        dismiss();
    }

    @OnClick(R.id.btn_continue_case)
    public void continueReport() {
        if (listener != null) {
            listener.onContinueReport(accident);
        }
        dismiss();
    }

    /**
     * May be set before or after showing; a click with no listener set still dismisses.
     */
    public void setListener(OnNoticeActionListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeActionListener {

        void onClose(AccidentBean accident);

        void onContinueReport(AccidentBean accident);
    }
}
