/*
 * Binds the latest-topics grid. Each cell is a square a third of the screen wide, showing the
 * first available media thumbnail and a media-type badge. A tap on the cell routes to one of two
 * detail screens, chosen by the topic's topicId. getLastTopicId gives the id of the last loaded
 * topic, which BbsFragment passes to the presenter when it asks for the next page.
 */
package com.zaldalor.pinan.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Medias;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewTopicListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Uses a single layout; registering itself as child-click listener lets the rl_root click
     * added in bindTopic reach onItemChildClick.
     */
    public NewTopicListAdapter() {
        super(R.layout.new_topic_item);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TopicBean topic = (TopicBean) item;
        bindTopic(helper, topic);
    }

    public int getLastTopicId() {
        List<TopicBean> list = getData();
        // Empty data yields 0 instead of throwing; otherwise it is the last item's id, so items
        // with ids 50, 42 and 37 give 37.
        return list.size() > 0 ? list.get(list.size() - 1).getId() : 0;
    }

    protected void bindTopic(BaseViewHolder holder, TopicBean topic) {
        // Width and height both use a third of the screen width, matching the fragment's
        // three-column grid; a 1080 px wide screen gives 360 by 360 px cells.
        int height = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = height;
        params.width = height;
        FrameLayout root = (FrameLayout) holder.getView(R.id.rl_root);
        root.setLayoutParams(params);
        holder.addOnClickListener(R.id.rl_root);
        // The badge and placeholder are reset before the loop because a recycled holder keeps
        // whatever the previous topic set.
        holder.setVisible(R.id.iv_type, false);
        holder.setImageResource(R.id.iv_new_topic_img, R.mipmap.ic_default_global_square);
        List<Medias> medias = topic.getMedias();
        // The loop stops at the first media with a non-empty thumbnail URL. The badge therefore
        // reflects that media's type, or the last media's type if none has a thumbnail. A topic
        // with no media keeps the hidden badge and the placeholder, and a null media list throws
        // here.
        for(Medias media: medias) {
            if (media.getType() == 1) {
                holder.setVisible(R.id.iv_type, true);
            }else {
                holder.setVisible(R.id.iv_type, false);
            }

            if(!TextUtils.isEmpty(media.getThumbUrl())) {
                Glide.b(mContext).a(media.getThumbUrl()).b(R.mipmap.ic_default_global_square)
                        .a((ImageView)holder.getView(R.id.iv_new_topic_img));
                break;
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // topicId 1 picks the violation-details path with the topic's id under bbsId; any other
        // value uses the topic-details path with the same id under topicId.
        TopicBean topic = (TopicBean) getData().get(position);
        if(topic.getTopicId() == 1){
            ARouter.a().a("/violation/ViolationDetailsActivity").a("bbsId",topic.getId()).j();
        }else {
            ARouter.a().a("/main/TopicDetailsActivity").a("topicId", topic.getId()).j();
        }

    }
}
