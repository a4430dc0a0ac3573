package com.zaldalor.pinan.activitys.mirror.mvp.contract;

/**
 * The dashcam file list screen as its presenter sees it.
 */
public interface FileListView {
    void showLoading(String message);

    void hideLoading();

    void onInfo(String info);

    void onToast(String info);
}
