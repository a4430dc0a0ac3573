/*
 * Drives the device settings screen: it loads function switches and parameters, submits parameter
 * changes and sends the format command, passing each outcome to a SettingContract.SettingView.
 * Every public method follows the same order: show a loading text, get the Observable from the
 * DeviceModel that createModel supplied, bind it with the view's bindToLifecycle, subscribe with a
 * BaseObserver whose handleResult maps the response to view calls, then hide loading in
 * onComplete. The view and model come from BasePresenter through getView and getModel, and each
 * call casts them back to the concrete types.
 */
package com.zaldalor.devicemodule.setting.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.devicemodule.setting.SettingContract;
import com.zaldalor.devicemodule.setting.model.DeviceModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionPresenter extends BasePresenter{
    @NonNull
    @Override
    protected BaseModel createModel() {
        // This must yield a DeviceModel because every request method casts getModel() to it; a
        // subclass can swap the model by overriding newDeviceModel.
        return newDeviceModel();
    }

    public FunctionPresenter(SettingContract.SettingView view) {
        super(view);
    }

    /**
     * Only this method separates network errors from other failures: isNetError leads to
     * showNetError, and any other failed response leads to showErrorTip.
     */
    public void loadFunctionControl(long deviceId, long deviceType) {
        ((SettingContract.SettingView)getView()).showLoading("加载中...");
        ((DeviceModel)getModel()).getFunctionControl(deviceId, deviceType)
                .compose(((SettingContract.SettingView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<DeviceFunctionControlBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<DeviceFunctionControlBean> response) {
                        if (response.isOk()) {
                            DeviceFunctionControlBean data = response.getData();
                            ((SettingContract.SettingView)getView()).showFunctionControl(data);
                        } else if (response.isNetError()) {
                            ((SettingContract.SettingView)getView()).showNetError(response.getMsg());
                        } else {
                            ((SettingContract.SettingView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only here, after the base observer's own completion
                        // handling, and the other methods here do the same.
                        super.onComplete();
                        ((SettingContract.SettingView)getView()).hideLoading();
                    }
                });
    }

    /**
     * The response list goes to showParamList as returned, with no null or empty check here.
     */
    public void loadParams(long deviceId, Integer type) {
        ((SettingContract.SettingView)getView()).showLoading("更新中...");
        ((DeviceModel)getModel()).getParams(deviceId, type).compose(
                ((SettingContract.SettingView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<DeviceParamBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<DeviceParamBean>> response) {
                        if (response.isOk()) {
                            List<DeviceParamBean> data = response.getData();
                            ((SettingContract.SettingView)getView()).showParamList(data);
                        } else {
                            ((SettingContract.SettingView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((SettingContract.SettingView)getView()).hideLoading();
                    }
                });
    }

    /**
     * data must be a JSON array of objects with integer key and value fields, because the same
     * string is sent to the device and, after success, replayed to the view.
     */
    public void updateParams(long deviceId, String data) {
        ((SettingContract.SettingView)getView()).showLoading("更新中...");
        ((DeviceModel)getModel()).setParams(deviceId, data).compose(
                ((SettingContract.SettingView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> response) {
                        // A rejected update clears the view's parameters before the server message
                        // is shown.
                        if (response.isOk()) {
                            // the submitted key/value pairs are passed back to the view once accepted
                            try {
                                // For example, [{"key":3,"value":1},{"key":5,"value":0}] makes the
                                // loop call showParam twice, first with 3/1 and then with 5/0.
                                JSONArray array = new JSONArray(data);
                                for (int i = 0; i < array.length(); i++) {
                                    // getJSONObject and getInt throw JSONException on a non-object
                                    // entry or a missing or non-numeric field, which ends the
                                    // loop; beans already shown stay shown and the parsing tip
                                    // follows.
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    int key = jsonObject.getInt("key");
                                    int value = jsonObject.getInt("value");
                                    DeviceParamBean bean = new DeviceParamBean();
                                    bean.setKey(key);
                                    bean.setValue(value);
                                    ((SettingContract.SettingView)getView()).showParam(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ((SettingContract.SettingView)getView()).showErrorTip("数据解析异常");
                            }
                        } else {
                            ((SettingContract.SettingView)getView()).clearParams();
                            ((SettingContract.SettingView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((SettingContract.SettingView)getView()).hideLoading();
                    }
                });
    }
    /**
     * The success text is fixed, and a failure shows the server message instead; messageType is
     * passed through unchanged.
     */
    public void formatDevice(long deviceId, int messageType) {
        ((SettingContract.SettingView)getView()).showLoading("更新中...");
        ((DeviceModel)getModel()).formatDevice(deviceId, messageType).compose(
                ((SettingContract.SettingView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> response) {
                        if (response.isOk()) {
                            ((SettingContract.SettingView)getView()).showFormatResult("格式化成功");
                        } else {
                            ((SettingContract.SettingView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((SettingContract.SettingView)getView()).hideLoading();
                    }
                });
    }

    @NonNull
    protected DeviceModel newDeviceModel() {
        return new DeviceModel();
    }

}
