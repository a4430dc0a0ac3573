/*
 * Groups the model, view, listener and presenter interfaces for the record screen. The model
 * reports results to a listener, which the presenter implements and relays to the view. Listener
 * methods mirror the view's, with get-prefixed names for the data outcomes.
 */
package com.zaldalor.pinan.flow.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;

import java.util.List;

public class FlowContract {
    public interface IFlowRecordModel extends BaseContract.BaseModel{
        /**
         * The id argument is the paging cursor; isRefresh true discards rows already loaded.
         */
        void getFlowRecord(Context context, int pageSize, int mLastId, boolean isRefresh);
    }

    public interface IFlowRecordView<T> extends BaseContract.BaseView{
        void onFlowRecordSuccess(List<T> data);

        void onFlowRecordEmpty();

        void onFlowRecordComplete();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
    }

    public interface IOnGetFlowRecordListener<T> extends BaseContract.BaseListener{
        void getFlowRecordSuccess(List<T> data);

        void getFlowRecordEmpty();

        void getFlowRecordComplete();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
    }

    public interface IFlowRecordPresenter<I extends BaseContract.BaseView>
                extends BaseContract.BasePresenter<IFlowRecordView>{
        void getFlowRecord(Context context, int pageSize, int mLastId, boolean isRefresh);
    }

}
