/*
 * Declares the interfaces for the violation report form: reading a device's location, loading the
 * list of violation types, uploading media files and publishing the report as a post. Presenter
 * and model methods match one to one, the model versions taking an extra IViolationSubmitCallBack
 * whose four success methods repeat the view's, so the presenter forwards each result unchanged. A
 * successful publish yields the new post id.
 */
package com.zaldalor.violation.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.violation.bean.DeviceLocation;
import com.zaldalor.violation.bean.MediaBean;
import com.zaldalor.violation.bean.PeccancyItem;
import com.zaldalor.violation.bean.PeccancyType;

import java.util.List;

public class ViolationSubmitContract {
    /**
     * releaseBBs takes its int arguments in the order anonymous, lat, lng, isLocation, topicId,
     * which differs from the IViolationServices call of the same name; that call also takes media
     * and violation data as JSON strings rather than a MediaBean list and a PeccancyItem, so
     * arguments have to be reordered and converted, not passed through.
     */
    public interface IViolationSubmitModel {
        void getDeviceLocation(Context context, long deviceCode, String locationTime, ViolationSubmitContract.IViolationSubmitCallBack callBack);

        void getPeccanyTypes(Context context, ViolationSubmitContract.IViolationSubmitCallBack callBack);

        void upLoadFiles(Context context, List<String> fileList, int type, ViolationSubmitContract.IViolationSubmitCallBack callBack);

        void releaseBBs(Context context, String content, String address, int anonymous, double lat, double lng, int isLocation, int topicId, List<MediaBean> mediaBeans, PeccancyItem peccancyItem, ViolationSubmitContract.IViolationSubmitCallBack callBack);
    }

    public interface IViolationSubmitPresenter {
        void getDeviceLocation(Context context, long deviceCode, String locationTime);

        void getPeccanyTypes(Context context);

        void upLoadFiles(Context context, List<String> fileList, int type);

        void releaseBBs(Context context, String content, String address, int anonymous, double lat, double lng, int isLocation, int topicId, List<MediaBean> mediaBeans, PeccancyItem peccancyItem);
    }

    /**
     * onUploadFilesSuccess carries an int type next to the uploaded images, matching the type
     * argument given to upLoadFiles.
     */
    public interface IViolationSubmitView extends BaseContract.IView {
        void onDeviceLocationSuccess(DeviceLocation data);

        void onGetPeccanyTypesSuccess(List<PeccancyType> list);

        void onUploadFilesSuccess(int type,List<ImageBean> list);

        void onReleaseBbsSuccess(int postId);
    }

    public interface IViolationSubmitCallBack extends BaseContract.ICallBack {
        void onDeviceLocationSuccess(DeviceLocation data);

        void onGetPeccanyTypesSuccess(List<PeccancyType> list);

        void onUploadFilesSuccess(int type,List<ImageBean> list);

        void onReleaseBbsSuccess(int postId);
    }
}
