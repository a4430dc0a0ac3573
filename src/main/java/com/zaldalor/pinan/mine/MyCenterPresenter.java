/*
 * Loads personal centre data for the signed-in account or for another user. User info fills the
 * header view, the info view and the view's head image. setViewUpdata must therefore run before a
 * user-info response arrives. Posts are fetched 18 per page, with the last post's id as the
 * cursor. They are grouped three per line by machineInfo and handed to the view as the first page
 * or as an appended page. The view is the activity itself cast to MyCenterContract.View.
 */
package com.zaldalor.pinan.mine;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsUserInfo;
import com.zaldalor.pinan.net.api.forum.ApiMinePosts;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCenterPresenter implements MyCenterContract.Presenter {

    private MyCenterContract.View mView;
    /**
     * Paging cursor holding the id of the last post received. It starts at 0 and goes back to 0
     * when getInfoFromService reloads.
     */
    private int mTopicCountId;
    private BaseMvpActivity mContext;
    private boolean mByMy;
    private MyCenterHeardView mMyCenterHeardView;
    private MyCenterUserInfoView mMyCenterUserInfoView;
    public int mChangeStatus;

    public MyCenterPresenter(BaseMvpActivity context){
        this.mContext = context;
        // The activity must implement MyCenterContract.View, or this cast throws
        // ClassCastException.
        mView = (MyCenterContract.View) context;
    }
    /** 个人中心里面的接口 */
    @Override
    public void getInfoFromService(boolean byMy, long uid) {
        // 0.重置帖子分页位置
        mTopicCountId = 0;

        // 1.请求服务器获取个人信息
        if(byMy){
            mByMy = true;
            // For the signed-in user, the uid comes from the local user database looked up by the
            // stored token. The posts request below still uses the uid that was passed in.
            String token = PreferenceUtils.getString(mContext, "pref_token", "");
            User user = ApiUserDb.getUser(mContext, token);
            getUserInfo(user.uid);
        }else{
            mByMy = false;
            getUserInfo(uid);
        }
        // 2.请求服务器，获取用户发布的帖子
        getUserPublishBbs(true,uid);
    }


    @Override
    public void addTopicData(boolean byMy, long uid) {
        // Continues from mTopicCountId with no loading dialog, so the result is appended rather
        // than replacing the list.
        getUserPublishBbs(false,uid);
    }

    @Override
    public void updataUserInfo(boolean byMy, long uid) {
        if(byMy){
            mByMy = true;
            String token = PreferenceUtils.getString(mContext, "pref_token", "");
            User user = ApiUserDb.getUser(mContext, token);
            getUserInfo(user.uid);
        }else{
            mByMy = false;
            getUserInfo(uid);
        }
    }

    @Override
    public void changePagerForEvent(int event) {
        // Only stores the event in mChangeStatus.
        mChangeStatus = event;
    }

    @Override
    public void setViewUpdata(MyCenterHeardView header, MyCenterUserInfoView userInfo) {
        this.mMyCenterHeardView = header;
        this.mMyCenterUserInfoView = userInfo;
    }


    /**
     * 请求服务器，更新头像和个人信息
     */
    private void getUserInfo(long uid) {
        HttpRequestController.getBbsUserInfo(mContext, uid,new HttpResponseListener<ApiBbsUserInfo.ApiBbsUserInfoResponse>() {
            @Override
            public void onResult(ApiBbsUserInfo.ApiBbsUserInfoResponse response) {
                // A return code of 0 means success; a null user info on success is ignored without
                // any message.
                if (response.getRetCode() == 0) {
                    if (response.mBbsUserInfo != null) {
                        mMyCenterHeardView.bindUserInfo(response.mBbsUserInfo,MyCenterPresenter.this);
                        mMyCenterUserInfoView.bindInfo(response.mBbsUserInfo,mByMy,MyCenterPresenter.this);
                        mView.setHeadImage(response.mBbsUserInfo);
                    }
                } else {
                    ToastUtils.showToast(mContext, response.getRetInfo());
                }
            }
        });
    }

    /**
     * 请求服务器，获取用户发布的帖子（每页18条）
     */
    private void getUserPublishBbs(final boolean showdialog, long uid) {
        if(showdialog){
            mContext.showLoadingDialog("");
        }
        HttpRequestController.getMineBbsByTopic(mContext, 18, mTopicCountId,0,uid, new HttpResponseListener<ApiMinePosts.ApiMinePostsResponse>() {
            @Override
            public void onResult(ApiMinePosts.ApiMinePostsResponse response) {
                if (response.getRetCode() == 0) {
                    mView.changeErrorPager(true);
                    ArrayList<Bbs> bbses;
                    if(response.bbses.size()>0){
                         // Moves the cursor to the last post's id, so the next request continues
                         // after it.
                         mTopicCountId = response.bbses.get(response.bbses.size() - 1).id;
                        bbses = (ArrayList<Bbs>) response.bbses;
                    }else{
                        bbses = new ArrayList<Bbs>();
                    }
                    // Fewer than 18 posts marks the last page; for example, 12 posts turn
                    // load-more off. Exactly 18 keeps it on, and a later request may then come
                    // back empty.
                    if(response.bbses.size()<18){
                       mView.setStatus(false);
                    }else{
                        mView.setStatus(true);
                    }
                    if(showdialog  ){
                        mView.showInitView(machineInfo(bbses),bbses);
                    }else {
                        mView.addTopicData(machineInfo(bbses), bbses);
                    }
                } else {
                    mView.changeErrorPager(false);
                    ToastUtils.showToast(mContext, response.getRetInfo());
                }
                // The dialog is dismissed after both success and failure, but only when this call
                // showed it.
                if(showdialog){
                    mContext.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Groups posts three to a line: 7 posts give lines of 3, 3 and 1. An empty list gives one
     * empty line, which the adapter shows as the placeholder at position 2.
     */
    public List<LineMineTopic> machineInfo(ArrayList<Bbs> bbses){
        ArrayList<LineMineTopic> data = new ArrayList<LineMineTopic>();
        if(bbses.size()==0){
            LineMineTopic line = new LineMineTopic();
            data.add(line);
        }else{
            int count = 0;
            LineMineTopic line = new LineMineTopic();
            data.add(line);
             for(int i=0;i<bbses.size();i++){
                 if(count>=3){
                     line = new LineMineTopic();
                     data.add(line);
                     count = 0;
                 }
                 line.addBbs(bbses.get(i));
                 count++;
             }

        }
        return data;
    }



}
