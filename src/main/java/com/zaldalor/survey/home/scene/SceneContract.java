package com.zaldalor.survey.home.scene;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * <pre>
 *     desc  : 现场契约类
 * </pre>
 */
public class SceneContract {

    public interface SceneView extends MvpContract2.BaseView {

        /**
         * 显示当前位置
         *
         * @param location 定位信息
         */
        void showLocation(BDLocation location);

        /**
         * 显示定位错误
         *
         * @param msg 错误信息
         */
        void showLocationError(String msg);

        /**
         * 服务端返回230019时回调
         */
        void showAlreadySubmitted();

        /**
         * 提交成功
         */
        void onSubmitSuccess();

        /**
         * Called only after submitWrecker succeeds. A 230019 reply goes to showAlreadySubmitted
         * instead.
         */
        void onWreckerSubmitted();
    }
}
