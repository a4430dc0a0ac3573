/*
 * Declares the MVP contracts for the topic feature: view interfaces for screens, presenter
 * interfaces, model interfaces that do the network work, and listener interfaces through which a
 * model reports results. Each model implementation takes its listener in the constructor and calls
 * it from HTTP callbacks. Listener and view interfaces in the same flow (topic functions, topic
 * list, topic detail, publish) declare matching method sets, so a listener callback can be relayed
 * one-to-one to the view. The generic parameters let the list and detail flows carry
 * TopicDetailBean or another bean type.
 */
package com.zaldalor.pinan.home.topic.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;

import java.util.List;

/**
 * <p>描述：话题契约</p>
 */
public class TopicContract{

    /**
     * The topic home screen and its grid and list fragments: one page of a topic's posts.
     */
    public interface TopicDataView<T> {
        void onTopicsLoaded(List<T> topicList);

        void onEmpty();

        void showLoading(String msg);

        void hideLoading();

        void showError(String errorMsg);

        /**
         * Falls back to showError, so an implementer that does not override this shows a missing
         * network like any other error.
         */
        default void showNoNetworkError(String msg) {
            showError(msg);
        }

        /**
         * These hooks default to no-ops, so an implementer overrides only the paging and refresh
         * steps its screen uses.
         */
        default void onAllLoaded() {
        }

        default void stopRefreshing() {
        }

        default void stopLoading() {
        }

        default void preLoad() {
        }

        default void executeLoading() {
        }

        default void finishLoading() {
        }
    }

    /**
     * The topic details screen: the topic and its comments.
     */
    public interface TopicDetailView<T> {
        void showLoading(String msg);

        void hideLoading();

        void showToast(String msg);

        void onTopicLoaded(T topic);

        void onCommentsLoaded(List<Replie> comments);

        void showNoCommentView();

        void setLoadMoreEnabled(boolean enabled);

        void showFailure(String msg);

        void onDataRefreshed();

        void onDataLoadFailed();

        void showNetworkError();

        void onPageEmpty(int page);
    }

    /**
     * The topic details screen: what it does to the topic (comment, reply, praise, share, report, delete).
     */
    public interface TopicCommentView {
        void showHint(String msg);

        void onReplyAdded(Replie replie);

        void onCommentTapped(int position);

        void showCommentFailure(String msg);

        void onTopicDeleted(int position);

        void onReplyRemoved(Replie replie);

        void onLoadStart(String msg);

        void onRequestFinished();
    }

    /**
     * The publish result screen: sharing the new topic.
     */
    public interface TopicPublishView {
        void onNetworkError(String msg);

        void onRequestFailed(String msg);

        void onRequestStart(String msg);

        void onRequestFinished();
    }

    ///////////////////////////////////////////////////////////////////////////
    ////话题功能回调(分享，发送评论，点赞，删除评论，删除话题，举报话题)
    ///////////////////////////////////////////////////////////////////////////
    public interface IOnTopicFunctionListener extends BaseContract.BaseListener {


        void onReportTopicSuccess(String successMessage);


        /**
         * The position is never sent to the server; deleteTopic echoes the caller's value back so
         * the caller knows which row was deleted.
         */
        void onDeleteTopicSuccess(int position);

        void onDeleteCommentSuccess(Replie replie);


        /**
         * clickPraise calls this only when the returned praiseId is above zero; zero or below goes
         * to onCancelPraiseSuccess, so one request toggles the praise.
         */
        void onClickPraiseSuccess(int praiseId);


        void onCancelPraiseSuccess(int praiseId);


        void onSendCommentSuccess(Replie replie);

        /**
         * In both models that share, showSharedLoading is called once when a share starts, and
         * each path that ends the share calls dismissSharedLoading.
         */
        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();
    }


    /**
     * Mirrors IOnTopicFunctionListener method for method, so each listener callback has a view
     * method to relay to.
     */
    public interface ITopicFunctionView extends BaseContract.BaseView {

        void onClickPraiseSuccess(int praiseId);


        void onDeleteCommentSuccess(Replie replie);


        void onCancelPraiseSuccess(int praiseId);


        void onSendCommentSuccess(Replie replie);

        void onReportTopicSuccess(String successMessage);


        void onDeleteTopicSuccess(int position);

        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();

    }

    public interface ITopicFunctionPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<ITopicFunctionView> {

        /**
         * The last argument is passed unchanged to releaseComment; the model implementation names
         * it replyFlag.
         */
        void sendComment(Context context, int topicId, String commentText, int testReId);


        void clickPraise(Context context, int topicId);

        void deleteComment(Context context, int topicId, Replie replie);


        void reportTopic(Context context, int topicId);

        void deleteTopic(Context context, int topicId, int position);

