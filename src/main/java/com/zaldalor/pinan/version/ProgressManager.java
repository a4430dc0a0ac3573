/*
 * Relays download progress from the downloading code to one registered listener through a lazily
 * created shared instance. Setting a new listener replaces the old one.
 */
package com.zaldalor.pinan.version;

public class ProgressManager {

    private OnDownloadProgressListener onDownloadProgressListener;
    private static ProgressManager pm;
    public static ProgressManager getInstance()
    {
        if(pm==null)
        {
            pm=new ProgressManager();
        }
        return pm;
    }

    public interface OnDownloadProgressListener{
        void progress(int max, int progress);
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        this.onDownloadProgressListener = onDownloadProgressListener;
    }

        /**
         * Calls are dropped while no listener is set.
         */
        public void progress(int max, int progress){
        if(onDownloadProgressListener!=null){
            onDownloadProgressListener.progress(max, progress);
        }
    }
}
