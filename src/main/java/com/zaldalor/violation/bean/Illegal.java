/*
 * Holds one violation record in public fields, with a toString for logging. dealAward sets up a
 * pair of text views from this record's reward fields. It acts only when rewardType is 1: it marks
 * the reward as received, or as waiting to be shared and optionally opens an AwardDialog.
 */
package com.zaldalor.violation.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.violation.R;
import com.zaldalor.violation.dialog.AwardDialog;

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
    /**
     * Shown as a money amount; being a float, 5 prints as "5.0".
     */
    public float points;
    public int pointPenalty;
    public int fine;
    public int rewardType;
    public int status;
    public int received;//红包领取状态（1：已领取）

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
     * 处理红包
     *
     * @param context
     * @param illegal
     * @param ivAward
     * @param tvAward
     */
    public void dealAward(Context context, Illegal illegal, final TextView ivAward, final TextView tvAward, int picId, boolean isClickShowDialog, final AwardDialog.AwardCallback callback) {
        // Only rewardType 1 is handled; for any other type both views are left as they were. All
        // values come from this object's fields.
        if (rewardType == 1) {
            // A received reward shows the amount in black, shows ivAward and makes the text
            // unclickable.
            if (received == 1) {
                tvAward.setTextColor(ContextCompat.getColor(context, R.color.base_black));
                tvAward.setClickable(false);
                ivAward.setVisibility(View.VISIBLE);
                tvAward.setText(points + "元");
            } else {
                // An unreceived reward hides ivAward and makes the text clickable with a share
                // prompt that includes the amount.
                ivAward.setVisibility(View.GONE);
                tvAward.setClickable(true);
                tvAward.setText("分享领取" + points + "元");
                // The dialog opens only when the caller asks for it, so a plain refresh of the
                // views never pops it.
                if (isClickShowDialog) {
                    new AwardDialog(context, picId, callback).show();
                }
            }
        }
    }
}
