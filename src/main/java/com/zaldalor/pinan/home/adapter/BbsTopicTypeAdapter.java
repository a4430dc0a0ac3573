/*
 * Shows the community's topic categories as a grid with three kinds of cell: a topic cell with
 * title and icon, an expand cell and a collapse cell, each wired for child clicks in
 * bindTopicType. replaceTopics copies the incoming list into the adapter's own list. When there
 * are more than five topics it sets tempSelect 1 on the fifth and appends an extra bean with
 * tempSelect 2. The expanded flag, flipped by the expand and collapse clicks, makes getItemCount
 * show either the first five entries or the whole list. Clicking a topic cell opens
 * TopicHomeActivity for that bean.
 */
package com.zaldalor.pinan.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页话题分类
 */
public class BbsTopicTypeAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The adapter owns this list: replaceTopics fills it and hands it to setNewData, and the
     * caller's list is only read from.
     */
    private List<TopicTypeBean> topics;

    //顶部话题分类是否展开（true:展开;false:收起）
    private boolean expanded = false;

    /**
     * View types 0, 1 and 2 are the topic, expand and collapse layouts. Registering the adapter as
     * its own child-click listener is what lets the addOnClickListener calls in bindTopicType
     * reach onItemChildClick.
     */
    public BbsTopicTypeAdapter(List data) {
        super(data);
        addItemType(0, R.layout.home_fragment_bbs_topic_type_item_view);
        addItemType(1,R.layout.home_fragment_bbs_topic_type_open_item_view);
        addItemType(2, R.layout.home_fragment_bbs_topic_type_close_item_view);
        setOnItemChildClickListener(this);
        topics = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to TopicTypeBean, so the data list must hold only that type; anything
        // else throws ClassCastException here.
        TopicTypeBean topic = (TopicTypeBean) item;
        bindTopicType(helper, topic);
    }

    protected void bindTopicType(BaseViewHolder holder, TopicTypeBean topic) {
        // Each view type registers a different clickable root id, which is how onItemChildClick
        // tells a topic tap from an expand or collapse tap; only type 0 fills in the title and
        // icon.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_topic_name, topic.title);
                Glide.b(mContext).a(topic.icon).a((ImageView) holder.getView(R.id.iv_topic_icon));
                holder.addOnClickListener(R.id.rl_topic_type_root);
                break;
            case 1:
                holder.addOnClickListener(R.id.rl_topic_type_open_root);
                break;
            case 2:
                holder.addOnClickListener(R.id.rl_topic_type_close_root);
                break;
        }

    }

    public void replaceTopics(List<TopicTypeBean> topics) {
        // Clearing first makes each call a full replacement rather than an append; a null argument
        // fails in addAll.
        this.topics.clear();
        this.topics.addAll(topics);
        // Example: 7 topics become 8 entries, with the fifth given tempSelect 1 and a new bean
        // with tempSelect 2 added last; exactly 5 topics add nothing. get(4) is in range only
        // because the size is above 5.
        if (this.topics.size() > 5) {
            //大于5个主题分类需要有收起/展开操作
            TopicTypeBean temp = new TopicTypeBean();
            temp.tempSelect = 1;
            this.topics.get(4).tempSelect = 1;
            TopicTypeBean topic = new TopicTypeBean();
            topic.tempSelect = 2;
            this.topics.add(topic);
        }
        setNewData(this.topics);
        // Each new data set starts collapsed.
        expanded = false;
    }

    @Override
    public int getItemCount() {
        int count;
        if(expanded) {//展开
            count = getData().size();
        }else {
            // Collapsed shows at most the first five entries: 8 entries give 5 and 3 entries give
            // 3.
            count = getData().size() > 5 ? 5 : getData().size();
        }
        return count;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_topic_type_root:
                // position indexes getData(), which also holds the appended bean, but only type-0
                // cells register this id.
                TopicTypeBean topic = (TopicTypeBean) getData().get(position);
                // Some topic ids pass their own event string to MobclickAgent before navigating;
                // any other id skips this step.
                switch (topic.id) {
                    case 2:
                        MobclickAgent.a(mContext, "3_2_1");
                        break;
                    case 3:
                        MobclickAgent.a(mContext, "3_2_2");
                        break;
                    case 4:
                        MobclickAgent.a(mContext, "3_2_3");
                        break;
                    case 12:
                        MobclickAgent.a(mContext, "3_2_4");
                        break;
                    case 13:
                        MobclickAgent.a(mContext, "3_2_5");
                        break;
                    case 14:
                        MobclickAgent.a(mContext, "3_2_6");
                        break;
                    case 15:
                        MobclickAgent.a(mContext, "3_2_7");
                        break;
                }

                Intent intent = new Intent(mContext, TopicHomeActivity.class);
                // The whole bean goes in as the extra mTopic, so TopicTypeBean has to be
                // Parcelable or Serializable for this putExtra overload to compile.
                intent.putExtra("mTopic", (TopicTypeBean) getData().get(position));
                mContext.startActivity(intent);
                break;
            case R.id.rl_topic_type_open_root://展开
                // Setting expanded makes getItemCount return the full list. The tapped bean's
                // tempSelect is reset to 0, and notifyDataSetChanged rebinds every visible cell.
                expanded = true;
                TopicTypeBean item = (TopicTypeBean)getData().get(position);
                item.tempSelect = 0;
                notifyDataSetChanged();
                break;
            case R.id.rl_topic_type_close_root://收起
                expanded = false;
                // Collapsing puts tempSelect 1 back on the fifth entry, the same fixed index
                // replaceTopics marks, then rebinds with the count capped at five again.
                TopicTypeBean temp = (TopicTypeBean) getData().get(4);
                temp.tempSelect = 1;
                notifyDataSetChanged();
                break;
        }
    }
}
