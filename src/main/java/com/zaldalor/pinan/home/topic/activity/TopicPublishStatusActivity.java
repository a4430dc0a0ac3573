/*
 * Shows how a topic publish ended: the boolean extra "type" picks the success or the failure
 * panel, and the extra "filePath" supplies the image loaded into that panel. On success, taps open
 * the new topic's details or share it twice over with a different flag, each share also reported.
 * On failure, a tap opens the edit screen to try again. The publish view callbacks show a toast or
 * the loading state, and onRequestFinished closes the screen.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.TopicInfoActivity;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.presenter.TopicShareManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class TopicPublishStatusActivity extends BaseMvpActivity implements TopicContract.TopicPublishView {
    @BindView(R.id.ll_success_root)
    LinearLayout mLlSuccessRoot;
    @BindView(R.id.iv_publish_head)
    ImageView   mIvPublishHead;
    @BindView(R.id.iv_closd)
    ImageView   mIvClosd;
    @BindView(R.id.iv_shared_wechat)
    ImageView   mIvSharedWechat;
    @BindView(R.id.iv_shared_wechat_fc)
    ImageView   mIvSharedWechatFc;
    @BindView(R.id.rl_fail_root)
    RelativeLayout mRlFailRoot;
    @BindView(R.id.iv_publish_fail_head)
    ImageView      mIvPublishFailHead;
    @BindView(R.id.iv_fail_closd)
    ImageView      mIvFailClosd;
    //分享
    private TopicShareManager mShareManager;
    //是否发布成功
    private boolean mIsSuccess;
    //文件存放的位置
    private String mFilePath;
    //话题id
    private int mTopicId;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_topic_publish_status;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // A missing "type" counts as failure; mTopicId is read only on success, so it stays 0
        // otherwise.
        mIsSuccess = getIntent().getBooleanExtra("type", false);
        mFilePath = getIntent().getStringExtra("filePath");
        if (mIsSuccess) {
            mTopicId = getIntent().getIntExtra("topicid", 0);
            //成功
            mLlSuccessRoot.setVisibility(View.VISIBLE);
        } else {
            //失败
            mRlFailRoot.setVisibility(View.VISIBLE);
        }
        // With no file path, no image is loaded and mShareManager is made on the first share tap.
        // onDestroy checks for null for this reason.
        if (!TextUtils.isEmpty(mFilePath)) {
            if(mIsSuccess){
                // Paths not starting with "http" get a fixed prefix: "img/a.jpg" gets it in front,
                // while a full http path loads unchanged.
                Glide.with(this).load((mFilePath.startsWith("http") ? "" : "http://res.example/") + mFilePath).
                        listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false in both callbacks leaves Glide to set the image
                                // or handle the error itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mIvPublishHead);
            } else {
                // On failure, a local path under "/storage" loads as a file unchanged; any other
                // path gets the same prefix logic, and the result replaces mFilePath.
                if (!mFilePath.startsWith("/storage")) {
                    mFilePath = (mFilePath.startsWith("http") ? "" : "http://res.example/") + mFilePath;
                }
                Glide.with(this).load(mFilePath).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(mIvPublishFailHead);
            }
            mShareManager = new TopicShareManager(this);
        }
    }

    @OnClick({R.id.iv_publish_head, R.id.iv_closd, R.id.iv_shared_wechat,
            R.id.iv_shared_wechat_fc, R.id.iv_publish_fail_head, R.id.iv_fail_closd})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.iv_publish_head:
                //发布成功时，进入话题详情
                Intent topicDetails = new Intent(this, TopicDetailsActivity.class);
                // The topic id and the "TopicPublish" flag go to the details screen; finishing
                // keeps back navigation from returning to this result screen.
                topicDetails.putExtra("topicId", mTopicId);
                topicDetails.putExtra("flag", "TopicPublish");
                startActivity(topicDetails);
                finish();
                break;
            case R.id.iv_closd:
                finish();
                break;
            case R.id.iv_shared_wechat:
                //微信
                if (mShareManager == null) {
                    mShareManager = new TopicShareManager(this);
                }
                // The false flag and the true flag below are the only difference between the two
                // share buttons; each share is then reported with the same topic id.
                mShareManager.shareToWechat(this, false, 0, mTopicId);
                //后端统计
                mShareManager.reportShare(this, mTopicId);
                break;
            case R.id.iv_shared_wechat_fc:
                //朋友圈
                if (mShareManager == null) {
                    mShareManager = new TopicShareManager(this);
                }
                mShareManager.shareToWechat(this, true, 0, mTopicId);
                //后端统计
                mShareManager.reportShare(this, mTopicId);
                break;
            case R.id.iv_publish_fail_head:
                //进入编辑页编辑,只加载上次编辑信息
                Intent editPage = new Intent(this, TopicInfoActivity.class);
                // The editor is told it comes from a failed publish, and this screen closes.
                editPage.putExtra("isFromError",true);
                startActivity(editPage);
                finish();
                break;
            case R.id.iv_fail_closd:
                finish();
                break;
        }
    }

    @Override
    public void onNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestStart(String msg) {
        showLoading(msg);
    }

    @Override
    public void onRequestFinished() {
        // Finishing here means any publish request started from this view closes the result screen
        // once it completes.
        hideLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 可能尚未创建
        if (mShareManager != null) {
            mShareManager.release();
        }
    }

}
