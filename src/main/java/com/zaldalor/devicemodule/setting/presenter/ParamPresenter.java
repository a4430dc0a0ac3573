/*
 * Loads and updates device parameters for a ParamContract.ParamView, following the same flow as
 * the settings presenter's parameter methods. Each method shows a loading text, gets the
 * Observable from the ParamModel supplied by createModel, binds it with the view's
 * bindToLifecycle, maps the response to view calls and hides loading in onComplete. A successful
 * update reports back the values that were submitted, not anything read from the response body.
 */
package com.zaldalor.devicemodule.setting.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.devicemodule.setting.contract.ParamContract;
import com.zaldalor.devicemodule.setting.model.ParamModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamPresenter extends BasePresenter{

    @Override
    protected BaseModel createModel() {
        // The returned model must be a ParamModel because both request methods cast getModel() to
        // it; a subclass can override newParamModel to supply another one.
        return newParamModel();
    }

    public ParamPresenter(ParamContract.ParamView view) {
        super(view);
    }

    protected ParamModel newParamModel() {
        return new ParamModel();
    }

    /**
     * On success the response list goes straight to showParamList, while any failure only shows
     * the message, with no separate network-error case.
     */
    public void loadParams(long deviceId, Integer type) {
        ((ParamContract.ParamView)getView()).showLoading("更新中...");
        ((ParamModel)getModel()).getParams(deviceId, type).compose(
                ((ParamContract.ParamView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<DeviceParamBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<DeviceParamBean>> response) {
                        if (response.isOk()) {
                            ((ParamContract.ParamView)getView()).showParamList(response.getData());
                        } else {
                            ((ParamContract.ParamView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((ParamContract.ParamView)getView()).hideLoading();
                    }
                });
    }

    /**
     * data is expected to be a JSON array of objects with integer key and value fields, since the
     * same string is sent and later parsed again.
     */
    public void updateParams(long deviceId, String data) {
        ((ParamContract.ParamView)getView()).showLoading("更新中...");
        ((ParamModel)getModel()).setParams(deviceId, data).compose(
                ((ParamContract.ParamView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> response) {
                        // A rejected update clears the view's parameters before the server message
                        // is shown.
                        if (response.isOk()) {
                            // the submitted key/value pairs are passed back to the view once accepted
                            try {
                                // A string such as [{"key":7,"value":2}] yields one showParam call
                                // with key 7 and value 2, and an empty array yields none.
                                JSONArray array = new JSONArray(data);
                                for (int i = 0; i < array.length(); i++) {
                                    // A JSONException on any entry stops the loop, leaving earlier
                                    // entries shown, and is reported with the generic parsing tip.
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    int key = jsonObject.getInt("key");
                                    int value = jsonObject.getInt("value");
                                    DeviceParamBean bean = new DeviceParamBean();
                                    bean.setKey(key);
                                    bean.setValue(value);
                                    ((ParamContract.ParamView)getView()).showParam(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ((ParamContract.ParamView)getView()).showErrorTip("数据解析异常");
                            }
                        } else {
                            ((ParamContract.ParamView)getView()).clearParams();
                            ((ParamContract.ParamView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs after the base observer's completion handling, whatever
                        // branch handleResult took.
                        super.onComplete();
                        ((ParamContract.ParamView)getView()).hideLoading();
                    }
                });

    }
}
