/*
 * Fetches the topic list for the topic picker and reports it to an attached view. The constructor
 * attaches the view, getTopicList starts a request through HttpRequestController, and the
 * asynchronous callback filters the topics and reports success, failure, a network error or a
 * general error on the view. The mView field is the only shared state: detachView clears it, and
 * both the request start and the callback skip all work while it is null.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTitles;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题选择的presenter
 */
public class ChooseTopicPresenter implements PublishChooseTopicContract.IChooseTopicPresenter<PublishChooseTopicContract.IChooseTopicView> {

    PublishChooseTopicContract.IChooseTopicView mView;

    public ChooseTopicPresenter(PublishChooseTopicContract.IChooseTopicView view) {
        attachView(view);
    }

    @Override
    public void attachView(PublishChooseTopicContract.IChooseTopicView view) {
        // A view that is already attached stays; a second attach is ignored until detachView
        // clears the field.
        if (mView == null) {
            this.mView = view;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            this.mView = null;
        }
    }

    @Override
    public void getTopicList(final Context context, int typeId) {
        if (mView != null) {
            HttpRequestController.getReaderOrTopicTitles(context, 1, new HttpResponseListener<ApiGetReaderTitles.ApiGetReaderTitlesResponse>() {
                @Override
                public void onResult(ApiGetReaderTitles.ApiGetReaderTitlesResponse response) {
                    // The response can arrive after detachView, so the callback returns without
                    // touching a view that is gone.
                    if (mView == null) {
                        return;
                    }
                    // Code 0 is success, -4 goes to onNetError and any other code to onError;
                    // appending an empty string turns a null retInfo into the text null.
                    if (response.getRetCode() == 0) {
                        if (response.mTitleBean != null && response.mTitleBean.topics != null) {
                            List<TopicTypeBean> mList = new ArrayList<>();
                            mList.clear();
                            for (TopicTypeBean topicTypeBean : response.mTitleBean.topics) {
                                // Topics with id 1 are dropped, so ids 1, 3 and 5 reach the view
                                // as 3 and 5.
                                if (topicTypeBean.id != 1) {
                                    mList.add(topicTypeBean);
                                }
                            }

                            mView.onGetTopicListSuccess(mList);

                        } else {
                            mView.onGetTopicListFail();
                        }

                    } else if (response.getRetCode() == -4) {
                        mView.onNetError(response.getRetInfo() + "");
                    } else {
                        mView.onError(response.getRetInfo() + "");
                    }
                }
            });
        }
    }
}
