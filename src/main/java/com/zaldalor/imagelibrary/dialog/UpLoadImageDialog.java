/*
 * Modal dialog that uploads one or more local files through the ImageManager singleton and shows
 * percentage progress in its message text. The single-path and array overloads wrap their input in
 * a list and pass it to the list overload. That overload optionally shows the dialog, records the
 * file count and starts the upload. Results are forwarded to the caller's onUploadFileCallBack,
 * and the dialog dismisses itself after either outcome.
 */
package com.zaldalor.imagelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.zaldalor.imagelibrary.R;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.callback.OnImageUploadCallBack;
import com.zaldalor.imagelibrary.manager.ImageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上传文件对话框
 */
public class UpLoadImageDialog extends Dialog {

    /**
     * Number of files in the current upload, used as the denominator in the progress text.
     */
    private int mTotalCount;

    public UpLoadImageDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.image_upload_dialog_layout);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        // Back presses and outside touches cannot close the dialog, so it stays up until an upload
        // result dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void upLoad(String filePath, boolean show, onUploadFileCallBack callBack) {
        final List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        upLoad(filePaths, show, callBack);
    }

    public void upLoad(String[] filePaths, boolean show, onUploadFileCallBack callBack) {
        List<String> filePathList = Arrays.asList(filePaths);
        upLoad(filePathList, show, callBack);
    }

    public void upLoad(List<String> filePaths, boolean show, final onUploadFileCallBack callBack) {
        // The dialog is shown only when requested and not already visible; with show false the
        // upload still runs, just without the dialog.
        if (!isShowing() && show) {
            show();
        }
        mTotalCount = filePaths.size();
        ImageManager.getInstance().rxUploadFile(getContext(), filePaths, new OnImageUploadCallBack() {
            @Override
            public void onSuccess(List<ImageBean> imageBeans) {
                Log.d("UpLoadImageDialog", "onSuccess");
                // The caller is notified before the dismissal, and isShowing guards the dismissal
                // because show may have been false.
                callBack.onUploadSuccess(imageBeans);
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Log.d("UpLoadImageDialog", "onFail");
                callBack.onUploadFail(errorMsg);
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onProgress(int totalCount, long currentSize, long total) {
                // Multiplying before dividing keeps integer precision: currentSize 512 of total
                // 2048 gives 51200 / 2048 = 25.
                int progress = (int) ((currentSize * 100) / total);
                Log.d("UpLoadImageDialog", "progress:" + progress);
                // Produces text such as "上传中  25%\t1/3", with the callback's totalCount over the
                // recorded file count.
                setMessage("上传中  " + progress + "%\t" + totalCount + "/" + mTotalCount);
                Log.d("UpLoadImageDialog", "onProgress:" + Thread.currentThread().getName());
            }
        });
    }

    private TextView mTvMessage;

    public void setMessage(String message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    public interface onUploadFileCallBack {
        void onUploadSuccess(List<ImageBean> imageBeans);

        void onUploadFail(String errorMsg);
    }
}
