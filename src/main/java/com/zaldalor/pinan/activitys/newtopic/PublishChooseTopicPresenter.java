/*
 * Loads the topic list for the publish screen and turns it into an adapter for the view.
 * showTopicList requests the titles, setData wraps the result in a new PublishChooseTopicAdapter
 * with this presenter as its selection listener, and a tap in the adapter comes back through
 * select, which passes the chosen topic to the view's setResult.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.adapter.PublishChooseTopicAdapter;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTitles;
import com.zaldalor.pinan.utils.Utils;

import java.util.List;

public class PublishChooseTopicPresenter implements PublishChooseTopicContract.Presenter, PublishChooseTopicAdapter.TopicSelecListenner {
    private String TAG = PublishChooseTopicPresenter.class.getSimpleName();
    private PublishChooseTopicContract.View mView;
    private Context mContext;


    public PublishChooseTopicPresenter(BaseActivity activity, PublishChooseTopicContract.View view) {
        mContext = activity;
        mView = view;
    }

    @Override
    public void showTopicList() {
        HttpRequestController.getReaderOrTopicTitles(mContext, 1, new HttpResponseListener<ApiGetReaderTitles.ApiGetReaderTitlesResponse>() {
            @Override
            public void onResult(ApiGetReaderTitles.ApiGetReaderTitlesResponse response) {
                // On any nonzero code the view still receives an adapter, built over a null list,
                // and the server message is shown as a toast.
                if(response.getRetCode() == 0) {
                    PublishChooseTopicPresenter.this.setData(response.mTitleBean.topics);
                } else {
                    PublishChooseTopicPresenter.this.setData(null);
                    Utils.toast(mContext, response.getRetInfo());
                }
            }
        });

    }

    private void setData(List<TopicTypeBean> list) {
        // A fresh adapter is built on every load instead of updating the previous one.
        PublishChooseTopicAdapter adapter = new PublishChooseTopicAdapter(mContext, list, this);
        mView.setData(adapter);
    }


    @Override
    public void select(TopicTypeBean bean) {

        mView.setResult(bean);
    }
}
