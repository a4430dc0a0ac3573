/*
 * Fetches the current user's posts for one topic through HttpRequestController and reports the
 * outcome to the listener given at construction. Results build up in the static
 * TakePeccancyActivity.bbses list, which is shared with that activity: a refresh clears it first,
 * and later pages are appended. On success the listener hears refresh-finished, then either empty
 * or success with the whole list, and possibly a complete signal.
 */
package com.zaldalor.pinan.activitys.bbs.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activitys.bbs.contract.PeccancyContract;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiMinePosts;

import java.util.ArrayList;
import java.util.List;

public class PeccancyModelImpl implements PeccancyContract.IPeccancyModel{

    PeccancyContract.IOnPeccancyListener mListener;
    List<Bbs> mList;

    public PeccancyModelImpl(PeccancyContract.IOnPeccancyListener listener) {
        mListener = listener;
    }

    @Override
    public void getPeccancyList(Context context, int pageSize, int index, int topicId, int categoryId, int isRecommend, boolean isRefresh) {

    }

    @Override
    public void getMinePeccancyList(Context context, final int pageSize, int index, int topicId, long uid, final boolean isRefresh) {

        HttpRequestController.getMineBbsByTopic(context, pageSize, index, topicId, uid, new HttpResponseListener<ApiMinePosts.ApiMinePostsResponse>() {
            @Override
            public void onResult(ApiMinePosts.ApiMinePostsResponse response) {


                // Return code 0 with a non-null list is success. Code -4 goes to onNetError and
                // any other code goes to onError, each after onRefreshFinishError.
                if (response.getRetCode() == 0 && response.bbses != null) {
                    mListener.onRefreshFinishSuccess();

                    // The list is created on the first success. A refresh empties it so page one
                    // replaces old data, while a load-more appends.
                    if (TakePeccancyActivity.bbses == null) {
                        TakePeccancyActivity.bbses = new ArrayList<Bbs>();
                    }

                    if (isRefresh) {
                        TakePeccancyActivity.bbses.clear();
                    }

                    TakePeccancyActivity.bbses.addAll(response.bbses);

                    if(TakePeccancyActivity.bbses.size() == 0){
                        mListener.onGetPeccancyListEmpty();
                    }else{
                        mListener.onGetPeccancyListSuccess(TakePeccancyActivity.bbses);
                    }

                    // Only when loading more: a page shorter than pageSize means no further pages.
                    // For example, with pageSize 10 and 4 returned, onGetPeccancyListComplete
                    // fires.
                    if (!isRefresh && TakePeccancyActivity.bbses.size() > 0) {
                        if (response.bbses.size() < pageSize) {
                            mListener.onGetPeccancyListComplete();
                        }
                    }
                } else if (response.getRetCode() == -4) {

                    mListener.onRefreshFinishError();
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }
}
