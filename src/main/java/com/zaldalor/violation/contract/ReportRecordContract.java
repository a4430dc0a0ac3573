/*
 * Declares the pieces for listing the user's own reports: the presenter takes paging and filter
 * arguments, the model takes the same arguments plus a callback, and the callback repeats the
 * view's success, error and refresh-finished methods so each result can be handed on one to one.
 */
package com.zaldalor.violation.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.violation.bean.Bbs;

import java.util.List;

/**
 * @detail 我的举报
 */
public class ReportRecordContract {
    public interface IReportRecordView extends BaseContract.IView {
        void onSuccess( List<Bbs> list);

        void onError(String msg);

        void onRefreshFinishSuccess();
    }

    public interface IReportRecordModel {
        void getReportRecordList(Context context,int pageSize, int id, int topicId, int categoryId, IReportRecordCallBack callBack);
    }

    public interface IReportRecordPresenter {
        void getReportRecordList(Context context,int pageSize, int id, int topicId, int categoryId);
    }

    public interface IReportRecordCallBack extends BaseContract.ICallBack{
        void onSuccess( List<Bbs> list);

        void onError(String msg);

        void onRefreshFinishSuccess();
    }
}
