package com.zaldalor.pinan.activitys.mirror.mvp.contract;

/**
 * The presenter of the dashcam file list (FileListView).
 */
public interface RemoteFileListPresenter {
}
