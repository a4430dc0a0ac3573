/*
 * Binds Replie comments to RecyclerView rows that show avatar, nickname, elapsed time and content.
 * setData swaps in the given list by reference, with null becoming an empty list, then refreshes
 * everything. Each row is inflated from the comment_item layout, and MyViewHolder looks up its
 * views once.
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论列表的适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MyViewHolder> {
    private final String TAG="BbsImagesAdapter";
    private List<Replie> list;
    private Context context;
    public CommentListAdapter(Context context,List<Replie> list){
        this.context=context;
        if(list!=null){
            this.list=list;
        }else {
            this.list=new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Stores the caller's list directly, so later edits to it appear after the next refresh.
     */
    public void setData(List<Replie> list){
        if(list!=null){
            this.list=list;
        }else {
            this.list=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, null);
        MyViewHolder mViewHolder = new MyViewHolder(itemLayout);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Replie replie = list.get(position);
        // headImgUrl is loaded as stored, with no host prefix, and iv_default_map is shown when
        // loading fails.
        Glide.with(context).load(replie.headImgUrl).error(R.drawable.iv_default_map).into(holder.headerImg);
        holder.nickName.setText(replie.nickName);
        // createTime is parsed with the millisecond pattern, and its millis go to
        // DateFormatUtils.getPassedTime1 to produce the time label.
        Date time = DateFormatUtils.parse(replie.createTime,"yyyy-MM-dd HH:mm:ss.SSS");
        String timeForm = DateFormatUtils.getPassedTime1(context, time.getTime());
        holder.time.setText(timeForm);
        holder.comment.setText(replie.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four row views so binding does not search the layout each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView headerImg;
        public TextView nickName;
        public TextView time;
        public TextView comment;
        public MyViewHolder(View itemView) {
            super(itemView);
            headerImg = (ImageView) itemView.findViewById(R.id.iv_header_img);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            comment = (TextView) itemView.findViewById(R.id.tv_comment_content);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
            }
        }
    }
}
