package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.adapter.PublishChooseTopicAdapter;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;

import java.util.List;

/**
 * Declares two view and presenter pairs for choosing a topic when publishing. View and Presenter
 * serve PublishChooseTopicPresenter, which hands the view a ready adapter and the tapped topic;
 * IChooseTopicPresenter and IChooseTopicView serve ChooseTopicPresenter, which reports the loaded
 * list or a failure under BaseContract's attach and detach lifecycle.
 */
public interface PublishChooseTopicContract {

    interface View {
        void setData(PublishChooseTopicAdapter adapter);

        void setResult(TopicTypeBean bean);

    }

    interface Presenter{

        void showTopicList();

    }


    interface IChooseTopicPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IChooseTopicView> {
        void getTopicList(Context context, int typeId);
    }

    interface IChooseTopicView extends BaseContract.BaseView {

        void onGetTopicListSuccess(List<TopicTypeBean> topicTypeBeanList);

        void onGetTopicListFail();


    }



}
