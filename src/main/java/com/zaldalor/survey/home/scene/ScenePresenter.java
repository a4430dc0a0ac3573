/*
 * Drives the scene screen: locating the device and three submissions. Each method subscribes to a
 * model Observable bound to the view's lifecycle and routes the response in
 * BaseObserver.handleResult. In the three submits, an OK response comes first, code 230019 goes to
 * showAlreadySubmitted, and anything else goes to showErrorTip. Locating and the first two submits
 * show a loading dialog and hide it in onComplete.
 */
package com.zaldalor.survey.home.scene;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.Map;

/**
 * <pre>
 *     desc  : 现场逻辑实现类
 * </pre>
 */
public class ScenePresenter extends BasePresenter<SceneContract.SceneView, SceneModel> {

    public ScenePresenter(SceneContract.SceneView view) {
        super(view);
    }

    @Override
    protected SceneModel createModel() {
        return new SceneModel();
    }

    /**
     * 定位当前位置
     */
    public void locateCurrent() {
        // The dialog opened here is closed only in onComplete below, so it stays up until the
        // stream completes.
        getView().showLoading("获取当前位置");
        getModel().requestLocation()
                .compose(getView().<BaseResponse<BDLocation>>bindToLifecycle())
                .subscribe(new BaseObserver<BDLocation>() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                    }

                    @Override
                    protected void handleResult(@NonNull BaseResponse<BDLocation> resp) {
                        // Success hands the BDLocation to the view. Failure uses the dedicated
                        // showLocationError rather than the generic error tip.
                        if (resp.isOk()) {
                            //获取定位成功
                            getView().showLocation(resp.getData());
                        }else{
                            getView().showLocationError(resp.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交现场图
     *
     * @param surveyId 测勘ID
     * @param params   参数
     */
    public void submitSceneInfo(long surveyId, Map<String, String> params) {
        getView().showLoading("提交中...");
        getModel().submitSceneInfo(surveyId, params)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onComplete() {
                        // Calls the base completion handling before hiding the dialog, keeping
                        // whatever BaseObserver does on completion.
                        super.onComplete();
                        getView().hideLoading();
                    }

                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> resp) {
                        // Order matters: an OK response never reaches the 230019 check, and only
                        // codes other than 230019 reach showErrorTip.
                        if (resp.isOk()) {
                            getView().onSubmitSuccess();
                        } else if (resp.getCode() == 230019) {
                            getView().showAlreadySubmitted();
                        } else {
                            getView().showErrorTip(resp.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交现场说明
     *
     * @param surveyId 测勘ID
     * @param notes    说明
     */
    public void submitSceneNote(long surveyId, String notes) {
        getView().showLoading("提交中...");
        getModel().submitSceneNote(surveyId, notes)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }

                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> resp) {
                        // Uses the same success callback as submitSceneInfo, so onSubmitSuccess
                        // alone does not tell the view which submission finished.
                        if (resp.isOk()) {
                            getView().onSubmitSuccess();
                        } else if (resp.getCode() == 230019) {
                            getView().showAlreadySubmitted();
                        } else {
                            getView().showErrorTip(resp.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交拖车
     *
     * @param surveyId 测勘ID
     */
    public void submitWrecker(long surveyId) {
        // No loading dialog is shown for this submit, so onComplete is not overridden to hide one.
        getModel().submitWrecker(surveyId)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> resp) {
                        // Success goes to onWreckerSubmitted, separate from onSubmitSuccess, so
                        // the view can tell this submission apart.
                        if (resp.isOk()) {
                            getView().onWreckerSubmitted();
                        } else if (resp.getCode() == 230019) {
                            // 230019 shares showAlreadySubmitted with the other two submits.
                            getView().showAlreadySubmitted();
                        } else {
                            getView().showErrorTip(resp.getMsg());
                        }
                    }
                });
    }
}
