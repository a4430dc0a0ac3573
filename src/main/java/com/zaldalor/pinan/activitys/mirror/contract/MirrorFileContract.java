/*
 * Declares the steps for listing files stored on a mirror. The presenter and model both take
 * getMirrorRemoteFiles with a Context and any number of string ids. Results come back either as a
 * FileInfo list or as a separate empty case, with the same two methods on the listener and the
 * view.
 */
package com.zaldalor.pinan.activitys.mirror.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;

import java.util.List;

public class MirrorFileContract {
    public interface IOnMirrorFileListener extends BaseContract.BaseListener {
        void onGetMirrorRemoteFileSuccess(List<FileInfo> infos);

        void onGetMirrorRemoteFileEmpty();
    }

    public interface IMirrorFileModel extends BaseContract.BaseModel {
        void getMirrorRemoteFiles(Context context, String... id);
    }

    public interface IGetMirrorFilePresenter extends BaseContract.BasePresenter<IMirrorFileView> {
        void getMirrorRemoteFiles(Context context, String... id);
    }

    public interface IMirrorFileView extends BaseContract.BaseView {
        void onGetMirrorRemoteFileSuccess(List<FileInfo> infos);

        void onGetMirrorRemoteFileEmpty();
    }
}
