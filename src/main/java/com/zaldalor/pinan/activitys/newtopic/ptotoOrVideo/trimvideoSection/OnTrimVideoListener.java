/*
 * Callbacks a trimming view uses to tell its host that trimming started, finished or was
 * cancelled, and to report a result path or error.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

import android.net.Uri;

public interface OnTrimVideoListener {

    /**
     * 开始剪切回调
     */
    void onStartTrim();

    /**
     * 完成剪切回调
     *
     * @param uri
     *         结果uri
     */
    void onFinishTrim(Uri uri);

    /**
     * 取消剪切回调
     */
    void onCancel();

    //剪切开始
    void onTrimStarted();
    void getResult(String uri);

    void cancelAction();

    void onError(final String message);
}
