/*
 * Binds each vehicle status message to one row layout that shows its title, its content and its
 * alarm time as a passed-time text, and reports the id of the last loaded message for paging.
 */
package com.zaldalor.pinan.notify.adapter;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

/**
 * 车辆状态消息Adapter
 */

public class CarStatusMsgAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder> {


    public CarStatusMsgAdapter() {
        super(R.layout.message_carstatus_item);
    }

    /**
     * 获取上一页的最后一个元素ID，如有没有上一页则返回0
     */
    public int getLastId() {
        List<NotifyBean> data = getData();
        // Returns the id of the final loaded element, or 0 on an empty list: if the last message
        // has id 57, this gives 57.
        return data.size() > 0 ? data.get(data.size() - 1).getId() : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyBean item) {

        helper.setText(R.id.tv_info_name, item.getTitle());
        helper.setText(R.id.tv_info, item.getContent());

        // Starts empty, so a failed parse still overwrites any text a recycled row showed before.
        String time = "";
        try {
            time = DateFormatUtils.getPassedTime1(mContext,
                    DateFormatUtils.stringToLong(item.alarmTime,
                            "yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_info_time, time);


    }
}
