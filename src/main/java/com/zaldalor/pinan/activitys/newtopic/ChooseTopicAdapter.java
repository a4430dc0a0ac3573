/*
 * Shows a grid of topic types, each with an icon loaded by Glide, a title, and a check mark when
 * the bean's isSelect flag is set. The list can be replaced, cleared or shortened by position, and
 * each change calls notifyDataSetChanged. Selection is only read here, from the beans, so callers
 * set isSelect and refresh the adapter.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择话题
 */
public class ChooseTopicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public and, with the second constructor, the caller's own list, so outside code can change
     * rows directly; it must not be null when getCount runs.
     */
    public List<TopicTypeBean> mList;
    private LayoutInflater mInflater;

    public ChooseTopicAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = new ArrayList<>();
    }

    public ChooseTopicAdapter(Context context, List<TopicTypeBean> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // No null check is made here, so a null list stays null until setList creates one.
        mList = list;
    }

    public void setList(List<TopicTypeBean> list) {
        if(mList==null){
            mList=new ArrayList<>();
        }else {
            // When mList came from the caller, clearing it here also empties the caller's list.
            mList.clear();
        }
        // The argument must be non-null, or addAll throws NullPointerException.
        mList.addAll(list);
        notifyDataSetChanged();
    }
    //清空数据
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public List<TopicTypeBean> getFiles() {
        return mList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TopicTypeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicTypeBean bean = mList.get(position);
        ViewHolder mViewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the item's grid layout
            // parameters without adding it twice.
            convertView = mInflater.inflate(R.layout.choose_topic_gird_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //加载话题图标
        Glide.with(mContext).load(bean.icon)
                .into(mViewHolder.mIvTopicPic);
        // A null or empty title shows as blank instead of failing.
        mViewHolder.mTvTopicName.setText(TextUtils.isEmpty(bean.title)?"":bean.title);
        // Both branches set visibility, so a recycled cell never keeps the previous topic's check
        // mark.
        if(bean.isSelect){
            mViewHolder.mIvChoice.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.mIvChoice.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView mIvTopicPic;
        public TextView mTvTopicName;
        public ImageView mIvChoice;
        private View itemView;

        /**
         * The three views are looked up once when a cell is created and reused on every later
         * bind.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
            mIvTopicPic=(ImageView)this.itemView.findViewById(R.id.iv_topic_img);
            mTvTopicName=(TextView)this.itemView.findViewById(R.id.tv_topic_name);
            mIvChoice=(ImageView)this.itemView.findViewById(R.id.iv_choice);
        }
    }
}
