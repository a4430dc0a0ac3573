package com.zaldalor.pinan.activitys.mirror.presenter;

import com.zaldalor.pinan.activitys.mirror.mvp.contract.FileListView;
import com.zaldalor.pinan.activitys.mirror.mvp.contract.RemoteFileListPresenter;

/**
 * Presenter of the dashcam file list; it keeps the view it serves.
 */
public class RemoteFilePresenter implements RemoteFileListPresenter {
    private final FileListView mView;

    public RemoteFilePresenter(FileListView view) {
        mView = view;
    }
}
