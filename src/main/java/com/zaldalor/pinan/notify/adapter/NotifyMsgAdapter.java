/*
 * Binds notifications to one of two row layouts, chosen by item type. Type 0 rows show an
 * activity's title, content, passed time and an image loaded with Glide, and when the item has a
 * non-empty url a tap opens WebViewActivity with it. Type 1 rows show only title, content and
 * passed time. getLastId reports the last loaded id for paging.
 */
package com.zaldalor.pinan.notify.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.about.WebViewActivity;
import com.zaldalor.pinan.notify.bean.Notification;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotifyMsgAdapter extends BaseMultiItemQuickAdapter<Notification, BaseViewHolder> {

    public NotifyMsgAdapter() {
        // Starts with an empty list that is filled later; types 0 and 1 are the only ones given
        // layouts here.
        super(new ArrayList<Notification>());
        addItemType(0, R.layout.notify_item_active);
        addItemType(1, R.layout.notify_item);
    }


    /**
     * 获取上一页的最后一个元素ID，如有没有上一页则返回0
     */
    public int getLastId() {
        List<Notification> data = getData();
        // Gives the id of the last loaded element, or 0 when nothing is loaded.
        return data.size() > 0 ? data.get(data.size() - 1).getId() : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Notification item) {

        switch (helper.getItemViewType()) {
            case 0://活动
                helper.setText(R.id.tv_info_name, item.getTitle());
                helper.setText(R.id.tv_info, item.getContent());
                // Stays empty if createTime does not parse with the millisecond pattern, so the
                // row shows no time rather than an old one from a recycled view.
                String time = "";
                try {
                    time = DateFormatUtils.getPassedTime1(mContext,
                            DateFormatUtils.stringToLong(item.createTime,
                                    "yyyy-MM-dd HH:mm:ss.SSS"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_info_time, time);
                // Rows are recycled, so a url-less item must clear any listener that an earlier
                // item left on the same view; otherwise a tap would open the old url.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    LinearLayout mLlActiveRoot = helper.getView(R.id.ll_active_root);
                    mLlActiveRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            // The url travels as an extra under the key "url".
                            intent.putExtra("url", item.getUrl());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    helper.getView(R.id.ll_active_root).setOnClickListener(null);
                }
                TextView mTvOk = helper.getView(R.id.tv_delete);
                // Glide replaces any earlier request on this ImageView, so a reused row does not
                // keep the previous item's image.
                Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_active_img));
                break;
            case 1://消息通知
                helper.setText(R.id.tv_info_name, item.getTitle());
                helper.setText(R.id.tv_info, item.getContent());

                // The same parse-or-empty rule as the activity row applies here.
                String time1 = "";
                try {
                    time1 = DateFormatUtils.getPassedTime1(mContext,
                            DateFormatUtils.stringToLong(item.createTime,
                                    "yyyy-MM-dd HH:mm:ss.SSS"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_info_time, time1);
                break;
        }

    }
}
