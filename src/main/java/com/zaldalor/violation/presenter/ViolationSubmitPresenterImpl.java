/*
 * Connects the violation submit view to ViolationSubmitModelImpl. It requests violation types,
 * uploads media files, looks up a device location and posts a new entry, passing itself as
 * callback for each. Each success result goes to the view unchanged. A loading message is shown
 * before the type, upload and location requests, but not before posting.
 */
package com.zaldalor.violation.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.violation.bean.DeviceLocation;
import com.zaldalor.violation.bean.MediaBean;
import com.zaldalor.violation.bean.PeccancyItem;
import com.zaldalor.violation.bean.PeccancyType;
import com.zaldalor.violation.contract.ViolationSubmitContract;
import com.zaldalor.violation.model.ViolationSubmitModelImpl;

import java.util.List;

public class ViolationSubmitPresenterImpl extends BasePresenter<ViolationSubmitContract.IViolationSubmitView, ViolationSubmitModelImpl>
        implements ViolationSubmitContract.IViolationSubmitPresenter, ViolationSubmitContract.IViolationSubmitCallBack {

    @Override
    protected ViolationSubmitModelImpl createM() {
        return new ViolationSubmitModelImpl();
    }

    @Override
    public void getPeccanyTypes(Context context) {
        // Uses the presenter's showLoading, while the upload and location requests below call the
        // view's showLoading directly.
        showLoading("正在加载中...");
        getM().getPeccanyTypes(context, this);
    }

    @Override
    public void releaseBBs(Context context, String content, String address, int isLocation, double lat, double lng, int topicId, int anonymity, List<MediaBean> mediaList, PeccancyItem peccancyItem) {
        // All post fields, the media list and the selected item go to the model unchanged;
        // isLocation and anonymity are passed as ints.
        getM().releaseBBs(context, content, address, isLocation, lat, lng, topicId, anonymity, mediaList, peccancyItem, this);
    }

    @Override
    public void upLoadFiles(Context context, List<String> fileUrlList, int category) {
        getV().showLoading("上传中...");
        // category is echoed back in onUploadFilesSuccess with the uploaded images.
        getM().upLoadFiles(context,fileUrlList, category, this);
    }

    @Override
    public void getDeviceLocation(Context context, long deviceCode, String createTime) {
        getV().showLoading("加载中...");
        // deviceCode and createTime go to the model; the result arrives in
        // onDeviceLocationSuccess.
        getM().getDeviceLocation(context, deviceCode, createTime, this);
    }

    @Override
    public void onGetPeccanyTypesSuccess(List<PeccancyType> peccancyTypeList) {
        getV().onGetPeccanyTypesSuccess(peccancyTypeList);
    }

    @Override
    public void onReleaseBbsSuccess(int topicId) {
        getV().onReleaseBbsSuccess(topicId);
    }

    @Override
    public void onUploadFilesSuccess(int category, List<ImageBean> imageList) {
        getV().onUploadFilesSuccess(category, imageList);
    }

    @Override
    public void onDeviceLocationSuccess(DeviceLocation deviceLocation) {
        getV().onDeviceLocationSuccess(deviceLocation);
    }
}
