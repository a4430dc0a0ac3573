/*
 * Fetches the mirror's remote file list and reports it to the listener given to the constructor: a
 * non-empty list goes to the success callback, an empty one to the empty callback, and a null list
 * to onError with a fixed message.
 */
package com.zaldalor.pinan.activitys.mirror.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorFileContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiMirrorRemoteFile;

/**
 * Description:后视镜文件的实现类
 */
public class MirrorFileModelImpl implements MirrorFileContract.IMirrorFileModel {

    MirrorFileContract.IOnMirrorFileListener mListener;

    public MirrorFileModelImpl(MirrorFileContract.IOnMirrorFileListener listener) {
        mListener = listener;
    }

    /**
     * 获取后视镜远程文件的列表
     *
     * @param context
     * @param files   文件的组和参数
     */
    @Override
    public void getMirrorRemoteFiles(Context context, String... files) {
        // The varargs array is passed on as given, so a call with no arguments sends an empty
        // array; the response's return code is not examined, only mFiles.
        HttpRequestController.getMirrorFiles(context, files,
                new HttpResponseListener<ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse>() {
                    @Override
                    public void onResult(ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse response) {
                        if (response.mFiles != null) {
                            if (response.mFiles.size() > 0) {
                                mListener.onGetMirrorRemoteFileSuccess(response.mFiles);
                            } else {
                                mListener.onGetMirrorRemoteFileEmpty();
                            }
                        } else {
                            mListener.onError("获取数据失败");
                        }
                    }
                });
    }
}
