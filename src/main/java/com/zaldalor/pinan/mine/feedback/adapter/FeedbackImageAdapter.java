/*
 * Backs a RecyclerView of picked feedback images that ends with an add tile. The list starts with
 * one empty-string entry, and addImage inserts before the last entry so that entry stays at the
 * end. The row bound to an empty path shows the add icon and forwards its clicks to
 * OnImageActionListener; other rows load their path with Glide and offer delete. getImages returns
 * only the non-empty paths, and getItemCount shows at most three rows.
 */
package com.zaldalor.pinan.mine.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Image paths in display order; an empty string marks the add tile.
     */
    private List<String> images;

    private OnImageActionListener listener;

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public FeedbackImageAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        images = new ArrayList<>();
        images.add("");
    }

    /**
     * 在列表倒数第二个位置添加图片
     * */
    public void addImage(String path) {
        // Inserting at size-1 keeps the add entry last: [""] becomes [a, ""], then [a, b, ""].
        images.add(images.size()-1,path);
        notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the list size are ignored; each removal rebinds every row.
     */
    public void removeImage(int pos) {
        if (pos < images.size()) {
            images.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the non-empty paths, so the add entry never reaches the caller and changes to the
     * result do not touch the adapter.
     */
    public List<String> getImages() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (!TextUtils.isEmpty(images.get(i))) {
                list.add(images.get(i));
            }
        }
        return list;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView addIcon;
        ImageView deleteIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnImageActionListener{
        void onImageAction(View view, int pos);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder)holder,position);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent,int viewType){
        View view = inflater.inflate(R.layout.base_add_image_layout,
                parent,false);
        return new ImageViewHolder(view);
    }

    /**
     * The click listeners capture the bound position; notifyDataSetChanged after each change
     * rebinds every row, so the captured positions are renewed.
     */
    public void bindImageViewHolder(ImageViewHolder holder,final int position){
        final String path = images.get(position);
        if(TextUtils.isEmpty(path)){
            //设置图标
            holder.deleteIcon.setVisibility(View.GONE);
            holder.addIcon.setImageResource(R.mipmap.base_ic_add_image_indicator);
            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onImageAction(v,position);
                    }
                }
            });
        }else{
            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Clearing this listener stops a recycled add-tile row from still reporting add clicks
            // once it shows an image.
            holder.addIcon.setOnClickListener(null);
            Glide.with(context).load(path).into(holder.addIcon);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With two images the list [a, b, ""] shows all three rows; a third image makes [a, b, c,
        // ""] and the cap of 3 hides the add tile.
        if (images.size() < 3) {
            return images.size();
        }
        return 3;
    }
}
