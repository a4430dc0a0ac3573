/*
 * Shows MediaBean thumbnails in a RecyclerView and opens a full preview on tap. setData swaps in
 * the given list by reference, and null becomes an empty list. onBindViewHolder loads thumbUrl
 * with Glide and stores the position in the image's tag. The holder's click handler reads that tag
 * and gathers every item's originUrl in order. It then starts PreviewImageActivity with the list
 * under "imgs" and the tapped index under "position".
 */
package com.zaldalor.pinan.activitys.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片的适配器
 */
public class BbsImagesAdapter extends RecyclerView.Adapter<BbsImagesAdapter.MyViewHolder> {
    private final String TAG="BbsImagesAdapter";
    private List<MediaBean> list;
    private Context context;
    public BbsImagesAdapter(Context context,List<MediaBean> list){
        this.context=context;
        if(list!=null){
            this.list=list;
        }else {
            this.list=new ArrayList<>();
        }
    }

    /**
     * Replaces the reference instead of copying, so later changes to the caller's list show up
     * here on the next refresh.
     */
    public void setData(List<MediaBean> list){
        if(list!=null){
            this.list=list;
        }else {
            this.list=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_image_item, null);
        MyViewHolder mViewHolder = new MyViewHolder(itemLayout);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MediaBean media = list.get(position);
        // Set on every bind so a recycled holder reports its current position, not the one it was
        // created for.
        holder.iv_bbs_image.setTag(R.id.img_position,position);
        Glide.with(context).load(media.thumbUrl).error(R.drawable.default_peccancy_item_icon).into(holder.iv_bbs_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView iv_bbs_image;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bbs_image = (ImageView) itemView.findViewById(R.id.iv_bbs_image);
            iv_bbs_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_bbs_image:
                    Intent intent=new Intent(context, PreviewImageActivity.class);
                    ArrayList<String> imgs=new ArrayList<String>();
                    // Collects originUrl rather than the thumbUrl shown in the list, in adapter
                    // order, so the tapped position indexes straight into it.
                    for(int i=0;i<list.size();i++){
                        imgs.add(list.get(i).originUrl);
                    }
                    // Relies on the tag set in onBindViewHolder; the cast unboxes it to an int.
                    int position=(Integer) v.getTag(R.id.img_position);
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("imgs",imgs);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
