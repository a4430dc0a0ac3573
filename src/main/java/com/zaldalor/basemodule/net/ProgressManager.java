/*
 * Holds app-wide update state and relays download progress. A single instance, created on first
 * use, keeps an updating flag, an update type, a notice switch and one progress listener, and
 * progress forwards each call to that listener when one is set.
 */
package com.zaldalor.basemodule.net;

public class ProgressManager {

    private OnDownloadProgressListener onDownloadProgressListener;
    private static ProgressManager instance;
    private int isUpdating=0;
    /**
     * Stays -1 until setUpdateType is called.
     */
    private int updateType = -1;
    private boolean isNoticeUpdate=true;

    public static ProgressManager getInstance(){
        if(instance==null){
            instance=new ProgressManager();
        }
        return instance;
    }

    public int isUpdateing(){
        return isUpdating;
    }

    public void setIsUpdateing(int isUpdateing) {
        this.isUpdating = isUpdateing;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isNoticeUpdate(){
        return isNoticeUpdate;
    }

    public void setNoticeUpdate(boolean isNoticeUpdate){
        this.isNoticeUpdate=isNoticeUpdate;
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        this.onDownloadProgressListener = onDownloadProgressListener;
    }

    public void progress(int progress, int max) {
        if (onDownloadProgressListener != null) {
            onDownloadProgressListener.progress(progress, max);
        }
    }

    public interface OnDownloadProgressListener {
        void progress(int progress, int max);
    }
}
