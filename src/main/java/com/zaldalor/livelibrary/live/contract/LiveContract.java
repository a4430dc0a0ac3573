/*
 * Groups two MVP interfaces with the same five callbacks, which deliver a numeric code, live data,
 * flow info or live state.
 */
package com.zaldalor.livelibrary.live.contract;

import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;

public class LiveContract {
    /**
     * Extends the MVP view contract; each callback passes one result object or an integer code.
     */
    public interface LivePresenter extends MvpContract.MvpView{
        void showCode(int code);

        void showLive(LiveBean liveBean);

        void showLiveDetail(LiveBean liveBean);

        void showFlowInfo(FlowInfoBean flowInfoBean);

        void showLiveState(LiveStateBean liveStateBean);
    }
    /**
     * Extends the MVP presenter contract while declaring the same five signatures as the interface
     * above.
     */
    public interface LiveView extends MvpContract.MvpPresenter{
        void showCode(int code);

        void showLive(LiveBean liveBean);

        void showLiveDetail(LiveBean liveBean);

        void showFlowInfo(FlowInfoBean flowInfoBean);

        void showLiveState(LiveStateBean liveStateBean);
    }
}
