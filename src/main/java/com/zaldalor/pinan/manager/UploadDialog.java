/*
 * Shows a non-cancelable dialog that uploads a list of local file paths and reports "step of
 * count, percent" progress text. uploadFiles copies the paths into files and starts the request,
 * and onCreate reads files.length, so uploadFiles has to run before the dialog is first shown.
 * Byte-level callbacks from UploadManager are posted to handler, which reformats the text on the
 * thread that built the dialog, and each finished file advances currentStep. The request's result
 * goes to the caller's listener, and then the dialog is dismissed.
 */
package com.zaldalor.pinan.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.UploadManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiUploadImg;

import java.util.List;

/**
 * Description: 上传多个文件
 */

public class UploadDialog extends Dialog {

    private final String TAG = "UploadDialog";
    private TextView uploadProgressTv;
    private Context mContext;
    /**
     * 1-based index of the file currently reported; onCreate starts it at 1 and overUpload adds
     * one for each finished file.
     */
    private int currentStep;
    private int currentCount;
    private String baifenbii;
    private String[] files = null;
    private UploadManager uploadManager;
    private List<String> FileUrls;
    private UploadListener uploadListener;
    /**
     * Accumulated integer share of 100 for finished files; with 3 files each completion adds 100 /
     * 3 = 33.
     */
    private int total = 0;
    private int allProgress = 0;

    public interface UploadListener {
        void onResult(ApiUploadImg.ApiUploadImgResponse response);
    }

    public UploadDialog(Context context, List<String> fileUrls) {
        super(context, R.style.CustomLoadingDialog);
        this.mContext = context;
        this.FileUrls = fileUrls;
        // Back presses cannot close the dialog; only dismiss() does, after the result arrives.
        setCancelable(false);
        uploadManager = UploadManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_progress);
        uploadProgressTv = (TextView) super.findViewById(R.id.message);
        currentStep = 1;
        currentCount = files.length;
        baifenbii = "0%";
        uploadProgresss(currentStep, currentCount, baifenbii);

        uploadManager.setOnUploadListener(new UploadManager.UploadProgressListener() {
            @Override
            public void uploadProgress(int totalCount, int alreadyWriteCount) {

                // Converts bytes written to a whole percent: 512 of 2048 gives round(0.25 * 100) =
                // 25.
                int radio = Math.round((float) alreadyWriteCount / (float) totalCount * 100);
                Log.e("cgq", "totalCount=" + totalCount + "--alreadyWrite=" + alreadyWriteCount + "--radio=" + radio);
                // The percent is posted to handler rather than written to the TextView here, so
                // the text is updated on the handler's thread.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = radio;
                handler.sendMessage(msg);
            }

            @Override
            public void overUpload() {
                // Guards the 100 / size division below against an empty path list.
                if (FileUrls.size() == 0) return;
                currentStep++;
                total = total + 100 / FileUrls.size();
                baifenbii = "0%";
                Log.e(TAG, "upload finish == " + currentStep);
            }
        });
    }

    public void uploadFiles(final UploadListener uploadListener) {
        this.uploadListener = uploadListener;
        files = new String[FileUrls.size()];
        for (int i = 0; i < FileUrls.size(); i++) {
            files[i] = FileUrls.get(i);
        }
        // The timeout grows with the number of files at 10 * 1000 per file, so 3 files give 30000.
        HttpRequestController.uploadFile(getContext(), files, 10 * 1000 * FileUrls.size(), 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {

            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                if (uploadListener != null)
                    uploadListener.onResult(response);
                // dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * dialog. what 1 carries one file's percent; what 2 raises allProgress by one every 100 ms
     * until it reaches total, and dismisses the dialog once it reaches 100.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int progress = (Integer) msg.obj;
                    baifenbii = progress + "%";
                    uploadProgresss(currentStep, currentCount, baifenbii);
                    break;

                case 2:
                    allProgress++;
                    baifenbii = allProgress + "%";
                    uploadProgresss(currentStep, currentCount, baifenbii);
                    if (allProgress < total) {
                        handler.sendEmptyMessageDelayed(2, 100);
                    }
                    if (allProgress >= 100) {
                        if (uploadListener != null){
                        }
                        dismiss();
                    }
            }
        }
    };

    /**
     * Needs uploadProgressTv from onCreate; it fills the upload_progress format with step, count
     * and the percent string, e.g. 2, 3, "40%".
     */
    private void uploadProgresss(int currentStep, int currentCount, String progress) {
        String content = String.format(getContext().getString(R.string.upload_progress), currentStep, currentCount, progress);
        uploadProgressTv.setText(content);
    }
}
