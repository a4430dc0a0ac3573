/*
 * Fills each row of an award record list from one UserPoint, using the award_detail_item layout
 * given to the superclass. convert hands every row to bindAward, which picks the title, the icon
 * and whether the points block or the cash text shows from businessType. It then fills the date,
 * the score-times-factor formula and its rounded total for every record, whatever its type.
 */
package com.zaldalor.pinan.mine.bonus.adapter;

import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.UserPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AwardRecordAdapter extends BaseQuickAdapter<UserPoint, BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder helper, UserPoint item) {
        // Every row goes through bindAward, so changing or overriding that protected method
        // changes how all rows look.
        bindAward(helper,item);
    }

    public AwardRecordAdapter() {
        super(R.layout.award_detail_item);
    }

    protected void bindAward(BaseViewHolder holder, UserPoint userPoint) {

        // Only businessType 0 and 1 set the title, icon and visibility; any other value leaves
        // those views as the reused holder last showed them.
        switch (userPoint.businessType) {
            case 0:
                holder.setVisible(R.id.ll_point_root, true);
                holder.setVisible(R.id.tv_cash, false);

                //1开车，其余停车
                if(userPoint.type == 1){
                    holder.setText(R.id.tv_award_title,"驾驶奖励");
                }else{
                    holder.setText(R.id.tv_award_title,"停驶奖励");
                }
                holder.setImageResource(R.id.iv_award_icon, R.drawable.award_driver_point);
                break;
            case 1:
                holder.setText(R.id.tv_award_title,"随手拍违章奖励");
                holder.setVisible(R.id.ll_point_root, false);
                holder.setVisible(R.id.tv_cash, true);
                if (userPoint.rewardType == 1) {//现金奖励
                    holder.setImageResource(R.id.iv_award_icon, R.drawable.award_driver_money);
                    holder.setText(R.id.tv_cash, userPoint.points + "元");
                } else {//盼点奖励
                    holder.setImageResource(R.id.iv_award_icon, R.drawable.award_driver_point);
                    holder.setText(R.id.tv_cash, userPoint.points + "");
                }
                break;
        }

        holder.setText(R.id.tv_award_date, DateUtils.formatDate(userPoint.time, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd"));
        // The detail shows the two operands joined by X, and the total beside it is their product.
        holder.setText(R.id.tv_award_detail, userPoint.score + "X" + userPoint.bonusFactor);
        // Math.round rounds halves up, so a score of 15 with factor 1.5 gives 22.5 and shows 23.
        holder.setText(R.id.tv_award_total, Math.round(userPoint.score * userPoint.bonusFactor) + "");
    }
}
