/*
 * Pairs a view and a presenter for the mirror function screen: the presenter checks bind status
 * and flow usage, then calls the view to load initial, bound or unbound UI and data.
 */
package com.zaldalor.pinan.activitys.mirror;

import com.zaldalor.pinan.bean.FlowUsedInfo;

public interface MirrorFunctionServiceContract {

    interface View {

        void loadInitUI(boolean bound);

        void loadBindUI();

        void loadUnBindUI();

        void setData(FlowUsedInfo flow);
    }

    interface Presenter {

        void viewDestroy();

        void checkDeviceBindStatus(boolean bound);

        void checkDeviceBindStatus();

        void getFlowInfo();

        boolean getBindResult();
    }
}
