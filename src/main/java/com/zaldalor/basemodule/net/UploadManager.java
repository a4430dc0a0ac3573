package com.zaldalor.basemodule.net;

/**
 * Process-wide holder of the one listener told of a file upload's progress (pinan UploadDialog, the
 * post-upload progress view); a new listener replaces the old.
 */
public class UploadManager {

    private static UploadManager instance;
    private UploadProgressListener listener;

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void setOnUploadListener(UploadProgressListener listener) {
        this.listener = listener;
    }

    public interface UploadProgressListener {
        /** Bytes of the current file written so far, of totalCount. */
        void uploadProgress(int totalCount, int alreadyWriteCount);

        /** The current file has been sent. */
        void overUpload();
    }
}
