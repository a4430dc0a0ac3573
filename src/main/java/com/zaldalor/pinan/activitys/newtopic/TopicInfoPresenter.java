/*
 * Publishes a topic with one picture or one video in a chain of asynchronous steps.
 * sendTopicPicture copies its arguments into fields and records the topic in history,
 * upLoadPicture uploads the picture or video cover, upLoadVedio then uploads the video when the
 * media type is 1, buildMediaBean wraps the uploaded paths, and sendTopicInfo posts the topic.
 * Success and every failure both save the form fields through TopicInfoSaveHandler, then post an
 * EventBus message with code 200 or 100.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.support.annotation.NonNull;
import android.util.Log;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.UploadManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.bean.PeccancyItem;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.home.topic.weight.PublishResultService;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiReleaseBbs;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.pinan.utils.TopicHistoryHanlder;

import java.util.ArrayList;
import java.util.List;

public class TopicInfoPresenter implements TopicInfoContract.Presenter {


    private TopicInfoContract.View mView;
    private BaseMvpActivity mContext;
    /**
     * These fields hold the arguments of the latest sendTopicPicture call; the upload callbacks
     * overwrite mFilepath and mVideoPath with the paths the uploader returns, so later steps and
     * the saved snapshot use those instead of the originals.
     */
    private String mFilepath;
    private String mContent;
    private String mAddress;
    private int mIslocation;
    private double mLat;
    private double mLng;
    private int mTopicId;
    private String mTopicTitle;

    private int mMediaType;
    private String mVideoPath;
    private boolean mIsShowProgress;

    private boolean pictureComplete = false;
    private ArrayList<MediaBean> mediaBeen;

    private TopicProgressView mProgressView;
    private boolean videoComplete;  //是否视频已经上传
    private TopicProgressView mProgressView1;

    public TopicInfoPresenter(BaseMvpActivity activity) {
        mContext = activity;
        // The activity must also implement TopicInfoContract.View, or this cast throws
        // ClassCastException.
        mView = ((TopicInfoContract.View) activity);
        PublishResultService.initInstance(mContext);
    }

    @Override
    public void sendTopicInfo() {
        HttpRequestController.releaseBBs(mContext, mContent, mAddress, mIslocation, mLat, mLng, mTopicId, mediaBeen, new PeccancyItem(),new HttpResponseListener<ApiReleaseBbs.ApiReleaseBbsResponse>() {
            @Override
            public void onResult(ApiReleaseBbs.ApiReleaseBbsResponse response) {
                // Both outcomes save the form fields; only success posts event 200, while failure
                // goes through publishError.
                if (response.getRetCode() == 0) {//发布成功
                    saveTopicInfo();//保存发表信息
                    sendSuccessEvent(response,mediaBeen);
                } else {
                    publishError();
                }
            }
        });

    }

    /**
     * 发布成功后发送EventBus事件
     * @param response
     */
    private void sendSuccessEvent(ApiReleaseBbs.ApiReleaseBbsResponse response, List<MediaBean> mediaBeen) {
        // Code 200 carries a Bbs holding just the server's new id and the media list that was
        // sent.
        EventMessage event = new EventMessage(200);
        Bbs object = new Bbs();
        object.id = response.id;
        object.medias = mediaBeen;
        event.object = object;
        EventBusUtils.post(event);
    }

    @Override
    public void sendTopicPicture(String filePath, String content, String address, int isLocation, double lat, double lng, int topicId, String topicTitle, int mediaType, String videoPath, boolean isShowProgress) {


        this.mFilepath = filePath;
        this.mContent = content;
        this.mAddress = address;
        this.mIslocation = isLocation;
        this.mLat = lat;
        this.mLng = lng;
        this.mTopicId = topicId;
        this.mTopicTitle = topicTitle;
        this.mMediaType = mediaType;
        this.mVideoPath = videoPath;
        this.mIsShowProgress = isShowProgress;


        // History is written before any upload starts, so the topic is recorded even if publishing
        // later fails.
        saveHistoryTopic(topicId, topicTitle);//保存历史话题

        upLoadPicture();//上传当前的图片



    }


    private void upLoadVedio() {
        Log.e("ykz", "upLoadVedio");
        // During a video publish, progress is reported for the video itself only when
        // mIsShowProgress is set; the cover upload before it got no listener.
        if (mIsShowProgress) {
            Log.e("ykz", "传的是视频");
            UploadManager.getInstance().setOnUploadListener(mProgressView);  //设置上传进度监听
        }

        UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(mContext);
        upLoadImageDialog.upLoad(mVideoPath, false, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> imageBeanList) {

                // The first returned entry replaces the local video path; an empty result list
                // would throw IndexOutOfBoundsException here.
                mVideoPath = imageBeanList.get(0).getFilePath();
                videoComplete = true;
                buildMediaBean();

            }

            @Override
            public void onUploadFail(String msg) {
                publishError();
            }
        });




    }

    /**
     * 上传多媒体，视频时先上传封面
     */
    private void upLoadPicture() {
        mProgressView = TopicProgressView.getInstance();

        if (mIsShowProgress) {   //需要进度条时显示进度条
            mProgressView.showProgressTopic(mContext);
        }

        Log.e("ykz","upLoadPicture");
        // Media type 0 is a picture and 1 a video; only a picture upload gets the progress
        // listener here, whatever mIsShowProgress says.
        if (mMediaType == 0)  {
            Log.e("ykz","传的是图片");
            UploadManager.getInstance().setOnUploadListener(mProgressView);  //设置上传进度监听
        }

        UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(mContext);
        upLoadImageDialog.upLoad(mFilepath, false, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> imageBeanList) {

                mFilepath = imageBeanList.get(0).getFilePath();
                pictureComplete = true;
                // For a video, mFilepath holds the cover, so the cover goes up first and the video
                // follows; otherwise the media bean is built at once.
                if (mMediaType == 1) {
                    upLoadVedio();
                } else  {
                    buildMediaBean();
                }
            }

            @Override
            public void onUploadFail(String msg) {
                publishError();
            }
        });
    }

    /**
     * 上传失败的处理
     */
    private void publishError() {
        // Stores the fields first, then posts event 100 with mFilepath, which is still the local
        // path if the picture upload failed and the returned path if a later step failed.
        saveTopicInfo();//保存发表信息
        sendErrorEvent(mFilepath);
    }

    @NonNull
    private void buildMediaBean() {
        // Rebuilt on each call with exactly one entry: for a video, url is the uploaded video path
        // and cover the uploaded cover path; for a picture, url is the uploaded picture path and
        // cover stays unset.
        mediaBeen = new ArrayList<>();
        MediaBean mediaBean = new MediaBean();
        if (mMediaType == 0) {
            mediaBean.type = 0;
            mediaBean.url = mFilepath;
            mediaBean.desc = mContent;
        } else {
            mediaBean.type= 1;
            mediaBean.desc = mContent;
            mediaBean.url = mVideoPath;
            mediaBean.cover = mFilepath;
        }
        mediaBeen.add(mediaBean);
        sendTopicInfo();
    }

    /**
     * 保存当前发表的话题到history中
     */
    private void saveHistoryTopic(int topicId, String topicTitle) {
        TopicHistoryHanlder.getmInstance(mContext).addHistoryTopic(topicTitle, topicId);
        TopicHistoryHanlder.getmInstance(mContext).clearInstance();
    }

    /**
     * 存储当前发表界面信息
     */
    private void saveTopicInfo() {
        // Overwrites the single stored snapshot, so only the latest publish attempt can be read
        // back.
        TopicInfoSaveHandler.updataSaveInfo(mIslocation, mLat, mLng, mAddress, this.mFilepath, mContent, mTopicId, mTopicTitle,mMediaType,mVideoPath);
    }

    /**
     * 发送错误码的EventBus
     */
    private void sendErrorEvent(Object object) {
        EventMessage event = new EventMessage(100);
        event.object = object;


        EventBusUtils.post(event);
    }

}
