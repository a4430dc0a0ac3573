/*
 * Declares the MVP interfaces for the reader feature as nested types. There are three groups: the
 * post list, the post detail with its comments, and comment, praise and share actions. Each group
 * has a model, a presenter, a listener through which the model reports results, and a view. A
 * group's listener and view declare matching callbacks, so a presenter can relay each model result
 * to the view one for one. TopicTypeView stands apart and is the contract the list fragment
 * expects its host activity to fulfil.
 */
package com.zaldalor.pinan.home.reader.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;

import java.util.List;

/**
 * Serves only as a namespace for the nested contracts and has no state or behaviour of its own.
 */
public class ReaderContract {

    public interface IReaderTitlesModel extends BaseContract.BaseModel {
        void getReaderTitles(Context context);
    }

    public interface IReaderTitlesPresenter<T extends BaseContract.BaseView> extends BaseContract.BasePresenter<ReaderContract.IReaderTitlesView> {
        void getReaderTitles(Context context);
    }

    public interface IOnGetReaderTitlesListener<T> extends BaseContract.BaseListener {
        void getReaderTitlesSuccess(List<T> data);
        void getReaderTitlesEmpty();
    }

    /**
     * ReaderBaseFragment casts its host activity to this type for showLoading and hideLoading. Any
     * activity hosting that fragment must implement it, or those calls throw ClassCastException.
     */
    public interface TopicTypeView {
        void showTopics(List topicList);
        void showEmpty();
        void showLoading(String title);
        void hideLoading();
        void showNetworkError(String msg);
        void showMessage(String msg);
    }

    public interface IReaderTitlesView<T> extends BaseContract.BaseView {
        void getReaderTitlesSuccess(List<T> data);
        void getReaderTitlesEmpty();
    }

    /**
     * Reader List
     */
    public interface IOnGetReaderListListener<T> extends BaseContract.BaseListener {
        void getReaderListSuccess(List<T> data);
        void getReaderListEmpty();
        void getReaderListComplete();
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
    }

    public interface IReaderListModel extends BaseContract.BaseModel {
        /**
         * ReaderBaseFragment passes lastId 0 and expired true when refreshing. When loading more
         * it passes the adapter's last id and expired false, and its isRecommend flag goes into
         * isTop.
         */
        void getReaderList(Context context, int pageSize, int lastId, int topicId, int categoryId, int isTop, boolean expired);
    }

    public interface IReaderListPresenter<T extends BaseContract.BaseView> extends BaseContract.BasePresenter<IReaderListView> {
        void getReaderList(Context context, int pageSize, int lastId, int topicId, int categoryId, int isTop, boolean expired);
    }

    public interface IReaderListView<T> extends BaseContract.BaseView {
        void onReaderListSuccess(List<T> data);
        void onReaderListEmpty();
        void onReaderListComplete();
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
    }

    /**
     * Reader Detail
     */
    public interface IOnGetReaderDetailListener<T> extends BaseContract.BaseListener {
        /**
         * ReaderDetailModelImpl calls onRefreshFinishSuccess before this callback on a successful
         * detail load. It then reports the embedded comments through onGetReaderInitCommentSuccess
         * or onGetReaderCommentEmpty.
         */
        void onGetReaderDetailSuccess(T detail);
        void onGetReaderInitCommentSuccess(List<Replie> data);
        void onGetReaderCommentSuccess(List<Replie> data);
        void onGetReaderCommentEmpty();
        /**
         * Receives false whenever a response holds fewer comments than a full page, so
         * pull-to-load-more is switched off.
         */
        void onGetPullLoadEnable(boolean enable);
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
        /**
         * Receives a ready-made message text, sent once a comment page comes back shorter than the
         * page size.
         */
        void onGetTopicCommentComplete(String s);
        /**
         * In ReaderDetailModelImpl this is raised only when the first detail request returns code
         * -4, not for comment paging.
         */
        void onNetErrorRetryLoad();
    }

    public interface IReaderDetailModel extends BaseContract.BaseModel {
        void getReaderDetail(Context context, int id);
        /**
         * The implementation treats the third argument as the floor of the last loaded comment and
         * fetches the next 10 comments after it.
         */
        void getReaderComments(Context context, int id, int floor);
    }

    public interface IReaderDetailPresenter<T extends BaseContract.BaseView> extends BaseContract.BasePresenter<IReaderDetailView> {
        void getReaderDetail(Context context, int id);
        void getReaderComments(Context context, int id, int floor);
    }

    public interface IReaderDetailView<T> extends BaseContract.BaseView {
        void onGetReaderDetailSuccess(TopicDetailBean topicDetailBean);
        void onGetReaderInitCommentSuccess(List<Replie> data);
        void onGetReaderCommentEmpty();
        void onGetReaderCommentSuccess(List<Replie> data);
        void onGetPullLoadEnable(boolean enable);
        void onRefreshFinishSuccess();
        void onRefreshFinishError();
        void onGetTopicCommentComplete(String s);
        void onNetErrorRetryLoad();
    }

    /**
     * Reader Function
     */
    public interface IOnReaderFunctionListener extends BaseContract.BaseListener {
        void onSendCommentSuccess(Replie replie);
        void onDeleteCommentSuccess(Replie replie);
        void onClickPraiseSuccess(int position);
        void onCancelPraiseSuccess(int position);
        void showSharedLoading(String msg);
        void dismissSharedLoading();
    }

    public interface IReaderFunctionModel extends BaseContract.BaseModel {
        void sendComment(Context context, int topicId, String content, int parent);
        void deleteComment(Context context, int topicId, Replie replie);
        void clickPraise(Context context, int topicId);
        void writingSharedLog(Context context, int topic_id);
        void shared(Context activity, TopicDetailBean topicDetailBean, boolean executeWriteShareLog, int shareType, int position);
    }

    public interface IReaderFunctionPresenter<T extends BaseContract.BaseView> extends BaseContract.BasePresenter<IReaderFunctionView> {
        void sendComment(Context context, int topicId, String content, int parent);
        void deleteComment(Context context, int topicId, Replie replie);
        void clickPraise(Context context, int topicId);
        void writingSharedLog(Context context, int topic_id);
        void shared(Context activity, TopicDetailBean topicDetailBean, boolean executeWriteShareLog, int shareType, int position);
    }

    public interface IReaderFunctionView extends BaseContract.BaseView {
        void onSendCommentSuccess(Replie replie);
        void onDeleteCommentSuccess(Replie replie);
        void onClickPraiseSuccess(int position);
        void onCancelPraiseSuccess(int position);
        void showSharedLoading(String msg);
        void dismissSharedLoading();
    }

}
