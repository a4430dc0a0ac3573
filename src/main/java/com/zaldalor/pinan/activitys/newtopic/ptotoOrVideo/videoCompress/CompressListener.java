/*
 * Callbacks that report success, failure and progress of an execution, each as a message string.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.videoCompress;

/**
 * 描述：监听接口
 */
public interface CompressListener {
    void onExecSuccess(String msg);

    void onExecFail(String msg);

    void onExecProgress(String msg);
}
