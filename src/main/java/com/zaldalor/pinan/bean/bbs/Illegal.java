/*
 * Holds a violation report made against a forum post, with its handler, remarks, points, reward
 * type, processing status and whether the reward was claimed. dealAward turns these fields into
 * the state of two TextViews. Claimed rewards are shown as plain amounts, and unclaimed ones as a
 * clickable prompt that can also open ReceivedAwardDialog at once. It reads this object's fields,
 * not those of the Illegal passed in.
 */
package com.zaldalor.pinan.bean.bbs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.dialog.ReceivedAwardDialog;

public class Illegal {
    public int id;
    public int postId;
    public int illegalType;
    public String illegalTypeName;
    public String licensePlate;
    public int handlerId;
    public String handlerName;
    public String handlerHeadImgUrl;
    public String handlerRemarks;
    public String handleTime;
    public float points;
    public int rewardType;
    public int status; //0待处理 1处理中 2拒绝 3已实现
    public int received; //0未领取 1已领取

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
     * Sets up the award views of a red-envelope reward (rewardType 1) and can open the claim
     * dialog; any other rewardType leaves them as they are.
     */
    public void dealAward(Context context, Illegal illegal, TextView alreadyReceive, TextView awardCount, int bbsId,
                          boolean showAward, ReceivedAwardDialog.ReceivedAwardListener receivedAwardListener) {
        // Only rewardType 1 is handled; for any other value the views keep whatever state they
        // had, which matters when list rows are recycled.
        if (rewardType == 1) {
            // A claimed reward is shown in black, cannot be clicked and shows the "already
            // received" label; with points 5.0 the text reads "5.0元", since the float is
            // concatenated as is.
            if (received == 1) {
                awardCount.setTextColor(ContextCompat.getColor(context, R.color.black));
                awardCount.setClickable(false);
                alreadyReceive.setVisibility(View.VISIBLE);
                awardCount.setText(points + "元");
            } else {
                alreadyReceive.setVisibility(View.GONE);
                awardCount.setClickable(true);
                awardCount.setText("点击领取" + points + "元");
                // With showAward true, the claim dialog opens at once for bbsId and reports back
                // through the listener; with false, only the views are updated.
                if (showAward) {
                    new ReceivedAwardDialog(context, bbsId, receivedAwardListener).show();
                }
            }
        }
    }
}
