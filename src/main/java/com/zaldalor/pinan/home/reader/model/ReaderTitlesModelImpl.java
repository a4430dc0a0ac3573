/*
 * Fetches topic types and rebuilds one shared title list, placing a synthetic entry with id 0 in
 * front of the server's topics. Outcomes go to the listener: the list on success, an empty notice
 * when there are no topics, or a network or general error.
 */
package com.zaldalor.pinan.home.reader.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTitles;

import java.util.ArrayList;
import java.util.List;

public class ReaderTitlesModelImpl implements ReaderContract.IReaderTitlesModel {

    private ReaderContract.IOnGetReaderTitlesListener<TopicTypeBean> mListener;
    private List<TopicTypeBean> mList;

    public ReaderTitlesModelImpl(ReaderContract.IOnGetReaderTitlesListener<TopicTypeBean> listener){
        mListener = listener;
        // The field has no initializer, so this check always passes and the list always exists
        // after construction.
        if (mList == null){
            mList = new ArrayList<TopicTypeBean>();
        }
    }

    @Override
    public void getReaderTitles(Context context) {
        mListener.showLoading(context.getString(R.string.loading_data));
        HttpRequestController.getReaderOrTopicTitles(context, 2, new HttpResponseListener<ApiGetReaderTitles.ApiGetReaderTitlesResponse>() {
            @Override
            public void onResult(ApiGetReaderTitles.ApiGetReaderTitlesResponse response) {
                mListener.hideLoading();
                // A missing mTitleBean is treated as a failure even when the code is 0.
                if (response.getRetCode() == 0&&response.mTitleBean!=null){
                    if (mList!=null){
                        // Clearing rather than replacing keeps the list instance given to earlier
                        // success callbacks, so anyone holding it sees the new contents.
                        mList.clear();
                    }else {
                        mList = new ArrayList<TopicTypeBean>();
                    }

                    // When topics is empty, the listener gets getReaderTitlesEmpty and mList stays
                    // cleared.
                    if (response.mTitleBean.topics.size()>0){
                        mList.addAll(response.mTitleBean.topics);
                        // Prepend a "recommended" entry with id 0
                        TopicTypeBean topicTypeBean = new TopicTypeBean();
                        topicTypeBean.title = "推荐";
                        topicTypeBean.id = 0;
                        // The synthetic entry is inserted after addAll at index 0, shifting the
                        // server topics right. For example, 3 topics produce a list of 4 with id 0
                        // first.
                        mList.add(0,topicTypeBean);
                        mListener.getReaderTitlesSuccess(mList);
                    }else {
                        mListener.getReaderTitlesEmpty();
                    }
                }else {
                    // -4 is reported as a network error
                    if (response.getRetCode() == -4){
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });
    }
}
