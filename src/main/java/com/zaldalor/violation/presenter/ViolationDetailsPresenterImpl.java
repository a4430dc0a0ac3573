/*
 * Forwards comment and award actions from the violation details view to ViolationDetailsModelImpl,
 * passing itself as the callback, and relays each success to the view unchanged. Releasing a
 * comment, deleting a comment and receiving an award show a loading message before the model call;
 * querying comments and fetching user info do not.
 */
package com.zaldalor.violation.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.violation.bean.Replie;
import com.zaldalor.violation.contract.ViolationDetailsContract;
import com.zaldalor.violation.model.ViolationDetailsModelImpl;

import java.util.List;

public class ViolationDetailsPresenterImpl extends BasePresenter<ViolationDetailsContract.IViolationDetailsView, ViolationDetailsModelImpl>
        implements ViolationDetailsContract.IViolationDetailsPresenter, ViolationDetailsContract.IViolationDetailsCallBack {
    @Override
    protected ViolationDetailsModelImpl createM() {
        return new ViolationDetailsModelImpl();
    }

    @Override
    public void releaseComment(Context context, int id, String body, int replyId) {
        showLoading("加载中...");
        getM().releaseComment(context, id, body, replyId, this);
    }

    @Override
    public void receiveAward(Context context, int eventId) {
        showLoading("加载中...");
        getM().receiveAward(context, eventId, this);
    }

    @Override
    public void getUserInfo(Context context) {
        // No callback is passed here, so none of this presenter's success methods is tied to this
        // request.
        getM().getUserInfo(context);
    }

    @Override
    public void deleteComment(Context context, int id, Replie replie) {
        showLoading("加载中...");
        // The Replie object goes to the model and comes back in onDeleteCommentSuccess.
        getM().deleteComment(context, id, replie, this);
    }

    @Override
    public void queryComments(Context context, int id, int commentId, int pageSize) {
        // commentId and pageSize go to the model unchanged, with this presenter as callback for
        // the returned list.
        getM().queryComments(context, id, commentId, pageSize, this);
    }

    @Override
    public void onReleaseCommentSuccess(Replie comment) {
        getV().onReleaseCommentSuccess(comment);
    }

    @Override
    public void onReceiveAwardSuccess() {
        getV().onReceiveAwardSuccess();
    }

    @Override
    public void onDeleteCommentSuccess(Replie replie) {
        getV().onDeleteCommentSuccess(replie);
    }

    @Override
    public void onQueryCommentsSuccess(List<Replie> replieList) {
        getV().onQueryCommentsSuccess(replieList);
    }
}
