/*
 * Loads pages of reader topics and collects them in one list that the listener receives whole
 * after each successful page. A refresh empties the list before adding the page, and a load-more
 * appends to it. A load-more page shorter than pageSize signals that nothing more remains.
 */
package com.zaldalor.pinan.home.reader.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTypeList;

import java.util.ArrayList;
import java.util.List;

public class ReaderListModelImpl implements ReaderContract.IReaderListModel {

    ReaderContract.IOnGetReaderListListener<TopicDetailBean> mListener;
    /**
     * Created on the first successful response and kept across calls; the same instance is passed
     * to every getReaderListSuccess.
     */
    List<TopicDetailBean> mList;

    public ReaderListModelImpl(ReaderContract.IOnGetReaderListListener<TopicDetailBean> listener){
        mListener = listener;
    }

    @Override
    public void getReaderList(Context context,int pageSize, int index,int topicId,int categoryId,int isRecommend,final boolean isRefresh) {
        mListener.showLoading("正在加载数据...");
        HttpRequestController.getReaderOrTopicDetailList(context,pageSize,index,topicId,categoryId,isRecommend, new HttpResponseListener<ApiGetReaderTypeList.ApiGetReaderTypeListResponse>() {
            @Override
            public void onResult(ApiGetReaderTypeList.ApiGetReaderTypeListResponse response) {
                // Loading is hidden before branching, so success and failure both clear it.
                mListener.hideLoading();
                if (response.getRetCode() == 0 && response.readerTypeList!=null){
                    // This fires for every successful response, load-more included, not only for
                    // refreshes.
                    mListener.onRefreshFinishSuccess();
                    if (mList == null){
                        mList = new ArrayList<TopicDetailBean>();
                    }
                    if (isRefresh){
                        mList.clear();
                    }
                    mList.addAll(response.readerTypeList);
                    
                    // The list can only be empty when a refresh, or the first load, returns zero
                    // items.
                    if (mList.size()==0){
                        mListener.getReaderListEmpty();
                    }else {
                        mListener.getReaderListSuccess(mList);
                    }
                    // For example, with pageSize 10, a load-more that returns 4 items gives 4 < 10
                    // and signals completion. A refresh never signals completion, even when its
                    // page is short.
                    if (!isRefresh && mList.size()>0 && response.readerTypeList.size()<pageSize){
                        mListener.getReaderListComplete();
                    }
                }else {
                    // Any failure ends the refresh state before the error message is reported.
                    mListener.onRefreshFinishError();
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
