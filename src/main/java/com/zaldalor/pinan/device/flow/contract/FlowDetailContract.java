/*
 * Declares what the flow-record screen offers its presenter: an empty state, a refresh indicator,
 * replacing or appending a page of records, and a load-more state that takes success and whether
 * more data exists.
 */
package com.zaldalor.pinan.device.flow.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean;

import java.util.List;

public class FlowDetailContract {
    public interface FlowDetailView extends MvpContract2.BaseView{
        void showEmpty();

        void setRefreshing(boolean state);

        void showFlowDetails(List<FlowDetailBean> flowDetailBeanList);

        void setLoadMoreState(boolean state, boolean hasMoreData);

        void appendFlowDetails(List<FlowDetailBean> flowDetailBeanList);

    }
}
