/*
 * Binds each UserPoint record to one award_detail_item row in a BaseQuickAdapter list. convert
 * uses the business type to choose the title, the icon, and whether the point block or the cash
 * label is shown. It then fills the date and the score-times-factor breakdown for every item.
 */
package com.zaldalor.pinan.bonus.adapter;

import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bonus.bean.UserPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AwardRecordAdapter extends BaseQuickAdapter<UserPoint,BaseViewHolder> {

    public AwardRecordAdapter() {
        super(R.layout.award_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPoint item) {
        // Business type 0 shows the point block, titled driving or stop-driving according to
        // getType. Type 1 shows the cash label for the snap-a-violation reward. Any other value
        // sets none of the title, icon or visibility here.
        switch (item.getBusinessType()){
            case 0:
                helper.setVisible(R.id.ll_point_root,true);
                helper.setVisible(R.id.tv_cash,false);
                if(item.getType()==1) {
                    helper.setText(R.id.tv_award_title, "驾驶奖励");
                }else {
                    helper.setText(R.id.tv_award_title, "停驶奖励");
                }
                helper.setImageResource(R.id.iv_award_icon,R.drawable.award_driver_point);
                break;
            case 1:
                helper.setText(R.id.tv_award_title, "随手拍违章奖励");
                helper.setVisible(R.id.ll_point_root,false);
                helper.setVisible(R.id.tv_cash,true);
                // Reward type 1 gets the money icon and a 元 suffix. Any other value gets the point
                // icon and the bare number.
                if(item.getRewardType()==1) {
                    helper.setImageResource(R.id.iv_award_icon,R.drawable.award_driver_money);
                    helper.setText(R.id.tv_cash, item.getPoints()+"元");
                }else {
                    helper.setImageResource(R.id.iv_award_icon,R.drawable.award_driver_point);
                    helper.setText(R.id.tv_cash,""+item.getPoints());
                }
                break;
        }

        // Reparses the stored time from the full millisecond pattern so the row shows only month
        // and day.
        String time = DateFormatUtils.format(item.time,"yyyy-MM-dd HH:mm:ss.SSS","MM-dd");
        helper.setText(R.id.tv_award_date,time);
        helper.setText(R.id.tv_award_detail,item.getScore()+"X"+item.getBonusFactor());
        // The total is the rounded product of the two parts shown above. For example, a score of 7
        // and a factor of 1.5 give 10.5, which Math.round turns into 11.
        helper.setText(R.id.tv_award_total,""+Math.round(item.getScore()*item.getBonusFactor()));
    }
}
