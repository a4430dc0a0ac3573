/*
 * Presents a user's follow or fan list without BasePresenter; it holds the view and model itself
 * and serves as the model's result listener. The constructor attaches the view before it builds
 * the model, so the view is in place before any request. Each request shows a loading tip and uses
 * isFollower to choose the follows or fans query. Every listener callback checks mView first, so
 * late responses are dropped once detachView clears it. Success, empty and error results hide
 * loading before they notify the view.
 */
package com.zaldalor.pinan.mine.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.zaldalor.pinan.mine.contract.UserInfoContract;
import com.zaldalor.pinan.mine.model.UserFollowsOrFansModelImpl;

import java.util.List;

public class UserFollowOrFansListPresenterImpl implements UserInfoContract.IUserFollowOrFansListPresenter<UserInfoContract.IUserFollowOrFansView>
    ,UserInfoContract.IOnGetUserFollowsOrFansListListener<FollowFansBean>{
    UserInfoContract.IUserFollowOrFansView<FollowFansBean> mView;
    UserFollowsOrFansModelImpl mModel;

    public UserFollowOrFansListPresenterImpl(UserInfoContract.IUserFollowOrFansView view){
        attachView(view);
        mModel = new UserFollowsOrFansModelImpl(this);
    }

    @Override
    public void getUserFollowOrFansList(Context context, long target, int page, boolean isPullRefresh, boolean isFollower) {
        mView.showLoading("正在加载数据...");
        // true loads the follows list for target and false loads its fans list; page and
        // isPullRefresh pass through unchanged.
        if (isFollower){
            mModel.getUserFollowsList(context,target,page,isPullRefresh);
        }else {
            mModel.getUserFansList(context,target,page,isPullRefresh);
        }
    }


    @Override
    public void attachView(UserInfoContract.IUserFollowOrFansView mvpView) {
        // Keeps the first attached view, and a later attach is ignored until detachView clears
        // mView.
        if(null == mView){
            mView = mvpView;
        }
    }

    @Override
    public void detachView() {
        if(null != mView){
            mView = null;
        }
    }

    @Override
    public void showLoading(String loadingTip) {
        if(null != mView){
            mView.showLoading(loadingTip);
        }
    }

    @Override
    public void hideLoading() {
        if(null != mView){
            mView.hideLoading();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        if(null != mView){
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if(null != mView){
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }

    @Override
    public void onGetUserFollowsOrFansListSuccess(List<FollowFansBean> data) {
        if(null != mView){
            mView.hideLoading();
            mView.onUserFollowOrFansListSuccess(data);
        }
    }

    @Override
    public void onGetUserFollowsOrFansListEmpty() {
        if(null != mView){
            mView.hideLoading();
            mView.onUserFollowOrFansListEmpty();
        }
    }

    @Override
    public void onGetUserFollowsOrFansListComplete() {
        // The completion and refresh callbacks leave the loading tip as it is.
        if(null != mView){
            mView.onUserFollowOrFansListComplete();
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        if(null != mView){
            mView.onRefreshFinishSuccess();
        }
    }

    @Override
    public void onRefreshFinishError() {
        if(null != mView){
            mView.onRefreshFinishError();
        }
    }



}
