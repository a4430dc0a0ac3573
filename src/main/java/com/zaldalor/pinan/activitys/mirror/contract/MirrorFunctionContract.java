/*
 * Declares the checks for a mirror device's binding and data usage: a bind check that needs only a
 * Context, and a flow query by string device id that returns a FlowUsedInfo. Each result has a
 * success and a fail method, with the same names on the listener and the view.
 */
package com.zaldalor.pinan.activitys.mirror.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.FlowUsedInfo;

public interface MirrorFunctionContract {
    /**
     * Members of an interface are implicitly public and static, so these nested types are used
     * like those in the class-based contracts.
     */
    interface IOnMirrorFunctionListener extends BaseContract.BaseListener {

        void onGetDeviceBindSuccess();

        void onGetDeviceBindFail();

        void onGetDeviceFlowInfoSuccess(FlowUsedInfo flowUsedInfo);

        void onGetDeviceFlowInfoFail();
    }

    interface IMirrorFunctionModel extends BaseContract.BaseModel {
        void checkDeviceBindStatus(Context context);

        void getDeviceFlowInfo(Context context, String deviceId);
    }

    interface IMirrorFunctionPresenter extends BaseContract.BasePresenter<IMirrorFunctionView> {
        void checkDeviceBindStatus(Context context);

        void getDeviceFlowInfo(Context context, String deviceId);
    }

    interface IMirrorFunctionView extends BaseContract.BaseView {
        void onGetDeviceBindSuccess();

        void onGetDeviceBindFail();

        void onGetDeviceFlowInfoSuccess(FlowUsedInfo flowUsedInfo);

        void onGetDeviceFlowInfoFail();
    }
}
