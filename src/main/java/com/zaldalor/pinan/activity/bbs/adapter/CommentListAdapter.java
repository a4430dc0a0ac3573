/*
 * Binds Replie comments into a RecyclerView with the comment_item layout, showing avatar,
 * nickname, relative time and plain text for each. Avatars are loaded from headImgUrl exactly as
 * given and cached both in memory and on disk. Their corners are rounded through a listener once
 * loading completes. setData swaps in a new list reference and redraws everything. Unlike
 * CommentAdapter, no reply prefix is shown and no host is added to avatar URLs.
 */
package com.zaldalor.pinan.activity.bbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.bbs.Replie;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MyViewHolder>{
    private final String TAG = "BbsImagesAdapter";
    private Context context;
    private List<Replie> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public CommentListAdapter(Context context, List<Replie> list) {
        this.context = context;
        // Keeps the given list by reference, or an empty one for null, so getItemCount never
        // fails.
        if(list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<Replie>();
        }
        mImageLoader = ImageLoader.getInstance();

        // Avatars are scaled exactly to the view and kept in both the memory and disk caches.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_3)
                .showImageForEmptyUri(R.drawable.default_icon_3)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.default_icon_3)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisc(true)
                .displayer(new SimpleBitmapDisplayer()) //default
                .build();


        notifyItemInserted(0);
    }

    /**
     * Replaces the reference instead of copying, so later changes to the old list no longer reach
     * this adapter.
     */
    public void setData(List<Replie> list){
        if(list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<Replie>();
        }


        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = null;

        itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, null);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Replie ps = list.get(position);
        // Only the completion callback does any work. Started, failed and cancelled loads keep the
        // placeholders set in mOptions.
        mImageLoader.displayImage(ps.headImgUrl, holder.headerImg, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                // holder is declared final so this callback can still reach its avatar view after
                // onBindViewHolder returns. The loaded bitmap is rounded with 12 and a white
                // colour.
                RoundedBitmapDisplayer.roundCorners(bitmap,holder.headerImg,-1,12,Color.parseColor("#ffffff"));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        holder.nickName.setText(ps.nickName);
        // createTime must match this pattern with milliseconds before it becomes the relative time
        // text.
        Date time = DateFormatUtils.parse(ps.createTime, "yyyy-MM-dd HH:mm:ss.SSS");
        String timeForm = DateFormatUtils.getPassedTime1(context, time.getTime());
        holder.time.setText(timeForm);
        // Content is shown as plain text with no reply prefix or coloured span.
        holder.comment.setText(ps.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView headerImg;
        public TextView nickName, time, comment;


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
