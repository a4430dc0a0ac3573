/*
 * Sends the reader screen's forum actions (posting and deleting comments, toggling praise, logging
 * shares, sharing a topic page through WXAPIManager) as async HTTP requests and routes each
 * outcome to the one listener given at construction. Each response follows one rule: code 0 goes
 * to a success callback, -4 to onNetError and any other code to onError. Sharing is a chain. The
 * popup `shared` asks the server for a share URL in sharedBBS, while the interface `shared` uses
 * the topic's own url. Both then call dowloadImg, which fetches the first media thumbnail and
 * hands everything to shareWebPage.
 */
package com.zaldalor.pinan.home.reader.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.weight.SharedPopupWindow;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.utils.Utils;

public class ReaderFunctionModelImpl implements ReaderContract.IReaderFunctionModel{

    /**
     * Every callback calls this listener with no null check, so it must be non-null before any
     * request completes.
     */
    ReaderContract.IOnReaderFunctionListener mListener;

    public ReaderFunctionModelImpl(ReaderContract.IOnReaderFunctionListener listener){
        mListener = listener;
    }

    @Override
    public void sendComment(Context context, int id, String content, int reId) {
        HttpRequestController.releaseComment(context, id, content,reId, new HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiReleaseComment.ApiDeleteBBsResponse response) {
                // Success needs both code 0 and a non-null replie; code 0 without a replie goes to
                // the error branch and reports retInfo.
                if (response.getRetCode() == 0&&response.replie!=null){
                    mListener.onSendCommentSuccess(response.replie);
                }else {
                    // -4 is reported as a network error
                    if (response.getRetCode() == -4){
                        // Concatenating with "" turns a null retInfo into the text "null", so the
                        // listener never receives a null message.
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });
    }

    @Override
    public void clickPraise(Context context, int id) {
        HttpRequestController.praiseByClick(context, id, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                if (response.getRetCode() == 0) {
                    // A positive praiseId means the praise was added. Zero or a negative value is
                    // read as a cancel and is passed on unchanged. For example, 15 calls
                    // onClickPraiseSuccess(15) and 0 calls onCancelPraiseSuccess(0).
                    if (response.praiseId > 0){
                        mListener.onClickPraiseSuccess(response.praiseId);
                    }else {
                        mListener.onCancelPraiseSuccess(response.praiseId);
                    }
                }else {
                    if (response.getRetCode() == -4){
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });
    }

    @Override
    public void deleteComment(Context context, int id, Replie replie) {
        // replie.id is read when the request is built, so replie must be non-null. The same object
        // is returned in onDeleteCommentSuccess so the caller can find the entry to remove.
        HttpRequestController.deleteComment(context, id, replie.id, new HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse>() {
            @Override
            public void onResult(ApiDeleteComment.ApiDeleteCommentResponse response) {
                if (response.getRetCode() == 0){
                    mListener.onDeleteCommentSuccess(replie);
                }else {
                    if (response.getRetCode() == -4){
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });
    }

    @Override
    public void shared(Context context, TopicDetailBean readerDetail, boolean sharedType, int position, int id) {
        mListener.showSharedLoading("准备分享...");
        // Here the share target is the topic's own url, with no server request. A null detail or
        // an empty url ends the flow at once, and the loading indicator shown just above is
        // dismissed.
        if (readerDetail != null && !TextUtils.isEmpty(readerDetail.url)){
            dowloadImg(context,readerDetail,sharedType,readerDetail.url,position);
        }else {
            mListener.dismissSharedLoading();
            mListener.onError("分享失败");
        }
    }

    @Override
    public void writingSharedLog(Context context, int id) {
        HttpRequestController.sharedBbsRecord(context, id, new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
            @Override
            public void onResult(ApiBbsSharedRecord.ApiBbsSharedRecordResponse response) {
                // A success and a -4 both produce no callback, so only other failure codes reach
                // the user.
                if (response.getRetCode() != 0 && response.getRetCode() != -4){
                    mListener.onError(""+response.getRetInfo());
                }
            }
        });
    }

    /**
     * This overload is not part of the interface. It anchors the share popup at the bottom of
     * root, and the share type the user picks starts sharedBBS with the same topic, position and
     * id.
     */
    public void shared(Context context, TopicDetailBean readerDetail, View root, int position, int id){
        SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(context);
        sharedPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
            @Override
            public void onResult(boolean sharedType) {
                sharedBBS(context,readerDetail,sharedType,position,id);
            }
        });
    }

    /**
     * Unlike the interface shared, the URL shared here is response.sharedUrl from the server, not
     * readerDetail.url.
     */
    private void sharedBBS(final Context context, final TopicDetailBean readerDetail, final boolean sharedType, final int position, int id) {
        mListener.showSharedLoading("准备分享...");
        HttpRequestController.sharedBBS(context, id, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(final ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0){
                    // The loading indicator stays visible across this hand-off; dowloadImg
                    // dismisses it once its own request answers.
                    dowloadImg(context,readerDetail,sharedType,response.sharedUrl,position);
                }else {
                    mListener.dismissSharedLoading();
                    if (response.getRetCode() == -4) {
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });
    }

    private void dowloadImg(final Context context, final TopicDetailBean readerDetail, final boolean sharedType, final String sharedUrl, final int position) {
        // Without media entries only the loading indicator is cleared. The thumbnail goes under
        // the picture storage directory plus "protocol/".
        if (readerDetail.medias == null || readerDetail.medias.isEmpty()) {
            mListener.dismissSharedLoading();
            return;
        }
        // Only the first media's thumbUrl is fetched. Whatever response.getContent() holds is
        // passed as the last argument of shareWebPage.
        HttpRequestController.downloadImg(context, readerDetail.medias.get(0).thumbUrl, Utils.getPictureStorageDirectory()+"protocol/", new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // The indicator is dismissed before the code is checked, so every response clears
                // it.
                mListener.dismissSharedLoading();
                if (response.getRetCode() == 0){
                    // When the code is 0 but sharedUrl is empty or checkAvaliable() returns false,
                    // nothing is shared and no error is reported.
                    if (!TextUtils.isEmpty(sharedUrl)) {
                        if (WXAPIManager.getInstance().checkAvaliable()) {
                            // The topic's source becomes the share title and its title becomes the
                            // description.
                            String title = readerDetail.source;
                            String desc = readerDetail.title;
                            WXAPIManager.getInstance().shareWebPage(title, desc, sharedType, sharedUrl, response.getContent());
                        }
                    }
                }else {
                    if (response.getRetCode() == -4) {
                        mListener.onNetError(""+response.getRetInfo());
                    }else {
                        mListener.onError(""+response.getRetInfo());
                    }
                }
            }
        });

    }

    public void sharedWebpageSuccess(final Context context, int id) {
    }
}
