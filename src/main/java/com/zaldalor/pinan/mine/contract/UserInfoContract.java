/*
 * Declares the interfaces for a paged list of a user's follows or fans, built on the activitys
 * BaseContract. The presenter takes one request with an isFollow flag, while the model splits this
 * into separate follows and fans methods. The listener and the view each declare five matching
 * outcomes: a page of items, empty, complete, and refresh finished with success or error.
 */
package com.zaldalor.pinan.mine.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;

import java.util.List;

/**
 * 描述：用户关注或者粉丝列表
 */

public class UserInfoContract {

    /**
     * Only the list method carries data. The other four report states.
     */
    public interface IOnGetUserFollowsOrFansListListener<T> extends BaseContract.BaseListener{
        void onGetUserFollowsOrFansListSuccess(List<T> list);

        void onGetUserFollowsOrFansListEmpty();

        void onGetUserFollowsOrFansListComplete();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();

    }

    public interface IUserFollowOrFansListPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IUserFollowOrFansView> {
        /**
         * userId, page and isRefresh match the parameters of the model's two list methods, and
         * isFollow has no counterpart there beyond the choice between them.
         */
        void getUserFollowOrFansList(Context context,long userId,int page,boolean isRefresh,boolean isFollow);
    }

    public interface IUserFollowOrFansView<T> extends BaseContract.BaseView{
        void onUserFollowOrFansListSuccess(List<T> list);

        void onUserFollowOrFansListEmpty();

        void onUserFollowOrFansListComplete();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();

    }

    /**
     * Unlike the presenter, the model has no isFollow flag and offers one method per list.
     */
    public interface IUserFollowsOrFansModel extends BaseContract.BaseModel{

        void getUserFollowsList(Context context,long userId,int page,boolean isRefresh);

        void getUserFansList(Context context,long userId,int page,boolean isRefresh);

    }

}
