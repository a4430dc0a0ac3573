/*
 * Declares the interfaces for a post's detail screen: fetching user info, paging through comments,
 * deleting and posting a comment, and claiming a reward. Presenter and model methods match by
 * name, with the model ones taking an extra IViolationDetailsCallBack whose methods repeat the
 * view's, so results pass through the presenter unchanged.
 */
package com.zaldalor.violation.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.violation.bean.Replie;

import java.util.List;

public class ViolationDetailsContract {
    public interface IViolationDetailsView extends BaseContract.IView {
        //获取评论列表
        void onQueryCommentsSuccess(List<Replie> commitList);

        //删除评论
        void onDeleteCommentSuccess(Replie commit);

        //领取打赏
        void onReceiveAwardSuccess();

        //发表评论
        void onReleaseCommentSuccess(Replie replie);
    }

    /**
     * getUserInfo here takes no callback and no view method reports user info, unlike every other
     * call in this contract; deleteComment takes the whole Replie rather than an id, and the
     * matching success callback hands a Replie back.
     */
    public interface IViolationDetailsModel {
        //获取用户信息
        void getUserInfo(Context context);

        //获取评论列表
        void queryComments(Context context, int postId, int lastReplyId, int pageSize, IViolationDetailsCallBack callBack);

        //删除评论
        void deleteComment(Context context, int postId, Replie commit, IViolationDetailsCallBack callBack);

        //领取打赏
        void receiveAward(Context context, int postId, IViolationDetailsCallBack callBack);

        //发表评论
        void releaseComment(Context context, int postId, String content, int refId, IViolationDetailsCallBack callBack);
    }

    public interface IViolationDetailsCallBack extends BaseContract.ICallBack {
        void onQueryCommentsSuccess(List<Replie> commitList);

        void onDeleteCommentSuccess(Replie commit);

        void onReceiveAwardSuccess();

        void onReleaseCommentSuccess(Replie replie);
    }

    /**
     * queryComments pages by lastReplyId and pageSize; the comment list API documents its id as
     * the last comment id, 0 on the first request.
     */
    public interface IViolationDetailsPresenter {
        //获取用户信息
        void getUserInfo(Context context);

        //获取评论列表
        void queryComments(Context context, int postId, int lastReplyId, int pageSize);

        //删除评论
        void deleteComment(Context context, int postId, Replie commit);

        //领取赏金
        void receiveAward(Context context, int postId);

        //发表评论
        void releaseComment(Context context, int postId, String content, int refId);
    }
}