        /**
         * detailBean supplies the share title, description and thumbnail; topicId is used to
         * request the share URL.
         */
        void shared(Context context, TopicDetailBean detailBean, boolean shareToCircle, int source, int topicId, int position);


        void writingSharedLog(Context context, int topicId);
    }

    public interface ITopicFunctionModel extends BaseContract.BaseModel {


        void sendComment(Context context, int topicId, String commentText, int testReId);

        void clickPraise(Context context, int topicId);

        void deleteComment(Context context, int topicId, Replie replie);

        void reportTopic(Context context, int topicId);

        void deleteTopic(Context context, int topicId, int position);


        void shared(Context context, TopicDetailBean detailBean, boolean shareToCircle, int source, int topicId, int position);


        void writingSharedLog(Context context, int id);
    }

    ///////////////////////////////////////////////////////////////////////////
    ////话题列表
    ///////////////////////////////////////////////////////////////////////////
    public interface IOnGetTopicListListener<T> extends BaseContract.BaseListener {


        /**
         * Fired only on a load-more request (not a pull-down refresh) that returned fewer items
         * than pageSize, meaning no further page is expected.
         */
        void getTopicListComplete();

        /**
         * Receives the whole accumulated list, not just the page that arrived.
         */
        void getTopicListSuccess(List<T> bbsList);

        void getTopicListEmpty();

        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
    }



    public interface ITopicListView<T> extends BaseContract.BaseView {

        void onTopicListSuccess(List<T> readerBeanList);

        void onTopicListEmpty();

        void onRefreshFinishSuccess();

        void onRefreshFinishError();
        void onTopicListComplete();


        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();
    }

    public interface ITopicListPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<ITopicListView> {

        /**
         * When onPullDropRefresh is true the model clears the stored list before appending this
         * page; otherwise the page is appended.
         */
        void getTopicList(Context context, int pageSize, int pageIndex, int orderWay, int topicType, int isHomePage, boolean onPullDropRefresh);

        /**
         * Fetches the topic's details by id first, then shares them, so only the id is needed
         * here.
         */
        void sharedTopic(Context context, boolean shareToCircle, int source, int topicId);
    }

    public interface ITopicListModel extends BaseContract.BaseModel {

        void getTopicList(Context context, int pageSize, int pageIndex, int orderWay, int topicType, int isHomePage, boolean onPullDropRefresh);

        void sharedTopic(Context context, boolean shareToCircle, int source, int topicId);
    }


    //========================================话题详情========================================

    public interface ITopicDetailModel extends BaseContract.BaseModel {

        /**
         * 获取阅读即话题详情
         *
         * @param context
         * @param readeId
         */
        void getTopicDetail(Context context, int readeId);


        /**
         * 获取评论
         */
        void getTopicComments(Context context, int replyId, int orderFlag);
    }

    public interface ITopicDetailPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<ITopicDetailView> {

        void getTopicDetail(Context context, int pullDropRefreshFlag);

        void getTopicComments(Context context, int replyId, int orderFlag);
    }

    public interface ITopicDetailView<T> extends BaseContract.BaseView {
        void getReaderDetailSuccess(T detailBean);

        void getCommentSuccess(List<Replie> replies);

        void onGetNoTopicComment();

        /**
         * finalEnable is false whenever the page that arrived was smaller than the requested page
         * size, or empty.
         */
        void onGetPullLoadEnable(boolean finalEnable);



        void onGetTopicCommentComplete(String loadCompleteMessage);

        void onRefreshFinishSuccess();
        void onRefreshFinishError();

        /**
         * Raised only by the detail request on return code -4, just before onNetError.
         */
        void onNetErrorRetryLoad();
    }

    public interface IOnGetTopicDetailListener<T> extends BaseContract.BaseListener {
        void onGetTopicDetailSuccess(T detailBean);


        void onGetTopicCommentSuccess(List<Replie> replies);

        void onGetNoTopicComment();

        void onGetPullLoadEnable(boolean finalEnable);

        void onGetTopicCommentComplete(String loadCompleteMessage);

        void onRefreshFinishSuccess();

        void onRefreshFinishError();

        void onNetErrorRetryLoad();
    }


    //========================================发布话题========================================

    public interface ITopicPublishModel extends BaseContract.BaseModel {

        void shared(Context context, boolean isSharedCircle, int reasonCode, int topicId);

        void writingSharedLog(Context context, int topicId);
    }

    public interface ITopicPublishPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<ITopicPublishView> {

        void shared(Context context, boolean isSharedCircle, int reasonCode, int topicId);

        void writingSharedLog(Context context, int topicId);

    }

    public interface ITopicPublishView extends BaseContract.BaseView {



        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();
    }

    public interface IOnTopicPublishListener extends BaseContract.BaseListener {


        void showSharedLoading(String loadMessage);


        void dismissSharedLoading();
    }
}
