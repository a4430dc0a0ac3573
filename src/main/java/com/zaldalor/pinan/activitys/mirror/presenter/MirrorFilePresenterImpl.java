/*
 * Presenter for the mirror's remote file list, which asks a MirrorFileModelImpl for files and
 * hands the view either the list, an empty state, or an error. Loading is shown when the request
 * starts and hidden by whichever result callback the model calls. All view access is guarded by
 * the attach/detach reference, so late results after detachView are dropped.
 */
package com.zaldalor.pinan.activitys.mirror.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.mirror.contract.MirrorFileContract;
import com.zaldalor.pinan.activitys.mirror.model.MirrorFileModelImpl;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;

import java.util.List;

public class MirrorFilePresenterImpl implements
        MirrorFileContract.IGetMirrorFilePresenter, MirrorFileContract.IOnMirrorFileListener {
    MirrorFileContract.IMirrorFileView mView;
    MirrorFileContract.IMirrorFileModel mModel;

    public MirrorFilePresenterImpl(MirrorFileContract.IMirrorFileView view) {
        attachView(view);
        mModel = new MirrorFileModelImpl(this);
    }

    @Override
    public void attachView(MirrorFileContract.IMirrorFileView view) {
        // Only the first non-null view is kept, so a later attachView is ignored until detachView
        // clears the field.
        if (mView == null && view != null) {
            mView = view;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * The varargs path is passed to the model unchanged, so zero, one or several path parts reach
     * it exactly as given.
     */
    @Override
    public void getMirrorRemoteFiles(Context context, String... path) {
        if (mView != null) {
            mView.showLoading("正在加载数据");
            mModel.getMirrorRemoteFiles(context, path);
        }
    }

    @Override
    public void showLoading(String loadingMsg) {
        if (mView != null) {
            mView.showLoading(loadingMsg);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }

    @Override
    public void onGetMirrorRemoteFileSuccess(List<FileInfo> fileInfos) {
        if (mView != null) {
            mView.hideLoading();
            mView.onGetMirrorRemoteFileSuccess(fileInfos);
        }
    }

    /**
     * Kept apart from success so the view can show an empty-folder state instead of an empty list;
     * it still hides the loading indicator.
     */
    @Override
    public void onGetMirrorRemoteFileEmpty() {
        if (mView != null) {
            mView.hideLoading();
            mView.onGetMirrorRemoteFileEmpty();
        }
    }
}
