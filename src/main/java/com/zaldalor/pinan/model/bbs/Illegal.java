/*
 * Violation-handling record attached to a post, with handler details, reward points, reward type
 * and a received flag. dealAward turns this record into a TextView state: only for red-packet
 * rewards (rewardType 1) does it show the amount as claimed text or a clickable claim prompt, and
 * it can open a ReceivedAwardDialog for the post.
 */
package com.zaldalor.pinan.model.bbs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.bbs.dialog.ReceivedAwardDialog;

/**
 * 违章处理记录对象类
 */
public class Illegal {
    public int id;  //处理记录id
    public int postId;  //活动id
    public int illegalType; //处理违章类型
    public String illegalTypeName;  //处理违章类型名
    public String licensePlate; //车牌
    public int handlerId;   //处理人ID
    public String handlerName;  //处理人名称
    public String handlerHeadImgUrl;    //处理人头像
    public String handlerRemarks;   //备注
    public String handleTime;   //处理时间
    public int points;  //奖励积分
    public int rewardType;  //奖励类型  0 颁发积分奖励  1 颁发红包奖励
    public int status;  //数据状态 0 查询不到 1 正常
    public int received;//是否领取奖励

    @Override
    public String toString() {
        return "Illegal{" +
                "id=" + id +
                ", postId=" + postId +
                ", illegalType=" + illegalType +
                ", illegalTypeName='" + illegalTypeName + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", handlerId=" + handlerId +
                ", handlerName='" + handlerName + '\'' +
                ", handlerHeadImgUrl='" + handlerHeadImgUrl + '\'' +
                ", handlerRemarks='" + handlerRemarks + '\'' +
                ", handleTime='" + handleTime + '\'' +
                ", points=" + points +
                ", rewardType=" + rewardType +
                ", status=" + status +
                ", received=" + received +
                '}';
    }

    /**
     * Reads this object's rewardType, received and points. For any rewardType other than 1 the
     * TextView is left as it was. Example: points 5, received 0, showAward true sets the text
     * 点击领取5元, makes the view clickable and shows a dialog built from context, bbsId and the
     * listener.
     */
    public void dealAward(Context context, Illegal illegal, TextView mAwardCount, int bbsId, boolean showAward, ReceivedAwardDialog.ReceivedAwardListener receivedAwardListener){
        if(rewardType==1){//红包
            // Only received equal to 1 counts as claimed; any other value falls into the claim
            // branch.
            if(received==1){
                mAwardCount.setTextColor(ContextCompat.getColor(context,R.color.black));
                mAwardCount.setClickable(false);
                mAwardCount.setText(points+"元");
            }else{
                // The text color is not set here, so an unclaimed prompt keeps whatever color the
                // view already had, including black from an earlier claimed state.
                mAwardCount.setClickable(true);
                mAwardCount.setText("点击领取"+points+"元");
                // With showAward false only the text and clickability change; each call with it
                // true creates and shows a new dialog, so repeated calls can open it again.
                if(showAward){
                    ReceivedAwardDialog receivedAwardDialog = new ReceivedAwardDialog(context,bbsId,receivedAwardListener);
                    receivedAwardDialog.show();
                }
            }
        }
    }
}
