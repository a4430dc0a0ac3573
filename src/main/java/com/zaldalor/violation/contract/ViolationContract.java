/*
 * Declares the view, model, presenter and callback interfaces for the violation post list,
 * including sharing a post, loading one post's details and recording a share. Each presenter
 * method matches a model method that takes an extra IViolationCallBack, and that callback declares
 * the same methods as the view, so the presenter can pass each model outcome straight to the view.
 * The list call also carries an isClear flag alongside its paging and filter arguments.
 */
package com.zaldalor.violation.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.violation.bean.Bbs;

import java.util.List;

public class ViolationContract {
    public interface IViolationView extends BaseContract.IView {
        void onGetViolationListSuccess(List<Bbs> list);

        void onGetViolationListEmpty();

        void onGetViolationListComplete();

        void onSharedBBSSuccess(String url);

        void onGetBbsDetailSuccess(Bbs bbs);

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
    }

    public interface IViolationModel {
        void getViolationList(Context context,int pageSize, int id, int topicId, int categoryId,boolean isClear, IViolationCallBack callBack);

        void sharedBBS(Context context, int postId, IViolationCallBack callBack);

        void getBbsDetails(Context context, int postId, IViolationCallBack callBack);

        void sharedBbsRecord(Context context, int postId, IViolationCallBack callBack);
    }

    public interface IViolationPresenter {
        void getViolationList(Context context, int pageSize, int id, int topicId, int categoryId, boolean isClear);

        void sharedBBS(Context context, int postId);

        void getBbsDetails(Context context, int postId);

        void sharedBbsRecord(Context context,int postId);
    }

    /**
     * Declares the same seven methods as IViolationView: list loaded, list empty and list complete
     * as separate signals, a share URL, post details, and success or error when a refresh ends.
     */
    public interface IViolationCallBack extends BaseContract.ICallBack {
        void onGetViolationListSuccess(List<Bbs> list);

        void onGetViolationListEmpty();

        void onGetViolationListComplete();

        void onSharedBBSSuccess(String url);

        void onGetBbsDetailSuccess(Bbs bbs);

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
    }
}
