/*
 * Loads paged follow or fan lists for a user and keeps the accumulated entries in one list that
 * both methods share. Each request goes through HttpRequestController, and the response handler
 * updates mList before reporting to the listener given at construction. On success it signals that
 * the refresh finished, then reports either empty or the full list, and finally signals the end of
 * the list when a page is short. Code -4 goes to onNetError and other failures go to onError, each
 * after onRefreshFinishError.
 */
package com.zaldalor.pinan.mine.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.zaldalor.pinan.mine.contract.UserInfoContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.mine.ApiUserFansList;
import com.zaldalor.pinan.net.api.mine.ApiUserFollowsList;

import java.util.ArrayList;
import java.util.List;

public class UserFollowsOrFansModelImpl implements UserInfoContract.IUserFollowsOrFansModel {

    /**
     * Receives every result; it is set once in the constructor and is not null-checked.
     */
    UserInfoContract.IOnGetUserFollowsOrFansListListener<FollowFansBean> mListener;
    /**
     * Accumulates pages across calls, and the same list object is handed to the listener on each
     * success. Both methods write to it, so an instance used for both follows and fans would mix
     * them.
     */
    List<FollowFansBean> mList;

    public UserFollowsOrFansModelImpl(UserInfoContract.IOnGetUserFollowsOrFansListListener<FollowFansBean> listener) {
        mListener = listener;
        if (mList == null) {
            mList = new ArrayList<FollowFansBean>();
        }
    }


    @Override
    public void getUserFollowsList(Context context, long uid, int index, final boolean isRefresh) {
        HttpRequestController.getUserFollowsList(context, uid, index, new HttpResponseListener<ApiUserFollowsList.ApiUserFollowsListResponse>() {

            @Override
            public void onResult(ApiUserFollowsList.ApiUserFollowsListResponse apiUserFollowsListResponse) {
                // A success code with a null Follows field falls through to the final else and is
                // reported through onError.
                if (apiUserFollowsListResponse.getRetCode() == 0 && apiUserFollowsListResponse.Follows != null) {
                    mListener.onRefreshFinishSuccess();
                    List<FollowFansBean> followsBeen = apiUserFollowsListResponse.Follows;
                    // Clearing only on refresh makes pages accumulate: a refresh returning 20
                    // entries followed by a load-more returning 12 leaves 32.
                    if (isRefresh) {
                        mList.clear();
                    }
                    mList.addAll(followsBeen);
                    // Emptiness is judged on the total list, so a load-more that returns nothing
                    // after earlier pages still reports success with the existing entries.
                    if (mList.size() == 0) {
                        mListener.onGetUserFollowsOrFansListEmpty();
                    } else {
                        mListener.onGetUserFollowsOrFansListSuccess(mList);
                    }
                    // A load-more page with fewer than 20 items marks the end, so 12 items
                    // triggers the complete callback; a refresh never does, even when it is short.
                    if (!isRefresh && followsBeen.size() < 20) {
                        mListener.onGetUserFollowsOrFansListComplete();
                    }
                } else if (apiUserFollowsListResponse.getRetCode() == -4) {
                    mListener.onRefreshFinishError();
                    // Prefixing an empty string turns a null retInfo into the text "null" instead
                    // of passing null.
                    mListener.onNetError("" + apiUserFollowsListResponse.getRetInfo());
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError("" + apiUserFollowsListResponse.getRetInfo());
                }
            }
        });
    }

    @Override
    public void getUserFansList(Context context, long uid, int index, final boolean isRefresh) {
        HttpRequestController.getUserFansList(context, uid, index, new HttpResponseListener<ApiUserFansList.ApiUserFansListResponse>() {

            @Override
            public void onResult(ApiUserFansList.ApiUserFansListResponse apiUserFansListResponse) {
                // Same flow as the follows list, with the fans read from the response's Follows
                // field; code 0 with a null Follows field also ends in onError.
                if (apiUserFansListResponse.getRetCode() == 0 && apiUserFansListResponse.Follows != null) {
                    mListener.onRefreshFinishSuccess();
                    List<FollowFansBean> fansBeen = apiUserFansListResponse.Follows;
                    if (isRefresh) {
                        mList.clear();
                    }
                    mList.addAll(fansBeen);
                    if (mList.size() == 0) {
                        mListener.onGetUserFollowsOrFansListEmpty();
                    } else {
                        mListener.onGetUserFollowsOrFansListSuccess(mList);
                    }
                    if (!isRefresh && fansBeen.size() < 20) {
                        mListener.onGetUserFollowsOrFansListComplete();
                    }
                } else if (apiUserFansListResponse.getRetCode() == -4) {
                    mListener.onRefreshFinishError();
                    mListener.onNetError("" + apiUserFansListResponse.getRetInfo());
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError("" + apiUserFansListResponse.getRetInfo());
                }
            }
        });
    }
}
